package com.weldania.blurimage.application;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

import java.io.File;

/**
 * Shows the saved picture from Glob.final_picture and shares the file at Glob.final_pic_uri.
 */
public class ShareActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((ImageView) findViewById(R.id.share_image)).setImageBitmap(Glob.final_picture);
        findViewById(R.id.share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                share();
            }
        });
    }

    /**
     * Sends the saved JPEG through a content URI from the FileProvider, because a file:// URI may
     * not leave the app from API 24 on.
     */
    private void share() {
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider",
                new File(Glob.final_pic_uri));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, getString(R.string.share)));
    }
}
