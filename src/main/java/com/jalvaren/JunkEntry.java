/*
 * Pairs an immutable scan item with a mutable checked flag; the type is read through from the
 * item.
 */
package com.jalvaren;

/**
 * One row of a junk section: a found item and whether it is checked for cleaning.
 */
public class JunkEntry {

    private final ItemModel item;
    /**
     * The cleaner deletes only entries whose flag is set.
     */
    private boolean checked;

    public JunkEntry(ItemModel item, boolean checked) {
        this.item = item;
        this.checked = checked;
    }

    public ItemModel getItem() {
        return item;
    }

    /** 0 an app's cache (a package), 1 to 3 a file of that section. */
    public int getType() {
        return item.getType();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
