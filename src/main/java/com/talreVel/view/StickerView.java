/*
 * Stickers live in an insertion-ordered map, so later ones are drawn over earlier ones and win hit
 * tests, and each sticker's matrix alone places it. onDraw paints them, then the selected
 * sticker's frame and handles. onTouchEvent edits those matrices. The fields current and mode
 * carry the selection and gesture from ACTION_DOWN to later events, and lastX and lastY keep the
 * previous point for each delta.
 */
package com.talreVel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * The overlay of image stickers over the editor's preview. The selected sticker gets a frame, a
 * delete handle at its top-left corner and a scale handle at its bottom-right corner; one finger
 * on a sticker moves it. Touches on no sticker go to the view below.
 */
public class StickerView extends View {

    private static final int NONE = 0, MOVE = 1, SCALE = 2;

    private final LinkedHashMap<Integer, StickerItem> bank = new LinkedHashMap<>();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * This is 12 dp in pixels, and handles answer touches within 1.5 times this radius.
     */
    private final float handleRadius;
    /**
     * It is pre-incremented, so ids start at 1, and neither delete nor clear lowers it, so an id
     * is never handed out twice.
     */
    private int lastId;
    /**
     * The selected sticker, or null; drawing and touch handling use it only while bank still holds
     * it.
     */
    private StickerItem current;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleRadius = 12 * getResources().getDisplayMetrics().density;
        deletePaint.setColor(0xFFE53935);
        scalePaint.setColor(0xFF1E88E5);
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(handleRadius / 6);
    }

    /**
     * The stickers by id, in the order they were added and are drawn.
     */
    public LinkedHashMap<Integer, StickerItem> getBank() {
        return bank;
    }

    /**
     * Adds the bitmap in the middle of the view, at most half the view's shorter side, and selects
     * it.
     */
    public void addBitImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        StickerItem item = new StickerItem(bitmap);
        // Fits the longer bitmap side into half the view's shorter side without enlarging. A
        // 1600x400 bitmap in a 1000x800 view gets min(1, 400 / 1600) = 0.25, is drawn 400x100, and
        // is then moved to (300, 350) to centre it.
        float scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 2f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        item.matrix.setScale(scale, scale);
        item.matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        bank.put(++lastId, item);
        current = item;
        invalidate();
    }

    /**
     * Removes every sticker.
     */
    public void clear() {
        bank.clear();
        current = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (StickerItem item : bank.values()) {
            canvas.drawBitmap(item.bitmap, item.matrix, paint);
        }
        if (current != null && bank.containsValue(current)) {
            float[] c = corners(current);
            for (int i = 0; i < 8; i += 2) {
                // (i + 2) % 8 wraps the fourth edge from the bottom-left corner back to the
                // top-left one.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    /**
     * The sticker's corners in the view, clockwise from its top-left.
     */
    private static float[] corners(StickerItem item) {
        float w = item.bitmap.getWidth(), h = item.bitmap.getHeight();
        float[] c = {0, 0, w, 0, w, h, 0, h};
        item.matrix.mapPoints(c);
        return c;
    }

    private StickerItem stickerAt(float x, float y) {
        StickerItem found = null;
        Matrix inverse = new Matrix();
        for (StickerItem item : bank.values()) {
            float[] p = {x, y};
            // Maps the touch back into bitmap pixels; a matrix that can't be inverted, such as one
            // of scale 0, never matches.
            if (item.matrix.invert(inverse)) {
                inverse.mapPoints(p);
                if (p[0] >= 0 && p[1] >= 0 && p[0] <= item.bitmap.getWidth() && p[1] <= item.bitmap.getHeight()) {
                    found = item; // the last match is the one drawn on top
                }
            }
        }
        return found;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                // The selected sticker's handles are checked before any hit test, so a handle wins
                // over a sticker lying under it.
                if (current != null && bank.containsValue(current)) {
                    float[] c = corners(current);
                    if (Math.hypot(x - c[0], y - c[1]) <= handleRadius * 1.5f) {
                        // Removes the entry by its value, since current's id isn't kept; mode
                        // stays NONE, so the rest of this gesture only redraws.
                        bank.values().remove(current);
                        current = null;
                        invalidate();
                        return true;
                    }
                    if (Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5f) {
                        mode = SCALE;
                    }
                }
                if (mode == NONE) {
                    current = stickerAt(x, y);
                    invalidate();
                    // A declined ACTION_DOWN clears the selection, and this view then gets none of
                    // the gesture's later events, so the touch goes to the view below.
                    if (current == null) {
                        return false;
                    }
                    mode = MOVE;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE) {
                    // The handle follows the finger: scale and turn about the sticker's centre.
                    float[] c = corners(current);
                    // The midpoint of the top-left to bottom-right diagonal is the centre even
                    // when the sticker is turned.
                    float cx = (c[0] + c[4]) / 2, cy = (c[1] + c[5]) / 2;
                    float before = (float) Math.hypot(lastX - cx, lastY - cy);
                    float after = (float) Math.hypot(x - cx, y - cy);
                    if (before > 0 && after > 0) {
                        // Take centre (100, 100) and a finger moving from (150, 100) to (100,
                        // 200): the distance goes from 50 to 100, so the sticker scales by 2, and
                        // the angle goes from 0 to 90 degrees, so the handle keeps its place
                        // relative to the finger. The > 0 check avoids dividing by zero.
                        current.matrix.postScale(after / before, after / before, cx, cy);
                        current.matrix.postRotate((float) Math.toDegrees(Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx)), cx, cy);
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        // Kept on every handled event, DOWN included, so the first MOVE measures from where the
        // finger went down.
        lastX = x;
        lastY = y;
        return true;
    }
}
