package com.talreVel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text overlay the editor looks up but never uses: its text stickers live on the sticker
 * library's view (text_sticker_panel1), so this one draws nothing.
 */
public class TextStickerView extends View {

    public TextStickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
