package com.velmevio.stickerapp.WhatStickers;

import android.support.v7.app.AppCompatActivity;

/**
 * The activity that the sticker pack screen extends.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
