package com.weldania.blurimage.application;

import androidx.appcompat.app.AppCompatActivity;

// STUB: to be written.
public class Crop2Activity extends AppCompatActivity {
}
