package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Gestures on one slider: a double tap puts it back to its starting progress. A handled gesture
 * sets the flag shared with touxhimage, which then keeps the rest of it from the SeekBar.
 */
public class GatureDta extends GestureDetector.SimpleOnGestureListener {
    final SeekBar seekBar;
    final int progress;
    final boolean[] onDrag;

    public GatureDta(CameraActivity cameraActivity, SeekBar seekBar, int progress, boolean[] onDrag) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.onDrag = onDrag;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        seekBar.setProgress(progress);
        onDrag[0] = true;
        return true;
    }
}
