/*
 * Robolectric tests of two editor tools that run in their own screens, frames and hand drawing,
 * and of the image each writes back. openTool() opens the editor on the base photo, clicks a tool
 * tile by adapter position, and builds the started screen from the recorded intent, so the screen
 * gets the editor's extras. Both tests finish with the screen's done button and read the result
 * from MainEditImageActivity.mainBitmap.
 */
package com.jalravex.ads.omoshiroilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jalravex.ads.omoshiroilib.HandDrawing.ImageHandDrawActivity;
import com.jalravex.ads.omoshiroilib.ui.FramesActivity;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.jalravex.ads.omoshiroilib.util.BitmapUtils;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class FramesAndDrawTest extends EditorTestBase {

    /** Opens the editor, taps the tool and starts the screen it asks for. */
    private <T extends Activity> T openTool(int position, Class<T> screen) {
        MainEditImageActivity editor = openEditor();
        // Tile positions are fixed: 14 opens frames and 15 opens hand drawing. Reordering the
        // tools list breaks these tests.
        clickItem((RecyclerView) editor.findViewById(R.id.recyclerView_tools), position, R.id.iv_tool);
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, next).setup().get();
        idle();
        return activity;
    }

    @Test
    public void framePickedAndPhotoMovedGoBackToTheEditor() {
        FramesActivity f = openTool(14, FramesActivity.class);
        RecyclerView types = f.findViewById(R.id.recyclerview_frames_type);
        RecyclerView frames = f.findViewById(R.id.recyclerview_frames);
        // There are 8 categories, 40 frames are listed before a category is chosen, and 10 after
        // the first category is picked.
        assertEquals(8, types.getAdapter().getItemCount());
        assertEquals(40, frames.getAdapter().getItemCount());
        assertNotNull(((ImageView) types.getChildAt(0).findViewById(R.id.iv_frame_type)).getDrawable());

        clickItem(types, 0, R.id.iv_frame_type); // Love: shown after an interstitial
        assertEquals(10, frames.getAdapter().getItemCount());
        clickItem(frames, 2, R.id.img);
        // Expected frame colour: the top-left pixel of the frame asset, compared later at x=2 on
        // the result's left edge.
        int frame = BitmapUtils.loadBitmapFromAssets(f, "filter/frames/Love/2.png").getPixel(0, 0);
        assertNotNull(f.findViewById(R.id.img_frame).getBackground());

        View layout = f.findViewById(R.id.main_frame_layout);
        int w = layout.getWidth(), h = layout.getHeight();
        // Three points give down, move and up events. The photo's x translation follows the last
        // point, 80 px from the start.
        drag(layout, w / 2f, h / 2f, w / 2f + 40, h / 2f + 30, w / 2f + 80, h / 2f + 60);
        assertEquals(80f, f.findViewById(R.id.image).getTranslationX(), 0.5f);

        f.findViewById(R.id.ic_frame_done).performClick();
        idle();
        Bitmap result = MainEditImageActivity.mainBitmap;
        assertSame(result, MemoryCache.get().getBitmap());
        assertEquals(w, result.getWidth());
        // The frame covers the left edge, and the moved photo still covers the centre. An alpha of
        // 0 (the >>> 24) marks the spot the move left transparent.
        assertEquals(frame, result.getPixel(2, h / 2));
        assertEquals(PHOTO, result.getPixel(w / 2, h / 2));
        assertEquals(0, result.getPixel(w / 8 + 10, h / 8 + 10) >>> 24); // uncovered by the move
        assertTrue(f.isFinishing());
    }

    @Test
    public void drawnStrokeReachesTheImage() {
        ImageHandDrawActivity d = openTool(15, ImageHandDrawActivity.class);
        View area = d.findViewById(R.id.draw_area);
        float cy = area.getHeight() / 2f;
        // A horizontal stroke along the area's vertical centre, from x=60 to x=260.
        drag(area, 60, cy, 160, cy, 260, cy);
        d.findViewById(R.id.btn_done).performClick();
        idle();
        assertTrue(d.isFinishing());
        Bitmap b = MainEditImageActivity.mainBitmap;
        assertEquals(W, b.getWidth());
        // The stroke takes the red resource colour. Mapped into the image, it must cover the
        // centre, but not 30 px below it or x=20.
        assertEquals(d.getResources().getColor(R.color.red), b.getPixel(W / 2, H / 2));
        assertEquals(PHOTO, b.getPixel(W / 2, H / 2 + 30));
        assertEquals(PHOTO, b.getPixel(20, H / 2));
    }
}
