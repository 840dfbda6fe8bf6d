/*
 * Drives the six collage screens as a user would, using the helpers of CollageTestSupport. Most
 * tests build a frame with openFrame, which opens a layout grid, picks photos and waits until the
 * loading overlay is gone. They then act through long-press menus, the background and overlay
 * tabs, download and back. Results are checked through the per-slot working copies, the blur and
 * overlay image views, toasts and the collage folder. Colours are compared by centre pixel with a
 * tolerance, because the photos are stored as JPEG.
 */
package com.syneno.collagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.example.globalmodule.Ads.Constant;
import com.flask.colorpicker.ColorPickerView;
import com.jess.ui.TwoWayGridView;
import com.syneno.collagemodule.collage.FiveCollageGrid;
import com.syneno.collagemodule.collage.FourCollageGrid;
import com.syneno.collagemodule.collage.OneCollageGrid;
import com.syneno.collagemodule.collage.SixCollageGrid;
import com.syneno.collagemodule.collage.ThreeCollageGrid;
import com.syneno.collagemodule.collage.TwoCollageGrid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CollageTypesTest extends CollageTestSupport {

    /**
     * Entry i is the grid screen for i + 1 photos, as the tests index it with GRIDS[n - 1] for n
     * photos.
     */
    static final Class<?>[] GRIDS = {OneCollageGrid.class, TwoCollageGrid.class, ThreeCollageGrid.class,
            FourCollageGrid.class, FiveCollageGrid.class, SixCollageGrid.class};
    /**
     * The photos are solid colours, so a slot or background can be identified from its centre
     * pixel alone.
     */
    static final int RED = 0xffff0000, BLUE = 0xff0000ff, GREEN = 0xff00ff00;

    @Test
    public void typeListOpensEachGrid() {
        CollageFirstActicvity list = Robolectric.buildActivity(CollageFirstActicvity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_collage_type);
        assertEquals(6, rv.getAdapter().getItemCount());
        for (int i = 0; i < 6; i++) {
            // Each card is scrolled into view first, so that findViewHolderForAdapterPosition has
            // a bound holder to return.
            rv.scrollToPosition(i);
            idle();
            View card = rv.findViewHolderForAdapterPosition(i).itemView;
            // Index 0 is labelled "Single Frame" and the rest "Two Frame" to "Six Frame", so the
            // label prefix is picked case by case.
            assertEquals((i == 0 ? "Single" : new String[]{"Two", "Three", "Four", "Five", "Six"}[i - 1]) + " Frame",
                    ((TextView) card.findViewById(R.id.txt_collage_type)).getText().toString());
            card.performClick();
            idle();
            assertEquals(GRIDS[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    /**
     * Covers every grid that takes several photos, from two to six.
     */
    @Test
    public void layoutAndPhotosFillEverySlot() throws Exception {
        int[] colors = {RED, BLUE, GREEN, 0xffffff00, 0xff00ffff, 0xffff00ff};
        File[] photos = new File[6];
        for (int i = 0; i < 6; i++) {
            photos[i] = photo("p" + i + ".jpg", colors[i]);
        }
        for (int n = 2; n <= 6; n++) {
            // For n = 3 this picks the red, blue and green photos, which must land in slots 1, 2
            // and 3 in tap order.
            File[] picked = java.util.Arrays.copyOf(photos, n);
            // Layout position n + 1 is used with n photos; frameIntent checks that the frame
            // screen receives it as "Position".
            final Activity f = openFrame(GRIDS[n - 1].asSubclass(Activity.class), n + 1, picked);
            assertEquals(n, f.getIntent().getStringArrayExtra("Path").length);
            for (int k = 1; k <= n; k++) {
                final SubsamplingScaleImageView slot = f.findViewById(id("img_main" + k));
                // Waits per slot, because slots finish decoding independently and isImageLoaded
                // only turns true once the view has been drawn.
                await(f, slot::isImageLoaded);
                // The slot's "select" placeholder must be hidden once the slot holds a photo.
                assertEquals(View.GONE, f.findViewById(id("img_main_select" + k)).getVisibility());
                assertTrue(near(colors[k - 1], centre(BitmapFactory.decodeFile(slotCopy(k).getPath()))));
            }
        }
    }

    @Test
    public void emptySlotsPickerFillsIt() throws Exception {
        File red = photo("red.jpg", RED), blue = photo("blue.jpg", BLUE);
        // First half: pressing Done with nothing picked must toast and start no frame screen.
        Activity grid = Robolectric.buildActivity(TwoCollageGrid.class).setup().get();
        tapItem((GridView) grid.findViewById(R.id.grid_layouts), 0);
        text(picker(), "Done").performClick();
        idle();
        assertEquals("No photo selected", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Second half: a two-slot layout given one photo leaves slot 2 empty with its placeholder
        // showing.
        Activity f = openFrame(TwoCollageGrid.class, 0, red);
        View select2 = f.findViewById(R.id.img_main_select2);
        assertEquals(View.VISIBLE, select2.getVisibility());
        select2.performClick();
        // No Done is pressed here; the slot copy is checked straight after the single tap, so the
        // picker returns the tapped photo on its own.
        tap(picker(), blue);
        SubsamplingScaleImageView main2 = f.findViewById(R.id.img_main2);
        assertEquals(View.VISIBLE, main2.getVisibility());
        assertTrue(near(BLUE, centre(BitmapFactory.decodeFile(slotCopy(2).getPath()))));
        await(f, main2::isImageLoaded);
    }

    @Test
    public void longPressChangeBackgroundDeleteRotate() throws Exception {
        File red = photo("red.jpg", RED), blue = photo("blue.jpg", BLUE);
        Activity f = openFrame(TwoCollageGrid.class, 3, red, blue);
        SubsamplingScaleImageView main1 = f.findViewById(R.id.img_main1), main2 = f.findViewById(R.id.img_main2);
        final ImageView blur = f.findViewById(R.id.img_blur);
        // longPress holds the touch for a second of looper time, which opens the options dialog
        // that choose then reads.
        longPress(main2);
        choose("Set as background");
        await(f, () -> blur.getDrawable() instanceof BitmapDrawable);
        assertTrue(near(BLUE, centre(((BitmapDrawable) blur.getDrawable()).getBitmap())));
        longPress(main2);
        choose("Rotate");
        // Rotate turns the slot a quarter turn, from the default orientation to 90.
        assertEquals(90, main2.getOrientation());
        longPress(main1);
        choose("Delete");
        // Deleting slot 1 hides its image and brings back its placeholder; slot 2 keeps its photo.
        assertEquals(View.GONE, main1.getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.img_main_select1).getVisibility());
        longPress(main2);
        // After Change, "Set as background" must take the new red photo, not the blue one shown
        // before.
        choose("Change");
        tap(picker(), red);
        assertTrue(near(RED, centre(BitmapFactory.decodeFile(slotCopy(2).getPath()))));
        longPress(main2);
        choose("Set as background");
        await(f, () -> blur.getDrawable() instanceof BitmapDrawable);
        assertTrue(near(RED, centre(((BitmapDrawable) blur.getDrawable()).getBitmap())));
    }

    @Test
    public void layoutWithoutBackgroundOffersNoSetAsBackground() throws Exception {
        Activity f = openFrame(ThreeCollageGrid.class, 0, photo("red.jpg", RED));
        // This layout hides the background panel, so its slot menu has three entries with no "Set
        // as background" among them.
        assertEquals(View.GONE, f.findViewById(R.id.rlout_background).getVisibility());
        longPress(f.findViewById(R.id.img_main1));
        AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, menu.getListView().getCount());
        assertEquals("Rotate", menu.getListView().getItemAtPosition(2).toString());
    }

    @Test
    public void backgroundTabGalleryColourAndSets() throws Exception {
        File red = photo("red.jpg", RED), green = photo("green.jpg", GREEN);
        Activity f = openFrame(ThreeCollageGrid.class, 1, red);
        TwoWayGridView cats = f.findViewById(R.id.gridviewForBOSTCatagory), items = f.findViewById(R.id.gridviewForBOSTItem);
        final ImageView blur = f.findViewById(R.id.img_blur);
        // card_view_unselect1 opens the background tab, whose category grid holds four entries.
        f.findViewById(R.id.card_view_unselect1).performClick();
        assertEquals(4, cats.getAdapter().getCount());

        // Category 0 is the gallery: it opens the picker, and the chosen photo becomes the blurred
        // background.
        cell(cats, 0).performClick();
        tap(picker(), green);
        await(f, () -> blur.getDrawable() instanceof BitmapDrawable);
        assertTrue(near(GREEN, centre(((BitmapDrawable) blur.getDrawable()).getBitmap())));

        // Category 1 opens a colour wheel dialog; confirming it removes the image and sets a plain
        // colour background instead.
        cell(cats, 1).performClick();
        AlertDialog wheel = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(wheel.getWindow().getDecorView(), ColorPickerView.class);
        picker.getChildAt(4).performClick();
        wheel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(blur.getDrawable());
        // The test clicks child 4 of the picker view and expects the colour at index 3 of
        // getAllColors.
        assertEquals(picker.getAllColors()[3].intValue(), ((ColorDrawable) blur.getBackground()).getColor());

        // Each row is {category cell, item cell, drawable the background must match}.
        int[][] sets = {{2, 0, R.drawable.background_1_1}, {3, 1, R.drawable.background_2_2}};
        for (int[] s : sets) {
            cell(cats, s[0]).performClick();
            assertEquals(View.VISIBLE, items.getVisibility());
            cell(items, s[1]).performClick();
            // The expected colour comes from the bundled drawable itself, so the check follows the
            // resource rather than a fixed number.
            int expected = centre(BitmapFactory.decodeResource(f.getResources(), s[2]));
            assertTrue(near(expected, centre(((BitmapDrawable) blur.getDrawable()).getBitmap())));
            // back returns from the item grid to the category grid, ready for the next row.
            f.findViewById(R.id.back).performClick();
            assertEquals(View.VISIBLE, cats.getVisibility());
        }
    }

    @Test
    public void overlayTabSetsAndClearsTheOverlay() throws Exception {
        Activity f = openFrame(FourCollageGrid.class, 2, photo("red.jpg", RED));
        TwoWayGridView cats = f.findViewById(R.id.gridviewForBOSTCatagory), items = f.findViewById(R.id.gridviewForBOSTItem);
        ImageView overlay = f.findViewById(R.id.Overlay);
        // card_view_unselect2 opens the overlay tab, with three categories.
        f.findViewById(R.id.card_view_unselect2).performClick();
        assertEquals(3, cats.getAdapter().getCount());
        cell(cats, 1).performClick();
        cell(items, 2).performClick();
        // Item 2 of category 1 must give an overlay whose centre is near 0xff7e57c2.
        assertTrue(near(0xff7e57c2, centre(((BitmapDrawable) overlay.getDrawable()).getBitmap())));
        f.findViewById(R.id.back).performClick();
        // Category 0 clears the overlay, leaving no bitmap on it.
        cell(cats, 0).performClick();
        assertFalse(overlay.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void downloadSavesACollageTheAlbumLists() throws Exception {
        // Clearing first matters: a save in the same second as an earlier one would reuse its
        // name, and saved() would then find nothing new.
        List<File> before = clearCollages();
        Activity f = openFrame(FiveCollageGrid.class, 4, photo("red.jpg", RED), photo("blue.jpg", BLUE));
        f.findViewById(R.id.ic_download).performClick();
        idle();
        List<File> out = saved(before);
        assertEquals(1, out.size());
        assertTrue(out.get(0).getName().endsWith(".jpeg"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image Saved in "));
        // A successful save also closes the frame screen.
        assertTrue(f.isFinishing());
        assertTrue(albumLists(out.get(0)));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        List<File> before = clearCollages();
        Activity f = openFrame(SixCollageGrid.class, 5, photo("red.jpg", RED));
        f.onBackPressed();
        // Back must not leave at once; it shows a confirmation dialog first.
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(f.isFinishing());
        // The cancel button leaves the frame, and must do so without writing a collage.
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        idle();
        assertTrue(f.isFinishing());
        assertTrue(saved(before).isEmpty());
    }

    @Test
    public void pickThatCannotBeCopiedKeepsTheFrameAndSaysSo() throws Exception {
        // Two failures are tried per grid: a picked file that holds only text, then a valid photo
        // with no working folder to copy into.
        File red = photo("red.jpg", RED), notes = notAnImage("notes.jpg");
        for (int n = 1; n <= 6; n++) {
            Activity f = openFrame(GRIDS[n - 1].asSubclass(Activity.class), 0, red);
            // The single-photo grid names its slot img_main; the others number their slots from
            // img_main1.
            View slot = f.findViewById(n == 1 ? R.id.img_main : R.id.img_main1);
            longPress(slot);
            choose("Change");
            tap(picker(), notes);
            assertEquals("Could not copy the photo", ShadowToast.getTextOfLatestToast());
            // Resetting the toast record ensures the next assertion sees a new toast, not the one
            // from the first failure.
            ShadowToast.reset();
            // Putting a plain file where the working-copy folder goes makes the copy fail even for
            // a valid photo.
            File temp = plainFileFor(slotCopy(1).getParentFile());
            longPress(slot);
            choose("Change");
            tap(picker(), red);
            assertEquals("Could not copy the photo", ShadowToast.getTextOfLatestToast());
            // The plain file is removed so that the next grid can create its working folder again.
            temp.delete();
        }
    }

    @Test
    public void incomingPhotoThatCannotLoadStillClearsTheOverlay() throws Exception {
        // openFrame still returns here, so the overlay is cleared even though the photo never
        // loads.
        Activity two = openFrame(TwoCollageGrid.class, 0, notAnImage("notes.jpg"));
        assertFalse(((SubsamplingScaleImageView) two.findViewById(R.id.img_main1)).isImageLoaded());
        // The picked photo is gone before the frame copies it: an earlier collage's copy must not show.
        for (int n = 2; n <= 6; n++) {
            // Opening a frame with blue first leaves a slot 1 working copy behind for the later
            // check to catch.
            openFrame(GRIDS[n - 1].asSubclass(Activity.class), 0, photo("blue.jpg", BLUE));
            File gone = photo("gone.jpg", RED);
            Intent frame = frameIntent(GRIDS[n - 1].asSubclass(Activity.class), 0, gone);
            // The photo is deleted after the grid has sent its path, but before the frame screen
            // starts copying it.
            assertTrue(gone.delete());
            openFrame(frame); // waits for the overlay to go
            assertFalse(slotCopy(1).exists());
        }
    }

    @Test
    public void saveThatFailsSaysSoAndStays() throws Exception {
        clearCollages();
        // The collage folder becomes a plain file, so every save attempt fails.
        File folder = plainFileFor(new File(Constant.COLLAGE_PATH));
        try {
            for (int n = 1; n <= 6; n++) {
                Activity f = openFrame(GRIDS[n - 1].asSubclass(Activity.class), 0, photo("red.jpg", RED));
                ShadowToast.reset();
                f.findViewById(R.id.ic_download).performClick();
                idle();
                assertEquals("Could not save the collage", ShadowToast.getTextOfLatestToast());
                // After the failure the loading overlay must be hidden again, not left covering
                // the frame.
                assertEquals(View.GONE, f.findViewById(R.id.processLout).getVisibility());
                f.onBackPressed();
                // After the failed save, the confirm button of the back dialog keeps the frame
                // open.
                ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
                idle();
                assertFalse(f.isFinishing());
            }
        } finally {
            // The plain file is removed whatever the outcome, leaving the shared collage path free
            // for later tests.
            folder.delete();
        }
    }
}
