/*
 * Wraps a SourceModel; the cursor starts null and the index starts at -1, and only the source is
 * exposed.
 */
package com.jalvaren;

public class SourceHolder {

    private SourceModel source;
    private CursorModel cursor;
    private int index;

    public SourceHolder(SourceModel source) {
        this.source = source;
        this.cursor = null;
        this.index = -1;
    }

    public SourceModel getSource() {
        return source;
    }
}
