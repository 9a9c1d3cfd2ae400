/*
 * Callers pass their own message id, and the state is worked out afresh on each call, so no
 * selection state is kept here.
 */
package com.jalvaren;

import android.os.Message;

import java.util.List;
import java.util.Set;

/**
 * Reports a list's selection to its screen: posts a StateChecker under the adapter's message id,
 * with state 1 when every item is checked, 2 when some are, 0 when none are.
 */
public class ItemSelectionHelper {

    public static boolean hasItems(List<?> items) {
        return items != null && !items.isEmpty();
    }

    /** After a select-all toggle: all items are now checked, or none. */
    public static void postSelectAll(BaseActivity activity, int what, boolean all) {
        post(activity, what, all ? 1 : 0);
    }

    /**
     * After one item was toggled. The state is counted from the items' own flags, which the
     * callers' keys follow.
     */
    public static void postSelection(BaseActivity activity, int what, Set<String> keys,
                                     List<?> items) {
        int checked = 0;
        for (Object item : items) {
            if (isChecked(item)) {
                checked++;
            }
        }
        // Three items with one checked give 2, three of three give 1, and an empty list gives 0.
        post(activity, what, checked == 0 ? 0 : checked == items.size() ? 1 : 2);
    }

    /**
     * Anything that is neither an AppJunkItem nor an AudioItem is read as a VideoItem, so only
     * those three kinds may be passed.
     */
    private static boolean isChecked(Object item) {
        if (item instanceof AppJunkItem) {
            return ((AppJunkItem) item).isChecked();
        } else if (item instanceof AudioItem) {
            return ((AudioItem) item).isSelected();
        }
        return ((VideoItem) item).isSelected();
    }

    private static void post(BaseActivity activity, int what, int state) {
        // Message.obtain takes a message from the shared pool instead of allocating one.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = new StateChecker(state);
        activity.postMessage(msg);
    }
}
