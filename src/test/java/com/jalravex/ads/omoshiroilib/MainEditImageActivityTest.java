/*
 * Robolectric tests of the photo editor: opening from a gallery or camera path, effect previews
 * and commits, sticker and text tools, saving, and leaving. Each test opens the editor through the
 * base class, picks tools by adapter position with tool() and presses buttons with click(), which
 * idles after each press. Results are read two ways: shownAtCentre() draws the preview layout, and
 * mainPixel() reads MainEditImageActivity.mainBitmap, the static image that done writes. Tool
 * positions and list counts are hard-coded, so they track the tools' order.
 */
package com.jalravex.ads.omoshiroilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;
import com.talreVel.view.StickerView;
import com.xiaopo.flying.sticker.TextSticker;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MainEditImageActivityTest extends EditorTestBase {

    /**
     * The editor under test. It is reassigned when a test opens a second editor.
     */
    private MainEditImageActivity a;

    private void tool(int position) {
        clickItem((RecyclerView) a.findViewById(R.id.recyclerView_tools), position, R.id.iv_tool);
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /** The colour the preview shows at its centre, where the photo's centre is. */
    private int shownAtCentre() {
        View preview = a.findViewById(R.id.layout_for_save);
        // Draws the whole preview layout, sticker and text panels included, so the colour reflects
        // everything on screen at its centre.
        return shot(preview).getPixel(preview.getWidth() / 2, preview.getHeight() / 2);
    }

    private static int mainPixel(int x, int y) {
        return MainEditImageActivity.mainBitmap.getPixel(x, y);
    }

    @Test
    public void opensThePhotoFromTheGallery() {
        // The bitmap is loaded at full width, shared with the memory cache, and shown, and 16
        // tools are listed.
        a = openEditor();
        assertEquals(W, MainEditImageActivity.mainBitmap.getWidth());
        assertSame(MainEditImageActivity.mainBitmap, MemoryCache.get().getBitmap());
        assertEquals(PHOTO, shownAtCentre());
        assertEquals(16, ((RecyclerView) a.findViewById(R.id.recyclerView_tools)).getAdapter().getItemCount());
    }

    @Test
    public void cameraPhotoWinsOverGalleryPath() throws Exception {
        // When both extras are given, the camera path wins. Even the corner pixel (1,1) has the
        // camera photo's colour.
        File camera = writePhoto(new File(photo.getParent(), "camera.png"), 0xFF00AA00);
        a = openEditor(new Intent().putExtra("pathFromGallary", photo.getAbsolutePath())
                .putExtra("saved_media_file", camera.getAbsolutePath()));
        assertEquals(0xFF00AA00, mainPixel(1, 1));
    }

    @Test
    public void effectTilesPreviewTheirFilterCancelRestoresDoneCommits() {
        a = openEditor();
        tool(0);
        RecyclerView effects = a.findViewById(R.id.recyclerview_effects);
        assertEquals(View.VISIBLE, effects.getVisibility());
        assertEquals(13, effects.getAdapter().getItemCount());
        Set<Integer> looks = new HashSet<>();
        // Tiles 2 to 12 must each change the centre to within 2 per channel of their thumbnail's
        // centre. No two results may match, and none may equal the photo.
        for (int p = 2; p < 13; p++) {
            clickItem(effects, p, R.id.filter_root);
            ImageView thumb = effects.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.filter_thumb_image);
            Bitmap tile = ((BitmapDrawable) thumb.getDrawable()).getBitmap();
            int shown = shownAtCentre();
            assertTrue(p + ": " + Integer.toHexString(shown), near(tile.getPixel(tile.getWidth() / 2, tile.getHeight() / 2), shown, 2));
            assertTrue(looks.add(shown));
        }
        assertFalse(looks.contains(PHOTO));
        // Cancel brings back the photo and hides the effects list.
        click(R.id.btn_cancel);
        assertEquals(PHOTO, shownAtCentre());
        assertEquals(View.GONE, effects.getVisibility());

        tool(0);
        // Tile 7 is previewed and committed. Its centre colour becomes the main bitmap's, and the
        // tools list returns.
        clickItem(effects, 7, R.id.filter_root);
        int grey = shownAtCentre();
        click(R.id.btn_done);
        assertEquals(grey, mainPixel(W / 2, H / 2));
        assertSame(MainEditImageActivity.mainBitmap, MemoryCache.get().getBitmap());
        assertEquals(View.VISIBLE, a.findViewById(R.id.recyclerView_tools).getVisibility());

        // A second look after the commit, then back to the original tile and cancel.
        tool(0);
        clickItem(effects, 3, R.id.filter_root);
        assertNotEquals(grey, shownAtCentre());
        // After a commit, tile 0 shows the committed image rather than the original photo. Cancel
        // keeps it.
        clickItem(effects, 0, R.id.filter_root);
        assertEquals(grey, shownAtCentre());
        click(R.id.btn_cancel);
        assertEquals(grey, shownAtCentre());
    }

    @Test
    public void doneInAnotherToolAfterAnEffectKeepsTheImage() {
        a = openEditor();
        tool(0);
        // Tile 7 is committed, then tool 1 is opened and done at once. The main bitmap must stay
        // unrecycled and keep the committed colour.
        clickItem((RecyclerView) a.findViewById(R.id.recyclerview_effects), 7, R.id.filter_root);
        click(R.id.btn_done);
        int committed = shownAtCentre();
        tool(1);
        click(R.id.btn_done);
        assertFalse(MainEditImageActivity.mainBitmap.isRecycled());
        assertEquals(committed, shownAtCentre());
    }

    @Test
    public void eachStickerToolAddsItsItemAndDoneMergesItAtFullSize() {
        a = openEditor();
        RecyclerView list = a.findViewById(R.id.recyclerview_effects);
        StickerView panel = a.findViewById(R.id.sticker_panel);
        // positions and counts are parallel arrays. positions skips 0, the effects, and 7, the
        // text tool. counts[i] is the list size for positions[i].
        int[] positions = {1, 2, 3, 4, 5, 6, 8, 9, 10, 11, 12, 13};
        int[] counts = {56, 39, 52, 20, 50, 25, 20, 21, 20, 16, 10, 19};
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < positions.length; i++) {
            tool(positions[i]);
            assertEquals(counts[i], list.getAdapter().getItemCount());
            clickItem(list, 0, R.id.img);
            ImageView item = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img);
            // The colour is read at (32,32) of the first item's thumbnail. After done, the image
            // centre must match it within 2 while the width stays W. Each sticker must differ, and
            // the corner keeps the photo.
            int colour = ((BitmapDrawable) item.getDrawable()).getBitmap().getPixel(32, 32);
            // The bank holds the one added sticker until done merges it and empties the bank.
            assertEquals(1, panel.getBank().size());
            click(R.id.btn_done);
            assertEquals(0, panel.getBank().size());
            assertEquals(W, MainEditImageActivity.mainBitmap.getWidth());
            assertTrue(near(colour, mainPixel(W / 2, H / 2), 2));
            assertTrue(colours.add(colour));
        }
        assertEquals(PHOTO, mainPixel(3, 3));
    }

    @Test
    public void stickerIsMovedScaledAndDeletedByTouch() {
        a = openEditor();
        tool(10);
        clickItem((RecyclerView) a.findViewById(R.id.recyclerview_effects), 0, R.id.img);
        StickerView panel = a.findViewById(R.id.sticker_panel);
        com.talreVel.view.StickerItem item = panel.getBank().values().iterator().next();
        float w = item.bitmap.getWidth(), h = item.bitmap.getHeight();
        // Mapping the corners (0,0) and (w,h) through the sticker's matrix gives its box on
        // screen. The first drag starts from the box's centre.
        float[] c = {0, 0, w, h};
        item.matrix.mapPoints(c);

        drag(panel, (c[0] + c[2]) / 2, (c[1] + c[3]) / 2, (c[0] + c[2]) / 2 + 30, (c[1] + c[3]) / 2 + 20);
        float[] moved = {0, 0, w, h};
        item.matrix.mapPoints(moved);
        // A drag of 30, 20 moves the top-left corner by exactly that amount.
        assertEquals(c[0] + 30, moved[0], 0.5f);
        assertEquals(c[1] + 20, moved[1], 0.5f);

        float side = moved[2] - moved[0];
        // Dragging the bottom-right corner out by half the side on both axes must double the
        // width, within 1 px.
        drag(panel, moved[2], moved[3], moved[2] + side / 2, moved[3] + side / 2);
        float[] scaled = {0, 0, w, h};
        item.matrix.mapPoints(scaled);
        assertEquals(side * 2, scaled[2] - scaled[0], 1f);

        // A tap on the top-left corner must remove the sticker from the bank.
        drag(panel, scaled[0], scaled[1], scaled[0], scaled[1]);
        assertEquals(0, panel.getBank().size());
    }

    @Test
    public void cancelDropsTheStickers() {
        a = openEditor();
        tool(10);
        RecyclerView list = a.findViewById(R.id.recyclerview_effects);
        clickItem(list, 0, R.id.img);
        clickItem(list, 1, R.id.img);
        StickerView panel = a.findViewById(R.id.sticker_panel);
        assertEquals(2, panel.getBank().size());
        // Two stickers are added and visible at the centre. Cancel must remove both, leaving
        // preview and bitmap as the photo.
        assertNotEquals(PHOTO, shownAtCentre());
        click(R.id.btn_cancel);
        assertEquals(0, panel.getBank().size());
        assertEquals(PHOTO, shownAtCentre());
        assertEquals(PHOTO, mainPixel(W / 2, H / 2));
    }

    /** Opens the text tool, types the text and adds it as a sticker. */
    private TextSticker addText(String text) {
        // Position 7 is the text tool. The text is typed into its input before the add button is
        // pressed.
        tool(7);
        ((EditText) a.findViewById(R.id.text_input)).setText(text);
        click(R.id.btn_add_text);
        // The current sticker is the one just added.
        return (TextSticker) ((com.xiaopo.flying.sticker.StickerView) a.findViewById(R.id.text_sticker_panel1)).getCurrentSticker();
    }

    private static float[] centre(TextSticker sticker) {
        // The sticker's centre in its own coordinates, mapped through its matrix to panel
        // coordinates.
        float[] c = {sticker.getWidth() / 2f, sticker.getHeight() / 2f};
        sticker.getMatrix().mapPoints(c);
        return c;
    }

    /** Two taps of a finger on the sticker, which open its edit dialog. */
    private void doubleTap(TextSticker sticker) {
        float[] c = centre(sticker);
        View texts = a.findViewById(R.id.text_sticker_panel1);
        // With two identical points, drag sends DOWN at i=0 and UP at i=1, both at that point,
        // which is one tap. Two calls make the double tap.
        drag(texts, c[0], c[1], c[0], c[1]);
        drag(texts, c[0], c[1], c[0], c[1]);
        idle();
    }

    @Test
    public void textIsTypedRecolouredEditedAndBurntIn() {
        a = openEditor();
        TextSticker sticker = addText("Hello");
        assertEquals(View.VISIBLE, a.findViewById(R.id.text_bar).getVisibility());
        // Typed text is stored with a trailing newline.
        assertEquals("Hello\n", sticker.getText());

        click(R.id.text_color);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ArrayList<View> swatches = new ArrayList<>();
        // The swatch is found by its content description. bluePixels() counts this colour as blue:
        // blue above 200, green and red below 60.
        picker.getWindow().getDecorView().findViewsWithText(swatches, "#FF0000FF", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        swatches.get(0).performClick();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        doubleTap(sticker);
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.input_update_text)).setText("Hi");
        edit.findViewById(R.id.btn_update_text).performClick();
        idle();
        assertEquals("Hi", sticker.getText());
        // Before done, the text lives in its panel, so the main bitmap has no blue. After done,
        // more than 50 sampled pixels are blue.
        assertEquals(0, bluePixels());

        click(R.id.btn_done);
        assertTrue(bluePixels() > 50);
        assertEquals(W, MainEditImageActivity.mainBitmap.getWidth());
        assertEquals(View.GONE, a.findViewById(R.id.text_bar).getVisibility());
    }

    private static void tapOn(View v) {
        com.elretor.photo360silfie.editorcleaner.free.AlbumActivityTest.tapAtCentre(v);
        idle();
    }

    @Test
    public void tilesTakeAFingerOriginalKeepsTheImageUntypedEditKeepsItsTextNewEditorStartsAfresh() {
        a = openEditor();
        tool(0);
        RecyclerView effects = a.findViewById(R.id.recyclerview_effects);
        // Thumbnails are tapped by touch rather than performClick. Tile 0 after tile 3 brings back
        // the photo, and done commits it unchanged.
        tapOn(effects.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.filter_thumb_image));
        assertNotEquals(PHOTO, shownAtCentre());
        tapOn(effects.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filter_thumb_image));
        click(R.id.btn_done);
        assertEquals(PHOTO, mainPixel(W / 2, H / 2));

        TextSticker sticker = addText("Again");
        doubleTap(sticker);
        // Pressing update with the input untouched keeps the existing text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update_text).performClick();
        assertEquals("Again\n", sticker.getText());
        click(R.id.btn_cancel);

        // A filter previewed, then the editor left: the next one opens with nothing to commit.
        tool(0);
        clickItem(effects, 3, R.id.filter_root);
        click(R.id.btn_back);
        // A fresh editor opened after back must commit only the photo from tool 1, so the filter
        // previewed earlier does not carry over.
        a = openEditor();
        tool(1);
        click(R.id.btn_done);
        assertEquals(PHOTO, mainPixel(W / 2, H / 2));
    }

    @Test
    public void textOverASmallPhotoLandsWhereItWasShown() throws Exception {
        // A photo smaller than the preview is shown at its own size, centred; the text is moved over it.
        File small = com.elretor.photo360silfie.editorcleaner.free.AlbumActivityTest.writeImage(
                new File(photo.getParent(), "small.png"), 60, 40, PHOTO, Bitmap.CompressFormat.PNG);
        a = openEditor(new Intent().putExtra("pathFromGallary", small.getAbsolutePath()));
        float[] c = centre(addText("Hello"));
        View texts = a.findViewById(R.id.text_sticker_panel1);
        drag(texts, c[0], c[1], texts.getWidth() / 2f, texts.getHeight() / 2f);
        View preview = a.findViewById(R.id.layout_for_save);
        Bitmap shown = shot(preview);
        // left and top centre the 60×40 photo in the preview. Pixels within 80 per channel of
        // black count as text, both on screen and in the burnt image, and the two counts must
        // agree within a fifth.
        int left = (preview.getWidth() - 60) / 2, top = (preview.getHeight() - 40) / 2, textShown = 0, textBurnt = 0;
        click(R.id.btn_done);
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 60; x++) {
                if (near(0xFF000000, shown.getPixel(left + x, top + y), 80)) textShown++;
                if (near(0xFF000000, mainPixel(x, y), 80)) textBurnt++;
            }
        }
        assertTrue(textShown > 100);
        assertEquals(textShown, textBurnt, textShown / 5);
    }

    private static int bluePixels() {
        Bitmap b = MainEditImageActivity.mainBitmap;
        int n = 0;
        // Samples every other pixel in both directions, so the count is about a quarter of the
        // blue area.
        for (int y = 0; y < b.getHeight(); y += 2) {
            for (int x = 0; x < b.getWidth(); x += 2) {
                int p = b.getPixel(x, y);
                if ((p & 0xff) > 200 && ((p >> 8) & 0xff) < 60 && ((p >> 16) & 0xff) < 60) n++;
            }
        }
        return n;
    }

    @Test
    public void saveWritesThePngAndToasts() {
        a = openEditor();
        click(R.id.btn_download);
        // Exactly one PNG must be in the photos folder, holding the full-width photo, and the
        // toast names the folder.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "RC_PhotoEditor/Photos").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png"));
        Bitmap b = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(W, b.getWidth());
        assertEquals(PHOTO, b.getPixel(W / 2, H / 2));
        assertEquals("Saved to /RC_PhotoEditor/Photos/", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhotoThatCannotBeSavedClosesTheDialogAndTells() throws Exception {
        // A file picked from the gallery that is no image: there is nothing to write.
        java.nio.file.Files.write(photo.toPath(), "not an image".getBytes());
        a = openEditor();
        click(R.id.btn_download);
        // The unreadable file gives nothing to save: the dialog is closed and a failure toast is
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Could not save the photo", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backLeaves() {
        a = openEditor();
        // Back must finish the editor.
        click(R.id.btn_back);
        assertTrue(a.isFinishing());
    }
}
