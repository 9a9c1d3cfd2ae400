/*
 * A status-only event; the picture list travels beside it in the dispatch, not inside it.
 */
package com.jalvaren;

/**
 * One folder's pictures were loaded (MediaManager.loadPictures).
 */
public class PicturesLoadedEvent extends ActionEvent {

    public PicturesLoadedEvent(int status) {
        super(status);
    }
}
