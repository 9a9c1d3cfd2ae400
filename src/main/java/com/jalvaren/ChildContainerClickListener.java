/*
 * Listener for a child row's root layout; it holds the adapter and its click does nothing.
 */
package com.jalvaren;

import android.view.View;

class ChildContainerClickListener implements View.OnClickListener{
    final GroupedJunkAdapter adapter;
    ChildContainerClickListener(GroupedJunkAdapter owner) {
        adapter = owner;
    }

    @Override
    public void onClick(View view) {
    }
}
