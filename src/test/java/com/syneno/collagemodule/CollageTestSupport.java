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

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the collage tests do as a user: make photos, pick them, tap, long-press, wait. */
abstract class CollageTestSupport {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles the main looper while background work (decoding, copying) finishes, drawing the screen
     * as a display would: the photo views report a loaded image only once they are drawn.
     */
    static void await(Activity screen, BooleanSupplier done) throws InterruptedException {
        View root = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            idle();
            root.draw(new Canvas(frame));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A camera photo of one colour in the device's DCIM folder. */
    static File photo(String name, int color) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return f;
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

    /** The picker that the last tap opened. */
    static PhotoSelectActivity picker() {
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
}
