/*
 * Robolectric tests for Edit_activity's effect, frame and overlay panels and for saving and
 * sharing. openEditor puts a picture into the static Glob.picture before the activity is built and
 * clears the saved-picture fields. Every click is followed by idling the main looper, so posted
 * layout and list binding have run before rows are looked up. Results are read back through static
 * views of Edit_activity, the colour filter of main_image, Glob fields and the Robolectric shadows
 * of the activity and toast.
 */
package com.weldania.blurimage.application;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EditActivityTest {
    private Edit_activity edit;

    @Before
    public void openEditor() {
        // an opaque 160x80 middle inside a 20 px transparent border
        Glob.picture = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        // Rows 20..99 and columns 20..179 are blue, so the opaque middle is 160x80, the size the
        // saved picture is expected to be trimmed to.
        for (int y = 20; y < 100; y++) {
            for (int x = 20; x < 180; x++) {
                Glob.picture.setPixel(x, y, Color.BLUE);
            }
        }
        Glob.final_picture = null;
        Glob.final_pic_uri = null;
        edit = Robolectric.buildActivity(Edit_activity.class).setup().get();
        layout();
    }

    private void layout() {
        // Runs the tasks posted to the main thread; without this, RecyclerView rows may not exist
        // yet and row would find no view holder.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        edit.findViewById(id).performClick();
        layout();
    }

    private int visibility(int id) {
        return edit.findViewById(id).getVisibility();
    }

    private static float[] matrix(ImageView view) {
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(matrix);
        return matrix.getArray();
    }

    private Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** The laid-out row of the list at that adapter position. */
    private View row(int listId, int position) {
        // Only laid-out rows have a view holder, so callers run layout first.
        return ((RecyclerView) edit.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private int border(View row) {
        // Returns the drawable resource the row background was inflated from, which tells the
        // highlight border from the plain one.
        return shadowOf(row.getBackground()).getCreatedFromResId();
    }

    @Test
    public void eachEffectThumbnailAppliesItsOwnFilterToThePicture() {
        click(R.id.effect);
        assertEquals(View.VISIBLE, visibility(R.id.effect_lin));
        ImageView picture = edit.findViewById(R.id.main_image);
        Set<String> distinct = new HashSet<>();
        for (int i = 1; i <= 22; i++) {
            // Thumbnails are found by their id names ef1 to ef22; each shows its own filter, and
            // clicking it must copy exactly that matrix to the picture.
            ImageView thumb = edit.findViewById(edit.getResources().getIdentifier("ef" + i, "id", edit.getPackageName()));
            thumb.performClick();
            assertArrayEquals(matrix(thumb), matrix(picture), 0f);
            distinct.add(Arrays.toString(matrix(picture)));
        }
        // 22 different strings mean that no two effects share a matrix.
        assertEquals(22, distinct.size());

        click(R.id.ef_original);
        // The original thumbnail removes the filter instead of setting an identity matrix.
        assertNull(picture.getColorFilter());
    }

    @Test
    public void frameClickPutsTheFrameOnThePictureAndMovesTheHighlight() {
        click(R.id.effect);
        click(R.id.frame_b);
        assertEquals(View.VISIBLE, visibility(R.id.frame_lin));
        // Opening the frame panel hides the effect panel that was opened first.
        assertEquals(View.GONE, visibility(R.id.effect_lin));
        assertEquals(16, edit.frameAdapter.getItemCount());
        // Before any click, the first row carries the highlight border.
        assertEquals(R.drawable.thumb_border, border(row(R.id.frame_hl, 0)));

        row(R.id.frame_hl, 3).performClick();
        layout();
        Bitmap frame3 = BitmapFactory.decodeResource(edit.getResources(), R.drawable.frame3);
        // sameAs compares size and pixels, so the frame view must show the decoded frame3 exactly.
        assertTrue(frame3.sameAs(shown(Edit_activity.frame)));
        assertEquals(R.drawable.thumb_border, border(row(R.id.frame_hl, 3)));
        // The highlight moves: row 3 gets thumb_border and row 0 falls back to thumb_border1.
        assertEquals(R.drawable.thumb_border1, border(row(R.id.frame_hl, 0)));

        // A second click on the same button closes the panel.
        click(R.id.frame_b);
        assertEquals(View.GONE, visibility(R.id.frame_lin));
    }

    @Test
    public void overlayClickSetsTheOverlayAndTheSeekBarSetsItsAlpha() {
        click(R.id.overlay_b);
        assertEquals(View.VISIBLE, visibility(R.id.overlay_lin));
        // The alpha slider stays hidden until an overlay is chosen.
        assertEquals(View.GONE, visibility(R.id.seek));

        row(R.id.over_hl, 2).performClick();
        layout();
        Bitmap overlay2 = BitmapFactory.decodeResource(edit.getResources(), R.drawable.o_2);
        assertTrue(overlay2.sameAs(shown(Edit_activity.overlay)));
        assertEquals(R.drawable.thumb_border, border(row(R.id.over_hl, 2)));
        assertEquals(View.VISIBLE, visibility(R.id.seek));
        // Right after the choice the overlay alpha is 37; the slider then sets it, with progress
        // 80 giving 200.
        assertEquals(37, Edit_activity.overlay.getImageAlpha());

        Edit_activity.seek.setProgress(80);
        assertEquals(200, Edit_activity.overlay.getImageAlpha());
    }

    @Test
    public void saveWritesTheTrimmedPictureAndOpensShare() {
        click(R.id.tv_save);

        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        // The folder is expected to hold only this save, so exactly one file is listed.
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        assertEquals(saved[0].getAbsolutePath(), Glob.final_pic_uri);
        Bitmap jpeg = BitmapFactory.decodeFile(Glob.final_pic_uri);
        // 160x80 is the blue middle set up in openEditor, so the transparent 20 px border was cut
        // off before writing.
        assertEquals(160, jpeg.getWidth());
        assertEquals(80, jpeg.getHeight());
        assertEquals(160, Glob.final_picture.getWidth());
        assertEquals(ShareActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedSaveShowsTheToastAndKeepsTheEditorOpen() throws Exception {
        // a file in the folder's place makes the write fail
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.Edit_Folder_name);
        // Creates an empty file with the folder's name, so the folder cannot be made.
        new FileOutputStream(folder).close();
        click(R.id.tv_save);
        assertEquals("Error: Failed to save file", ShadowToast.getTextOfLatestToast());
        // No share screen is started and the editor is not finishing, so the user stays in the
        // editor.
        assertNull(shadowOf(edit).getNextStartedActivity());
        assertFalse(edit.isFinishing());

        // a fully transparent canvas gives no picture to write
        folder.delete();
        // Clears the first toast, so the check below can only see one raised by the second save.
        ShadowToast.reset();
        // With every pixel transparent there is no opaque area to trim to.
        Glob.picture.eraseColor(Color.TRANSPARENT);
        click(R.id.tv_save);
        assertNull(Glob.final_picture);
        assertEquals("Error: Failed to save file", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheSavedFileThroughTheFileProvider() throws Exception {
        // The test writes this file itself, so the share screen has a real file for FileProvider
        // to map.
        File file = new File(Environment.getExternalStorageDirectory(), "BlurImage/saved.jpeg");
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        Glob.picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        Glob.final_picture = Glob.picture;
        Glob.final_pic_uri = file.getAbsolutePath();

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        assertTrue(Glob.picture.sameAs(shown((ImageView) share.findViewById(R.id.share_image))));
        share.findViewById(R.id.share_button).performClick();

        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The read grant lets the receiving app open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The URI must be the one FileProvider builds for this authority and file.
        assertEquals(uri, FileProvider.getUriForFile(share, "com.weldania.blurimage.application.fileprovider", file));
    }
}
