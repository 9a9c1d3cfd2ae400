/*
 * Holds one audio file's fixed attributes together with a mutable selection flag.
 */
package com.jalvaren;

/**
 * One audio file on storage: its path, its name split from its extension, its size in bytes and
 * whether the user has selected it.
 */
public class AudioItem {

    private final String path;

    private final String name;

    private final String extension;

    private final long size;

    /**
     * Starts unselected; only setSelected changes it.
     */
    private boolean selected;

    public AudioItem(String path, String name, String extension, long size) {
        this.path = path;
        this.name = name;
        this.extension = extension;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public String getExtension() {
        return extension;
    }

    public long getSize() {
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
