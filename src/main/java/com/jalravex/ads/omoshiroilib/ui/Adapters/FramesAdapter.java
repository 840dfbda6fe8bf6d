/*
 * Shows dataset_size frame images loaded from assets, with row n reading generic_path + n +
 * ".png". On a tap it hands that asset path to the hosting FramesActivity through selectedFrame.
 * One shared click listener serves every row by reading the path back from the image's tag.
 */
package com.jalravex.ads.omoshiroilib.ui.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.ui.FramesActivity;
import com.jalravex.ads.omoshiroilib.util.BitmapUtils;

public class FramesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    int dataset_size;
    String generic_path;
    public FramesAdapter(Context c,final int size, final String path){
        context = c;
        dataset_size = size;
        generic_path = path;
    }
    private ImageClick mImageClick = new ImageClick();

    @Override
    public int getItemCount() {
        return dataset_size;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder made for one
        // position is only reused for that same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.frame_item, parent, false);
        ImageHolder imageHolder = new ImageHolder(v);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // For example, a prefix of "frames/" and position 4 give "frames/4.png", so the prefix
        // must end with its own separator.
        final String path = generic_path + position + ".png";
        imageHolder.image.setImageBitmap(BitmapUtils.loadBitmapFromAssets(context, path));
        imageHolder.image.setTag(path);
        imageHolder.image.setOnClickListener(mImageClick);
    }

    private final class ImageClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String data = (String)v.getTag();
            // The context passed to the constructor must be a FramesActivity, or this cast fails
            // on the first tap.
            FramesActivity framesActivity = (FramesActivity)context;
            framesActivity.selectedFrame(data);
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
