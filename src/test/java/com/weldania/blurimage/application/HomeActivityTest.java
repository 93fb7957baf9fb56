/*
 * Robolectric tests for the launcher screen. The setup resolves the launcher activity from the
 * manifest, checks that it is HomeActivity and starts it. It then drains the started-activity
 * queue, so each test sees only the intents its own clicks start. The tests check the permission
 * request, the static CameraActivity.videoMode set by the photo and video buttons, and the gallery
 * result, which puts the picked picture into Glob.picture.
 */
package com.weldania.blurimage.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.weldania.blurimage.application.blurcameradata.CameraActivity;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private HomeActivity home;
    private ShadowActivity shadow;

    @Before
    public void launchFromManifest() throws Exception {
        // setPackage limits the lookup to this app, so the launcher entry of this manifest is the
        // one resolved.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        assertEquals(HomeActivity.class.getName(), info.activityInfo.name);
        home = (HomeActivity) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
        shadow = shadowOf(home);
        // The loop body is empty on purpose; each call removes one intent, so the queue ends up
        // empty.
        while (shadow.getNextStartedActivity() != null) {
            // the permission request
        }
        Glob.picture = null;
    }

    @Test
    public void asksForCameraAndStoragePermissions() {
        String[] asked = shadow.getLastRequestedPermission().requestedPermissions;
        // Three permissions are requested in one call, with camera first.
        assertEquals(3, asked.length);
        assertEquals(android.Manifest.permission.CAMERA, asked[0]);
    }

    @Test
    public void photoAndVideoOpenTheCameraInTheirMode() {
        // Set to true first, so the photo click has to switch it back to false.
        CameraActivity.videoMode = true;
        home.findViewById(R.id.home_photo).performClick();
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertFalse(CameraActivity.videoMode);

        home.findViewById(R.id.home_video).performClick();
        assertEquals(CameraActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(CameraActivity.videoMode);
    }

    @Test
    public void galleryPictureOpensTheBlurEditor() {
        home.findViewById(R.id.home_gallery).performClick();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals("image/*", picker.intent.getType());

        Uri uri = Uri.parse("content://test/picture");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The 30x20 PNG is served for this URI, so decoding the picked result gives a picture 30
        // px wide.
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(uri));

        assertEquals(30, Glob.picture.getWidth());
        assertEquals(BlureEditorActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelledPickerOpensNothing() {
        home.findViewById(R.id.home_gallery).performClick();
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The picker was only taken from the for-result queue, so it is still first in the plain
        // queue; nothing else was started after it.
        assertEquals(Intent.ACTION_GET_CONTENT, shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());
        // A cancelled pick leaves Glob.picture at the null set in the setup.
        assertNull(Glob.picture);
    }
}
