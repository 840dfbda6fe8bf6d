/*
 * Shows dataset_size images from an asset folder, with row n reading generic_path + n + ".png". On
 * a tap it sets the activity's static mode to this adapter's sticker_type, then passes the image's
 * asset path to MainEditImageActivity.selectedStickerItem. One shared listener serves all rows by
 * reading the path from each image's tag.
 */
package com.jalravex.ads.omoshiroilib.ui.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.ui.MainEditImageActivity;
import com.jalravex.ads.omoshiroilib.util.BitmapUtils;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int dataset_size;
    String generic_path;
    /**
     * Copied into the static MainEditImageActivity.mode on each tap. Adapters built with different
     * modes therefore each set their own value before the item is handled.
     */
    int sticker_type;
    public StickerAdapter(Context c,final int size, final String path, final int mode){
        context = c;
        dataset_size = size;
        generic_path = path;
        sticker_type = mode;
    }
    private ImageClick mImageClick = new ImageClick();

    @Override
    public int getItemCount() {
        return dataset_size;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_sticker_item, parent, false);
        ImageHolder imageHolder = new ImageHolder(v);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        final String path = generic_path + position + ".png";
        imageHolder.image.setImageBitmap(BitmapUtils.loadBitmapFromAssets(context, path));
        imageHolder.image.setTag(path);
        imageHolder.image.setOnClickListener(mImageClick);
    }

    private final class ImageClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The mode is written first, so it already holds this adapter's value when
            // selectedStickerItem runs.
            MainEditImageActivity.mode = sticker_type;
            String data = (String)v.getTag();
            MainEditImageActivity mainEditImageActivity = (MainEditImageActivity)context;
            mainEditImageActivity.selectedStickerItem(data);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        public ImageHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.img);
        }
    }
}
