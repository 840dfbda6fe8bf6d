/*
 * Stand-in for the colour-picker library's wheel (not served here): `density` round swatches of
 * evenly spaced hues set around a circle, with the chosen colour shown large in the middle. A tap
 * on a swatch chooses its colour.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * This stub builds its wheel from clickable child swatch views in a ViewGroup, whereas the
 * library's ColorPickerView is a single View that draws its wheel and picks a colour from the
 * touch position.
 */
public class ColorPickerView extends ViewGroup {

    /** Only the flower wheel exists here; its swatches are the same size all round. */
    public enum WHEEL_TYPE {
        FLOWER
    }

    private final Integer[] colors;
    private final View preview;
    private int selectedColor;
    private OnColorSelectedListener listener;

    public ColorPickerView(Context context, int density, int initialColor) {
        super(context);
        selectedColor = initialColor;
        preview = swatch(initialColor);
        addView(preview);
        colors = new Integer[Math.max(1, density)];
        for (int i = 0; i < colors.length; i++) {
            final int color = Color.HSVToColor(new float[]{360f * i / colors.length, 1f, 1f});
            colors[i] = color;
            View v = swatch(color);
            v.setContentDescription(String.format("#%08X", color));
            v.setOnClickListener(view -> select(color));
            addView(v);
        }
    }

    private View swatch(int color) {
        View v = new View(getContext());
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        d.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), 0xFF808080);
        v.setBackground(d);
        return v;
    }

    private void select(int color) {
        selectedColor = color;
        ((GradientDrawable) preview.getBackground()).setColor(color);
        if (listener != null) listener.onColorSelected(color);
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public Integer[] getAllColors() {
        return colors.clone();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int want = (int) (260 * getResources().getDisplayMetrics().density);
        int size = Math.min(resolveSize(want, widthMeasureSpec), resolveSize(want, heightMeasureSpec));
        int sw = swatchSize(size);
        for (int i = 0; i < getChildCount(); i++) {
            int s = i == 0 ? sw * 2 : sw;
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(s, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), size);
    }

    private int swatchSize(int size) {
        // Neighbouring swatches on the ring must not touch, nor be more than a fifth of the wheel.
        double ring = Math.PI * size * 0.8 / colors.length;
        return (int) Math.min(size / 5.0, ring * 0.8);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int size = Math.min(r - l, b - t);
        float cx = (r - l) / 2f, cy = (b - t) / 2f;
        float radius = (size - swatchSize(size)) / 2f * 0.9f;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            float x = cx, y = cy;
            if (i > 0) {
                double a = 2 * Math.PI * (i - 1) / colors.length - Math.PI / 2;
                x += (float) (radius * Math.cos(a));
                y += (float) (radius * Math.sin(a));
            }
            int s = v.getMeasuredWidth();
            int left = Math.round(x - s / 2f), top = Math.round(y - s / 2f);
            v.layout(left, top, left + s, top + s);
        }
    }
}
