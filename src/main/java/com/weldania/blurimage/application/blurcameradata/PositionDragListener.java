/*
 * Turns a vertical drag on the camera screen into a new blurPosition for
 * CameraActivity.cameraView, kept within -1 to 1, shows it on sb_Position and redraws.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class PositionDragListener extends GestureDetector.SimpleOnGestureListener {
    final CameraActivity activity;

    public PositionDragListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float distanceX, float distanceY) {
        // A drag over the view's full height moves the position by 2, the whole range; with height
        // 1000, distanceY 50 lowers it by 0.1.
        float position = CameraActivity.cameraView.blurPosition - ((distanceY / CameraActivity.cameraView.getHeight()) * 2.0f);
        if (position < -1.0f) {
            position = -1.0f;
        }
        if (position > 1.0f) {
            position = 1.0f;
        }
        // Maps -1..1 onto the slider's 0..1000, so position 0 gives 500.
        CameraActivity.sb_Position.setProgress((int) (((position + 1.0f) / 2.0f) * 1000.0f));
        CameraActivity.cameraView.blurPosition = position;
        CameraActivity.cameraView.requestRender();
        return true;
    }
}
