package com.weldania.blurimage.application.blurcameradata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// STUB: to be written.
public class OverlayView extends View {
    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
