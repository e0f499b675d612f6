/*
 * Shows sticker pack cover images in square cells just under half the screen width. Tapping a
 * cover opens StickerPackDetail with that pack's model under the key "stickermodel". The context
 * is cast to Stickerpack, both to read display metrics for sizing and to set the transition
 * animation, so it must be that activity.
 */
package com.velmevio.stickerapp.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velmevio.stickerapp.Activity.StickerPackDetail;
import com.velmevio.stickerapp.Activity.Stickerpack;
import com.velmevio.stickerapp.Model.StikerPackModel;
import com.velmevio.stickerapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerMainAdapter extends RecyclerView.Adapter<StickerMainAdapter.Sticker_holder> {

    Context moContext;
    ArrayList<StikerPackModel> moArrayList;
    /**
     * Holds only the most recently bound item; click handling uses the holder's own copy instead.
     */
    StikerPackModel mStikerPackModel;

    public StickerMainAdapter(Context context, ArrayList<StikerPackModel> arrayList) {
        this.moContext = context;
        this.moArrayList = arrayList;
    }

    @Override
    public Sticker_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_mainsticker, parent, false);
        return new Sticker_holder(view);
    }

    @Override
    public void onBindViewHolder(Sticker_holder holder, int position) {
        try {
            mStikerPackModel = moArrayList.get(position);
            // Stored on the holder so onClick sends the pack shown in this cell.
            holder.lStikerPackModel = mStikerPackModel;
            Picasso.with(moContext).load(mStikerPackModel.getSt_imageURL()).into(holder.img_Stickerimage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return moArrayList.size();
    }

    public class Sticker_holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_Stickerimage;
        StikerPackModel lStikerPackModel;

        public Sticker_holder(View itemView) {
            super(itemView);
            try {
                img_Stickerimage = itemView.findViewById(R.id.img_Stickerimage);
                // The listener is set before the sizing code, so it stays in place even if the
                // sizing below throws.
                img_Stickerimage.setOnClickListener(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                ((Stickerpack) moContext).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int width = displayMetrics.widthPixels;
                // Integer division: on a 1080 px wide screen this gives 540, then minus 1080/30 =
                // 36, which leaves a 504 px square.
                int setdimen = width / 2;
                setdimen = setdimen - (width / 30);
                LinearLayout.LayoutParams pram = new LinearLayout.LayoutParams(setdimen, setdimen);
                // Only a bottom margin, taken from the _3dp dimension resource, separates cells
                // vertically.
                pram.setMargins(0, 0, 0, (int) moContext.getResources().getDimension(R.dimen._3dp));
                img_Stickerimage.setLayoutParams(pram);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            if (v == img_Stickerimage) {
                // Logs the pack id before opening its detail screen.
                Log.e("Sticker", "" + lStikerPackModel.getSt_id());
                Intent intent = new Intent(moContext, StickerPackDetail.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("stickermodel", lStikerPackModel);
                intent.putExtras(bundle);
                moContext.startActivity(intent);
                ((Stickerpack) moContext).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
            }
        }
    }

}
