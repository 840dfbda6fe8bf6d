/*
 * Lists a fixed set of frame categories, each with an icon and a label. On a tap it passes the
 * category's asset folder and its index to the hosting FramesActivity through selectedFrameType.
 */
package com.jalravex.ads.omoshiroilib.ui.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.ui.FramesActivity;

public class FramesTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Parallel to data_set: entry i labels the category whose icon is data_set[i] and also forms
     * its folder name. Both arrays must keep the same length and order.
     */
    String[] names = {"Love", "Natural", "Christmas", "Cartoon", "NewYear", "Birthday", "Funny", "Wedding"};
    int[] data_set = {R.drawable.frame_type_love, R.drawable.frame_type_natural, R.drawable.frame_type_christmas,
            R.drawable.frame_type_cartoon, R.drawable.frame_type_newyear, R.drawable.frame_type_birthday,
            R.drawable.frame_type_funny, R.drawable.frame_type_wedding};
    int selected_position;
    String generic_path = "filter/frames/";

    public FramesTypeAdapter(Context c){
        context = c;
    }

    @Override
    public int getItemCount() {
        // The row count comes from the icon array, so a shorter label array would throw when the
        // extra rows are bound.
        return data_set.length;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_frames_type, parent, false);
        ImageHolder imageHolder = new ImageHolder(v);
        return imageHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ImageHolder imageHolder = (ImageHolder) holder;
        // Folder path for the category; position 2, for example, gives "filter/frames/Christmas/".
        // It is stored in the tag so the click handler can read it back.
        final String path = generic_path + names[position] + "/";
        imageHolder.image.setImageResource(data_set[position]);
        imageHolder.txt_frame_type.setText(names[position]);
        imageHolder.image.setTag(path);
        imageHolder.image.setOnClickListener(new ViewClick(position));
    }

    private final class ViewClick implements View.OnClickListener {
        private final int position;

        public ViewClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Records the index captured at bind time, then hands it with the folder path to the
            // activity. The context must be a FramesActivity, or the cast fails.
            selected_position = position;
            String data = (String)v.getTag();
            FramesActivity framesActivity = (FramesActivity)context;
            framesActivity.selectedFrameType(data, selected_position);
        }
    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView txt_frame_type;
        public ImageHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_frame_type);
            txt_frame_type = itemView.findViewById(R.id.txt_frame_type);
        }
    }
}
