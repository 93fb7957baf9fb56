/*
 * Robolectric tests drive the photo editor and its text screen through their views. Each test
 * starts from a fresh editor whose shared static picture is a plain 200 by 200 blue bitmap. The
 * tests then pick stickers from the grid, touch and click them, and check the canvas children,
 * control visibility, position, scale, rotation and the saved picture. Text tests type into a
 * separately built text screen, press done, and hand the result back to the editor as the answer
 * to the activity it started.
 */
package com.weldania.blurimage.application.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.weldania.blurimage.application.Edit_activity;
import com.weldania.blurimage.application.R;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StickerAndTextTest {
    private Edit_activity edit;
    private FrameLayout canvas;

    @Before
    public void openEditor() {
        // The static fields are reset before the editor is built, so nothing from an earlier test
        // carries over.
        Glob.picture = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        Glob.picture.eraseColor(Color.BLUE);
        Glob.final_picture = null;
        TextActivity.finalBitmapText = null;
        edit = Robolectric.buildActivity(Edit_activity.class).setup().get();
        // Running pending main-looper work lets posted layout and setup finish before the canvas
        // is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        canvas = edit.findViewById(R.id.FLmain);
    }

    /** Opens the sticker panel and picks the grid item at the position. */
    private StickerImageView pick(int position) {
        edit.findViewById(R.id.sticker).performClick();
        GridView grid = edit.findViewById(R.id.gridsticker);
        // The adapter builds a fresh item view, and the position doubles as the item id, so the
        // grid's click listener sees a real item.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        shadowOf(Looper.getMainLooper()).idle();
        // The newest sticker is taken to be the canvas's last child.
        return (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static void touch(View view, int action, float x, float y) {
        // Down and event times and meta state are zero; the coordinates are passed through as
        // given, so the handle test below supplies screen coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    private static Drawable image(DemoStickerView sticker) {
        return ((ImageView) sticker.getChildAt(0)).getDrawable();
    }

    /** How many of the border, delete button and handle are shown. */
    private static int controls(DemoStickerView sticker) {
        int shown = 0;
        for (View control : new View[]{sticker.border, sticker.delete, sticker.scale}) {
            shown += control.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return shown;
    }

    /** Types the text on a new text screen and presses done. */
    private static TextActivity done(String typed) {
        TextActivity text = Robolectric.buildActivity(TextActivity.class).setup().get();
        ((EditText) text.findViewById(R.id.text_input)).setText(typed);
        text.findViewById(R.id.text_done).performClick();
        return text;
    }

    @Test
    public void eachPickAddsItsStickerAndClosesThePanel() {
        int children = canvas.getChildCount();
        StickerImageView first = pick(0);
        StickerImageView fifth = pick(4);
        // Two picks add exactly two children, one per pick.
        assertEquals(children + 2, canvas.getChildCount());
        // The shadow records which resource built the drawable: position 0 maps to s_1 and
        // position 4 to s_5.
        assertEquals(R.drawable.s_1, shadowOf(image(first)).getCreatedFromResId());
        assertEquals(R.drawable.s_5, shadowOf(image(fifth)).getCreatedFromResId());
        assertEquals(View.GONE, edit.findViewById(R.id.llMainSticker).getVisibility());
    }

    @Test
    public void touchingAStickerShowsOnlyItsControlsAndTheCanvasHidesThemAll() {
        StickerImageView first = pick(0);
        StickerImageView second = pick(1);
        // A freshly added sticker starts with all three controls hidden.
        assertEquals(0, controls(first));
        touch(first, MotionEvent.ACTION_DOWN, 60, 60);
        touch(first, MotionEvent.ACTION_UP, 60, 60);
        // A down and up on the same spot selects the sticker, showing border, delete button and
        // handle, while the other sticker stays at zero.
        assertEquals(3, controls(first));
        assertEquals(0, controls(second));

        canvas.performClick();
        assertEquals(0, controls(first));

        // a click, as from accessibility, shows the clicked sticker's controls
        first.performClick();
        assertEquals(3, controls(first));
        assertEquals(0, controls(second));
    }

    @Test
    public void dragMovesHandleScalesAndTurnsDeleteRemoves() {
        StickerImageView sticker = pick(0);
        float x = sticker.getX();
        float y = sticker.getY();
        touch(sticker, MotionEvent.ACTION_DOWN, 60, 60);
        touch(sticker, MotionEvent.ACTION_MOVE, 90, 50);
        touch(sticker, MotionEvent.ACTION_UP, 90, 50);
        // Dragging from (60,60) to (90,50) moves the sticker by the same delta, +30 in x and -10
        // in y.
        assertEquals(x + 30, sticker.getX(), 0.01);
        assertEquals(y - 10, sticker.getY(), 0.01);

        // From 45 degrees down-right of the centre to twice as far at 135 degrees.
        int[] origin = new int[2];
        canvas.getLocationOnScreen(origin);
        // The sticker centre in screen coordinates is the canvas origin plus the sticker position
        // plus half its size.
        float centreX = origin[0] + sticker.getX() + sticker.getWidth() / 2f;
        float centreY = origin[1] + sticker.getY() + sticker.getHeight() / 2f;
        touch(sticker.scale, MotionEvent.ACTION_DOWN, centreX + 40, centreY + 40);
        touch(sticker.scale, MotionEvent.ACTION_MOVE, centreX - 80, centreY + 80);
        // The handle starts at (+40,+40), a distance of 40√2 at 45 degrees. It ends at (-80,+80),
        // a distance of 80√2 at 135 degrees. The distance ratio gives a scale of 2 and the angle
        // difference gives 90 degrees.
        assertEquals(2, sticker.getScaleX(), 0.01);
        assertEquals(2, sticker.getScaleY(), 0.01);
        assertEquals(90, sticker.getRotation(), 0.01);

        sticker.delete.performClick();
        // The delete button removes the sticker from the canvas entirely.
        assertNull(sticker.getParent());
    }

    @Test
    public void theSavedPictureIncludesTheSticker() {
        pick(0);
        edit.findViewById(R.id.tv_save).performClick();
        assertEquals(200, Glob.final_picture.getWidth());
        // The saved picture keeps the source width, but its pixels differ from the plain blue
        // original because the sticker is drawn into it.
        assertFalse(Glob.final_picture.sameAs(Glob.picture));
    }

    @Test
    public void typedTextComesBackAsASticker() {
        edit.findViewById(R.id.text).performClick();
        // The captured intent is reused below, so the result is delivered to the exact request the
        // editor made.
        ShadowActivity.IntentForResult started = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(TextActivity.class.getName(), started.intent.getComponent().getClassName());
        TextActivity text = done("Hello world");
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());
        assertTrue(text.isFinishing());

        // The bitmap is kept before the result is delivered, so the sticker can be checked against
        // the very same instance.
        Bitmap drawn = TextActivity.finalBitmapText;
        // The result carries no data intent; the sticker's bitmap is read from the static field.
        shadowOf(edit).receiveResult(started.intent, Activity.RESULT_OK, null);
        StickerImageView sticker = (StickerImageView) canvas.getChildAt(canvas.getChildCount() - 1);
        assertSame(drawn, ((BitmapDrawable) image(sticker)).getBitmap());
        StickerImageView picked = pick(0);
        canvas.performClick();
        sticker.performClick();
        assertEquals(3, controls(sticker));
        assertEquals(0, controls(picked));

        // The bitmap fits the text: a shorter text gives a narrower one of the same height.
        done("Hi");
        // "Hi" renders narrower than "Hello world" at the same height.
        assertTrue(TextActivity.finalBitmapText.getWidth() < drawn.getWidth());
        assertEquals(drawn.getHeight(), TextActivity.finalBitmapText.getHeight());
    }

    @Test
    public void anEmptyFieldSaysSoAndReturnsNothing() {
        Bitmap earlier = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // A placeholder bitmap is stored first to show that empty input leaves the static field
        // untouched.
        TextActivity.finalBitmapText = earlier;
        TextActivity text = done("");
        assertEquals(text.getString(R.string.text_empty), ShadowToast.getTextOfLatestToast());
        // With empty input the screen stays open, reports a cancelled result and sets no result
        // intent.
        assertFalse(text.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(text).getResultCode());
        assertNull(shadowOf(text).getResultIntent());
        assertSame(earlier, TextActivity.finalBitmapText);
    }
}
