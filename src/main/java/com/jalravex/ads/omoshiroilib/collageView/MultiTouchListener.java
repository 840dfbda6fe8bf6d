package com.jalravex.ads.omoshiroilib.collageView;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and pinches and rotates it with two, through its
 * translation, scale and rotation (so the parent draws it that way, also into a bitmap).
 */
public class MultiTouchListener implements View.OnTouchListener {

    // Last finger positions in the parent's coordinates, which the view's own transform does not
    // change.
    private final float[] last = new float[4];
    private int fingers;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        float[] now = new float[4];
        int count = fingersInParent(view, event, -1, now);
        if (action == MotionEvent.ACTION_MOVE && count == fingers) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + now[0] - last[0]);
                view.setTranslationY(view.getTranslationY() + now[1] - last[1]);
            } else {
                float oldSpan = span(last), newSpan = span(now);
                if (oldSpan > 0 && newSpan > 0) {
                    float scale = view.getScaleX() * newSpan / oldSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                view.setRotation(view.getRotation() + angle(now) - angle(last));
                view.setTranslationX(view.getTranslationX() + (now[0] + now[2] - last[0] - last[2]) / 2);
                view.setTranslationY(view.getTranslationY() + (now[1] + now[3] - last[1] - last[3]) / 2);
            }
        } else if (action == MotionEvent.ACTION_POINTER_UP) {
            count = fingersInParent(view, event, event.getActionIndex(), now);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            count = 0;
        }
        fingers = count;
        System.arraycopy(now, 0, last, 0, 4);
        return true;
    }

    /**
     * Fills xy with up to two fingers' positions in the parent, leaving out the finger at skip,
     * and returns how many it filled.
     */
    private static int fingersInParent(View view, MotionEvent event, int skip, float[] xy) {
        int n = 0;
        for (int i = 0; i < event.getPointerCount() && n < 2; i++) {
            if (i == skip) continue;
            xy[2 * n] = event.getX(i);
            xy[2 * n + 1] = event.getY(i);
            n++;
        }
        float[] points = new float[2 * n];
        System.arraycopy(xy, 0, points, 0, 2 * n);
        view.getMatrix().mapPoints(points);
        for (int i = 0; i < n; i++) {
            xy[2 * i] = points[2 * i] + view.getLeft();
            xy[2 * i + 1] = points[2 * i + 1] + view.getTop();
        }
        return n;
    }

    private static float span(float[] xy) {
        return (float) Math.hypot(xy[2] - xy[0], xy[3] - xy[1]);
    }

    private static float angle(float[] xy) {
        return (float) Math.toDegrees(Math.atan2(xy[3] - xy[1], xy[2] - xy[0]));
    }
}
