/*
 * Shows the app's version name on a screen with a back button and a banner ad that stays hidden
 * until an ad has loaded. onCreate binds the views, reads the version from the package manager and
 * then starts the ad request. The back image and the system back key both end in onBackPressed,
 * which plays the reverse transition.
 */
package com.velmevio.stickerapp.Activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.velmevio.stickerapp.R;

public class About extends AppCompatActivity implements View.OnClickListener {
    TextView txt_version;
    ImageView Img_Btnback;
    AdView mAdView;
    private static final String TAG = "About";
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed has begun finishing the activity, so the exit uses the
        // back-in and back-out animations instead of the default ones.
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        txt_version = findViewById(R.id.txt_version);
        Img_Btnback = findViewById(R.id.img_btnback);
        Img_Btnback.setVisibility(View.VISIBLE);
        Img_Btnback.setOnClickListener(this);
        try {
            // Flags 0 asks for no extra package data. If this lookup throws, the catch below also
            // skips AdsLoader, so both the version text and the ad are left untouched.
            PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionName = pinfo.versionName;
            txt_version.setText(getResources().getString(R.string.version) + " " +versionName);
            AdsLoader();
        }catch (Exception e){}

    }
    private void AdsLoader() {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getResources().getString(R.string.Banner_ads_Id));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.SonyC3));
        builder.addTestDevice(getResources().getString(R.string.OppoF9Pro));
        builder.addTestDevice(getResources().getString(R.string.SonyC3));
        AdRequest request = builder.build();
        mAdView = findViewById(R.id.stickerviewadView);
        // Hidden before loading so an ad that never arrives takes no space on screen; onAdLoaded
        // below makes it visible.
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
    }
    @Override
    public void onClick(View view) {
        // Only the back image is registered with this listener in onCreate.
        if (view == Img_Btnback) {
            onBackPressed();
        }
    }
}
