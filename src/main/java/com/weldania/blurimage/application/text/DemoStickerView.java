package com.weldania.blurimage.application.text;

import android.content.Context;
import android.widget.FrameLayout;

// STUB: to be written.
public class DemoStickerView extends FrameLayout {
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    public DemoStickerView(Context context) {
        super(context);
    }

    public void setControlItemsHidden(boolean hidden) {
    }
}
