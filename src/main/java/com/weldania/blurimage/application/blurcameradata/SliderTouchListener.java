/*
 * Touch handler for slider views. It forwards events to CameraActivity.onOverlayTouch, except
 * those on sb_Saturation, and always forwards them to a gesture detector. It returns a flag that
 * is shared with whoever built the listener.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SliderTouchListener implements android.view.View.OnTouchListener {
    final CameraActivity cameraActivity;
    final boolean[] consumed;
    final GestureDetector gestureDetector;

    public SliderTouchListener(CameraActivity cameraActivity, boolean[] consumed, GestureDetector gestureDetector) {
        this.cameraActivity = cameraActivity;
        this.consumed = consumed;
        this.gestureDetector = gestureDetector;
    }

    /**
     * consumed is shared by reference; it resets on ACTION_DOWN and its value decides whether
     * this view keeps the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            consumed[0] = false;
        }
        // Events on sb_Saturation skip the overlay handling but still reach the gesture detector.
        if (view != CameraActivity.sb_Saturation) {
            cameraActivity.onOverlayTouch(motionEvent);
        }
        // The detector runs before the return, so any change to consumed[0] while it handles this
        // event decides what this call returns.
        gestureDetector.onTouchEvent(motionEvent);
        return consumed[0];
    }
}
