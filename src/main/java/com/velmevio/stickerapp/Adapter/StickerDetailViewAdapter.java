/*
 * Shows the individual stickers of one pack as image cells. Binding takes each StickerModel from
 * the list and loads its image URL into the cell with Picasso. Holders keep the bound model, and
 * no click listener is registered on any view.
 */
package com.velmevio.stickerapp.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.velmevio.stickerapp.Model.StickerModel;
import com.velmevio.stickerapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerDetailViewAdapter extends RecyclerView.Adapter<StickerDetailViewAdapter.Sticker_holder> {

    Context moContext;
    ArrayList<StickerModel> moArrayList;
    /**
     * Holds only the most recently bound item.
     */
    StickerModel mStickerModel;

    public StickerDetailViewAdapter(Context context,ArrayList<StickerModel> arrayList) {
        this.moContext=context;
        this.moArrayList=arrayList;
    }

    @Override
    public Sticker_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_stickers, parent, false);
        return new Sticker_holder(view);
    }

    @Override
    public void onBindViewHolder(Sticker_holder holder, int position) {
        try {
            mStickerModel=moArrayList.get(position);
            // Each holder keeps a reference to the model it currently shows.
            holder.lStickerModel = mStickerModel;
            Picasso.with(moContext).load(mStickerModel.getSt_sticker_nameURL()).into(holder.img_Stickerimage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list given to the constructor is used as is, so it must not be null.
        return moArrayList.size();
    }

    public class Sticker_holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_Stickerimage;
        StickerModel lStickerModel;

        public Sticker_holder(View itemView) {
            super(itemView);
            try {
                // The lookup is wrapped in try so a missing view only logs instead of failing row
                // creation.
                img_Stickerimage = itemView.findViewById(R.id.img_Stickers);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
        }
    }

}
