package com.talreVel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The editor's first text overlay. Text stickers are now handled by the sticker library's view, so
 * this one draws nothing.
 */
public class TextStickerView extends View {

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
