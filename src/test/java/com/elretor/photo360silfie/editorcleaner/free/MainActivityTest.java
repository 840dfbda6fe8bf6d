/*
 * Robolectric tests drive the main screen through startup, taps, dialogs and the back press, and
 * check the intents it starts. Every test calls start() first, which builds and resumes the
 * activity into the shared controller and then runs the main looper frame by frame. The @After
 * hook needs that controller. tap() clicks and then idles. next() pops the next intent the
 * application recorded, so assertions read intents in the order the screen started them. find()
 * walks a view tree for views that have no ids, such as the picker's grid and its Done label.
 */
package com.elretor.photo360silfie.editorcleaner.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.PhotoSelectActivity;

import com.daimajia.slider.library.SliderLayout;
import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.elretor.photo360silfie.editorcleaner.free.Activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.jalravex.ads.omoshiroilib.ui.CameraPreviewActivity;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.syneno.collagemodule.CollageFirstActicvity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Prefix of store-app links. A package name is appended to it to build the data string
     * expected from rate-us and recommended-app rows.
     */
    private static final String MARKET = "market://details?id=";
    /**
     * Web form of the same store page. It is expected when no app handles the store scheme, and
     * the share text must contain it.
     */
    private static final String WEB = "https://play.google.com/store/apps/details?id=";

    /**
     * Set only by start(). stop() tears it down after each test, so a test that skipped start()
     * would reach stop() with a null controller.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void frameByFrame() {
        // Picasso's singleton outlives a test's loader threads, so in later tests the slides'
        // loading spinners spin on: frames come only as the clock moves, so idling ends.
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Runs pause, stop and destroy in lifecycle order on the activity that start() built.
     */
    @After
    public void stop() {
        // Stops the slider's auto cycle timer.
        controller.pause().stop().destroy();
    }

    /** Two seconds, frame by frame, so animations run and end as on a screen. */
    private static void idle() {
        // 100 steps of 20 ms give 2000 ms. Each step runs the paused choreographer's frames and
        // the posted tasks that fall due in it before the clock moves on.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    private MainActivity start() {
        // setup() runs create, start, postCreate, resume and visible. The idle afterwards lets the
        // reveal and slider animations reach their end values before any assertion.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    private static Intent next() {
        // Each call consumes one recorded intent, and returns null when none is left. A test must
        // therefore read intents in the order its taps started them.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The idle after the click lets the handler's posted work and animations finish before the
     * next check reads the screen.
     */
    private static void tap(View v) {
        v.performClick();
        idle();
    }

    /**
     * Pre-order depth-first search: the view is tested before its children and the first match
     * wins, or null comes back. Leaf views skip the loop because the instanceof test fails.
     */
    private static View find(View v, Predicate<View> wanted) {
        if (wanted.test(v)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), wanted);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void startShowsThreeSlidesRevealsAndSubscribes() {
        MainActivity a = start();
        SliderLayout slider = a.findViewById(R.id.slider);
        Set<String> slides = new HashSet<>();
        // Reads the current slide's "extra" value three times, advancing between reads. The set
        // reaches three entries only if the three positions show different slides.
        for (int i = 0; i < 3; i++) {
            slides.add(slider.getCurrentSlider().getBundle().getString("extra"));
            slider.moveNextPosition(false);
        }
        // A set ignores order, so the check holds whichever slide the slider starts on.
        assertEquals(new HashSet<>(Arrays.asList("Hannibal", "Big Bang Theory", "House of Cards")), slides);
        assertEquals(View.VISIBLE, a.findViewById(R.id.main_view).getVisibility());
        // The colour change that runs with the reveal ends on transparent.
        assertEquals(0, ((ColorDrawable) a.findViewById(R.id.toprl).getBackground()).getColor());
        // Only startup has run, so the subscription to the "all" topic must happen while the
        // screen starts.
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("all"));
    }

    @Test
    public void galleryPicksAPhotoForTheEditor() throws Exception {
        // The solid image is written into the public DCIM folder before the screen starts, so the
        // picker can list it.
        File photo = AlbumActivityTest.writeImage(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "pick.png", 0xff00ff00);
        MainActivity a = start();
        tap(a.findViewById(R.id.ic_gallery));
        // Read permission is granted after the tap but before the picker is built, so the picker
        // already has it when it creates itself.
        shadowOf(a.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, next()).setup().get();
        idle();
        View screen = picker.getWindow().getDecorView();
        GridView grid = (GridView) find(screen, v -> v instanceof GridView);
        int i = 0;
        // Unbounded linear search for the written file's path among the adapter items. The test
        // relies on the photo being listed.
        while (!photo.getAbsolutePath().equals(grid.getAdapter().getItem(i))) {
            i++;
        }
        // The found position is also passed as the row id. Done is then found by its text, because
        // it is located by type rather than by id.
        grid.performItemClick(grid.getChildAt(i), i, i);
        tap(find(screen, v -> v instanceof TextView && "Done".contentEquals(((TextView) v).getText())));
        // The next intent must target the editor and carry the picked file's absolute path under
        // the key the editor reads.
        Intent edit = next();
        assertEquals(MainEditImageActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getAbsolutePath(), edit.getStringExtra("pathFromGallary"));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        // Each tap must record exactly the intent read right after it. A tap that started nothing
        // would leave next() null and fail on getComponent.
        MainActivity a = start();
        tap(a.findViewById(R.id.ic_camera));
        assertEquals(CameraPreviewActivity.class.getName(), next().getComponent().getClassName());
        tap(a.findViewById(R.id.btn_album));
        assertEquals(AlbumActivity.class.getName(), next().getComponent().getClassName());
        tap(a.findViewById(R.id.ic_collage));
        assertEquals(CollageFirstActicvity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void shareAppOffersTheStoreLink() {
        MainActivity a = start();
        // Sharing goes through a chooser. The real send intent is nested under EXTRA_INTENT, and
        // its text must include the web store page for this package.
        tap(a.findViewById(R.id.ic_shareapp));
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(WEB + a.getPackageName()));
    }

    @Test
    public void moreDialogRowsOpenTheirPages() {
        MainActivity a = start();
        // rows and pages are parallel: row i must open pages[i] as a view intent.
        int[] rows = {R.id.linear_rateus, R.id.linear_privacy_policy, R.id.linear_moreapps};
        String[] pages = {MARKET + a.getPackageName(), "https://sites.google.com/view/example-policy/home",
                "https://play.google.com/store/apps/developer?id=example-developer"};
        for (int i = 0; i < rows.length; i++) {
            // The more dialog is reopened each round because the round before dismissed it.
            // getLatestDialog returns the newest dialog.
            tap(a.findViewById(R.id.ic_more));
            Dialog d = ShadowDialog.getLatestDialog();
            assertTrue(d.isShowing());
            tap(d.findViewById(rows[i]));
            Intent page = next();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(pages[i], page.getDataString());
            d.dismiss();
        }
    }

    /**
     * Back on the main screen must show an alert dialog. Each call opens a fresh one, which
     * getLatestDialog then returns.
     */
    private AlertDialog exitDialog() {
        controller.get().onBackPressed();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    @Test
    public void backShowsRecommendedAppsAndCancelCloses() {
        MainActivity a = start();
        AlertDialog d = exitDialog();
        RecyclerView apps = d.findViewById(R.id.rv_recommended_apps);
        // Three recommended apps are listed. The two-second idle has laid out row 0, so
        // findViewByPosition can return it.
        assertEquals(3, apps.getAdapter().getItemCount());
        View first = apps.getLayoutManager().findViewByPosition(0);
        assertEquals("GPS Navigation", ((TextView) first.findViewById(R.id.txt_app_name)).getText().toString());
        tap(first);
        assertEquals(MARKET + "com.wifix.masterkey.callauto.free", next().getDataString());
        // Cancelling the dialog without pressing a button still finishes the activity.
        d.cancel();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitNoStaysRateUsOpensStoreYesCloses() {
        MainActivity a = start();
        // Negative keeps the activity, neutral opens this app's store page, and positive finishes.
        // A clicked button closes its dialog, so each one needs a new exitDialog().
        exitDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(a.isFinishing());
        exitDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(MARKET + a.getPackageName(), next().getDataString());
        exitDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAStoreAppTheWebPageOpens() {
        MainActivity a = start();
        // Only a browser: market: links find no app.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, starting an intent that no registered activity resolves throws.
        // The store-scheme link therefore fails, and only the screen's web-page fallback gets
        // recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        AlertDialog d = exitDialog();
        RecyclerView apps = d.findViewById(R.id.rv_recommended_apps);
        // Row 2 is the third recommended app. Its web page is expected instead of its store link.
        tap(apps.getLayoutManager().findViewByPosition(2));
        assertEquals(WEB + "com.supvpn.vpn.vpnfreemasterkey", next().getDataString());
        // The rate-us button takes the same fallback, here for this app's own page.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(WEB + a.getPackageName(), next().getDataString());
    }
}
