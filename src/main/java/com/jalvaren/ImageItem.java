/*
 * Immutable value for one picture folder: path, display name, cover picture path and picture count
 * are fixed at construction and only read afterwards, with nothing validated here.
 */
package com.jalvaren;

/**
 * A folder that holds pictures: its path, its name, its newest picture as cover and how many
 * pictures it holds.
 */
public class ImageItem {

    private final String path;

    private final String pathName;

    private final String coverPath;

    private final int count;

    public ImageItem(String path, String pathName, String coverPath, int count) {
        this.path = path;
        this.pathName = pathName;
        this.coverPath = coverPath;
        this.count = count;
    }

    public String getPath() {
        return path;
    }

    public String getPathName() {
        return pathName;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public int getCount() {
        return count;
    }
}
