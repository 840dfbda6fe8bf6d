/*
 * Stand-in for the speed-dial library (not served here): a floating button that opens the items of
 * the menu named by its app:fab_menu attribute as labelled mini buttons, and tells the listeners
 * which item was tapped.
 */
package io.github.kobakei.materialfabspeeddial;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.elretor.photo360silfie.editorcleaner.free.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a speed dial from the menu named by app:fab_menu: each item becomes a hidden row of label
 * and mini button above the main button, which shows or hides all rows together; tapping a mini
 * button hides the rows, then calls each listener added before the tap with that button, its label
 * and the item id.
 */
public class FabSpeedDial extends LinearLayout {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(FloatingActionButton fab, TextView textView, int itemId);
    }

    private final List<OnMenuItemClickListener> listeners = new ArrayList<>();
    private final List<View> itemRows = new ArrayList<>();

    public FabSpeedDial(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{R.attr.fab_menu});
        int menuRes = a.getResourceId(0, 0);
        a.recycle();

        PopupMenu holder = new PopupMenu(context, this);
        holder.inflate(menuRes);
        Menu menu = holder.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            addItem(context, menu.getItem(i));
        }
        FloatingActionButton main = new FloatingActionButton(new ContextThemeWrapper(context, R.style.FabSpeedDialTheme));
        main.setImageResource(R.drawable.ic_fab_menu);
        main.setOnClickListener(v -> setOpen(itemRows.get(0).getVisibility() != VISIBLE));
        addView(main, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void addItem(Context context, MenuItem item) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView label = new TextView(context);
        label.setText(item.getTitle());
        label.setTextColor(Color.WHITE);
        label.setPadding(0, 0, (int) (8 * getResources().getDisplayMetrics().density), 0);
        FloatingActionButton fab = new FloatingActionButton(context);
        fab.setSize(FloatingActionButton.SIZE_MINI);
        fab.setImageDrawable(item.getIcon());
        fab.setOnClickListener(v -> {
            setOpen(false);
            for (OnMenuItemClickListener listener : new ArrayList<>(listeners)) {
                listener.onMenuItemClick(fab, label, item.getItemId());
            }
        });
        row.addView(label);
        row.addView(fab);
        row.setVisibility(GONE);
        itemRows.add(row);
        // Each row at its own size, so that the label leaves the mini button its full size.
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setOpen(boolean open) {
        for (View row : itemRows) {
            row.setVisibility(open ? VISIBLE : GONE);
        }
    }

    public void addOnMenuItemClickListener(OnMenuItemClickListener listener) {
        listeners.add(listener);
    }
}
