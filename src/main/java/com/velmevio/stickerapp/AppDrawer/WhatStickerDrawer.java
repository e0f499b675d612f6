/*
 * Base screen that sets up the navigation drawer and handles taps on its menu. The About entry
 * starts the About screen with custom enter and exit animations. Every tap, whether About or not,
 * then closes the drawer.
 */
package com.velmevio.stickerapp.AppDrawer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;

import com.velmevio.stickerapp.Activity.About;
import com.velmevio.stickerapp.R;

/**
 * Sets the navigation drawer layout; subclasses inflate their content into frame_container.
 */
public class WhatStickerDrawer extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain both nav_view and drawer_layout, because the listener setup and
        // the drawer closing look them up by id.
        setContentView(R.layout.activity_drawer);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Without this registration, taps on the drawer menu do nothing.
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.nav_about) {
            startActivity(new Intent(this, About.class));
            // Called right after startActivity so that these animations replace the default
            // transition for this one switch.
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        // Returning true marks the item as handled, so the navigation view shows it as selected.
        return true;
    }
}
