package com.jalravex.ads.omoshiroilib.HandDrawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;

/**
 * The Draw tool: shows the image from MemoryCache and lets the user draw on it with a finger.
 * Done paints the strokes onto a copy of the image and hands it back to the editor.
 */
public class ImageHandDrawActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView image;
    StrokesView strokesView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hand_draw);
        image = findViewById(R.id.draw_image);
        image.setImageBitmap(MemoryCache.get().getBitmap());
        strokesView = new StrokesView(this);
        ((FrameLayout) findViewById(R.id.draw_area)).addView(strokesView);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Bitmap bitmap = MemoryCache.get().getBitmap();
        if (v.getId() == R.id.btn_done && bitmap != null) {
            Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // The strokes are in the view's coordinates; the inverse of the image's matrix takes
            // them to the image's pixels, line width included.
            Matrix toImage = new Matrix();
            image.getImageMatrix().invert(toImage);
            Canvas canvas = new Canvas(result);
            canvas.concat(toImage);
            canvas.drawPath(strokesView.path, strokesView.paint);
            // Shown here first: the editor recycles the image it replaces.
            image.setImageBitmap(result);
            MainEditImageActivity.changeMainBitmap(result);
        }
        finish();
    }

    /**
     * Records and shows the finger's strokes.
     */
    static class StrokesView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        StrokesView(Context context) {
            super(context);
            paint.setColor(ContextCompat.getColor(context, R.color.red));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
