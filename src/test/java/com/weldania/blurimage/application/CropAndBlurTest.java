/*
 * Robolectric tests for the crop screen and the blur editor, the two ways into Edit_activity. They
 * share state through static fields: setUp clears Glob.picture and writes a 200x100 JPEG at
 * CameraActivity.path, which Crop2Activity is expected to load. Each screen leaves its result in
 * Glob.picture. The back press of the Edit_activity it opens is checked to lead to the screen the
 * intent came from.
 */
package com.weldania.blurimage.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.weldania.blurimage.application.blurcameradata.CameraActivity;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropAndBlurTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /** 40x20: left half black, right half white. */
    private Bitmap halves;

    @Before
    public void setUp() throws Exception {
        // It is cleared so that a picture left by an earlier test cannot satisfy the assertions.
        Glob.picture = null;
        int[] colors = new int[40 * 20];
        for (int i = 0; i < colors.length; i++) {
            // Index i is row-major, so i % 40 is the column: columns 0 to 19 are black and 20 to
            // 39 white, with one vertical edge between 19 and 20.
            colors[i] = i % 40 < 20 ? Color.BLACK : Color.WHITE;
        }
        halves = Bitmap.createBitmap(colors, 40, 20, Bitmap.Config.ARGB_8888);
        // the photo just saved by the camera: 200x100
        CameraActivity.path = folder.newFile("DSLR-1.jpg");
        FileOutputStream out = new FileOutputStream(CameraActivity.path);
        Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are both 0 and no meta state is set, so the view reacts only to
        // the action and position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /** Presses back on Edit_activity opened by the given intent and returns the next screen. */
    private static String backFromEdit(Intent intent) {
        Edit_activity edit = Robolectric.buildActivity(Edit_activity.class, intent).setup().get();
        edit.onBackPressed();
        // Returns the class that the back press started, read from the Robolectric shadow.
        return shadowOf(edit).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void draggedRectangleIsCroppedAndEditBackGoesHome() {
        Crop2Activity crop = Robolectric.buildActivity(Crop2Activity.class).setup().get();
        View photo = crop.findViewById(R.id.crop_view);
        // 400x300 view: the photo is drawn twice as large, 50 px below the top
        photo.layout(0, 0, 400, 300);
        // The down point (240,170) and the up point (40,70) span 200x100 view pixels; at twice the
        // size and 50 px down, that is x 20..120 and y 10..60 of the photo, a 100x50 crop.
        touch(photo, MotionEvent.ACTION_DOWN, 240, 170);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100);
        touch(photo, MotionEvent.ACTION_UP, 40, 70);
        crop.findViewById(R.id.crop_done).performClick();

        assertEquals(100, Glob.picture.getWidth());
        assertEquals(50, Glob.picture.getHeight());
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(Edit_activity.class.getName(), edit.getComponent().getClassName());
        // This extra marks the crop as the source, and the back assertion below expects
        // Edit_activity to go home in that case.
        assertEquals("intentFromCrop2Activity", edit.getStringExtra("intentFlag"));
        assertTrue(crop.isFinishing());
        assertEquals(HomeActivity.class.getName(), backFromEdit(edit));
    }

    @Test
    public void withoutRectangleTheWholePhotoIsKept() {
        Crop2Activity crop = Robolectric.buildActivity(Crop2Activity.class).setup().get();
        crop.findViewById(R.id.crop_done).performClick();
        // With no rectangle dragged, done keeps the full 200x100 photo.
        assertEquals(200, Glob.picture.getWidth());
        assertEquals(100, Glob.picture.getHeight());
    }

    @Test
    public void blurChangesTheEdgeAndNextOpensEditWhoseBackReturnsHere() {
        Glob.picture = halves;
        BlureEditorActivity editor = Robolectric.buildActivity(BlureEditorActivity.class).setup().get();
        ((SeekBar) editor.findViewById(R.id.blur_seek)).setProgress(3);
        editor.findViewById(R.id.blur_next).performClick();

        // Both pixels beside the edge must have changed, while column 0, 19 columns from the edge,
        // stays black.
        assertNotEquals(Color.BLACK, Glob.picture.getPixel(19, 10));
        assertNotEquals(Color.WHITE, Glob.picture.getPixel(20, 10));
        assertEquals(Color.BLACK, Glob.picture.getPixel(0, 10));
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(Edit_activity.class.getName(), edit.getComponent().getClassName());
        // This intent carries no flag, so back from edit returns to the blur editor rather than
        // home.
        assertNull(edit.getStringExtra("intentFlag"));
        assertTrue(editor.isFinishing());
        assertEquals(BlureEditorActivity.class.getName(), backFromEdit(edit));
    }

    @Test
    public void zeroBlurKeepsThePixels() {
        Glob.picture = halves;
        BlureEditorActivity editor = Robolectric.buildActivity(BlureEditorActivity.class).setup().get();
        SeekBar seek = editor.findViewById(R.id.blur_seek);
        // A SeekBar listener only hears about real changes, so progress goes to 3 first and then
        // back to 0 to make the 0 reach the editor.
        seek.setProgress(3);
        seek.setProgress(0);
        editor.findViewById(R.id.blur_next).performClick();
        assertEquals(Color.BLACK, Glob.picture.getPixel(19, 10));
        assertEquals(Color.WHITE, Glob.picture.getPixel(20, 10));
    }
}
