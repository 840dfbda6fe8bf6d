package com.syneno.collagemodule.collage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.syneno.collagemodule.R;
import com.syneno.collagemodule.gellery_action.GlideImageLoader;
import com.syneno.collagemodule.gellery_action.GlidePauseOnScrollListener;

import java.util.List;

/**
 * A screen of the eight layout thumbnails of one collage frame. A tap opens the picker for the
 * frame's photos and, once they are picked, starts the frame with the tapped layout as "Position".
 * Subclasses name the frame, its photo count and the thumbnails, in the order of the frame's layouts.
 */
public abstract class CollageGrid extends AppCompatActivity {

    public Integer[] mThumbIds;

    int position;

    /** How many photos the frame holds: the picker lets the user pick up to this many. */
    int photoCount;

    /** The frame screen the picked photos go to. */
    Class<?> frame;

    CollageGrid(int photoCount, Class<?> frame, Integer... thumbIds) {
        this.photoCount = photoCount;
        this.frame = frame;
        mThumbIds = thumbIds;
    }

    /** Opens the picker for this grid's photos, reporting to the callback. */
    void openPicker(GalleryFinal.OnHanlderResultCallback callback) {
        GalleryFinal.openGalleryMuti(1000, photoCount, callback);
    }

    /** The intent that starts the frame with the picked photos, as the frames read them. */
    Intent frameIntent(List<PhotoInfo> photos) {
        String[] paths = new String[photos.size()];
        for (int i = 0; i < paths.length; i++) {
            paths[i] = photos.get(i).getPhotoPath();
        }
        return new Intent(this, frame).putExtra("Path", paths);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_grid);
        GridView grid = (GridView) findViewById(R.id.grid_layouts);
        grid.setAdapter(new BaseAdapter() {
            public int getCount() { return mThumbIds.length; }

            public Object getItem(int i) { return mThumbIds[i]; }

            public long getItemId(int i) { return i; }

            public View getView(int i, View convertView, ViewGroup parent) {
                View v = convertView != null ? convertView
                        : getLayoutInflater().inflate(R.layout.item_layout_thumb, parent, false);
                ((ImageView) v.findViewById(R.id.img_thumb)).setImageResource(mThumbIds[i]);
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                position = i;
                ThemeConfig theme = new ThemeConfig.Builder().build();
                GalleryFinal.init(new CoreConfig.Builder(getApplicationContext(), new GlideImageLoader(), theme)
                        .setFunctionConfig(new FunctionConfig.Builder().build())
                        .setPauseOnScrollListener(new GlidePauseOnScrollListener(false, true))
                        .build());
                openPicker(callback);
            }
        });
    }

    private final GalleryFinal.OnHanlderResultCallback callback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            startActivity(frameIntent(resultList).putExtra("Position", position));
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
