package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * Gestures on one slider: a double tap puts it back to its starting progress. A handled gesture
 * sets the flag shared with SliderTouchListener, which then keeps the rest of it from the SeekBar.
 */
public class SliderGestureListener extends GestureDetector.SimpleOnGestureListener {
    final SeekBar seekBar;
    final int progress;
    final boolean[] consumed;

    public SliderGestureListener(CameraActivity cameraActivity, SeekBar seekBar, int progress, boolean[] consumed) {
        this.seekBar = seekBar;
        this.progress = progress;
        this.consumed = consumed;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        seekBar.setProgress(progress);
        consumed[0] = true;
        return true;
    }
}
