/*
 * Stand-in for the photo picker library's look settings (not served here): the colours and
 * pictures the picker screen is drawn with.
 */
package cn.finalteam.galleryfinal;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * Copies the builder's colours and pictures into final fields, but only a few of the library's
 * look settings exist here, and none can be read back through getters.
 */
public class ThemeConfig {
    final int titleBarBgColor, titleBarTextColor, checkSelectedColor, cropControlColor, iconFolderArrow;
    final Drawable previewBg, editPhotoBgTexture;

    private ThemeConfig(Builder b) {
        titleBarBgColor = b.titleBarBgColor;
        titleBarTextColor = b.titleBarTextColor;
        checkSelectedColor = b.checkSelectedColor;
        cropControlColor = b.cropControlColor;
        iconFolderArrow = b.iconFolderArrow;
        previewBg = b.previewBg;
        editPhotoBgTexture = b.editPhotoBgTexture;
    }

    public static class Builder {
        int titleBarBgColor = 0xFF3F51B5, titleBarTextColor = Color.WHITE, checkSelectedColor = 0xFF3F51B5;
        int cropControlColor, iconFolderArrow;
        Drawable previewBg, editPhotoBgTexture;

        public Builder setTitleBarBgColor(int color) { titleBarBgColor = color; return this; }

        public Builder setTitleBarTextColor(int color) { titleBarTextColor = color; return this; }

        public Builder setCheckSelectedColor(int color) { checkSelectedColor = color; return this; }

        public Builder setCropControlColor(int color) { cropControlColor = color; return this; }

        public Builder setIconFolderArrow(int res) { iconFolderArrow = res; return this; }

        public Builder setPreviewBg(Drawable d) { previewBg = d; return this; }

        public Builder setEditPhotoBgTexture(Drawable d) { editPhotoBgTexture = d; return this; }

        public ThemeConfig build() { return new ThemeConfig(this); }
    }
}
