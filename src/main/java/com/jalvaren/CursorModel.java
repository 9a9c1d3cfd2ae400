/*
 * Mutable model for one expandable junk section; setters return this so a section is built in one
 * chained expression, and addItem wraps each scanned item in a JunkEntry.
 */
package com.jalvaren;

import java.util.ArrayList;
import java.util.List;

/**
 * A junk section as the list shows it: title, icon, size text, checked and loading state, and the
 * entries the scan put in it. New entries take the section's checked state.
 */
public class CursorModel implements JunkSection {

    private String title;
    private int icon;
    private String sizeText;
    private boolean checked;
    private boolean loading;
    private final List<JunkEntry> entries = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public CursorModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getIcon() {
        return icon;
    }

    public CursorModel setIcon(int icon) {
        this.icon = icon;
        return this;
    }

    public String getSizeText() {
        return sizeText;
    }

    public CursorModel setSizeText(String sizeText) {
        this.sizeText = sizeText;
        return this;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Changes only the section's flag; entries already added keep their own checked state.
     */
    public CursorModel setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public boolean isLoading() {
        return loading;
    }

    public CursorModel setLoading(boolean loading) {
        this.loading = loading;
        return this;
    }

    @Override
    public List<JunkEntry> getEntries() {
        return entries;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the entries.
     */
    public JunkEntry getEntry(int position) {
        return entries.get(position);
    }

    public void addItem(ItemModel item) {
        // The entry copies the section's flag at the moment of adding: items added after
        // setChecked(false) start unchecked.
        entries.add(new JunkEntry(item, checked));
    }
}
