/*
 * Stand-in for the sticker library's text sticker (not served here): centred, possibly several
 * lines of text; resizeText sizes the sticker to the text set last.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int padding;
    private String text;
    private StaticLayout layout;
    private int width, height;

    public TextSticker(Context context) {
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32,
                context.getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        padding = (int) (textPaint.getTextSize() / 4);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** Lays out the text and fits the sticker round it, keeping the sticker's centre in place. */
    public TextSticker resizeText() {
        // The library works the other way round: its sticker keeps the size of its drawable, and
        // resizeText lowers the text size until the text fits; here the text size stays fixed and
        // the sticker takes the text's size.
        if (text == null || text.length() == 0) return this;
        int textWidth = Math.max(1, (int) Math.ceil(Layout.getDesiredWidth(text, textPaint)));
        layout = new StaticLayout(text, textPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        int oldWidth = width, oldHeight = height;
        width = textWidth + 2 * padding;
        height = layout.getHeight() + 2 * padding;
        if (oldWidth > 0) getMatrix().preTranslate((oldWidth - width) / 2f, (oldHeight - height) / 2f);
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (layout == null) return;
        canvas.save();
        canvas.concat(getMatrix());
        canvas.translate(padding, padding);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }
}
