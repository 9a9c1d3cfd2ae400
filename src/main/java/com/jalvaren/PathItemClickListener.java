/*
 * Forwards a click on a path row to the adapter's OnPathSelectedListener with the row item's path
 * and name, doing nothing when no listener is set.
 */
package com.jalvaren;

import android.view.View;

class PathItemClickListener implements View.OnClickListener {
    final PathListAdapter adapter;
    final ImageItem item;

    PathItemClickListener(PathListAdapter adapter, ImageItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (adapter.pathListener != null) {
            adapter.pathListener.onPathSelected(item.getPath(), item.getPathName());
        }
    }
}
