package com.syneno.collagemodule;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syneno.collagemodule.collage.OneCollageFrame;

/**
 * The strip of layout thumbnails under the single-photo collage. A tap switches the running
 * OneCollageFrame to that layout through its fragment manager, so its fragment instances are
 * reused.
 */
public class ImageAdapterRecyclerView extends RecyclerView.Adapter<ImageAdapterRecyclerView.ThumbHolder> {
    private final Context context;
    private final Integer[] thumbs;
    private final FragmentManager manager;

    public ImageAdapterRecyclerView(Context context, Integer[] thumbs, FragmentManager manager, RelativeLayout background) {
        this.context = context;
        this.thumbs = thumbs;
        this.manager = manager;
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbHolder(LayoutInflater.from(context).inflate(R.layout.item_layout_thumb, parent, false));
    }

    @Override
    public void onBindViewHolder(final ThumbHolder holder, int position) {
        holder.thumb.setImageResource(thumbs[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is the application, so the activity is found through the fragment it shows.
                OneCollageFrame frame = (OneCollageFrame) manager.findFragmentById(R.id.layoutPlace).getActivity();
                frame.loadFragment(holder.getAdapterPosition(), manager);
            }
        });
    }

    @Override
    public int getItemCount() {
        return thumbs.length;
    }

    static class ThumbHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;

        ThumbHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
        }
    }
}
