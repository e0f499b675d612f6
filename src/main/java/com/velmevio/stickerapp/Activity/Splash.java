package com.velmevio.stickerapp.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.velmevio.stickerapp.R;

public class Splash extends AppCompatActivity {
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        StartApplication();
    }

    /**
     * Opens Stickerpack after 1000 ms and finishes the splash, so back never returns here.
     */
    void StartApplication(){
        int SPLASH_TIME_OUT = 1000;
        handler.postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Splash.this, Stickerpack.class);
                startActivity(i);
                // close this activity
                finish();
                // Called right after finish() so the enter and exit animations apply to this
                // switch.
                overridePendingTransition(R.anim.activity_in,R.anim.activity_out);
            }
        }, SPLASH_TIME_OUT);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
