/*
 * Runs a tilt-shift style camera screen. It binds a CameraView preview, an OverlayView and four
 * sliders, turns slider progress into the CameraView's focus position, blur, range and fade
 * values, and shows one set of buttons for the live camera and another once a still bitmap is
 * loaded. Slider changes, the close button and gallery results all end in updateFromSliders(),
 * which writes those values, redraws the overlay and sets which buttons are visible. A picked
 * image or video replaces the live preview, and a picked image can point saveDir and baseName at
 * its own folder and name; close restores the defaults and reopens the camera. cameraView, the
 * sliders, videoMode, switchTurned, path and baseName are static, so each has one value per class,
 * not per activity instance.
 */
package com.weldania.blurimage.application.blurcameradata;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.weldania.blurimage.application.HomeActivity;
import com.weldania.blurimage.application.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Implements OnClickListener so that one onClick switch serves the slider titles, the open,
 * setting, close and rotate buttons, and both camera buttons.
 */
public class CameraActivity extends AppCompatActivity implements View.OnClickListener {

    public OverlayView overlayView;
    /**
     * When true, the open button asks for videos, and a pick with request code 7 goes to
     * cameraView.setVideo instead of being decoded as a bitmap.
     */
    public static boolean videoMode;
    /**
     * Assigned in Bind() and stays null until onCreate has bound the layout.
     */
    public static CameraView cameraView;
    private FrameLayout camera_container;
    private LinearLayout seek, ll_Seek_Panels, ll_Seek_Title;
    private ImageView open, setting, close, rotate, camera_Switch, camera_Rotate;
    /**
     * Each progress value is scaled by 0.001 and then mapped to a CameraView field in
     * updateFromSliders().
     */
    public static SeekBar sb_Position, sb_Blur, sb_Range, sb_Saturation;
    /**
     * The fade that is currently running, or null once it has been cancelled or replaced;
     * onOverlayTouch reads it so it can cancel a pending fade.
     */
    AlphaAnimation alphaAnimation;
    private TextView tv_Position, tv_Range, tv_Saturation, tv_Blur;
    private MediaActionSound mediaActionsound;
    public Dialog dailog1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_camera);
        // Bind() runs only on API 16 or newer; on older versions none of the view fields are
        // assigned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Bind();
        }
    }


    /**
     * Finds the views and attaches the listeners. updateFromSliders() is called last because it
     * touches close, rotate, camera_Rotate and camera_Switch, which are only bound near the end.
     */
    private void Bind() {

        cameraView = findViewById(R.id.cameraView);
        camera_container = findViewById(R.id.camera_container);
        overlayView = findViewById(R.id.overlayView);

        seek = findViewById(R.id.seek);
        ll_Seek_Panels = findViewById(R.id.ll_Seek_Panels);
        ll_Seek_Title = findViewById(R.id.ll_Seek_Title);


        sb_Position = findViewById(R.id.sb_Position);
        sb_Blur = findViewById(R.id.sb_Blur);
        sb_Range = findViewById(R.id.sb_Range);
        sb_Saturation = findViewById(R.id.sb_Saturation);




        // Defaults are set before any listener is attached, so these calls do not reach
        // updateFromSliders(), which touches views such as close that are bound further down.
        // Through updateFromSliders() they give focusPosition -0.1, blurAmount 0.125, focusRange
        // 0.1 and fadeAmount 1.0.
        sb_Position.setProgress(450);
        sb_Blur.setProgress(500);
        sb_Range.setProgress(100);
        sb_Saturation.setProgress(500);


        // Each slider gets its own SliderChangeListener instance, and each of them recomputes all
        // four values.
        SeekBar[] seekList = {sb_Blur, sb_Position, sb_Range, sb_Saturation};
        for (int i = 0; i < seekList.length; i++) {
            seekList[i].setOnSeekBarChangeListener(new SliderChangeListener());
        }

        tv_Position = findViewById(R.id.tv_Position);
        tv_Range = findViewById(R.id.tv_Range);
        tv_Saturation = findViewById(R.id.tv_Saturation);
        tv_Blur = findViewById(R.id.tv_Blur);

        tv_Position.setOnClickListener(this);
        tv_Range.setOnClickListener(this);
        tv_Saturation.setOnClickListener(this);
        tv_Blur.setOnClickListener(this);




        ShutterListener photoListener;
        SeekBar[] seekList2 = {sb_Blur, sb_Position, sb_Range, sb_Saturation};
        for (SeekBar obj : seekList2) {
            // A one-element array serves as a mutable flag that this slider's gesture listener and
            // touch listener share; a new array is made on each pass, so sliders never share a
            // flag.
            boolean onDrag[] = {false};
            // obj.getProgress() is read here, after the defaults are set, so each gesture listener
            // receives 450, 500, 100 or 500 for its slider.
            GestureDetector gestureDetector = new GestureDetector(new SliderGestureListener(this, obj, obj.getProgress(), onDrag));
            obj.setOnTouchListener(new SliderTouchListener(this, onDrag, gestureDetector));
        }

        mediaActionsound = new MediaActionSound();
        // Preloads the shutter sound so that playing it later is not delayed by loading.
        mediaActionsound.load(MediaActionSound.SHUTTER_CLICK);
        // The photo and save buttons share one ShutterListener; updateFromSliders() keeps only one
        // of the two visible at a time.
        photoListener = new ShutterListener(this, mediaActionsound, findViewById(R.id.flashView));
        findViewById(R.id.photo).setOnClickListener(photoListener);
        findViewById(R.id.save).setOnClickListener(photoListener);


        open = findViewById(R.id.open);
        open.setOnClickListener(this);
        setting = findViewById(R.id.setting);
        setting.setOnClickListener(this);

        close = findViewById(R.id.close);
        close.setOnClickListener(this);

        rotate = findViewById(R.id.rotate);
        rotate.setOnClickListener(this);


        // Touches on the preview go to cameraTouch, together with a ScaleGestureDetector that
        // reports to RangeScaleListener and a GestureDetector that reports to
        // PositionDragListener.
        cameraView.setOnTouchListener(new cameraTouch
                (this,
                        new ScaleGestureDetector(this, new
                                RangeScaleListener(this)),
                        new GestureDetector(this, new
                                PositionDragListener(this))));

        // The overlay starts out visible; the first release handled by onOverlayTouch fades it out
        // and hides it.
        overlayView.setVisibility(View.VISIBLE);
        Glide.with(this).load(Integer.valueOf(R.drawable.gallery1)).into(open);


        camera_Rotate = findViewById(R.id.camera_Rotate);
        camera_Switch = findViewById(R.id.camera_Switch);

        camera_Rotate.setOnClickListener(this);
        camera_Switch.setOnClickListener(this);


        updateFromSliders();


    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Maps progress p to the renderer: focusPosition = p*0.002-1 (750 gives 0.5, 0 gives -1),
     * blurAmount = p*0.00025 (200 gives 0.05), focusRange = p*0.001 (300 gives 0.3) and fadeAmount
     * = p*0.002 (250 gives 0.5).
     */
    public void updateFromSliders() {

        cameraView.focusPosition = (((float) sb_Position.getProgress() * 0.001f) * 2.0f) - 1.0f;
        cameraView.blurAmount = ((float) sb_Blur.getProgress() * 0.001f) / 4.0f;
        cameraView.focusRange = (float) sb_Range.getProgress() * 0.001f;
        cameraView.fadeAmount = ((float) sb_Saturation.getProgress() * 0.001f) * 2.0f;


        // The overlay draws from the same values, so it is redrawn on every change.
        overlayView.invalidate();


        // A non-null bitmap means still mode: close, rotate and save are shown, and the camera
        // controls and the shutter button are hidden.
        if (cameraView.bitmap != null) {
            close.setVisibility(View.VISIBLE);
            rotate.setVisibility(View.VISIBLE);

            camera_Rotate.setVisibility(View.GONE);
            camera_Switch.setVisibility(View.GONE);


            findViewById(R.id.save).setVisibility(View.VISIBLE);
            findViewById(R.id.photo).setVisibility(View.GONE);

        } else {
            close.setVisibility(View.GONE);
            rotate.setVisibility(View.GONE);


            camera_Rotate.setVisibility(View.VISIBLE);
            camera_Switch.setVisibility(View.VISIBLE);


            findViewById(R.id.photo).setVisibility(View.VISIBLE);
            findViewById(R.id.save).setVisibility(View.GONE);
        }

        // A render is requested only while a still is loaded.
        if (cameraView.bitmap != null) {
            cameraView.requestRender();
        }
    }

    /**
     * Releases the camera when the screen leaves the foreground and stores the current time under
     * "starttime" in this activity's private preferences. apply() writes that value in the
     * background.
     */
    @Override
    public void onPause() {
        Log.i("TiltShiftCam", "onPause");
        cameraView.destroyCamera();
        getPreferences(MODE_PRIVATE).edit().
                putLong("starttime", System.currentTimeMillis()).
                apply();
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.i("TiltShiftCam", "onResume");
        super.onResume();
        // A loaded still stays on screen across pause and resume; only the live preview reopens
        // the camera.
        if (cameraView.bitmap == null) {
            cameraView.openCamera();
        }
        // cameraInfo() runs only while the static CameraView.camera is non-null.
        if (CameraView.camera != null) {
            cameraView.cameraInfo();
        }
    }

    /**
     * A press shows the overlay at half opacity and turns sync on; a release fades it out over 500
     * ms, and the end of that fade hides it and turns sync off.
     */
    public void onOverlayTouch(MotionEvent motionEvent) {


        // On press, any running fade is cancelled with its listener detached first, because
        // cancel() can fire onAnimationEnd, which would hide the overlay and turn sync off right
        // after it is shown again.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.alphaAnimation != null) {
                this.alphaAnimation.setAnimationListener(null);
                this.alphaAnimation.cancel();
                this.alphaAnimation = null;
            }
            // Removes the animation from the view so that the fade can no longer override the
            // alpha set on the next line.
            overlayView.clearAnimation();
            overlayView.setAlpha(0.5f);
            overlayView.setVisibility(View.VISIBLE);
            cameraView.syncEnabled = true;
        }


        // On release, any older fade is dropped in the same way before a new one starts. Other
        // actions, such as MOVE, change nothing here.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.alphaAnimation != null) {
                this.alphaAnimation.setAnimationListener(null);
                this.alphaAnimation.cancel();
                this.alphaAnimation = null;
            }
            overlayView.clearAnimation();
            // The fade starts at once and goes from 0.5 to fully transparent in 500 ms;
            // OverlayFadeListener then hides the view.
            this.alphaAnimation = new AlphaAnimation(0.5f, 0.0f);
            this.alphaAnimation.setDuration(500);
            this.alphaAnimation.setStartOffset(0);
            this.alphaAnimation.setAnimationListener(new OverlayFadeListener());
            overlayView.startAnimation(this.alphaAnimation);
        }
    }

    public void logDebug(String string) {
        Log.i("DSLR", string);
    }

    /**
     * Stores the file in the static path field, where it outlasts this instance.
     */
    public void setPath(File file) {
        Log.i("DSLR", String.valueOf(file));
        path = file;
    }

    /**
     * Flipped on each camera_Switch press; the 180-degree turn is applied only on the presses that
     * set it to true.
     */
    public static boolean switchTurned;


    /**
     * Writes the bitmap as JPEG at quality 100, replacing any existing file. It then broadcasts a
     * media scanner request so the gallery lists the file. path is set before the write, so it
     * names the file even when the write fails. Any exception is printed and turned into false.
     */
    public boolean saveBitmap(File file, Bitmap bitmap) {
        logDebug(file.toString());
        setPath(file);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file, false);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.close();

            Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            sendBroadcast(mediaScanIntent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Default save location. saveDir and baseName return to this directory and to null on close and
     * whenever a new image is picked.
     */
    public static File defaultSaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
    /**
     * The folder where output is saved. It is per instance, while defaultSaveDir is shared.
     */
    public File saveDir = defaultSaveDir;
    /**
     * The file last passed to setPath().
     */
    public static File path;
    /**
     * The picked image's file name without its extension, or null while the defaults are in use.
     */
    public static String baseName = null;


    /**
     * Runs when the release fade finishes and returns the overlay to its hidden idle state.
     */
    public class OverlayFadeListener implements Animation.AnimationListener {
        OverlayFadeListener() {
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            CameraActivity.this.overlayView.setVisibility(View.INVISIBLE);
            cameraView.syncEnabled = false;
            // Puts the view alpha back to 0.5 after the fade, so that the view is ready for the
            // next press.
            overlayView.setAlpha(0.5f);
        }
    }

    @Override
    public void onClick(View view) {

        // A single slide-up animation, moving from 200 px below into place, is built for each
        // click; only the title and setting cases use it.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 200, 0);

        switch (view.getId()) {
            // Each title case first hides all four sliders and resets the title colours, then
            // shows its own slider, highlights its title and slides the panel in. setFillAfter
            // keeps the panel at its end position.
            case R.id.tv_Position:

                resetSliderTitles();

                sb_Position.setVisibility(View.VISIBLE);
                tv_Position.setTextColor(getResources().getColor(R.color.custom_main));

                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(translateAnimation);
                break;
            case R.id.tv_Range:

                resetSliderTitles();

                sb_Range.setVisibility(View.VISIBLE);
                tv_Range.setTextColor(getResources().getColor(R.color.custom_main));

                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(translateAnimation);
                break;
            case R.id.tv_Saturation:

                resetSliderTitles();

                sb_Saturation.setVisibility(View.VISIBLE);
                tv_Saturation.setTextColor(getResources().getColor(R.color.custom_main));

                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(translateAnimation);
                break;
            case R.id.tv_Blur:

                resetSliderTitles();

                sb_Blur.setVisibility(View.VISIBLE);
                tv_Blur.setTextColor(getResources().getColor(R.color.custom_main));

                translateAnimation.setDuration(500);
                translateAnimation.setFillAfter(true);
                ll_Seek_Panels.setBackgroundColor(getResources().getColor(R.color.blckltans));
                ll_Seek_Panels.startAnimation(translateAnimation);
                break;
            // Both branches use request code 7 and differ only in MIME type; onActivityResult uses
            // videoMode to tell which kind came back.
            case R.id.open:
                if (videoMode) {
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.setType("video/*");
                    startActivityForResult(galleryIntent, 7);
                } else {
                    Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    galleryIntent.setType("image/*");
                    startActivityForResult(galleryIntent, 7);
                }
                break;
            // Resets the save target, drops the still and reopens the camera. updateFromSliders()
            // then brings back the camera controls.
            case R.id.close:

                saveDir = defaultSaveDir;
                baseName = null;
                cameraView.setBitmap(null);
                cameraView.openCamera();


                updateFromSliders();

                break;
            // Both rotate buttons call rotateBy90(); which of the two is visible depends on
            // whether a still is loaded.
            case R.id.rotate:

                rotateBy90();

                break;
            case R.id.camera_Rotate:

                rotateBy90();

                break;
            case R.id.camera_Switch:

                // Reopens the camera after bumping cameraSwitch. Only every second press, when
                // switchTurned turns true, adds a 180-degree turn, to the still if one is loaded or
                // otherwise to the preview angle.
                CameraView.cameraSwitch++;
                cameraView.destroyCamera();
                cameraView.openCamera();
                if (switchTurned) {
                    switchTurned = false;
                } else {
                    switchTurned = true;
                    // The turned still is always built from bitmap1, not from the bitmap that is
                    // currently shown.
                    if (cameraView.bitmap != null && cameraView.bitmap1 != null) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(180);
                        cameraView.setBitmap(Bitmap.createBitmap(cameraView.bitmap1, 0, 0, cameraView.bitmap1.getWidth(), cameraView.bitmap1.getHeight(), matrix, false));
                    } else {
                        CameraView.angle += 180;
                    }
                }
                break;


            // The title row's visibility decides whether the panels are hidden or shown; the slide
            // animation plays only when they are shown.
            case R.id.setting:

                if (ll_Seek_Title.getVisibility() == View.VISIBLE) {

                    ll_Seek_Panels.setVisibility(View.GONE);
                    ll_Seek_Title.setVisibility(View.GONE);

                } else {
                    ll_Seek_Panels.setVisibility(View.VISIBLE);
                    ll_Seek_Title.setVisibility(View.VISIBLE);
                    translateAnimation.setDuration(500);
                    translateAnimation.setFillAfter(true);
                    seek.startAnimation(translateAnimation);
                }


                break;
        }

    }


    /**
     * Leaves no slider visible and every title white, so the caller can then show and highlight
     * just one.
     */
    private void resetSliderTitles() {

        sb_Position.setVisibility(View.GONE);
        sb_Blur.setVisibility(View.GONE);
        sb_Range.setVisibility(View.GONE);
        sb_Saturation.setVisibility(View.GONE);

        tv_Position.setTextColor(getResources().getColor(R.color.white));
        tv_Range.setTextColor(getResources().getColor(R.color.white));
        tv_Saturation.setTextColor(getResources().getColor(R.color.white));
        tv_Blur.setTextColor(getResources().getColor(R.color.white));


    }


    /**
     * With a still loaded, bitmap1 is rotated 90 degrees into a new bitmap that is handed to
     * setBitmap; otherwise the static preview angle grows by 90 with no wrap, so four presses add
     * 360.
     */
    private void rotateBy90() {
        if (cameraView.bitmap != null && cameraView.bitmap1 != null) {
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            cameraView.setBitmap(Bitmap.createBitmap(cameraView.bitmap1, 0, 0, cameraView.bitmap1.getWidth(), cameraView.bitmap1.getHeight(), matrix, false));
        } else {
            CameraView.angle += 90;
        }
    }


    /**
     * Every progress change, whether from the user or from code, re-runs updateFromSliders().
     */
    public class SliderChangeListener implements SeekBar.OnSeekBarChangeListener {
        SliderChangeListener() {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            // Neither the slider nor the fromUser flag is checked; all four values are recomputed
            // every time.
            updateFromSliders();
        }

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("TiltShiftCam", "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);

        // Request 111 closes this screen with RESULT_OK.
        if (requestCode == 111) {
            setResult(RESULT_OK);
            finish();
        }
        // If setVideo throws, control falls through to the image branch below, which also matches
        // request code 7.
        if (videoMode && requestCode == 7 && resultCode == RESULT_OK) {
            try {
                cameraView.setVideo(data.getData());
                updateFromSliders();
                return;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (requestCode == 7 && resultCode == RESULT_OK) {
            try {
                Log.i("TiltShiftCam", "onActivityResult: " + data.getDataString());
                // The full-size image is decoded from the content stream, and the stream is closed
                // before the bitmap is handed to the view.
                InputStream inputStream = getContentResolver().openInputStream(data.getData());
                Bitmap decodeStream = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
                cameraView.setBitmap(decodeStream);
                // The defaults are set first; they are replaced only when the pick resolves to an
                // existing file in a writable directory.
                saveDir = defaultSaveDir;
                baseName = null;
                try {
                    logDebug(data.toString());
                    Uri dataUri = data.getData();
                    logDebug(dataUri.toString());
                    File sourceFile = new File(getPathFromUri(dataUri));
                    logDebug(sourceFile.toString());
                    File sourceDir = sourceFile.getParentFile();
                    logDebug(sourceDir.toString());
                    if (sourceFile.exists() && sourceDir.isDirectory() && sourceDir.canWrite()) {
                        saveDir = sourceDir;
                        String sourceFilename = sourceFile.getName();
                        // dotIndex > 0 keeps a leading-dot name such as ".hidden" whole, and
                        // strips only the last extension, so "a.b.jpg" becomes "a.b" and
                        // "beach.jpg" becomes "beach".
                        int dotIndex = sourceFilename.lastIndexOf(".");
                        if (dotIndex > 0) {
                            sourceFilename = sourceFilename.substring(0, dotIndex);
                        }
                        baseName = sourceFilename;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs after every result, including cancelled picks and request 111, so the buttons
        // always match the current mode.
        updateFromSliders();
    }

    /**
     * Takes column 0 of the first row as a document id, keeps the text after its last ':'
     * ("image:42" gives "42", and text with no ':' is kept whole), then reads the _data column of
     * that _id from the external images table. Exceptions go to the caller.
     */
    public String getPathFromUri(Uri uri) {
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        try {
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, "_id = ? ", new String[]{document_id}, null);
            cursor.moveToFirst();
            String path = cursor.getString(cursor.getColumnIndex("_data"));
            cursor.close();
            return path;
        } finally {
            // Closes whichever cursor is open when a lookup throws; a second close does nothing.
            cursor.close();
        }
    }


    /**
     * Leaves through the normal back handling, then opens HomeActivity and finishes this screen.
     */
    @Override

    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }
}
