package com.weldania.blurimage.application.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.weldania.blurimage.application.R;

/**
 * A sticker: a main view inside a border, with a delete button at the top-left corner and a
 * resize/turn handle at the bottom-right one. Dragging the body moves the sticker, dragging the
 * handle scales and turns it around its centre.
 */
public class DemoStickerView extends FrameLayout {
    /** Told first whenever the user touches a sticker. */
    public interface OnTouchSticker {
        void onTouchedSticker();
    }

    private final OnTouchSticker onTouchSticker;
    final View border;
    final ImageView delete;
    final ImageView scale;
    private float lastX, lastY;
    /** Finger distance from the centre at scale 1, and its angle at rotation 0. */
    private double baseDistance, baseAngle;

    DemoStickerView(Context context, OnTouchSticker onTouchSticker) {
        super(context);
        this.onTouchSticker = onTouchSticker;
        setLayoutParams(new FrameLayout.LayoutParams(dp(120), dp(120), Gravity.CENTER));
        GradientDrawable line = new GradientDrawable();
        line.setStroke(dp(2), Color.parseColor("#59E7D1"));
        border = new View(context);
        border.setBackground(line);
        addView(border, inner());
        delete = button(R.drawable.sticker_delete, Gravity.TOP | Gravity.LEFT);
        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ViewGroup) getParent()).removeView(DemoStickerView.this);
            }
        });
        scale = button(R.drawable.sticker_scale, Gravity.BOTTOM | Gravity.RIGHT);
        scale.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                turn(event);
                return true;
            }
        });
    }

    /** Puts the main view inside the border, below the controls. */
    void setMainView(View view) {
        addView(view, 0, inner());
    }

    public void setControlItemsHidden(boolean hidden) {
        int visibility = hidden ? INVISIBLE : VISIBLE;
        border.setVisibility(visibility);
        delete.setVisibility(visibility);
        scale.setVisibility(visibility);
    }

    /** A touch first hides every sticker's controls and shows this one's; a drag moves it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            onTouchSticker.onTouchedSticker();
            setControlItemsHidden(false);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setTranslationX(getTranslationX() + event.getRawX() - lastX);
            setTranslationY(getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    /** Scales and turns the sticker so that the handle follows the finger around the centre. */
    private void turn(MotionEvent event) {
        int[] parent = new int[2];
        ((View) getParent()).getLocationOnScreen(parent);
        float x = event.getRawX() - parent[0] - getX() - getWidth() / 2f;
        float y = event.getRawY() - parent[1] - getY() - getHeight() / 2f;
        double distance = Math.hypot(x, y);
        double angle = Math.toDegrees(Math.atan2(y, x));
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            baseDistance = distance / getScaleX();
            baseAngle = angle - getRotation();
        } else {
            setScaleX((float) (distance / baseDistance));
            setScaleY(getScaleX());
            setRotation((float) (angle - baseAngle));
        }
    }

    private ImageView button(int drawable, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(drawable);
        addView(button, new LayoutParams(dp(24), dp(24), gravity));
        return button;
    }

    /** Fills the sticker inside the controls' half width, so the border runs through them. */
    private LayoutParams inner() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.setMargins(dp(12), dp(12), dp(12), dp(12));
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
