package com.weldania.blurimage.application.text;

import android.content.Context;
import android.graphics.Bitmap;

// STUB: to be written.
public class StickerImageView extends DemoStickerView {
    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setImageBitmap(Bitmap bitmap) {
    }
}
