/*
 * Backs a grid of category thumbnails. Each getView call inflates a new item_bost view, tags it
 * with a holder for its image and text views, and clears the image background. When the entry's
 * type flag is true, it has Picasso load the thumbnail drawable into the image. Entries whose flag
 * is false keep the image view as it was inflated.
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

public class ImageAdepterForBOSTCatagory extends BaseAdapter {
    private Context context;
    private ArrayList<ArrayListForCheckBOSTCatagory> categories;

    public ImageAdepterForBOSTCatagory(Context context, ArrayList<ArrayListForCheckBOSTCatagory> categories) {
        this.context = context;
        this.categories = categories;

    }


    /**
     * The list is kept by reference from the constructor, so the count follows any later changes
     * to it.
     */
    public int getCount() {
        return categories.size();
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
        // Inflated without a parent, giving a new view on every call. convertView is never reused.
        gridView = mInflater.inflate(R.layout.item_bost, null);
        viewHolder.imageView = (ImageView) gridView.findViewById(R.id.img_theme);
        viewHolder.textViewID = (TextView) gridView.findViewById(R.id.IDText);
        gridView.setTag(viewHolder);
        // 0x00000000 is fully transparent in ARGB, so whatever sits behind the image shows
        // through.
        viewHolder.imageView.setBackgroundColor(0x00000000);

        // Unboxes the entry's Boolean flag, which therefore must not be null.
        if (categories.get(position).getType()) {
            Picasso.with(context).load(categories.get(position).getDrawableThumb()).into(viewHolder.imageView);
        }


        return gridView;
    }

    static class ViewHolderItem {
        TextView textViewID;
        ImageView imageView;
    }
}
