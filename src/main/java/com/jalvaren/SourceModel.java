/*
 * Holds one scan result: the caller's list of per-section item lists, kept as that same reference,
 * and a byte total that is set separately rather than summed from the items.
 */
package com.jalvaren;

import java.util.ArrayList;
import java.util.List;

/**
 * A finished scan: the items found for each section (by section index) and the total size in
 * bytes.
 */
public class SourceModel {

    private final List<ArrayList<ItemModel>> sections;
    /**
     * 0 until setTotalSize is called.
     */
    private long totalSize;

    public SourceModel(List<ArrayList<ItemModel>> sections) {
        this.sections = sections;
    }

    public ArrayList<ItemModel> getItems(int section) {
        // Throws IndexOutOfBoundsException for a section outside the list.
        return sections.get(section);
    }

    /** How many items the scan found in all sections. */
    public int getSize() {
        int count = 0;
        for (ArrayList<ItemModel> items : sections) {
            count += items.size();
        }
        return count;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
