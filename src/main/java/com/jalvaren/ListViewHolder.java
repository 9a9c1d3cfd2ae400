/*
 * Finds a row's child views by id once and caches them, so later binds skip the view-tree search;
 * setText adds a shortcut for text children.
 */
package com.jalvaren;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * A list row's views, looked up by id once and kept for later binds.
 */
public class ListViewHolder {

    private final View itemView;

    private final SparseArray<View> views = new SparseArray<>();

    public ListViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        // A miss also stores the null result, so an id absent from the row is searched again on
        // every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    /**
     * Throws ClassCastException if the view found for this id is not a TextView.
     */
    public void setText(int id, String text) {
        ((TextView) getView(id)).setText(text);
    }
}
