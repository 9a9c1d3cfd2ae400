/*
 * Toggles one child entry's checked flag on tap, shows the new state on that row's check box, then
 * has the adapter recompute and post the selected total.
 */
package com.jalvaren;

import android.view.View;

class ChildCheckClickListener implements View.OnClickListener{
    final JunkEntry child;
    final GroupedJunkAdapter adapter;
    final GroupedJunkAdapter.ChildViewHolder holder;

    ChildCheckClickListener(GroupedJunkAdapter adapter, JunkEntry child, GroupedJunkAdapter.ChildViewHolder holder) {
        this.adapter = adapter;
        this.child = child;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        child.setChecked(!child.isChecked());

        holder.checkBox.setSelected(child.isChecked());

        adapter.updateSelectedSize();
    }
}
