/*
 * Immutable record of one found junk item, shared by the file scan and the app cache scan; the
 * type picks the section and decides which text the progress line shows.
 */
package com.jalvaren;

/**
 * One piece of junk a scan found: a file (types 1 to 3, the section it belongs to), or an app's
 * cache folder (type 0) named by its package.
 */
public class ItemModel {

    private final int type;
    private final String name;
    private final String path;
    /**
     * The scanner sets it only for app caches (type 0), where it equals the name; files carry
     * null.
     */
    private final String packageName;
    private final long size;

    public ItemModel(int type, String name, String path, String packageName, long size) {
        this.type = type;
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.size = size;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getSize() {
        return size;
    }

    /** Shown as the current item while the files are scanned. */
    public String getOverScanText() {
        return path;
    }

    /** Shown as the current item while the app caches are scanned. */
    public String getSysCacheText() {
        return packageName;
    }
}
