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
 * Subclasses set mThumbIds in their field initializer and say how the photos reach the frame.
 */
public abstract class CollageGrid extends AppCompatActivity {

    public Integer[] mThumbIds;

    int position;

    /** Opens the picker for this grid's photos, reporting to the callback. */
    abstract void openPicker(GalleryFinal.OnHanlderResultCallback callback);

    /** The intent that starts the frame with the picked photos. */
    abstract Intent frameIntent(List<PhotoInfo> photos);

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
