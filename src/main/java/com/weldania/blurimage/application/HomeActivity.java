/*
 * Photo and video both write the static CameraActivity.videoMode before starting the same camera
 * screen, so the flag has to be set first. Gallery asks for any image, decodes it into the shared
 * Glob.picture, and only then opens BlureEditorActivity, which reads that field in its onCreate.
 * Permissions are requested once, at creation.
 */
package com.weldania.blurimage.application;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.weldania.blurimage.application.blurcameradata.CameraActivity;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import java.io.InputStream;

/**
 * Start screen: asks for the permissions and opens the photo camera, the video camera or the blur
 * editor with a picture from the gallery.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Lets onActivityResult tell the gallery pick apart from any other result.
     */
    private static final int REQ_GALLERY = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.home_photo).setOnClickListener(this);
        findViewById(R.id.home_video).setOnClickListener(this);
        findViewById(R.id.home_gallery).setOnClickListener(this);
        // One missing permission is enough to ask for the whole array; the break stops a second
        // request for each further missing one.
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, 0);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_photo:
                CameraActivity.videoMode = false;
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.home_video:
                CameraActivity.videoMode = true;
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.home_gallery:
                Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
                galleryIntent.setType("image/*");
                startActivityForResult(galleryIntent, REQ_GALLERY);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a null result leaves Glob.picture as it was.
        if (requestCode != REQ_GALLERY || resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            // decodeStream gives null when the content is not a decodable image; the check below
            // catches that.
            Glob.picture = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The editor opens only with a decoded picture, since it shows Glob.picture straight away.
        if (Glob.picture != null) {
            startActivity(new Intent(this, BlureEditorActivity.class));
        }
    }
}
