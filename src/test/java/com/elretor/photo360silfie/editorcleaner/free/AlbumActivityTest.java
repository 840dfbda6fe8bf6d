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
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.example.globalmodule.Ads.Constant;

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

    @Before
    public void setUp() throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(), "RC_PhotoEditor");
        photos = new File(root, "Photos");
        collages = new File(root, "Collages");
        photos.mkdirs();
        collages.mkdirs();
    }

    static File writeImage(File dir, String name, int color) throws Exception {
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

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
        assertEquals(2, Constant.album_path_list.size());
        assertEquals(p.getAbsolutePath(), Constant.album_path_list.get(0));
        assertEquals(c.getAbsolutePath(), Constant.album_path_list.get(1));
        RecyclerView rv = activity.findViewById(R.id.rv_list);
        assertEquals(2, rv.getAdapter().getItemCount());
    }

    @Test
    public void withoutPermissionToastsAndCloses() {
        AlbumActivity activity = start(false);
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked[0]);
        activity.onRequestPermissionsResult(activity.PERMISSIONS_CODE_GALLERY, asked, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("SDCard access is required"));
        assertTrue(activity.isFinishing());
    }
}
