package com.weldania.blurimage.application.text;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.weldania.blurimage.application.R;

/**
 * Text screen: done draws the typed text into finalBitmapText and returns RESULT_OK, which
 * Edit_activity adds to the picture as a sticker.
 */
public class TextActivity extends AppCompatActivity {
    /** The last text drawn by done. */
    public static Bitmap finalBitmapText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        final EditText input = findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = input.getText().toString();
                if (text.isEmpty()) {
                    Toast.makeText(TextActivity.this, R.string.text_empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                finalBitmapText = draw(text);
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /** Draws the text in white with a dark shadow into a bitmap just large enough for both. */
    private Bitmap draw(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        paint.setShadowLayer(3, 2, 2, Color.BLACK);
        Paint.FontMetrics font = paint.getFontMetrics();
        int margin = 5;
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * margin,
                (int) Math.ceil(font.descent - font.ascent) + 2 * margin, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawText(text, margin, margin - font.ascent, paint);
        return bitmap;
    }
}
