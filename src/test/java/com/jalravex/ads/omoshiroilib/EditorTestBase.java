package com.jalravex.ads.omoshiroilib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;

import com.elretor.photo360silfie.editorcleaner.free.AlbumActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * Shared steps of the editor's tests: a photo on external storage, the editor opened on it, and
 * background work (AsyncTask, RxJava io) run inline so that idling the main looper finishes it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class EditorTestBase {

    // Exact in RGB_565 too, which the effects work in.
    static final int PHOTO = 0xFF3979B5;
    static final int W = 640, H = 480;

    File photo;

    @Before
    public void setUpEditor() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        photo = writePhoto(new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png"), PHOTO);
    }

    @After
    public void tearDownEditor() {
        RxJavaPlugins.reset();
        MainEditImageActivity.mode = MainEditImageActivity.MODE_NONE;
    }

    static File writePhoto(File f, int color) throws Exception {
        return AlbumActivityTest.writeImage(f, W, H, color, Bitmap.CompressFormat.PNG);
    }

    /** Runs the main looper on for 300 ms: posted work, animations and their end listeners. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    MainEditImageActivity openEditor(Intent intent) {
        MainEditImageActivity a = Robolectric.buildActivity(MainEditImageActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /** The editor as the main screen opens it on a photo picked from the gallery. */
    MainEditImageActivity openEditor() {
        return openEditor(new Intent().putExtra("pathFromGallary", photo.getAbsolutePath()));
    }

    /** Scrolls the list to the item, lays it out and clicks the view with the id in it. */
    static void clickItem(RecyclerView rv, int position, int id) {
        rv.scrollToPosition(position);
        idle();
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        View target = item.getId() == id ? item : item.findViewById(id);
        target.performClick();
        idle();
    }

    /** The view as drawn on screen. */
    static Bitmap shot(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** A finger pressed at the first point, moved through the others and lifted at the last. */
    static void drag(View v, float... xy) {
        long t = SystemClock.uptimeMillis();
        int n = xy.length / 2;
        for (int i = 0; i <= n; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == n ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            int k = Math.min(i, n - 1);
            MotionEvent e = MotionEvent.obtain(t, t + 10 * i, action, xy[2 * k], xy[2 * k + 1], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    static boolean near(int a, int b, int tolerance) {
        for (int s = 0; s < 32; s += 8) {
            if (Math.abs(((a >> s) & 0xff) - ((b >> s) & 0xff)) > tolerance) return false;
        }
        return true;
    }
}
