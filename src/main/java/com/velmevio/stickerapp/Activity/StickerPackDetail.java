/*
 * Shows the sticker packs of one category passed in by the previous screen, fetched from the
 * server and listed one per row. onCreate sets up the toolbar, back button, progress dialog and
 * banner ad. Only when a network is available does InitializeContant configure the downloader,
 * read the category model from the intent and start StickerCall. StickerCall sends the category id
 * to the server and parses each pack, with its stickers, into models appended to a shared list;
 * StickerFatchAdapter then binds that list to the RecyclerView. The progress dialog is closed on
 * success, parse failure, network error and setup failure, and onDestroy stops the request queue.
 */
package com.velmevio.stickerapp.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.velmevio.stickerapp.Adapter.StickerDetailAdapter;
import com.velmevio.stickerapp.Application.WhatSticker;
import com.velmevio.stickerapp.Model.StickerModel;
import com.velmevio.stickerapp.Model.StikerPackDetailModel;
import com.velmevio.stickerapp.Model.StikerPackModel;
import com.velmevio.stickerapp.R;
import com.velmevio.stickerapp.Utils.Alertdialog;
import com.velmevio.stickerapp.Utils.AppConstant;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerPackDetail extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rr_stickerdetailList;
    TextView toolbartextTitle;
    ImageView Img_Btnback;
    /**
     * Category chosen on the previous screen, taken from the intent extra. Its id forms the
     * request URL and its name becomes the toolbar title.
     */
    StikerPackModel mStikerPackModel;
    /**
     * Reassigned for every parsed pack, as mStickerModel is for every sticker; only the list keeps
     * the earlier instances.
     */
    StikerPackDetailModel mStikerPackDetailModel;
    StickerModel mStickerModel;
    /**
     * Packs are added in response order and the list is never cleared, so it holds exactly what
     * the adapter shows.
     */
    ArrayList<StikerPackDetailModel> mStikerPackDetailModelArrayList;
    /**
     * Created in onCreate before any request, so every later dismiss can check isShowing without a
     * null check.
     */
    private ProgressDialog dialog;
    /**
     * Kept only so onDestroy can stop it. It stays null when StickerCall never runs, for example
     * on an offline start.
     */
    private RequestQueue requestQueue;
    AdView mAdView;
    private static final String TAG = "StickerPackDetail";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_detail);

        Toolbar toolbar = findViewById(R.id.toolbar_stickerdetail);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");
        toolbartextTitle = toolbar.findViewById(R.id.toolbar_title);
        Img_Btnback = findViewById(R.id.img_btnback);
        Img_Btnback.setVisibility(View.VISIBLE);
        Img_Btnback.setOnClickListener(this);
        dialog = new ProgressDialog(this);
        AdsLoader();
        // When no network is found, the dialog's OK handler only logs the button index and nothing
        // is loaded.
        if (WhatSticker.isNetworkAvailable(StickerPackDetail.this)) {
            InitializeContant();
            Log.e(TAG, "Connected");
        } else if (!WhatSticker.isNetworkAvailable(StickerPackDetail.this)) {
            Alertdialog.showDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.connectionfail), false, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.e(TAG, "Not_Connected : " + i);
                }
            });
        }
    }

    /**
     * The banner view starts GONE and onAdLoaded shows it. Any exception during setup is
     * discarded, so the screen still opens without an ad.
     */
    private void AdsLoader() {
        try {
            AdView adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.Banner_ads_Id));
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.OppoF9Pro));
            builder.addTestDevice(getResources().getString(R.string.SonyC3));
            AdRequest request = builder.build();
            mAdView = findViewById(R.id.stickerdetailadView);
            mAdView.setVisibility(View.GONE);
            // Start loading the ad in the background.
            mAdView.loadAd(request);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.e(TAG, "AdsLoadedOnloaded");
                    if (mAdView.getVisibility() == View.GONE) {
                        mAdView.setVisibility(View.VISIBLE);
                    }
                }
            });
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        }catch (Exception e){}
    }

    private void InitializeContant() {
// Enabling database.
        PRDownloader.initialize(getApplicationContext());
        PRDownloaderConfig config = PRDownloaderConfig.newBuilder()
                .setDatabaseEnabled(true)
                .setReadTimeout(30_000)
                .setConnectTimeout(30_000)
                .build();
        // The configured initialise follows the default one. Its config enables the downloader's
        // database and sets read and connect timeouts of 30,000 ms each.
        PRDownloader.initialize(getApplicationContext(), config);
        mStikerPackModel = new StikerPackModel();
        mStikerPackDetailModelArrayList = new ArrayList<>();
        rr_stickerdetailList = findViewById(R.id.rr_stickerdetailList);
        // Precondition: the launching intent must carry a Serializable StikerPackModel under
        // "stickermodel", because the next lines read its name and id.
        mStikerPackModel = (StikerPackModel) getIntent().getExtras().getSerializable("stickermodel");
        toolbartextTitle.setText(mStikerPackModel.getSt_category_name());
        Log.e(TAG, "sticker Id" + mStikerPackModel.getSt_id());
        StickerCall();

    }

    private void StickerCall() {
        try {
            dialog.setMessage(getResources().getString(R.string.fatchsticker));
            dialog.show();
            // Example: for category id 5 the URL becomes Baseurl +
            // "get_category_sticker_pack?sticker_category_id=5". The id is appended as is, and the
            // request body is null.
            String GET_URL = AppConstant.Baseurl + "get_category_sticker_pack?sticker_category_id=";
            String STICKER_URL = GET_URL + mStikerPackModel.getSt_id();
            // Volley delivers both listeners on the main thread, so they can update the views and
            // the dialog directly.
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST,
                    STICKER_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("current ", " response : " + response);

                    try {
                        // getJSONArray and getString throw JSONException on any missing key. One
                        // incomplete pack ends parsing in the catch; packs already added stay in
                        // the list, but the adapter is never bound.
                        JSONArray jsondata = response.getJSONArray("data");
                        for (int i = 0; i < jsondata.length(); i++) {
                            JSONObject jsonObject = jsondata.getJSONObject(i);
                            Log.e("current ", " response : " + jsonObject);

                            String sticker_cp_id = jsonObject.getString("id");
                            String sticker_cp_cat_Id = jsonObject.getString("category_id");
                            String sticker_cp_pack_name = jsonObject.getString("sticker_pack_name");
                            String sticker_cp_pack_zip = jsonObject.getString("sticker_pack_zip");
                            String sticker_cp_pack_zip_size = jsonObject.getString("sticker_pack_zip_size");
                            String sticker_cp_co_image = jsonObject.getString("tray_image_file");
                            String sticker_cp_publisher = jsonObject.getString("sticker_publisher");
                            String sticker_cp_email = jsonObject.getString("publisher_email");
                            String sticker_cp_website = jsonObject.getString("publisher_website");
                            String sticker_cp_pp = jsonObject.getString("privacy_policy_website");
                            String sticker_cp_lag = jsonObject.getString("license_agreement_website");
                            String sticker_cp_apple = jsonObject.getString("ios_appstore_link");
                            String sticker_cp_playstorelink = jsonObject.getString("android_playstore_link");
                            String sticker_cp_like = jsonObject.getString("like_pack");
                            String sticker_cp_download = jsonObject.getString("download_pack");
                            String sticker_cp_create_at = jsonObject.getString("created_at");
                            String sticker_cp_update_at = jsonObject.getString("updated_at");
                            String sticker_cp_derete_at = jsonObject.getString("deleted_at");
                            // A fresh list for each pack, so every detail model holds only its own
                            // stickers.
                            ArrayList<StickerModel> mStiArrayList = new ArrayList<>();
                            JSONArray jsonStickerarray = jsonObject.getJSONArray("stickers");
                            for (int j = 0; j < jsonStickerarray.length(); j++) {
                                JSONObject jsonObjectSticker = jsonStickerarray.getJSONObject(j);

                                String sticker_id = jsonObjectSticker.getString("id");
                                String sticker_sub_cat_Id = jsonObjectSticker.getString("sub_cat_id");
                                String sticker_name = jsonObjectSticker.getString("sticker_name");

                                mStickerModel = new StickerModel();
                                mStickerModel.setSt_id(sticker_id);
                                mStickerModel.setSt_sub_cat_id(sticker_sub_cat_Id);
                                // The sticker_name value is stored in the sticker's URL field.
                                mStickerModel.setSt_sticker_nameURL(sticker_name);
                                mStiArrayList.add(mStickerModel);
                            }

                            mStikerPackDetailModel = new StikerPackDetailModel();
                            mStikerPackDetailModel.setStd_id(sticker_cp_id);
                            mStikerPackDetailModel.setStd_category_id(sticker_cp_cat_Id);
                            mStikerPackDetailModel.setStd_sticker_pack_name(sticker_cp_pack_name);
                            mStikerPackDetailModel.setStd_sticker_pack_zipURL(sticker_cp_pack_zip);
                            mStikerPackDetailModel.setStd_sticker_pack_zip_size(sticker_cp_pack_zip_size);
                            mStikerPackDetailModel.setStd_tray_image_fileURL(sticker_cp_co_image);
                            mStikerPackDetailModel.setStd_sticker_publisher(sticker_cp_publisher);
                            mStikerPackDetailModel.setStd_publisher_email(sticker_cp_email);
                            mStikerPackDetailModel.setStd_publisher_website(sticker_cp_website);
                            mStikerPackDetailModel.setStd_privacy_policy_website(sticker_cp_pp);
                            mStikerPackDetailModel.setStd_license_agreement_website(sticker_cp_lag);
                            mStikerPackDetailModel.setStd_ios_appstore_link(sticker_cp_apple);
                            mStikerPackDetailModel.setStd_android_playstore_link(sticker_cp_playstorelink);
                            mStikerPackDetailModel.setStd_like_pack(sticker_cp_like);
                            mStikerPackDetailModel.setStd_download_pack(sticker_cp_download);
                            mStikerPackDetailModel.setStd_created_at(sticker_cp_create_at);
                            mStikerPackDetailModel.setStd_updated_at(sticker_cp_update_at);
                            mStikerPackDetailModel.setStd_deleted_at(sticker_cp_derete_at);
                            mStikerPackDetailModel.setStd_stickerModelArrayList(mStiArrayList);

                            mStikerPackDetailModelArrayList.add(mStikerPackDetailModel);
                        }
                        Log.e("current ", " response : " + mStikerPackDetailModelArrayList.size());
                        // The adapter is bound only after the whole array is parsed. An empty data
                        // array binds an empty list.
                        StickerFatchAdapter();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }
            }, new Response.ErrorListener() {
                // On a network or HTTP failure the dialog closes and the list stays empty; the
                // user sees nothing beyond the dialog going away.
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, " response error : " + error);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });


            // Each call creates a new request queue, which onDestroy stops.
            requestQueue = Volley.newRequestQueue(this);
            // Adding the request starts it on the queue's worker threads; the result comes back
            // through the listeners above.
            requestQueue.add(jsonObjectRequest);
        } catch (Exception e) {
            e.printStackTrace();
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

    private void StickerFatchAdapter() {
        try {
            // A new adapter is built over the filled list each time this runs.
            StickerDetailAdapter mStickerDetailAdapter = new StickerDetailAdapter(StickerPackDetail.this, mStikerPackDetailModelArrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false);
            rr_stickerdetailList.setLayoutManager(linearLayoutManager);
            // This second call replaces the linear manager, so a one-column grid is what actually
            // lays out the rows.
            rr_stickerdetailList.setLayoutManager(new GridLayoutManager(this, 1));
            rr_stickerdetailList.setAdapter(mStickerDetailAdapter);
        }catch (Exception e){}
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where StickerCall never ran. stop halts the queue's
        // dispatcher threads.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == Img_Btnback) {
            onBackPressed();
        }
    }
}
