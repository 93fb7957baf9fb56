package com.weldania.blurimage.application.blurcameradata;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class SimpleOnGestuL extends GestureDetector.SimpleOnGestureListener {
    final CameraActivity activity;

    public SimpleOnGestuL(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
        // A drag of the full view height moves blurPosition by 2, the whole -1..1 range; 100 px up
        // on a 1000 px view subtracts 0.2.
        f = CameraActivity.cameraView.blurPosition - ((f2 / ((float) CameraActivity.cameraView.getHeight())) * 2.0f);
        if (f < -1.0f) {
            f = -1.0f;
        }
        if (f > 1.0f) {
            f = 1.0f;
        }
        // Maps -1..1 onto progress 0..1000; 0 gives 500.
        CameraActivity.sb_Position.setProgress((int) (((f + 1.0f) / 2.0f) * 1000.0f));
        CameraActivity.cameraView.blurPosition = f;
        CameraActivity.cameraView.requestRender();
        return true;
    }
}
