/*
 * Turns pinches into the range slider's progress: a running scale, kept within 0..2 across
 * gestures, is multiplied by each step's factor and written to CameraActivity.sb_Range.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.view.ScaleGestureDetector;

public class RangeScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final CameraActivity cameraActivity;
    /**
     * Starts at 1, the middle of 0..2, which is progress 500.
     */
    float scale = 1.0f;

    public RangeScaleListener(CameraActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    /**
     * Returning true lets the detector go on to deliver onScale calls.
     */
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        return true;
    }

    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
    }

    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Scaling scale+2, not scale, lets a pinch move off 0: factor 1.5 at 0 gives 2*1.5-2 = 1.
        this.scale = ((this.scale + 2.0f) * scaleGestureDetector.getScaleFactor()) - 2.0f;
        if (this.scale < 0.0f) {
            this.scale = 0.0f;
        }
        if (this.scale > 2.0f) {
            this.scale = 2.0f;
        }
        // The clamped 0..2 value maps onto progress 0..1000.
        CameraActivity.sb_Range.setProgress((int) ((this.scale / 2.0f) * 1000.0f));
        return true;
    }
}
