/*
 * Home screen inside the app drawer: fetches the list of sticker categories from the server and
 * shows them in a two-column grid. onCreate places the content in the drawer's frame container and
 * binds the views, then requests categories only when a network is available. StickerPackCall
 * parses the response into models, and StickerFatchAdapter binds them. A connectivity receiver is
 * registered while the activity is resumed and reports changes with a toast, and the menu image
 * opens and closes the drawer.
 */
package com.velmevio.stickerapp.Activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.InterstitialAd;
import com.velmevio.stickerapp.Adapter.StickerMainAdapter;
import com.velmevio.stickerapp.AppDrawer.WhatStickerDrawer;
import com.velmevio.stickerapp.Application.WhatSticker;
import com.velmevio.stickerapp.Model.StikerPackModel;
import com.velmevio.stickerapp.R;
import com.velmevio.stickerapp.Utils.Alertdialog;
import com.velmevio.stickerapp.Utils.AppConstant;
import com.velmevio.stickerapp.Utils.ConnectivityReceiver;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Stickerpack extends WhatStickerDrawer implements ConnectivityReceiver.ConnectivityReceiverListener, View.OnClickListener {
    RecyclerView rr_stickerList;
    StikerPackModel mStikerPackModel;
    ArrayList<StikerPackModel> stikerPackModelArrayList;
    private ProgressDialog dialog;
    private RequestQueue requestQueue;
    DrawerLayout drawer;
    ImageView img_menu;
    private InterstitialAd interstitialAd;
    /**
     * Given this activity, which implements the receiver's listener interface, so connectivity
     * changes arrive in onNetworkConnectionChanged.
     */
    private final ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private static final String TAG = "Stickerpack";

    public static final String IS_NETWORK_AVAILABLE = "isNetworkAvailable";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = findViewById(R.id.frame_container);
        // The screen layout is inflated into frame_container rather than set with setContentView,
        // so that container must exist once super.onCreate returns.
        getLayoutInflater().inflate(R.layout.activity_main, frameLayout);

        // Must come before StickerPackCall, which uses the dialog and the list created here.
        ContentInit();
        if (WhatSticker.isNetworkAvailable(this)) {
            StickerPackCall();
            Log.e(TAG, "Connected");
        } else if (!WhatSticker.isNetworkAvailable(this)) {
            Alertdialog.showDialog(this, getResources().getString(R.string.app_name), getResources().getString(R.string.connectionfail), false, "Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Log.e(TAG, "Not_Connected : " + i);
                }
            });
        }

        // Looked up after the request starts. Only onClick uses it, and clicks cannot arrive
        // before onCreate returns.
        drawer = findViewById(R.id.drawer_layout);

    }

    private void ContentInit() {
        rr_stickerList = findViewById(R.id.rr_stickerList);
        img_menu = findViewById(R.id.img_menu);
        img_menu.setOnClickListener(this);
        stikerPackModelArrayList = new ArrayList<>();
        dialog = new ProgressDialog(this);

    }

    private void StickerPackCall() {
        try {
            dialog.setMessage(getResources().getString(R.string.loading));
            dialog.show();
            String GET_URL = AppConstant.Baseurl + "get_category_list";
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    GET_URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("current ", " response : " + response);


                    try {
                        // A missing key throws JSONException and skips StickerFatchAdapter. Any
                        // categories parsed before the bad entry stay in the list but are never
                        // shown.
                        JSONArray jsondata = response.getJSONArray("data");
                        for (int i = 0; i < jsondata.length(); i++) {
                            JSONObject jsonObject = jsondata.getJSONObject(i);
                            Log.e("current ", " response : " + jsonObject);

                            String st_id = jsonObject.getString("id");
                            String st_category_name = jsonObject.getString("category_name");
                            String st_image = jsonObject.getString("image");
                            mStikerPackModel = new StikerPackModel();
                            mStikerPackModel.setSt_id(st_id);
                            mStikerPackModel.setSt_category_name(st_category_name);
                            mStikerPackModel.setSt_imageURL(st_image);
                            stikerPackModelArrayList.add(mStikerPackModel);
                        }
                        Log.e("current ", " response : " + stikerPackModelArrayList.size());
                        StickerFatchAdapter();


                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                    // Placed after the try, so the dialog closes on both the parsed path and the
                    // JSONException path.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e(TAG, " response error : " + error);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });


            // A new queue is made on each call and kept in the field so onDestroy can stop it.
            requestQueue = Volley.newRequestQueue(this);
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
            StickerMainAdapter mStickerMainAdapter = new StickerMainAdapter(this, stikerPackModelArrayList);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                    false);
            rr_stickerList.setLayoutManager(linearLayoutManager);
            // This replaces the linear manager with two columns; for example, 5 categories fill
            // rows of 2, 2 and 1.
            rr_stickerList.setLayoutManager(new GridLayoutManager(this, 2));
            rr_stickerList.setAdapter(mStickerMainAdapter);
        }catch (Exception e){}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with unregisterReceiver in onPause, which throws for a receiver that is not
        // registered. The sticky connectivity broadcast can arrive right on registration, so a
        // toast may appear on each resume.
        registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(connectivityReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        // Only shows the new state; the category request is not repeated.
        Toast.makeText(this, "internet Connection : " + isConnected, Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onClick(View v) {
        if(v == img_menu){
            // Gravity.START targets the drawer on the layout's leading edge, and the else-if
            // branch is simply the negation.
            if (drawer.isDrawerOpen(Gravity.START)) {
                drawer.closeDrawer(Gravity.START);
            } else if (!drawer.isDrawerOpen(Gravity.START)) {
                drawer.openDrawer(Gravity.START);
            }

        }
    }
}
