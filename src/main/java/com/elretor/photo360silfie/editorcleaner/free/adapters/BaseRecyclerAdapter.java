package com.elretor.photo360silfie.editorcleaner.free.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter for any item type: every row inflates the same layout, and the holder class,
 * made through its (View) constructor, binds one item to it.
 */
public class BaseRecyclerAdapter<T, VH extends BaseRecyclerAdapter.Holder<T>> extends RecyclerView.Adapter<VH> {

    private final int layout;
    private final Class<VH> holder;
    private List<T> items = new ArrayList<>();

    public BaseRecyclerAdapter(int layout, Class<VH> holder) {
        this.layout = layout;
        this.holder = holder;
    }

    public void setData(List<T> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        try {
            return holder.getConstructor(View.class).newInstance(v);
        } catch (Exception e) {
            throw new IllegalStateException(holder.getName() + " needs a public (View) constructor", e);
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A row of the adapter: shows one item.
     */
    public abstract static class Holder<T> extends RecyclerView.ViewHolder {

        public Holder(View itemView) {
            super(itemView);
        }

        public abstract void bind(T item);
    }
}
