/*
 * Pairs an ItemModel with its position; note that the constructor takes the index first.
 */
package com.jalvaren;

public class ItemRef {

    private ItemModel item;
    private int index;

    public ItemRef(int index, ItemModel item) {
        this.item = item;
        this.index = index;

    }

    public int getIndex() {
        return index;
    }

    public ItemModel getItem() {
        return item;
    }

}
