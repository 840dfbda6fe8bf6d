package com.syneno.collagemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import android.Manifest;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.elretor.photo360silfie.editorcleaner.free.AlbumActivityTest;
import com.example.globalmodule.Ads.Constant;
import com.jess.ui.TwoWayGridView;

import org.robolectric.shadows.ShadowEnvironment;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the collage tests do as a user: make photos, pick them, tap, long-press, wait. */
abstract class CollageTestSupport {

    /** Lets a moment pass on the main thread: posted work, delayed work due by then and a frame. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Idles the main looper while background work (decoding, copying) finishes, drawing the screen
     * as a display would: the photo views report a loaded image only once they are drawn.
     */
    static void await(Activity screen, BooleanSupplier done) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            idle();
            root.draw(new Canvas(frame));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A camera photo of one colour in the device's DCIM folder. */
    static File photo(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        return AlbumActivityTest.writeImage(new File(dir, name), 160, 120, color, Bitmap.CompressFormat.JPEG);
    }

    /** A file in the camera folder named like a photo that holds only text. */
    static File notAnImage(String name) throws Exception {
        File f = photo(name, 0);
        java.nio.file.Files.write(f.toPath(), "notes".getBytes());
        return f;
    }

    /** Empties and removes a folder and puts a plain file in its place. */
    static File plainFileFor(File folder) throws Exception {
        File[] old = folder.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        folder.delete();
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        return folder;
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** The picker that the last tap opened, with storage access allowed as a user would. */
    static PhotoSelectActivity picker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return start(PhotoSelectActivity.class, nextStarted());
    }

    /** Taps the photos in the picker's grid. */
    static void tap(PhotoSelectActivity picker, File... photos) {
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class);
        for (File p : photos) {
            int i = 0;
            while (!p.getAbsolutePath().equals(grid.getAdapter().getItem(i))) {
                i++;
            }
            tapItem(grid, i);
        }
    }

    static void tapItem(AdapterView<?> list, int i) {
        list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
        idle();
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    static void longPress(View v) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Picks an entry of the options dialog now showing. */
    static void choose(String option) {
        Dialog d = ShadowDialog.getLatestDialog();
        android.widget.ListView list = ((AlertDialog) d).getListView();
        for (int i = 0; i < list.getCount(); i++) {
            if (option.equals(list.getItemAtPosition(i).toString())) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no option " + option);
    }

    static int centre(Bitmap b) {
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** True when two colours differ by at most a few steps per channel (JPEG rounding). */
    static boolean near(int expected, int actual) {
        for (int s = 0; s < 24; s += 8) {
            if (Math.abs((expected >> s & 0xff) - (actual >> s & 0xff)) > 12) {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens a layout grid, taps a layout, picks the photos (Done when the picker takes several)
     * and opens the frame screen the grid starts, once its photos are in.
     */
    static <A extends Activity> A openFrame(Class<? extends Activity> gridType, int layout, File... photos) throws Exception {
        return openFrame(frameIntent(gridType, layout, photos));
    }

    /** What openFrame does up to the start of the frame screen: the intent the grid starts. */
    static Intent frameIntent(Class<? extends Activity> gridType, int layout, File... photos) {
        Activity grid = Robolectric.buildActivity(gridType).setup().get();
        idle();
        tapItem((GridView) grid.findViewById(R.id.grid_layouts), layout);
        PhotoSelectActivity p = picker();
        tap(p, photos);
        TextView done = text(p, "Done");
        if (done != null) {
            done.performClick();
            idle();
        }
        Intent frame = nextStarted();
        assertEquals(layout, frame.getIntExtra("Position", -1));
        return frame;
    }

    /** Opens the frame screen of this intent, once its photos are in. */
    @SuppressWarnings("unchecked")
    static <A extends Activity> A openFrame(Intent frame) throws Exception {
        final A f = (A) startFrame(frame).get();
        await(f, () -> f.findViewById(R.id.processLout).getVisibility() == View.GONE);
        return f;
    }

    /** Starts the frame screen of this intent and gives its controller at once, while its photos still load. */
    static ActivityController<? extends Activity> startFrame(Intent frame) throws Exception {
        return Robolectric.buildActivity(Class.forName(frame.getComponent().getClassName()).asSubclass(Activity.class), frame).setup();
    }

    /** The view showing this text on the screen, or null. */
    static TextView text(Activity a, String s) {
        java.util.ArrayList<View> out = new java.util.ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(out, s, View.FIND_VIEWS_WITH_TEXT);
        return out.isEmpty() ? null : (TextView) out.get(0);
    }

    static View cell(TwoWayGridView grid, int i) {
        return ((ViewGroup) grid.getChildAt(0)).getChildAt(i);
    }

    /**
     * Empties the collage folder and gives its (empty) listing. Every test shares the folder, since
     * COLLAGE_PATH is fixed once, and a save in the same second as an earlier one takes its name.
     */
    static List<File> clearCollages() {
        for (File f : collages()) {
            f.delete();
        }
        return collages();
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

    /**
     * Opens the album on the folder the collages went to and tells whether it lists this one.
     * COLLAGE_PATH is fixed when Constant is first loaded, while the emulated storage is new for
     * every test: the album looks where the collage went, as on a device where both agree.
     */
    static boolean albumLists(File collage) {
        File root = new File(Constant.COLLAGE_PATH).getParentFile().getParentFile();
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(root.getPath()));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.buildActivity(AlbumActivity.class).setup();
        idle();
        return Constant.album_path_list.contains(collage.getAbsolutePath());
    }

    /** The working copy of slot n (1-based) that the frames load from. */
    static File slotCopy(int n) {
        return new File(Environment.getExternalStorageDirectory(), ".pipcollagetemp/IMG" + n + ".jpeg");
    }

    static int id(String name) throws Exception {
        return R.id.class.getField(name).getInt(null);
    }
}
