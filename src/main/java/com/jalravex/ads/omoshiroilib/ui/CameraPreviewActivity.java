/*
 * Permission state decides which path starts the capture: onCreate calls takePhoto right away when
 * both permissions are held, otherwise it requests them and onRequestPermissionsResult calls
 * takePhoto or finishes. takePhoto stores the target file path in photoPath, and onActivityResult
 * reads that field once the camera app returns.
 */
package com.jalravex.ads.omoshiroilib.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import java.io.File;

/**
 * The camera screen: asks the device's camera app for a photo into a file, then opens that photo
 * in MainEditImageActivity. Closes without a photo when the camera is cancelled or not allowed.
 */
public class CameraPreviewActivity extends AppCompatActivity {

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_PERMISSIONS = 2;
    /**
     * onCreate checks these by index, so index 0 must stay the camera permission and index 1 the
     * storage permission.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private String photoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ContextCompat.checkSelfPermission(this, PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED) {
            takePhoto();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    private void takePhoto() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dir.mkdirs();
        // The name comes from the millisecond clock, so shots taken at different times get
        // different files in DCIM.
        photoPath = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath)));
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is interrupted, leaves granted false, so the
        // activity finishes; otherwise every entry must be PERMISSION_GRANTED.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            takePhoto();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor is started only for a successful capture; it reads the file path from the
        // "saved_media_file" extra.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK) {
            Intent intent = new Intent(this, MainEditImageActivity.class);
            intent.putExtra("saved_media_file", photoPath);
            startActivity(intent);
        }
        // This also runs when the capture is cancelled, so the screen closes with or without a
        // photo.
        finish();
    }
}
