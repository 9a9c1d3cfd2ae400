/*
 * Toggles one grid item: it adds or removes the path in the adapter's set from the item's current
 * flag, then calls toggleSelection to flip the flag and post the count.
 */
package com.jalvaren;

import android.view.View;

class SelectClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final PictureFile item;

    SelectClickListener(ImageGridAdapter adapter, PictureFile item) {
        this.adapter = adapter;
        this.item = item;
    }

    public void onClick(View view) {
        if(!this.item.isSelected()){
            adapter.selectedPaths.add(item.getPath());
        }else{
            adapter.selectedPaths.remove(item.getPath());
        }
        adapter.toggleSelection(item);
    }
}
