package com.weldania.blurimage.application;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

/**
 * Blur editor: shows Glob.picture, the slider sets how strongly the whole picture is blurred, and
 * next puts the result into Glob.picture and opens Edit_activity.
 */
public class BlureEditorActivity extends AppCompatActivity {
    Bitmap picture;
    Bitmap blurred;
    ImageView blurImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blure_editor);
        picture = Glob.picture;
        blurred = picture;
        blurImage = findViewById(R.id.blur_image);
        blurImage.setImageBitmap(picture);
        SeekBar seekBar = findViewById(R.id.blur_seek);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                blurred = blur(picture, progress);
                blurImage.setImageBitmap(blurred);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        findViewById(R.id.blur_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glob.picture = blurred;
                startActivity(new Intent(BlureEditorActivity.this, Edit_activity.class));
                finish();
            }
        });
    }

    /**
     * Box blur with the given radius in pixels, along the rows and then along the columns; radius
     * 0 returns the bitmap itself.
     */
    static Bitmap blur(Bitmap bitmap, int radius) {
        if (radius == 0) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        pixels = blurRows(blurRows(pixels, width, height, radius), height, width, radius);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each channel over 2 * radius + 1 pixels of each row (the edge pixel repeats past
     * the ends) and writes the rows transposed, so a second call blurs the columns.
     */
    private static int[] blurRows(int[] pixels, int width, int height, int radius) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int shift = 0; shift < 32; shift += 8) {
                int sum = 0;
                for (int x = -radius; x <= radius; x++) {
                    sum += channel(pixels, width, y, x, shift);
                }
                for (int x = 0; x < width; x++) {
                    out[x * height + y] |= sum / (2 * radius + 1) << shift;
                    sum += channel(pixels, width, y, x + radius + 1, shift) - channel(pixels, width, y, x - radius, shift);
                }
            }
        }
        return out;
    }

    private static int channel(int[] pixels, int width, int y, int x, int shift) {
        return pixels[y * width + Math.max(0, Math.min(width - 1, x))] >>> shift & 0xFF;
    }
}
