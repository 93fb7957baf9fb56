package com.weldania.blurimage.application.blurcameradata;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.weldania.blurimage.application.Crop2Activity;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import java.io.File;

/**
 * Capture callback that writes the bitmap as a JPEG and, only when a write succeeds, opens the
 * crop screen.
 */
public class Savefile implements BitmapCallback {
    ShutterListener photoData;

    public static String _uri2 = null;

    public Savefile(ShutterListener shutterListener) {
        this.photoData = shutterListener;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        File externalPictures = new File(this.photoData.cameraActivity.saveDir + "/" + Glob.Edit_Folder_name + "/" + Glob.Edit_Folder_name1);
        // Unlike externalPictures, this path starts at the app's external files folder, not at
        // saveDir.
        File externalFilesDir = new File(this.photoData.cameraActivity.getExternalFilesDir(null) + "/" + Glob.Edit_Folder_name + "/" + Glob.Edit_Folder_name1);
        externalPictures.mkdirs();

        externalFilesDir.mkdirs();
        String fileName;
        if (CameraActivity.baseName != null) {

            // A non-null CameraActivity.baseName becomes a prefix, e.g. "x" gives
            // "x-DSLR-<millis>.jpg"; otherwise the name is "DSLR-<millis>.jpg".
            fileName = CameraActivity.baseName + "-DSLR-" + System.currentTimeMillis() + ".jpg";
        } else {
            fileName = "DSLR-" + System.currentTimeMillis() + ".jpg";
        }

        // Falls back to the second folder if saving to the first one fails
        final boolean booleanValue = this.photoData.cameraActivity.saveBitmap(new File(externalPictures, fileName), bitmap) || this.photoData.cameraActivity.saveBitmap(new File(externalFilesDir, fileName), bitmap);
        // The result is final so the Runnable can read it; starting an activity and showing a
        // Toast are posted to the UI thread.
        this.photoData.cameraActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (booleanValue) {
                    // Request code 111 comes back with the crop result.
                    Savefile.this.photoData.cameraActivity.startActivityForResult(new Intent(Savefile.this.photoData.cameraActivity, Crop2Activity.class), 111);
                    return;
                }
                Toast.makeText(Savefile.this.photoData.cameraActivity, "Error: Failed to save file", Toast.LENGTH_LONG).show();
            }
        });
    }
}
