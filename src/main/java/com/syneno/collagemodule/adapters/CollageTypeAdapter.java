/*
 * Supplies the six collage-type cards for the chooser grid. Each position takes its label,
 * thumbnail and tint from three parallel arrays. One shared click listener reads the position tag
 * back from the card and passes it to CollageFirstActicvity.selectedCollage. For that cast to
 * succeed, the context given to the constructor has to be that activity.
 */
package com.syneno.collagemodule.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneno.collagemodule.CollageFirstActicvity;
import com.syneno.collagemodule.R;

public class CollageTypeAdapter extends  RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageClick mImageClick = new ImageClick();
    /**
     * data_set, type_thumbs and color are indexed together, and data_set's length sets the item
     * count. All three need the same length and the order selectedCollage expects, with index 0
     * being the single frame and index 5 the six frame.
     */
    String [] data_set = {"Single Frame","Two Frame","Three Frame","Four Frame","Five Frame","Six Frame"};
    int [] type_thumbs = {R.drawable.thumb_collage_2_1,
            R.drawable.thumb_collage_2_7,
            R.drawable.thumb_collage_3_1,
            R.drawable.thumb_collage_4_2,
            R.drawable.thumb_collage_5_1,
            R.drawable.thumb_collage_6_4};

    /**
     * Each color is used for both the thumbnail tint and the card background, so the image is
     * filtered with the same colour as its card.
     */
    int [] color = {Color.parseColor("#0B4AB3"),Color.parseColor("#FF7800"),Color.parseColor("#F6302F"),Color.parseColor("#66BC2C"),Color.parseColor("#000000"),Color.parseColor("#2FC4F1")};

    Context context;

    public CollageTypeAdapter(Context c) {

        context = c;
    }

    @Override
    public int getItemCount() {
        return data_set.length;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView only reuses a holder for the same
        // position. onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {

        View v;

        // attachToRoot is false because RecyclerView adds the view itself. The parent is passed
        // only so the layout params get resolved.
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_type, parent, false);


        return new ImageHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ImageHolder) holder).txt_collage_type.setText(data_set[position]);
        ((ImageHolder) holder).img_collage_type.setImageResource(type_thumbs[position]);
        ((ImageHolder) holder).img_collage_type.setColorFilter(color[position]);
        ((ImageHolder) holder).cardView.setCardBackgroundColor(color[position]);
        ((ImageHolder) holder).view.setTag(position);
        ((ImageHolder) holder).view.setOnClickListener(mImageClick);

    }

    private final class ImageClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {


            // The tag was set in onBindViewHolder as an autoboxed int and is unboxed here.
            int position = (Integer) v.getTag();

            // The adapter's context has to be a CollageFirstActicvity, or this cast throws
            // ClassCastException.
            CollageFirstActicvity typeList = (CollageFirstActicvity) context;
            typeList.selectedCollage(position);
        }

    }

    public class ImageHolder extends RecyclerView.ViewHolder {
        View view;

        TextView txt_collage_type;
        ImageView img_collage_type;
        CardView cardView;


        public ImageHolder(View itemView) {
            super(itemView);
            view = itemView;
            cardView = (CardView)itemView.findViewById(R.id.content);
            txt_collage_type = (TextView) itemView.findViewById(R.id.txt_collage_type);
            img_collage_type = (ImageView)itemView.findViewById(R.id.img_collage_type);
        }
    }
}
