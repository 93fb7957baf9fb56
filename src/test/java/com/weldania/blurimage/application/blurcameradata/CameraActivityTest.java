/*
 * Robolectric tests for the camera screen and its preview view. CameraActivity and CameraView keep
 * shared state in static fields (mode, open camera, camera index, angle, folder names), so
 * resetSharedState restores them before each test. launch builds the activity and calls the view's
 * surface callbacks by hand with a 40x30 surface, and cameras exist only once they are added to
 * ShadowCamera. The tests cover opening and releasing the camera with the lifecycle, the slider
 * panel, touch gestures on the preview, switching and rotating, and picking a still or a video.
 * They also cover the capture, which is written in onDrawFrame and handed to Crop2Activity.
 */
package com.weldania.blurimage.application.blurcameradata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.weldania.blurimage.application.Crop2Activity;
import com.weldania.blurimage.application.HomeActivity;
import com.weldania.blurimage.application.R;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaActionSound;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
    private ActivityController<CameraActivity> controller;
    private CameraActivity activity;
    private CameraView view;

    @Before
    public void resetSharedState() {
        // Several tests change these statics and the activity reads them when it is created, so
        // each test starts from the photo-mode defaults.
        CameraActivity.videoMode = false;
        CameraActivity.switchTurned = false;
        CameraActivity.baseName = null;
        CameraView.camera = null;
        CameraView.cameraSwitch = 0;
        CameraView.angle = 0;
        // The folder names decide where captures go, and failedWriteShowsTheToast changes
        // Edit_Folder_name.
        Glob.Edit_Folder_name = "BlurImage";
        Glob.Edit_Folder_name1 = "DSLR";
    }

    private static void addCamera(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        // The camera id used for the info is the facing value, so the back camera is id 0 and the
        // front camera is id 1.
        ShadowCamera.addCameraInfo(facing, info);
    }

    private void start() {
        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
        launch();
    }

    private void launch() {
        controller = Robolectric.buildActivity(CameraActivity.class).setup();
        activity = controller.get();
        // The view comes from a static field of the activity, not from a layout lookup.
        view = CameraActivity.cameraView;
        // The GL arguments are passed as null and the callbacks are called directly; the 40x30
        // size is what drawn frames are sized from.
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, 40, 30);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static void touch(View target, int action, long time, float y) {
        // x is fixed at 20 and down time is 0 for every event; only the event time and y vary.
        target.dispatchTouchEvent(MotionEvent.obtain(0, time, action, 20, y, 0));
    }

    /** Picks uri through `open` (request 7); the picker pauses this screen meanwhile. */
    private void pick(String type, Uri uri) {
        click(R.id.open);
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(type, picker.intent.getType());
        // Pausing before the result and resuming after follows the order a real picker produces,
        // so code in onResume sees the picked item.
        controller.pause();
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));
        controller.resume();
    }

    /** Picks a 30x20 picture. */
    private void pickStill(Uri uri) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        pick("image/*", uri);
    }

    /** Draws the frame that the pending capture saves. */
    private File drawSaved() {
        view.onDrawFrame(null);
        // onDrawFrame writes the pending capture and then starts Crop2Activity for request 111.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Crop2Activity.class.getName(), crop.intent.getComponent().getClassName());
        assertEquals(111, crop.requestCode);
        return CameraActivity.path;
    }

    @Test
    public void previewOpensOnResumeAndIsReleasedOnPause() {
        launch();
        // launch alone adds no camera info, so no camera is opened.
        assertNull(CameraView.camera);
        controller.pause();

        addCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
        // The camera added after the first pause is opened on the next resume and starts
        // previewing.
        controller.resume();
        Camera camera = CameraView.camera;
        assertTrue(shadowOf(camera).isPreviewing());
        controller.pause();
        // Pause releases the camera and clears the static field, so the released camera is not
        // reused.
        assertTrue(shadowOf(camera).isReleased());
        assertNull(CameraView.camera);
    }

    @Test
    public void titlesShowTheirSlidersAndDoubleTapResets() {
        start();
        click(R.id.setting);
        assertTrue(shown(R.id.ll_Seek_Title) && shown(R.id.ll_Seek_Panels));
        int[] titles = {R.id.tv_Position, R.id.tv_Range, R.id.tv_Saturation, R.id.tv_Blur};
        int[] sliders = {R.id.sb_Position, R.id.sb_Range, R.id.sb_Saturation, R.id.sb_Blur};
        for (int i = 0; i < 4; i++) {
            // Each title shows its own slider and hides the other three.
            click(titles[i]);
            for (int slider : sliders) {
                assertEquals(slider == sliders[i], shown(slider));
            }
        }
        CameraActivity.sb_Range.setProgress(300);
        // Range progress 300 gives a focusRange of 0.3, so progress is divided by 1000.
        assertEquals(0.3f, view.focusRange, 1e-6);

        SeekBar blur = CameraActivity.sb_Blur;
        long now = SystemClock.uptimeMillis();
        // Two taps 150 ms apart count as a double tap, which puts the blur slider back to 500.
        touch(blur, MotionEvent.ACTION_DOWN, now, 5);
        touch(blur, MotionEvent.ACTION_UP, now + 50, 5);
        touch(blur, MotionEvent.ACTION_DOWN, now + 150, 5);
        touch(blur, MotionEvent.ACTION_UP, now + 200, 5);
        assertEquals(500, blur.getProgress());

        click(R.id.setting);
        assertTrue(!shown(R.id.ll_Seek_Title) && !shown(R.id.ll_Seek_Panels));
    }

    @Test
    public void dragOnThePreviewMovesTheFocusBand() {
        start();
        // A tenth of the height upwards moves the band by 0.2 of its -1..1 range.
        float y = view.getHeight() / 2f, up = view.getHeight() / 10f;
        long now = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, now, y);
        touch(view, MotionEvent.ACTION_MOVE, now + 20, y - up);
        touch(view, MotionEvent.ACTION_UP, now + 40, y - up);
        // An upward drag makes focusPosition negative.
        assertEquals(-0.2f, view.focusPosition, 1e-2);

        // Two fingers spreading from 100 to 450 px apart widen the range from 0.1 to its top.
        pinch(MotionEvent.ACTION_DOWN, now + 100, 1, 100);
        // Pointer index 1 is shifted into the action, so this event says that the second finger
        // went down.
        pinch(MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, now + 110, 2, 100);
        pinch(MotionEvent.ACTION_MOVE, now + 120, 2, 300);
        pinch(MotionEvent.ACTION_MOVE, now + 130, 2, 450);
        assertEquals(1.0f, view.focusRange, 1e-6);
    }

    private void pinch(int action, long time, int fingers, float apart) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetric about x 200: finger 0 at 200 - apart/2 and finger 1 at 200
            // + apart/2, so they are apart px apart; for apart 100 that is 150 and 250.
            coords[i].x = 200 + (i == 0 ? -apart : apart) / 2;
            coords[i].y = 200;
        }
        // Down and event time are both the given time; the rest are meta state 0, button state 0,
        // x and y precision 1, device 0, edge flags 0, source 0 and flags 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Waits for Glide to load `open`, then checks that each button has a size and lies within the window. */
    private void assertOnScreen(int... ids) throws InterruptedException {
        ImageView open = activity.findViewById(R.id.open);
        // The i == 0 clause forces at least one wait and idle; after that the loop stops once the
        // drawable is set, or after 200 rounds of 10 ms.
        for (int i = 0; i < 200 && (i == 0 || open.getDrawable() == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(open.getDrawable());
        int windowWidth = activity.getWindow().getDecorView().getWidth();
        for (int id : ids) {
            View button = activity.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(button.getWidth() > 0 && button.getHeight() > 0);
            // Only the horizontal position is checked: the button must start at or right of the
            // left edge and end within the decor view's width.
            assertTrue(at[0] >= 0 && at[0] + button.getWidth() <= windowWidth);
        }
    }

    @Test
    public void switchOpensTheNextCameraAndRotateTurnsThePreview() throws Exception {
        start();
        assertOnScreen(R.id.open, R.id.camera_Switch, R.id.camera_Rotate, R.id.setting, R.id.photo);
        Camera first = CameraView.camera;
        click(R.id.camera_Rotate);
        // One rotate sets the angle to 90.
        assertEquals(90, CameraView.angle);
        click(R.id.camera_Switch);
        // Switching releases the open camera before opening the next one, here the front camera
        // with id 1.
        assertTrue(shadowOf(first).isReleased());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(CameraView.camera).isPreviewing());
        assertEquals(270, CameraView.angle);
        click(R.id.camera_Switch);
        // A second switch wraps back to id 0 and leaves the angle at 270.
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertEquals(270, CameraView.angle);
    }

    @Test
    public void galleryStillIsShownTurnedAndClosedBackToTheCamera() throws Exception {
        start();
        pickStill(Uri.parse("content://test/still"));
        assertOnScreen(R.id.open, R.id.close, R.id.rotate, R.id.setting, R.id.save);
        assertEquals(30, view.bitmap.getWidth());
        assertTrue(shown(R.id.close) && shown(R.id.rotate) && shown(R.id.save));
        assertTrue(!shown(R.id.photo) && !shown(R.id.camera_Switch));
        // Showing a still closes the camera.
        assertNull(CameraView.camera);

        click(R.id.rotate);
        // After one rotate the 30x20 still is 20 wide, and the next rotate brings the width back
        // to 30.
        assertEquals(20, view.bitmap.getWidth());
        click(R.id.rotate);
        assertEquals(30, view.bitmap.getWidth());

        click(R.id.close);
        assertNull(view.bitmap);
        // Closing the still reopens the camera, and the photo buttons return.
        assertNotNull(CameraView.camera);
        assertTrue(shown(R.id.photo) && shown(R.id.camera_Switch) && !shown(R.id.close));
    }

    @Test
    public void videoModePlaysThePickedVideo() {
        CameraActivity.videoMode = true;
        start();
        Uri uri = Uri.parse("content://test/video");
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; here the
        // video is 1000 ms long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(1000, 0));
        pick("video/*", uri);
        assertTrue(view.mediaPlayer.isPlaying() && view.mediaPlayer.isLooping());
        assertNull(CameraView.camera);
    }

    @Test
    public void shutterPlaysTheSoundAndSavesTheFrameThenOpensTheCrop() {
        start();
        click(R.id.photo);
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        // The click only plays the sound; nothing is started until a frame is drawn.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        File saved = drawSaved();
        // Without a picked still, captures go under saveDir into the folder names set in
        // resetSharedState.
        assertEquals(new File(activity.saveDir, "BlurImage/DSLR"), saved.getParentFile());
        assertTrue(saved.getName().matches("DSLR-\\d+\\.jpg"));
        shadowOf(activity).receiveResult(new Intent(activity, Crop2Activity.class), Activity.RESULT_OK, null);
        // An OK result from the crop makes the camera screen finish.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void stillFromAWritableFolderIsSavedBesideIt() throws Exception {
        start();
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_7.jpg");
        Uri image = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // The _data column holds the file path Robolectric gives the new MediaStore row; the file
        // is created there so that its folder exists.
        Cursor cursor = activity.getContentResolver().query(image, new String[]{"_data"}, null, null, null);
        cursor.moveToFirst();
        File source = new File(cursor.getString(0));
        source.getParentFile().mkdirs();
        assertTrue(source.createNewFile());
        pickStill(image);
        click(R.id.save);

        File saved = drawSaved();
        assertEquals(new File(source.getParentFile(), "BlurImage/DSLR"), saved.getParentFile());
        // The saved name is the source name without .jpg, followed by -DSLR- and digits.
        assertTrue(saved.getName().matches(source.getName().replace(".jpg", "") + "-DSLR-\\d+\\.jpg"));
        // The still is redrawn to the 40 px surface width: 30x20 scaled to 40 wide is 26.67 high,
        // and 40 * 20 / 30 in integers is 26.
        assertEquals(40 * 20 / 30, BitmapFactory.decodeFile(saved.getPath()).getHeight());
    }

    @Test
    public void failedWriteShowsTheToast() throws Exception {
        start();
        // A plain file where both folders should be fails the writes.
        activity.saveDir = activity.getExternalFilesDir(null);
        Glob.Edit_Folder_name = "plain";
        // With saveDir set to a known folder, a plain file named plain stands where the folder
        // tree must be made, so the write fails.
        assertTrue(new File(activity.saveDir, "plain").createNewFile());
        click(R.id.photo);
        view.onDrawFrame(null);
        assertEquals("Error: Failed to save file", ShadowToast.getTextOfLatestToast());
        // After the failure, the crop screen is not started.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void backOpensHome() {
        start();
        activity.onBackPressed();
        // Back goes to HomeActivity and closes the camera screen.
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
