/*
 * Handles a tap on a group row by posting a message to the activity. The message carries the group
 * position and the expanded state captured at bind time, and the presenter turns it into a
 * toggleGroup call.
 */
package com.jalvaren;

import android.os.Message;
import android.view.View;

import com.jalvaren.booster.cleaner.R;

class GroupClickListener implements View.OnClickListener{
    final int groupPosition;
    final boolean expanded;
    final GroupedJunkAdapter adapter;
    GroupClickListener(GroupedJunkAdapter adapter, boolean isExpanded, int position) {
        this.adapter = adapter;
        expanded = isExpanded;
        groupPosition = position;
    }

    @Override
    public void onClick(View view) {
        Message msg = Message.obtain();
        msg.what = R.id.in;
        msg.obj = new EnabledCount(expanded, groupPosition);
        adapter.activity.postMessage(msg);
    }
}
