package com.elretor.photo360silfie.editorcleaner.free.models;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elretor.photo360silfie.editorcleaner.free.R;
import com.elretor.photo360silfie.editorcleaner.free.adapters.BaseRecyclerAdapter;

/**
 * A row of layout li_apps: the app's icon and name; a tap opens the app's store page.
 */
public class MenuItemHolder extends BaseRecyclerAdapter.Holder<ListItems> {

    private final ImageView icon;
    private final TextView name;

    public MenuItemHolder(View itemView) {
        super(itemView);
        icon = (ImageView) itemView.findViewById(R.id.img_app_icon);
        name = (TextView) itemView.findViewById(R.id.txt_app_name);
    }

    @Override
    public void bind(final ListItems item) {
        icon.setImageResource(item.getIcon());
        name.setText(item.getName());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                // The market: scheme opens the store app; with no app for it, the web page of the
                // same package opens instead.
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + item.getPackageName())));
                } catch (ActivityNotFoundException anfe) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + item.getPackageName())));
                }
            }
        });
    }
}
