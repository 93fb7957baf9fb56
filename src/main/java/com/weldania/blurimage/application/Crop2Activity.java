package com.weldania.blurimage.application;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.weldania.blurimage.application.blurcameradata.CameraActivity;
import com.weldania.blurimage.application.splasheblure.TokanData.Glob;

/**
 * Crop screen: shows the photo CameraActivity has just saved (CameraActivity.path), the user drags
 * the crop rectangle over it, and done puts the cropped photo into Glob.picture and opens
 * Edit_activity.
 */
public class Crop2Activity extends AppCompatActivity {
    CropView cropView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop2);
        cropView = findViewById(R.id.crop_view);
        cropView.setImageBitmap(BitmapFactory.decodeFile(CameraActivity.path.getPath()));
        findViewById(R.id.crop_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Glob.picture = cropView.crop();
                Intent intent = new Intent(Crop2Activity.this, Edit_activity.class);
                intent.putExtra("intentFlag", "intentFromCrop2Activity");
                startActivity(intent);
                // CameraActivity finishes as soon as its request 111 returns.
                finish();
            }
        });
    }

    /**
     * Shows the photo centred; a drag marks the crop rectangle, which is drawn over it.
     */
    public static class CropView extends AppCompatImageView {
        private final RectF rect = new RectF();
        private final Paint paint = new Paint();
        private float startX, startY;

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
            paint.setColor(ContextCompat.getColor(context, R.color.custom_main));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startX = event.getX();
                startY = event.getY();
            }
            rect.set(startX, startY, event.getX(), event.getY());
            rect.sort();
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.drawRect(rect, paint);
        }

        /**
         * The part of the photo under the marked rectangle, or the whole photo when the rectangle
         * covers no pixel of it (nothing dragged, a tap, or a drag beside the photo).
         */
        Bitmap crop() {
            Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
            Matrix viewToBitmap = new Matrix();
            getImageMatrix().invert(viewToBitmap);
            RectF mapped = new RectF();
            viewToBitmap.mapRect(mapped, rect);
            Rect area = new Rect();
            mapped.round(area);
            if (!area.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || area.isEmpty()) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, area.left, area.top, area.width(), area.height());
        }
    }
}
