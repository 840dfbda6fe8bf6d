/*
 * Binds a list of FilterNames to RecyclerView rows that each show a thumbnail and a short name.
 * Position 1 is drawn with a divider layout instead of a filter. The adapter keeps one selected
 * index. Tapping a different filter row moves the highlight by rebinding the old and new rows,
 * then reports the choice through the OnFilterChangeListener registered with
 * setOnFilterChangeListener.
 */
package com.jalravex.ads.omoshiroilib.ui.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalravex.ads.omoshiroilib.R;
import com.jalravex.ads.omoshiroilib.debug.removeit.GlobalConfig;
import com.jalravex.ads.omoshiroilib.filter.helper.FilterNames;
import com.jalravex.ads.omoshiroilib.filter.helper.FilterResourceHelper;

import java.util.List;

public class FilterAdapterForLib extends RecyclerView.Adapter<FilterAdapterForLib.FilterHolder> {

    /**
     * May be null, in which case getItemCount reports no rows. Its entry at index 1 is counted as
     * a row but never shown, because that row is the divider.
     */
    private List<FilterNames> filterTypeList;
    private Context context;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first filter before any tap.
     */
    private int selected = 0;

    private OnFilterChangeListener onFilterChangeListener;

    public FilterAdapterForLib(Context context, List<FilterNames> filterTypeList) {
        this.filterTypeList = filterTypeList;
        this.context = context;
    }


    @Override
    public int getItemViewType(int position) {
        // Position 1 gets its own type, -1, so it is inflated from the divider layout. Every other
        // position gets the default type.
        if (position == 1) {
            return -1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        FilterHolder viewHolder;
        // Divider holders leave their view fields null. This works only because onBindViewHolder
        // skips position 1.
        if(viewType == -1){
            view = LayoutInflater.from(context).inflate(R.layout.filter_division_layout, parent, false);
            viewHolder = new FilterHolder(view);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.filter_item_layout, parent, false);
            viewHolder = new FilterHolder(view);

            viewHolder.thumbImage = view.findViewById(R.id.filter_thumb_image);
            viewHolder.filterName = view.findViewById(R.id.filter_thumb_name);
            viewHolder.filterRoot = view.findViewById(R.id.filter_root);
            viewHolder.filterImg = view.findViewById(R.id.filter_img_panel);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, final int position) {
        if (position != 1) {
            final FilterNames filterType = filterTypeList.get(position);
            holder.thumbImage.setImageBitmap(FilterResourceHelper.getFilterimageFromFile(context, filterType));
            holder.filterName.setText(FilterResourceHelper.getSimpleNameforLib(filterType));
            // Rows are recycled, so both branches must set the background and the text color.
            // Without the else branch, a reused row would keep an old highlight.
            if (position == selected) {
                holder.filterImg.setBackgroundResource(R.drawable.effect_item_selected_bg);
                holder.filterName.setTextColor(GlobalConfig.context.getResources().getColor(R.color.app_color));
            } else {
                holder.filterImg.setBackgroundResource(0);
                holder.filterName.setTextColor(Color.WHITE);
            }
            holder.filterRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the row that is already selected does nothing and fires no callback.
                    // Otherwise, with selected at 0 and a tap on 3, selected becomes 3 and rows 0
                    // and 3 are rebound, so row 0 loses the highlight and row 3 gains it.
                    if (selected != position) {
                        int lastSelected = selected;
                        selected = position;
                        notifyItemChanged(lastSelected);
                        notifyItemChanged(position);
                        if (onFilterChangeListener != null) {
                            onFilterChangeListener.onFilterChanged(filterTypeList.get(position), position);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return filterTypeList == null ? 0 : filterTypeList.size();
    }

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    public interface OnFilterChangeListener {
        void onFilterChanged(FilterNames filterType, int position);
    }


    class FilterHolder extends RecyclerView.ViewHolder {
        ImageView thumbImage;
        TextView filterName;
        LinearLayout filterRoot;
        FrameLayout filterImg;
        public FilterHolder(View itemView) {
            super(itemView);


        }
    }
}
