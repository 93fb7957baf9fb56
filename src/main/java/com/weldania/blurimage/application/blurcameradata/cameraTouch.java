/*
 * Touch handler for the camera preview. It feeds each event first to the scale detector, then to
 * the gesture detector, then to CameraActivity.onOverlayTouch.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class cameraTouch implements android.view.View.OnTouchListener {
    final CameraActivity cameraActivity;
    final ScaleGestureDetector scaleGestureDetector;
    final GestureDetector gestureDetector;

    public cameraTouch(CameraActivity cameraActivity, ScaleGestureDetector scaleGestureDetector, GestureDetector gestureDetector) {
        this.cameraActivity = cameraActivity;
        this.scaleGestureDetector = scaleGestureDetector;
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        scaleGestureDetector.onTouchEvent(motionEvent);
        gestureDetector.onTouchEvent(motionEvent);
        cameraActivity.onOverlayTouch(motionEvent);
        // Returning true consumes ACTION_DOWN, which Android needs before it delivers the later
        // MOVE and UP events of the same gesture to this view.
        return true;
    }
}
