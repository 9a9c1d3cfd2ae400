/*
 * Handles a tap on a group's select area. It flips the group's checked flag and copies the new
 * value onto every entry, then refreshes the selected-size total and redraws the list.
 */
package com.jalvaren;

import android.view.View;

class GroupCheckClickListener implements View.OnClickListener {
    final GroupedJunkAdapter adapter;
    final CursorModel group;
    final int groupPosition;
    GroupCheckClickListener(GroupedJunkAdapter adapter, CursorModel group, int groupPosition) {
        this.adapter = adapter;
        this.group = group;
        this.groupPosition = groupPosition;
    }

    @Override
    public void onClick(View view) {
        group.setChecked(!group.isChecked());
        // A group whose entries list is null only has its own flag flipped.
        if (null != group.getEntries()) {
            if (group.isChecked()) {
                for (int i = 0; i < group.getEntries().size(); i++) {
                    JunkEntry item = group.getEntry(i);
                    item.setChecked(true);
                }
            } else {
                for (int i = 0; i < group.getEntries().size(); i++) {
                    JunkEntry item = group.getEntry(i);
                    item.setChecked(false);
                }
            }
        }
        // Writes the same object back at its position in the adapter's shared list.
        adapter.groups.set(groupPosition, group);
        adapter.updateSelectedSize();
        adapter.notifyDataSetChanged();

    }
}
