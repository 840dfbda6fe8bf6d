/*
 * Robolectric tests of the camera screen, which asks for permissions, sends an image-capture
 * request and then opens the editor or closes. open() sets the permission outcome and registers
 * MediaScanner under the media store authority before building the activity. capture() and
 * editor() drain the activity's recorded intents, dropping any that don't match. After one call, a
 * second call of the same helper finds nothing. The success test writes the photo where the
 * request pointed, as a camera app would, and opens the editor from the recorded intent.
 */
package com.jalravex.ads.omoshiroilib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.jalravex.ads.omoshiroilib.ui.CameraPreviewActivity;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

public class CameraPreviewActivityTest extends EditorTestBase {

    /**
     * Set by open(). The helpers read the intents this activity recorded.
     */
    private CameraPreviewActivity camera;

    /**
     * The platform's media scanner, which the image-capture intent asks (for apps aimed below
     * Android 11) to turn a file output into a media URI: here it keeps the file's URI.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining provider operations are no-ops that return null or 0.
         */
        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String s, String[] a) {
            return 0;
        }
    }

    private void open(boolean granted) {
        // Both permissions get the same outcome. The refusal test expects CAMERA to be first in
        // the request.
        String[] asked = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(asked);
        }
        // Registered before the activity is built, so the provider is present throughout setup().
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        camera = Robolectric.buildActivity(CameraPreviewActivity.class).setup().get();
    }

    /** The photo request sent to the camera app, if any. */
    private Intent capture() {
        ShadowActivity.IntentForResult started;
        // Drains the for-result intents up to the first capture request. Other intents are
        // discarded, and null comes back once the list is empty.
        while ((started = shadowOf(camera).getNextStartedActivityForResult()) != null) {
            if (MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) return started.intent;
        }
        return null;
    }

    /** The editor started by the camera screen, if any. */
    private Intent editor() {
        Intent started;
        // Drains started intents up to the first one aimed at the editor. Intents without a
        // component are skipped.
        while ((started = shadowOf(camera).getNextStartedActivity()) != null) {
            if (started.getComponent() != null
                    && MainEditImageActivity.class.getName().equals(started.getComponent().getClassName())) return started;
        }
        return null;
    }

    @Test
    public void takenPhotoOpensInTheEditor() throws Exception {
        open(true);
        Intent intent = capture();
        Uri out = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        writePhoto(new File(out.getPath()), 0xFF00AA00); // what the camera app does
        // The result data is an empty intent, so the screen must take the photo from the output
        // file it chose.
        shadowOf(camera).receiveResult(intent, Activity.RESULT_OK, new Intent());

        Intent editor = editor();
        // The editor gets the same path under saved_media_file. The centre pixel later proves that
        // the editor loaded that file.
        assertEquals(out.getPath(), editor.getStringExtra("saved_media_file"));
        assertTrue(camera.isFinishing());
        openEditor(editor);
        assertEquals(0xFF00AA00, MainEditImageActivity.mainBitmap.getPixel(W / 2, H / 2));
    }

    @Test
    public void cancelledCameraClosesWithoutEditor() {
        open(true);
        Intent intent = capture();
        // A cancelled result with null data must finish the screen without starting the editor.
        shadowOf(camera).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertNull(editor());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void refusedPermissionClosesWithoutCamera() {
        open(false);
        String[] asked = shadowOf(camera).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // The second grant result is -1, PERMISSION_DENIED. With one refusal, the screen must
        // close without sending a capture request.
        camera.onRequestPermissionsResult(2, asked, new int[]{0, -1});
        assertNull(capture());
        assertTrue(camera.isFinishing());
    }
}
