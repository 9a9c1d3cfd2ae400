/*
 * Stand-in for the grouped-adapter library (com.donkingliang.groupedadapter), which no registry
 * here publishes. Written from its callers in this project (AudioListAdapter, VideoListAdapter,
 * SelectableGroupAdapter, MemoryAppAdapter, CleanItemAdapter, AudioFragment, VideoFragment); it
 * holds only the members they use.
 */
package com.donkingliang.groupedadapter.holder;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder that looks child views up by id once and keeps them for later binds.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /** Views already found under itemView, keyed by id (a missing view is not cached). */
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * The view with the given id inside this row, or null when the row has none.
     * The result is typed by the caller, e.g. {@code ImageView icon = holder.get(R.id.icon);}.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                views.put(id, view);
            }
        }
        return (T) view;
    }

    /** Sets the text of the TextView with the given id. */
    public void setText(int id, CharSequence text) {
        TextView view = get(id);
        view.setText(text);
    }

    /** Sets the drawable of the ImageView with the given id. */
    public void setImageDrawable(int id, Drawable drawable) {
        ImageView view = get(id);
        view.setImageDrawable(drawable);
    }
}
