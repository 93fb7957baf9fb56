/*
 * Receives a Bitmap once some producer has one ready.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmapReady(Bitmap bitmap);
}
