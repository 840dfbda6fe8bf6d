/*
 * Stand-in for the photo picker library's picking screen (not served here): a grid of the photos
 * in the device's DCIM and Pictures folders; a tap picks one photo (single) or ticks up to the
 * maximum, which "Done" hands back; backing out, picking none or refusing storage access reports a
 * failure.
 */
package cn.finalteam.galleryfinal;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhotoSelectActivity extends Activity {
    static final String EXTRA_MAX = "max", EXTRA_SINGLE = "single";
    private static final String[] IMAGE_EXT = {".jpg", ".jpeg", ".png", ".webp", ".gif", ".bmp"};

    private final List<String> photos = new ArrayList<>();
    private final List<String> picked = new ArrayList<>();
    private int max;
    private boolean single;
    private CoreConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = GalleryFinal.coreConfig;
        max = getIntent().getIntExtra(EXTRA_MAX, 1);
        single = getIntent().getBooleanExtra(EXTRA_SINGLE, true);
        // From Android 6 the folders can only be read once the user allows storage access.
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        } else {
            showPhotos();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showPhotos();
        } else {
            finish();
            GalleryFinal.deliver(null, "Storage access is needed to pick photos");
        }
    }

    private void showPhotos() {
        // This stub finds photos by walking only the DCIM and Pictures folders and matching file
        // extensions, unlike GalleryFinal, which lists photos from the device's media store, so
        // photos elsewhere or with other extensions never appear here.
        listPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM));
        listPhotos(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        Collections.sort(photos, (a, b) -> Long.compare(new File(b).lastModified(), new File(a).lastModified()));

        ThemeConfig theme = config.themeConfig;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (theme.previewBg != null) {
            root.setBackground(theme.previewBg);
        }
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(theme.titleBarBgColor);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = text(single ? "Pick a photo" : "Pick up to " + max + " photos", theme.titleBarTextColor);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (!single) {
            TextView done = text("Done", theme.titleBarTextColor);
            done.setOnClickListener(v -> finishWith(picked));
            bar.addView(done);
        }
        root.addView(bar);

        final int size = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return photos.size(); }

            public Object getItem(int position) { return photos.get(position); }

            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(PhotoSelectActivity.this);
                    cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    cell.addView(new ImageView(PhotoSelectActivity.this), new FrameLayout.LayoutParams(size, size));
                }
                ImageView thumb = (ImageView) cell.getChildAt(0);
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                config.imageLoader.displayImage(PhotoSelectActivity.this, photos.get(position), thumb,
                        new ColorDrawable(Color.LTGRAY), size, size);
                // A ticked photo gets a frame in the theme's check colour.
                boolean ticked = picked.contains(photos.get(position));
                cell.setPadding(ticked ? 8 : 0, ticked ? 8 : 0, ticked ? 8 : 0, ticked ? 8 : 0);
                cell.setBackgroundColor(ticked ? theme.checkSelectedColor : Color.TRANSPARENT);
                return cell;
            }
        });
        grid.setOnItemClickListener((parent, view, position, id) -> {
            String path = photos.get(position);
            if (single) {
                picked.add(path);
                finishWith(picked);
            } else if (picked.contains(path) || picked.size() < max) {
                // A second tap on a ticked photo unticks it.
                if (!picked.remove(path)) {
                    picked.add(path);
                }
                ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
            } else {
                Toast.makeText(this, "You can pick up to " + max + " photos", Toast.LENGTH_SHORT).show();
            }
        });
        if (config.pauseOnScrollListener != null) {
            config.pauseOnScrollListener.setActivity(this);
            grid.setOnScrollListener(config.pauseOnScrollListener);
        }
        TextView empty = text("No photos in DCIM or Pictures", Color.DKGRAY);
        root.addView(empty);
        grid.setEmptyView(empty);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private TextView text(String s, int color) {
        TextView t = new TextView(this);
        t.setText(s);
        t.setTextColor(color);
        t.setPadding(24, 24, 24, 24);
        return t;
    }

    private void listPhotos(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (name.startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                listPhotos(f);
            } else {
                for (String ext : IMAGE_EXT) {
                    if (name.endsWith(ext)) {
                        photos.add(f.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }

    private void finishWith(List<String> paths) {
        finish();
        if (paths.isEmpty()) {
            GalleryFinal.deliver(null, "No photo selected");
            return;
        }
        List<PhotoInfo> result = new ArrayList<>();
        for (String p : paths) {
            result.add(new PhotoInfo(p));
        }
        GalleryFinal.deliver(result, null);
    }

    @Override
    public void onBackPressed() {
        finish();
        GalleryFinal.deliver(null, "Selection cancelled");
    }
}
