/*
 * Each row reuses its view and holder; convert fills them for the item at that position.
 */
package com.jalvaren;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: rows are inflated once, recycled through a
 * {@link ListViewHolder}, and bound by {@link #convert}.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected final Context context;

    private final int layoutId;

    /**
     * Held by reference, not copied; changes to the caller's list show after notifyDataSetChanged.
     */
    private final List<T> items;

    public BaseListAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    protected abstract void convert(ListViewHolder holder, T item, int position);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The parent supplies layout params, but attachToRoot is false because the ListView
            // adds the row itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The holder is stored in the tag so recycled rows skip creating it again.
            convertView.setTag(new ListViewHolder(convertView));
        }
        convert((ListViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
