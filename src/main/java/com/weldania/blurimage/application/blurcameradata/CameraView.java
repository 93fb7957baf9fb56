package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

// STUB: to be written.
public class CameraView extends GLSurfaceView {
    public static Camera camera;
    public static int cameraSwitch;
    public static int anInt;
    public float focusPosition, blurAmount, focusRange, fadeAmount, blurPosition;
    public boolean syncEnabled;
    public Bitmap bitmap, bitmap1;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openCamera() {
    }

    public void destroyCamera() {
    }

    public void cameraInfo() {
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setVideo(Uri uri) {
    }

    public void captureBitmap(BitInter bitInter) {
    }
}
