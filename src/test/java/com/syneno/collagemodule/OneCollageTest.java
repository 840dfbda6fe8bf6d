package com.syneno.collagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.syneno.collagemodule.collage.OneCollageFrame;
import com.syneno.collagemodule.collage.OneCollageGrid;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.example.globalmodule.Ads.Constant;
import com.jess.ui.TwoWayGridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OneCollageTest extends CollageTestSupport {

    /** Opens the grid, taps a layout, picks the photo and opens the frame it leads to. */
    static OneCollageFrame open(int layout, File photo) throws Exception {
        OneCollageGrid grid = Robolectric.buildActivity(OneCollageGrid.class).setup().get();
        idle();
        tapItem((GridView) grid.findViewById(R.id.grid_layouts), layout);
        tap(picker(), photo);
        android.content.Intent frame = nextStarted();
        assertEquals(layout, frame.getIntExtra("Position", -1));
        final OneCollageFrame f = start(OneCollageFrame.class, frame);
        await(f, () -> f.findViewById(R.id.processLout).getVisibility() == View.GONE);
        return f;
    }

    @Test
    public void pickedPhotoShowsOverItsBlur() throws Exception {
        File red = photo("red.jpg", 0xffff0000);
        OneCollageFrame f = open(0, red);
        assertEquals(red.getAbsolutePath(), StoreTemp.storeTemp);
        SubsamplingScaleImageView main = f.findViewById(R.id.img_main);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertNull(f.findViewById(R.id.bigGear).getAnimation());
        final ImageView blur = f.findViewById(R.id.img_blur);
        await(f, () -> blur.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) blur.getDrawable()).getBitmap();
        assertTrue(near(0xffff0000, centre(b)));
        File copy = new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG1.jpeg");
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(copy.getPath()))));
    }

    static File img1() {
        return new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG1.jpeg");
    }

    @Test
    public void stripSwitchesLayoutsKeepingTheirFragments() throws Exception {
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        RecyclerView strip = f.findViewById(R.id.recyclerFrame);
        assertEquals(8, strip.getAdapter().getItemCount());
        strip.getChildAt(2).performClick();
        idle();
        Fragment shown = f.getSupportFragmentManager().findFragmentById(R.id.layoutPlace);
        assertSame(f.fragment3, shown);
        await(f, () -> shown.getView().findViewById(R.id.processLout).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, shown.getView().findViewById(R.id.img_main).getVisibility());
        strip.getChildAt(0).performClick();
        idle();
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
        assertEquals(View.VISIBLE, select.getVisibility());
        select.performClick();
        tap(picker(), blue);
        assertEquals(View.VISIBLE, main.getVisibility());
        assertTrue(near(0xff0000ff, centre(BitmapFactory.decodeFile(img1().getPath()))));
        longPress(main);
        choose("Change");
        tap(picker(), red);
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(img1().getPath()))));
        await(f, main::isImageLoaded);
    }

    static View cell(TwoWayGridView grid, int i) {
        return ((ViewGroup) grid.getChildAt(0)).getChildAt(i);
    }

    @Test
    public void overlayTabSetsNoneSetOneAndSetTwo() throws Exception {
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        TwoWayGridView cats = f.findViewById(R.id.gridviewForBOSTCatagory), items = f.findViewById(R.id.gridviewForBOSTItem);
        ImageView overlay = f.findViewById(R.id.Overlay);
        View back = f.findViewById(R.id.back);
        f.findViewById(R.id.card_view_unselect2).performClick();
        assertEquals(View.VISIBLE, cats.getVisibility());
        assertEquals(3, cats.getAdapter().getCount());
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
        assertTrue(near(0xff26c6da, centre(((BitmapDrawable) overlay.getDrawable()).getBitmap())));
        back.performClick();
        cell(cats, 0).performClick();
        assertFalse(overlay.getDrawable() instanceof BitmapDrawable);
        f.findViewById(R.id.card_view_select2).performClick();
        assertEquals(View.GONE, cats.getVisibility());
    }

    static List<File> collages() {
        File[] all = new File(Constant.COLLAGE_PATH).listFiles();
        return all == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(all));
    }

    /** The collages saved since the listing given. */
    static List<File> saved(List<File> before) {
        List<File> now = collages();
        now.removeAll(before);
        return now;
    }

    @Test
    public void downloadSavesDatedJpegThatTheAlbumLists() throws Exception {
        List<File> t0 = collages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.findViewById(R.id.ic_download).performClick();
        idle();
        List<File> out = saved(t0);
        assertEquals(1, out.size());
        File jpeg = out.get(0);
        assertTrue(jpeg.getName().matches("\\d{4}-\\d\\d-\\d\\d_\\d\\d-\\d\\d-\\d\\d\\.jpeg"));
        assertTrue(near(0xffff0000, centre(BitmapFactory.decodeFile(jpeg.getPath()))));
        assertEquals("Image Saved in " + jpeg.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        assertTrue(f.isFinishing());
        // COLLAGE_PATH is fixed when Constant is first loaded, while the emulated storage is new for
        // every test: the album looks where the collage went, as on a device where both agree.
        File root = new File(Constant.COLLAGE_PATH).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(root.getPath()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(AlbumActivity.class).setup();
        idle();
        assertTrue(Constant.album_path_list.contains(jpeg.getAbsolutePath()));
    }

    @Test
    public void cancelAsksThenExitsWithoutSaving() throws Exception {
        List<File> t0 = collages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.findViewById(R.id.ic_cancel).performClick();
        SweetAlertDialog d = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure?", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertFalse(f.isFinishing());
        d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(f.isFinishing());
        assertTrue(saved(t0).isEmpty());
    }

    @Test
    public void backAsksThenSaves() throws Exception {
        List<File> t0 = collages();
        OneCollageFrame f = open(0, photo("red.jpg", 0xffff0000));
        f.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        idle();
        assertEquals(1, saved(t0).size());
        assertTrue(f.isFinishing());
    }

    @Test
    public void pickerBackShowsItsMessage() throws Exception {
        photo("red.jpg", 0xffff0000);
        OneCollageGrid grid = Robolectric.buildActivity(OneCollageGrid.class).setup().get();
        tapItem((GridView) grid.findViewById(R.id.grid_layouts), 3);
        PhotoSelectActivity p = picker();
        p.onBackPressed();
        idle();
        assertTrue(p.isFinishing());
        assertEquals("Selection cancelled", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
