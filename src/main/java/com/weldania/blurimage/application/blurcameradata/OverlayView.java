package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows where the sharp band of CameraActivity.cameraView lies: a light band between two lines.
 */
public class OverlayView extends View {
    private final Paint paint = new Paint();

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraView cameraView = CameraActivity.cameraView;
        if (cameraView == null) {
            return;
        }
        // focusPosition runs from -1 at the top to 1 at the bottom; the band is focusRange of the
        // height wide, as in the shaders.
        float center = (cameraView.focusPosition + 1) / 2 * getHeight();
        float half = cameraView.focusRange / 2 * getHeight();
        paint.setColor(0x40FFFFFF);
        canvas.drawRect(0, center - half, getWidth(), center + half, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawLine(0, center - half, getWidth(), center - half, paint);
        canvas.drawLine(0, center + half, getWidth(), center + half, paint);
    }
}
