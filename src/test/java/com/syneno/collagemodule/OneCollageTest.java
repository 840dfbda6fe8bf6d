/*
 * Robolectric tests that open OneCollageFrame on a solid-coloured photo and drive it through its
 * views, dialogs and the picker, checking results by the centre colour of decoded bitmaps. The
 * tests cover showing the photo over its blur, switching among the eight layouts, the long-press
 * menu's rotate, delete and change, the overlay tab, saving, cancelling and backing out. Two tests
 * loop over every layout: one leaves while the photo is still decoding, and one blocks the slot
 * folder. Long-lived state is read through StoreTemp.photoPath and the slot-1 copy file.
 */
package com.syneno.collagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.jess.ui.TwoWayGridView;
import com.syneno.collagemodule.collage.OneCollageFrame;
import com.syneno.collagemodule.collage.OneCollageGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OneCollageTest extends CollageTestSupport {

    /**
     * Fixes the grid class as OneCollageGrid, so a test names only the layout index (0 to 7, as
     * the loops below use) and the photo.
     */
    static OneCollageFrame open(int layout, File photo) throws Exception {
        return openFrame(OneCollageGrid.class, layout, photo);
    }

    @Test
    public void pickedPhotoShowsOverItsBlur() throws Exception {
        File red = photo("red.jpg", 0xffff0000);
        OneCollageFrame f = open(0, red);
        assertEquals(red.getAbsolutePath(), StoreTemp.photoPath);
        SubsamplingScaleImageView main = f.findViewById(R.id.img_main);
        assertEquals(View.VISIBLE, main.getVisibility());
        // No animation on bigGear means the loading gear has already stopped by the time the frame
        // is open.
        assertNull(f.findViewById(R.id.bigGear).getAnimation());
        final ImageView blur = f.findViewById(R.id.img_blur);
        // The blur may not be a BitmapDrawable yet when the frame opens, so the test polls for it
        // instead of asserting at once.
        await(f, () -> blur.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        // A red centre shows the blur was made from the picked photo, and the slot copy checked
        // next holds the same photo.
        assertTrue(near(0xffff0000, centre(b)));
        File copy = img1();
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(copy.getPath()))));
    }

    /**
     * The slot-1 copy, decoded after each pick to see which photo the slot now holds; the last
     * test also uses its parent folder.
     */
    static File img1() {
        return slotCopy(1);
    }

    @Test
    public void stripSwitchesLayoutsKeepingTheirFragments() throws Exception {
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        RecyclerView strip = f.findViewById(R.id.recyclerFrame);
        // Eight layouts in the strip, the same count the two loops at the end walk through.
        assertEquals(8, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        // Fragment transactions commit asynchronously, so idle() runs before the lookup or the old
        // fragment might still be found.
        idle();
        Fragment shown = f.getSupportFragmentManager().findFragmentById(R.id.layoutPlace);
        // The third strip item maps to fragment3.
        assertSame(f.fragment3, shown);
        // processLout goes GONE once the new fragment has finished loading the photo.
        await(f, () -> shown.getView().findViewById(R.id.processLout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.img_main).getVisibility());
        strip.getChildAt(0).performClick();
        idle();
        // Going back gives the same fragment1 instance, so the frame keeps its fragments rather
        // than making new ones.
        assertSame(f.fragment1, f.getSupportFragmentManager().findFragmentById(R.id.layoutPlace));
    }

    @Test
    public void longPressRotatesDeletesAndChanges() throws Exception {
        File red = photo("red.jpg", 0xffff0000), blue = photo("blue.jpg", 0xff0000ff);
        OneCollageFrame f = open(0, red);
        SubsamplingScaleImageView main = f.findViewById(R.id.img_main);
        View select = f.findViewById(R.id.img_main_select);
        // Quarter turns, back to upright after four.
        for (int turn : new int[]{90, 180, 270, 0}) {
            longPress(main);
            choose("Rotate");
            assertEquals(turn, main.getOrientation());
        }
        longPress(main);
        choose("Delete");
        assertEquals(View.GONE, main.getVisibility());
        // Delete hides the photo and shows the select view in its place.
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        tap(picker(), blue);
        assertEquals(View.VISIBLE, main.getVisibility());
        // The slot copy now decodes blue, so each pick rewrites the slot file.
        assertTrue(near(0xff0000ff, centre(BitmapFactory.decodeFile(img1().getPath()))));
        longPress(main);
        choose("Change");
        // Change replaces the photo straight away, with no delete first.
        tap(picker(), red);
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(img1().getPath()))));
        // The test ends only after the view reports the changed image loaded.
        await(f, main::isImageLoaded);
    }

    @Test
    public void overlayTabSetsNoneSetOneAndSetTwo() throws Exception {
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        TwoWayGridView cats = f.findViewById(R.id.gridviewForBOSTCatagory), items = f.findViewById(R.id.gridviewForBOSTItem);
        ImageView overlay = f.findViewById(R.id.Overlay);
        View back = f.findViewById(R.id.back);
        // card_view_unselect2 opens the overlay tab, which shows three categories.
        f.findViewById(R.id.card_view_unselect2).performClick();
        assertEquals(View.VISIBLE, cats.getVisibility());
        assertEquals(3, cats.getAdapter().getCount());
        // A category other than 0 opens its item grid and the back button.
        cell(cats, 1).performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals(View.VISIBLE, back.getVisibility());
        cell(items, 1).performClick();
        assertTrue(near(0xffab47bc, centre(((BitmapDrawable) overlay.getDrawable()).getBitmap())));
        back.performClick();
        assertEquals(View.VISIBLE, cats.getVisibility());
        assertEquals(View.GONE, items.getVisibility());
        cell(cats, 2).performClick();
        cell(items, 0).performClick();
        // The two items give different centre colours, so each item sets its own overlay.
        assertTrue(near(0xff26c6da, centre(((BitmapDrawable) overlay.getDrawable()).getBitmap())));
        back.performClick();
        cell(cats, 0).performClick();
        // Category 0 clears the overlay, leaving no bitmap drawable.
        assertFalse(overlay.getDrawable() instanceof BitmapDrawable);
        f.findViewById(R.id.card_view_select2).performClick();
        // card_view_select2 closes the tab.
        assertEquals(View.GONE, cats.getVisibility());
    }

    @Test
    public void downloadSavesDatedJpegThatTheAlbumLists() throws Exception {
        List<File> t0 = clearCollages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.findViewById(R.id.ic_download).performClick();
        idle();
        // Exactly one new file, counted against the list clearCollages returned.
        List<File> out = saved(t0);
        assertEquals(1, out.size());
        File jpeg = out.get(0);
        // A timestamp name of the form yyyy-MM-dd_HH-mm-ss.jpeg.
        assertTrue(jpeg.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(jpeg.getPath()))));
        assertEquals("Image Saved in " + jpeg.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
        // Besides the file, a save shows a toast with its full path, finishes the frame and makes
        // the file visible to the album.
        assertTrue(albumLists(jpeg));
    }

    @Test
    public void cancelAsksThenExitsWithoutSaving() throws Exception {
        List<File> t0 = clearCollages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.findViewById(R.id.ic_cancel).performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // The frame stays open while the dialog waits for an answer.
        assertFalse(f.isFinishing());
        // In this dialog cancel_button is the way out without saving.
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(f.isFinishing());
        assertTrue(saved(t0).isEmpty());
    }

    @Test
    public void backAsksThenSaves() throws Exception {
        List<File> t0 = clearCollages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.onBackPressed();
        // confirm_button saves and then finishes.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals(1, saved(t0).size());
        assertTrue(f.isFinishing());
    }

    @Test
    public void leavingBeforeThePhotoLoadsIsSafeInEveryLayout() throws Exception {
        File red = photo("red.jpg", 0xffff0000);
        for (int layout = 0; layout < 8; layout++) {
            ActivityController<? extends Activity> c = startFrame(frameIntent(OneCollageGrid.class, layout, red));
            Activity f = c.get();
            SubsamplingScaleImageView main = f.findViewById(R.id.img_main);
            await(f, () -> main.getSWidth() > 0);
            // The photo is measured: the screen's next frame starts decoding it.
            View root = f.getWindow().getDecorView();
            // Drawing the window onto an offscreen bitmap its size forces that frame, so decoding
            // is in progress when the user leaves.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            f.findViewById(R.id.ic_cancel).performClick();
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
            // The activity is destroyed while the decode is still running.
            c.pause().stop().destroy();
            // Waiting until the decode has finished lets its completion run against the destroyed
            // activity; any crash would show here.
            await(f, main::isImageLoaded);
        }
    }

    @Test
    public void plainFileForTheTempFolderStillStopsTheGearsInEveryLayout() throws Exception {
        File red = photo("red.jpg", 0xffff0000);
        // A plain file now sits where the slot folder goes (createNewFile is true only if nothing
        // was there), so the copy cannot be written, yet every layout must still stop its gear.
        assertTrue(img1().getParentFile().createNewFile());
        for (int layout = 0; layout < 8; layout++) {
            assertNull(open(layout, red).findViewById(R.id.bigGear).getAnimation());
        }
    }
}
