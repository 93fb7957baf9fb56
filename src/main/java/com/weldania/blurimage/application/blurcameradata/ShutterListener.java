/*
 * Handles a tap on the shutter button. It plays the shutter sound, shows a flash overlay that
 * fades out and is then hidden, and asks CameraActivity.cameraView for a bitmap through a Savefile
 * callback. The sound and the animation start before the capture request is made. The listener
 * passes itself to Savefile so the callback can reach the CameraActivity.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.media.MediaActionSound;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;

public class ShutterListener implements android.view.View.OnClickListener {
    final CameraActivity cameraActivity;
    final MediaActionSound mediaActionSound;
    final View view;

    public ShutterListener(CameraActivity cameraActivity, MediaActionSound mediaActionSound, View view) {
        this.cameraActivity = cameraActivity;
        this.mediaActionSound = mediaActionSound;
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        mediaActionSound.play(MediaActionSound.SHUTTER_CLICK);
        // The overlay must be made visible on every click, because HideAnimationListener leaves it
        // GONE after each fade.
        this.view.setVisibility(View.VISIBLE);
        // Fades from opaque to transparent over 500 ms, then HideAnimationListener sets the view
        // GONE.
        AlphaAnimation loadAnimation = new AlphaAnimation(1.0f, 0.0f);
        loadAnimation.setInterpolator(new DecelerateInterpolator());
        loadAnimation.setDuration(500);
        loadAnimation.setAnimationListener(new HideAnimationListener());
        this.view.startAnimation(loadAnimation);
        // The capture is handed to the callback; the saving happens in Savefile, not in this
        // method.
        CameraActivity.cameraView.captureBitmap(new Savefile(this));
    }

    // Hides the flash overlay once its fade-out finishes
    class HideAnimationListener implements Animation.AnimationListener {

        HideAnimationListener() {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            view.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }
    }
}
