/*
 * Lists the saved photos and collages from two folders on external storage in a horizontal strip,
 * and opens a tapped one in a fragment. On Android M and later the read-storage permission is
 * checked first. The list is built only once that permission is held, either at creation or in the
 * permission callback. Paths go into the shared Constant.album_path_list, which the adapter reads
 * for its count and items. A tap comes back through clicked, which pushes the viewer fragment onto
 * the back stack; onBackPressed pops that stack before closing the screen.
 */
package com.elretor.photo360silfie.editorcleaner.free.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.globalmodule.Ads.Constant;
import com.elretor.photo360silfie.editorcleaner.free.R;
import com.elretor.photo360silfie.editorcleaner.free.adapters.AlbumRecyclerAdapter;
import com.elretor.photo360silfie.editorcleaner.free.fragments.ShowAlbumImageFragment;
import com.elretor.photo360silfie.editorcleaner.free.interfaces.ButtonClick;
import com.elretor.photo360silfie.editorcleaner.free.interfaces.FragmentCallBacks;

import java.io.File;

public class AlbumActivity extends AppCompatActivity implements ButtonClick, FragmentCallBacks {

    FloatingActionButton btn_cancel;

    RecyclerView mRecyclerView;
    AlbumRecyclerAdapter albumAdapter;
    RelativeLayout rlContainer;
    /**
     * Static, so other classes can read it; the adapter overwrites it with each bitmap it binds,
     * so it holds the most recently bound one.
     */
    public static Bitmap bmpforPickColor;

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    public final int PERMISSIONS_CODE_GALLERY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);
        btn_cancel = (FloatingActionButton) findViewById(R.id.btn_cancel);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Runtime permissions exist only from API 23 (M); below that the install-time grant is
        // enough, so the list is built at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (getApplication().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives later in onRequestPermissionsResult, so the list is not built
                // on this path.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        PERMISSIONS_CODE_GALLERY);
            } else
                getAndShowPicturesinRV();
        } else {
            getAndShowPicturesinRV();
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_CODE_GALLERY:
                // An empty result array means the request was interrupted, which is handled the
                // same as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getAndShowPicturesinRV();
                } else {
                    Toast.makeText(AlbumActivity.this, "SDCard access is required by " +
                            "Photo Editor To show Album, please grant the permission in settings.", Toast.LENGTH_SHORT).show();
                    // Closes the screen, since nothing can be shown without read access.
                    finish();
                }
                break;
        }
    }


    private void getAndShowPicturesinRV() {

        // Fills the shared path list before the adapter is attached, because the adapter takes its
        // item count from that list.
        getPathList();
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_list);
        albumAdapter = new AlbumRecyclerAdapter(AlbumActivity.this);

        rlContainer = (RelativeLayout) findViewById(R.id.rl_container);
        // Horizontal and not reversed, so items run left to right in path-list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(AlbumActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(albumAdapter);

    }

    @Override
    public void updateRecyclerView() {
        // The adapter keeps no copy of the paths, so notifying it is enough for it to pick up
        // changes in the shared list.
        albumAdapter.notifyDataSetChanged();
    }


    public void loadImage(int position) {
        ((RelativeLayout) findViewById(R.id.fragmentReplace)).setVisibility(View.VISIBLE);
        // Added to the back stack so that back removes the viewer and returns to the strip instead
        // of leaving the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentReplace,
                //instance of a class which extends fragment
                ShowAlbumImageFragment.newInstance(position)).addToBackStack("AlbumFragment").commit();

    }


    @Override
    public void onBackPressed() {
        // Pops one open viewer fragment first; only with an empty back stack does the activity
        // itself close, and the cancel button goes through here too.
        if (getSupportFragmentManager().getBackStackEntryCount() >= 1) {
            getSupportFragmentManager().popBackStack();

        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void clicked(int position) {
        // The position indexes Constant.album_path_list, as captured by the adapter's click
        // listener.
        loadImage(position);
    }

    private void getPathList() {
        // Photos are listed before collages; for example, 3 photos and 2 collages give positions
        // 0–2 and 3–4.
        File photoFolder = new File(Environment.getExternalStorageDirectory() + "/RC_PhotoEditor/", "Photos");
        File collageFolder = new File(Environment.getExternalStorageDirectory() + "/RC_PhotoEditor/", "Collages");

        File[] folders = {photoFolder, collageFolder};

        // Cleared on each build so that reopening the album does not add the same paths twice.
        if ((Constant.album_path_list != null && Constant.album_path_list.size() > 0))
            Constant.album_path_list.clear();

        for (File folder : folders) {
            // A folder that does not exist, or a path that is a plain file, is skipped.
            if (folder.isDirectory()) {
                File[] listFile = folder.listFiles();
                // listFiles gives null when the folder cannot be read.
                if (listFile == null) continue;
                for (File file : listFile) {
                    // Absolute paths are stored so the adapter can decode them directly with
                    // BitmapFactory.
                    Constant.album_path_list.add(file.getAbsolutePath());
                }
            }
        }

    }
}
