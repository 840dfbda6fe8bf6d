/*
 * Backs a grid of item thumbnails. Each getView call inflates a new item_bost view, tags it with a
 * holder for its image and text views, and loads the thumbnail drawable through Picasso only for
 * entries whose type flag is true. Unlike the category adapter, it leaves the image background as
 * inflated.
 */
package com.syneno.collagemodule.bost;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syneno.collagemodule.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class ImageAdepterForBOSTItem extends BaseAdapter {
    private Context context;
    private ArrayList<ArrayListForCheckBOSTItem> items;

    public ImageAdepterForBOSTItem(Context context, ArrayList<ArrayListForCheckBOSTItem> items) {
        this.context = context;
        this.items = items;

    }


    /**
     * The list is kept by reference from the constructor, so the count follows any later changes
     * to it.
     */
    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }
    //create a new ImageView for each item referenced by the Adapter

    ViewHolderItem viewHolder;

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;
        viewHolder = new ViewHolderItem();
        // Inflated with no parent, so each call builds a new row and convertView goes unused.
        gridView = mInflater.inflate(R.layout.item_bost, null);
        viewHolder.imageView = (ImageView) gridView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) gridView.findViewById(R.id.IDText);
        gridView.setTag(viewHolder);

        // getType() is unboxed here, so every entry needs its flag set before display.
        if (items.get(position).getType()) {
            Picasso.with(context).load(items.get(position).getDrawableThumb()).into(viewHolder.imageView);
        }


        return gridView;
    }

    static class ViewHolderItem {
        TextView textViewID;
        ImageView imageView;
    }
}
