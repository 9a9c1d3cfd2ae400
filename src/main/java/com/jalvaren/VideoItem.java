/*
 * Pairs a file path, fixed at creation, with a selection flag that starts false and changes
 * through setSelected.
 */
package com.jalvaren;

/**
 * One video file on storage and whether the user has selected it.
 */
public class VideoItem {

    private final String path;

    private boolean selected;

    public VideoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
