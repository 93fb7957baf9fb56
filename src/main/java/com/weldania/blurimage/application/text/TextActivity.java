package com.weldania.blurimage.application.text;

import android.graphics.Bitmap;

import androidx.appcompat.app.AppCompatActivity;

// STUB: to be written.
public class TextActivity extends AppCompatActivity {
    public static Bitmap finalBitmapText;
}
