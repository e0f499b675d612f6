/*
 * Lists sticker packs as rows with a name and a tray image. Tapping a row opens StickersView with
 * that pack's model under the key "stickersmodel", and shows an interstitial ad first when one is
 * loaded. Each holder builds and loads its own interstitial when constructed. On click, the row
 * position goes into the adapter-wide positionModel, and the close callback reads it back to
 * choose which list item to send. The context must be a StickerPackDetail activity, since it is
 * cast to that type for the transition animation.
 */
package com.velmevio.stickerapp.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.velmevio.stickerapp.Activity.StickerPackDetail;
import com.velmevio.stickerapp.Activity.StickersView;
import com.velmevio.stickerapp.Model.StikerPackDetailModel;
import com.velmevio.stickerapp.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class StickerDetailAdapter extends RecyclerView.Adapter<StickerDetailAdapter.Sticker_holder> {

    /**
     * Log tag for the ad-loaded callback only; the other logs pass the literal "TAG".
     */
    private static final String TAG = "StickerDetailAdapter";
    Context moContext;
    ArrayList<StikerPackDetailModel> moArrayList;
    /**
     * Holds only the most recently bound item; each holder keeps its own copy in
     * lStickerPackDetailModel.
     */
    StikerPackDetailModel mStickerPackDetailModel;
    /**
     * Shared by all holders because it lives on the adapter: onClick writes it and onAdClosed
     * reads it. For example, a tap on row 3 stores 3, and after the ad closes moArrayList.get(3)
     * is sent.
     */
    public int positionModel;

    public StickerDetailAdapter(Context context, ArrayList<StikerPackDetailModel> arrayList) {
        this.moContext = context;
        this.moArrayList = arrayList;
    }

    @Override
    public Sticker_holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_detailsticker, parent, false);
        return new Sticker_holder(view);
    }

    @Override
    public void onBindViewHolder(Sticker_holder holder, int position) {
        try {
            // Exceptions here are only logged, so an image that fails to load leaves the recycled
            // holder showing its previous image.
            mStickerPackDetailModel = moArrayList.get(position);
            // Kept on the holder so the no-ad click path sends the model bound to this row.
            holder.lStickerPackDetailModel = mStickerPackDetailModel;
            holder.txt_stickername.setText(mStickerPackDetailModel.getStd_sticker_pack_name());
            Picasso.with(moContext).load(mStickerPackDetailModel.getStd_tray_image_fileURL()).into(holder.img_Stickerimage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return moArrayList.size();
    }

    /**
     * Row holder that also owns an interstitial ad and the progress dialog shown while the ad is
     * up.
     */
    public class Sticker_holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_Stickerimage;
        StikerPackDetailModel lStickerPackDetailModel;
        TextView txt_stickername, txt_download;
        /**
         * Created in onClick only when an ad is shown, and dismissed in onAdClosed.
         */
        public ProgressDialog dialog;
        ConstraintLayout ClStickers;

        public Sticker_holder(View itemView) {
            super(itemView);
            try {
                img_Stickerimage = itemView.findViewById(R.id.img_trayimage);
                ClStickers = itemView.findViewById(R.id.id_Stickers);
                txt_stickername = itemView.findViewById(R.id.txt_stickername);
                txt_download = itemView.findViewById(R.id.txt_download);
                // The row and the download label share this listener; onClick tells them apart by
                // reference.
                ClStickers.setOnClickListener(this);
                txt_download.setOnClickListener(this);

                // Every constructed holder makes its own ad request, so each recycled-view
                // creation costs one load.
                mInterstitialAd = new InterstitialAd(moContext);
                mInterstitialAd.setAdUnitId(moContext.getResources().getString(R.string.ad_unit_id));
                AdRequest.Builder builder = new AdRequest.Builder();
                // Device ids come from string resources and are registered so those devices get
                // test ads.
                builder.addTestDevice(moContext.getResources().getString(R.string.OppoF9Pro));
                builder.addTestDevice(moContext.getResources().getString(R.string.SonyC3));
                mInterstitialAd.loadAd(builder.build());
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, "AdsLoadedonAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Code to be executed when an ad request fails.
                        mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdOpened() {
                        // Code to be executed when the ad is displayed.
                        Log.d("TAG", "The interstitialwasnloaded" + " onAdOpened.");
                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Code to be executed when the user has left the app.
                        Log.d("TAG", "The interstitialwasnloaded" + " onAdLeftApplication.");
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d("TAG", "The interstitialwasnloaded" + " onAdClosed.");
                        // A zero delay still defers the launch to the next pass of the current
                        // thread's looper, after onAdClosed returns.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(moContext, StickersView.class);
                                Bundle bundle = new Bundle();
                                // Picks the item through the shared positionModel, not through
                                // this holder's lStickerPackDetailModel.
                                bundle.putSerializable("stickersmodel", moArrayList.get(positionModel));
                                intent.putExtras(bundle);
                                // Guards the dismiss so a dialog that is already gone is not
                                // dismissed again.
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                moContext.startActivity(intent);
                                ((StickerPackDetail) moContext).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                            }
                        }, 0);
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void onClick(View v) {
            if (v == ClStickers) {
                // Saved before the ad is shown because navigation then waits until the ad closes.
                positionModel = getAdapterPosition();
                Log.d("TAG", "The interstitial wasn't loaded yet." + positionModel);
                // A ready ad defers navigation to onAdClosed; otherwise the pack opens at once.
                if (mInterstitialAd.isLoaded()) {
                    dialog = new ProgressDialog(moContext);
                    dialog.setMessage(moContext.getResources().getString(R.string.loading));
                    // Not cancelable, so it stays up until onAdClosed dismisses it.
                    dialog.setCancelable(false);
                    dialog.show();
                    mInterstitialAd.show();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                    Intent intent = new Intent(moContext, StickersView.class);
                    Bundle bundle = new Bundle();

                    // This path sends the holder's own bound model directly.
                    bundle.putSerializable("stickersmodel", lStickerPackDetailModel);
                    intent.putExtras(bundle);
                    moContext.startActivity(intent);

                    ((StickerPackDetail) moContext).overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
                }
            } else if (v == txt_download) {
                Log.e("Downloadss start", "");
            }
        }

        /**
         * Declared last but assigned in the constructor and read in onClick and the ad callbacks.
         */
        private InterstitialAd mInterstitialAd;
    }

}
