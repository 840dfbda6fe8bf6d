/*
 * Shows each path in the shared album list as an image in a row. For each bound row, the adapter
 * decodes the file and hands the bitmap to the row's ImageView and to two shared holders. A tap
 * forwards the row position to AlbumActivity, which opens the full view.
 */
package com.elretor.photo360silfie.editorcleaner.free.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.globalmodule.Ads.Constant;
import com.elretor.photo360silfie.editorcleaner.free.Activities.AlbumActivity;
import com.elretor.photo360silfie.editorcleaner.free.R;
import com.jalravex.ads.omoshiroilib.util.MemoryCache;

public class AlbumRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;


    public AlbumRecyclerAdapter(Context c) {
        this.context = c;
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on every call, so the count follows whatever AlbumActivity last
        // put there.
        return Constant.album_path_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type value; onCreateViewHolder ignores it and inflates
        // the same layout for all of them.
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_image_container, parent, false);
        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        BitmapFactory.Options bmOptions = new BitmapFactory.Options();

        // Decodes the whole file at each bind with default options, so no downsampling happens.
        Bitmap bitmap = BitmapFactory.decodeFile(Constant.album_path_list.get(position), bmOptions);
        // Both MemoryCache and AlbumActivity.bmpforPickColor end up holding the last bitmap bound,
        // which is not necessarily the one tapped.
        MemoryCache.get().setBitmap(bitmap);
        AlbumActivity.bmpforPickColor = bitmap;
        ImageHolder imageHolder = (ImageHolder) holder;
        imageHolder.image.setImageBitmap(bitmap);
        imageHolder.image.setTag(position);

        // The cast requires this adapter to be built with an AlbumActivity as its context.
        imageHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((AlbumActivity) context).clicked(position);
            }
        });
    }


    public class ImageHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.img);
        }
    }

}
