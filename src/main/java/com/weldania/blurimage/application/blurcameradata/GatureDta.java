package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.widget.SeekBar;

// STUB: to be written.
public class GatureDta extends GestureDetector.SimpleOnGestureListener {
    public GatureDta(CameraActivity cameraActivity, SeekBar seekBar, int progress, boolean[] onDrag) {
    }
}
