/*
 * Robolectric tests of AlbumActivity against real image files written to the Photos and Collages
 * folders under RC_PhotoEditor on external storage. Each test writes its PNGs and starts the
 * activity with storage read permission granted or denied. It then idles the main looper so queued
 * work has run before it asserts. The tests cover the order of Constant.album_path_list, the
 * adapter's rows, the full-screen viewer a row tap opens, and the speed dial's delete, wallpaper
 * and share actions on the open image.
 */
package com.elretor.photo360silfie.editorcleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.app.WallpaperManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.example.globalmodule.Ads.Constant;
import com.talreVel.view.imagezoom.ImageViewTouch;

import io.github.kobakei.materialfabspeeddial.FabSpeedDial;
import it.sephiroth.android.library.imagezoom.graphics.FastBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    private File photos;
    private File collages;

    /**
     * Makes the two folders the activity lists, so each test only needs to write its files.
     */
    @Before
    public void setUp() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "RC_PhotoEditor");
        photos = new File(root, "Photos");
        collages = new File(root, "Collages");
        photos.mkdirs();
        collages.mkdirs();
    }

    /**
     * Writes a 40x30 PNG into the folder; its colour lets a test tell which file a view or the
     * wallpaper shows.
     */
    static File writeImage(File dir, String name, int color) throws Exception {
        return writeImage(new File(dir, name), 40, 30, color, Bitmap.CompressFormat.PNG);
    }

    /** Writes an image of one colour in the given format, making its folder. */
    public static File writeImage(File f, int width, int height, int color, Bitmap.CompressFormat format) throws Exception {
        // mkdirs makes the parent folder, so a path outside the folders setUp made still works.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(format, 95, out);
        }
        return f;
    }

    /**
     * Sets the read-storage permission before the activity is built, so it sees the chosen state
     * from its first lifecycle call. setup runs create, start and resume, and idling the main
     * looper runs the work posted there.
     */
    private AlbumActivity start(boolean granted) {
        Application app = RuntimeEnvironment.getApplication();
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void listsPhotosThenCollages() throws Exception {
        File p = writeImage(photos, "a.png", 0xffff0000);
        File c = writeImage(collages, "b.png", 0xff00ff00);
        AlbumActivity activity = start(true);
        // The list is static and read straight after start: the photo comes first and the collage
        // second.
        assertEquals(2, Constant.album_path_list.size());
        assertEquals(p.getAbsolutePath(), Constant.album_path_list.get(0));
        assertEquals(c.getAbsolutePath(), Constant.album_path_list.get(1));
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionToastsAndCloses() {
        AlbumActivity activity = start(false);
        // The denied start must have asked for READ_EXTERNAL_STORAGE, and the same array is
        // answered with -1, the value of PackageManager.PERMISSION_DENIED.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        activity.onRequestPermissionsResult(activity.PERMISSIONS_CODE_GALLERY, asked, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDCard access is required"));
        assertTrue(activity.isFinishing());
    }

    /** Opens the first album row full screen, as a tap on it does. */
    private AlbumActivity openFirst() throws Exception {
        writeImage(photos, "a.png", 0xffff0000);
        writeImage(collages, "b.png", 0xff00ff00);
        AlbumActivity activity = start(true);
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        // Clicks the image in the first child row, which holds the entry at index 0 of the list.
        rv.getChildAt(0).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A finger's tap on the screen at the centre of the view. */
    public static void tapAtCentre(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Window coordinates of the view's centre, so dispatching through the root view routes the
        // touch to whatever view lies there.
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t; the UP 50 ms later completes a tap, as a view's click
        // fires on ACTION_UP.
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the speed dial and taps its item with the given label by a finger at the button's centre. */
    private static void tapMenuItem(AlbumActivity activity, String label) {
        FabSpeedDial dial = activity.findViewById(R.id.fab);
        // The test takes the last child as the main button; clicking it and idling lets the menu
        // rows appear.
        dial.getChildAt(dial.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < dial.getChildCount() - 1; i++) {
            // Each earlier child is a row holding a label TextView and a button, and the row whose
            // label matches gets a real tap at its button's centre rather than a performClick.
            ViewGroup row = (ViewGroup) dial.getChildAt(i);
            if (((TextView) row.getChildAt(0)).getText().toString().equals(label)) {
                tapAtCentre(row.getChildAt(1));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensImageFullScreenAndBackOrCancelClosesIt() throws Exception {
        AlbumActivity activity = openFirst();
        ImageViewTouch image = activity.findViewById(R.id.img_display);
        // The viewer holds a FastBitmapDrawable, and red 0xffff0000 at (5, 5) is a.png's colour,
        // so the first row opened the photo.
        Bitmap shown = ((FastBitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(0xffff0000, shown.getPixel(5, 5));

        // Back closes the viewer without finishing the activity; next, the cancel button of a
        // second row's viewer, found through the viewer's parent, must close it too.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.findViewById(R.id.img_display));
        assertFalse(activity.isFinishing());

        RecyclerView rv = activity.findViewById(R.id.rv_list);
        rv.getChildAt(1).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View fragmentView = activity.findViewById(R.id.img_display);
        ((View) fragmentView.getParent()).findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.findViewById(R.id.img_display));
    }

    @Test
    public void recreatedScreenShowsTheImageThatWasOpen() throws Exception {
        writeImage(photos, "a.png", 0xffff0000);
        writeImage(collages, "b.png", 0xff00ff00);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AlbumActivity> c = Robolectric.buildActivity(AlbumActivity.class).setup();
        RecyclerView rv = c.get().findViewById(R.id.rv_list);
        rv.getChildAt(1).findViewById(R.id.img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity; the share must still send b.png, the
        // collage opened from row 1, so the re-created viewer kept its path.
        c.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The re-created fragment's share sends the image that was open.
        FabSpeedDial dial = c.get().findViewById(R.id.fab);
        dial.getChildAt(dial.getChildCount() - 1).performClick();
        ((ViewGroup) dial.getChildAt(2)).getChildAt(1).performClick();
        Intent send = shadowOf(c.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + Constant.album_path_list.get(1)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteRemovesFileAndRow() throws Exception {
        AlbumActivity activity = openFirst();
        // Read before the delete, which drops this entry from the list.
        String path = Constant.album_path_list.get(0);
        tapMenuItem(activity, "Delete");
        assertFalse(new File(path).exists());
        assertEquals(1, Constant.album_path_list.size());
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals(null, activity.findViewById(R.id.img_display));
    }

    @Test
    public void setWallpaperSetsTheImage() throws Exception {
        AlbumActivity activity = openFirst();
        tapMenuItem(activity, "Set as wallpaper");
        assertEquals("Wallpaper Set Successfully", ShadowToast.getTextOfLatestToast());
        // The shadow WallpaperManager keeps the bitmap set for FLAG_SYSTEM, and red at (5, 5)
        // shows that a.png was used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(0xffff0000, wallpaper.getPixel(5, 5));
    }

    @Test
    public void shareSendsTheFileUri() throws Exception {
        AlbumActivity activity = openFirst();
        tapMenuItem(activity, "Share");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("file://" + Constant.album_path_list.get(0)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
