/*
 * Stand-in for the sticker library's view (not served here): a FrameLayout that draws its stickers
 * over its children. A tap selects the sticker under it (framed, with a delete handle at its first
 * corner and a flip handle at its second), one finger moves it, two fingers zoom and turn it, and
 * two taps in quick succession report a double tap. Touches on no sticker pass to the views below.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StickerView extends FrameLayout {

    public interface OnStickerOperationListener {
        void onStickerAdded(Sticker sticker);

        void onStickerClicked(Sticker sticker);

        void onStickerDeleted(Sticker sticker);

        void onStickerDragFinished(Sticker sticker);

        void onStickerZoomFinished(Sticker sticker);

        void onStickerFlipped(Sticker sticker);

        void onStickerDoubleTapped(Sticker sticker);
    }

    // Position flags of addSticker; no flag set means the centre.
    private static final int TOP = 1 << 1, LEFT = 1 << 2, RIGHT = 1 << 3, BOTTOM = 1 << 4;

    private static final int NONE = 0, DRAG = 1, ZOOM = 2, DELETE = 3, FLIP = 4;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix downMatrix = new Matrix();
    private final float handleRadius;
    private final int touchSlop;
    private Sticker handlingSticker, lastClicked;
    private OnStickerOperationListener listener;
    private boolean drawHandles = true;
    private int mode = NONE;
    private float downX, downY, oldDistance, oldRotation, midX, midY;
    private long lastClickTime;

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float dp = getResources().getDisplayMetrics().density;
        handleRadius = 12 * dp;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStrokeWidth(2 * dp);
        linePaint.setShadowLayer(dp, 0, 0, 0xFF000000);
        handlePaint.setColor(0xCC333333);
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /** Adds the sticker where the position flags say (TOP = 2: centred a quarter down) and selects it. */
    public StickerView addSticker(final Sticker sticker, final int position) {
        if (ViewCompat.isLaidOut(this)) addStickerImmediately(sticker, position);
        else post(() -> addStickerImmediately(sticker, position));
        return this;
    }

    private void addStickerImmediately(Sticker sticker, int position) {
        float w = getWidth(), h = getHeight();
        float cx = (position & LEFT) != 0 ? w / 4 : (position & RIGHT) != 0 ? w * 3 / 4 : w / 2;
        float cy = (position & TOP) != 0 ? h / 4 : (position & BOTTOM) != 0 ? h * 3 / 4 : h / 2;
        Matrix m = sticker.getMatrix();
        m.setTranslate(cx - sticker.getWidth() / 2f, cy - sticker.getHeight() / 2f);
        // A sticker larger than the view shrinks to fit within it.
        float fit = Math.min(w / Math.max(1, sticker.getWidth()), h / Math.max(1, sticker.getHeight()));
        // The library instead always scales by half of this fit factor about the view centre, so
        // small stickers are enlarged too and each ends up at half the size that would fill the
        // view.
        if (fit < 1) m.postScale(fit, fit, cx, cy);
        stickers.add(sticker);
        handlingSticker = sticker;
        if (listener != null) listener.onStickerAdded(sticker);
        invalidate();
    }

    public Sticker getCurrentSticker() {
        return handlingSticker;
    }

    public void removeAllStickers() {
        stickers.clear();
        handlingSticker = null;
        lastClicked = null;
        invalidate();
    }

    /** The view with its stickers as a bitmap of its size, without the selection frame. */
    public Bitmap createBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        // The selection is kept here, whereas the library clears the current sticker before
        // drawing, so afterwards no sticker is selected there.
        drawHandles = false;
        draw(new Canvas(bitmap));
        drawHandles = true;
        return bitmap;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) sticker.draw(canvas);
        if (handlingSticker == null || !drawHandles) return;
        float[] c = handlingSticker.getMappedCorners();
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], linePaint);
        }
        float r = handleRadius / 2;
        // The handles are drawn here as circles with a cross and an arrow; the library draws
        // bitmap icons at those corners.
        canvas.drawCircle(c[0], c[1], handleRadius, handlePaint);
        canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, linePaint);
        canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, linePaint);
        canvas.drawCircle(c[2], c[3], handleRadius, handlePaint);
        canvas.drawLine(c[2] - r, c[3], c[2] + r, c[3], linePaint);
        for (int side = -1; side <= 1; side += 2) {
            canvas.drawLine(c[2] + side * r, c[3], c[2] + side * r / 2, c[3] - r / 2, linePaint);
            canvas.drawLine(c[2] + side * r, c[3], c[2] + side * r / 2, c[3] + r / 2, linePaint);
        }
    }

    private int handleAt(float x, float y) {
        // Only the delete and flip handles exist here; the library's default icons also include a
        // zoom handle at the bottom-right corner, which scales and turns the sticker with one
        // finger.
        if (handlingSticker == null) return NONE;
        float[] c = handlingSticker.getMappedCorners();
        float reach = handleRadius * 1.5f;
        if (Math.hypot(x - c[0], y - c[1]) <= reach) return DELETE;
        if (Math.hypot(x - c[2], y - c[3]) <= reach) return FLIP;
        return NONE;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) return stickers.get(i);
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            return handleAt(ev.getX(), ev.getY()) != NONE || stickerAt(ev.getX(), ev.getY()) != null;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = handleAt(x, y);
                if (mode == NONE) {
                    handlingSticker = stickerAt(x, y);
                    invalidate();
                    if (handlingSticker == null) return false;
                    mode = DRAG;
                }
                downX = x;
                downY = y;
                downMatrix.set(handlingSticker.getMatrix());
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    mode = ZOOM;
                    oldDistance = distance(event);
                    oldRotation = rotation(event);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downMatrix.set(handlingSticker.getMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postTranslate(x - downX, y - downY);
                    invalidate();
                } else if (mode == ZOOM && event.getPointerCount() >= 2 && oldDistance > 0) {
                    float scale = distance(event) / oldDistance;
                    handlingSticker.getMatrix().set(downMatrix);
                    handlingSticker.getMatrix().postScale(scale, scale, midX, midY);
                    handlingSticker.getMatrix().postRotate(rotation(event) - oldRotation, midX, midY);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == ZOOM && listener != null) listener.onStickerZoomFinished(handlingSticker);
                mode = NONE;
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                break;
        }
        return true;
    }

    private void onTouchUp(MotionEvent event) {
        Sticker sticker = handlingSticker;
        boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
        if (mode == DELETE && tap) {
            stickers.remove(sticker);
            handlingSticker = null;
            if (listener != null) listener.onStickerDeleted(sticker);
        } else if (mode == FLIP && tap) {
            sticker.getMatrix().preScale(-1, 1, sticker.getWidth() / 2f, sticker.getHeight() / 2f);
            if (listener != null) listener.onStickerFlipped(sticker);
        } else if (mode == DRAG && tap) {
            if (listener != null) listener.onStickerClicked(sticker);
            boolean twice = sticker == lastClicked
                    && event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout();
            lastClicked = twice ? null : sticker;
            lastClickTime = event.getEventTime();
            if (twice && listener != null) listener.onStickerDoubleTapped(sticker);
        } else if (mode == DRAG && listener != null) {
            listener.onStickerDragFinished(sticker);
        }
        mode = NONE;
        invalidate();
    }

    private static float distance(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float rotation(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1)));
    }
}
