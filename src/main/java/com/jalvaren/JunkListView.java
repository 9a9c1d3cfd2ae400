/*
 * A plain ExpandableListView subclass with only the code constructor, so it cannot be inflated
 * from XML.
 */
package com.jalvaren;

import android.content.Context;
import android.widget.ExpandableListView;

/**
 * The junk screen's list of sections; the screen builds it in code and expands or collapses a
 * section when its row reports a tap.
 */
public class JunkListView extends ExpandableListView {

    public JunkListView(Context context) {
        super(context);
    }
}
