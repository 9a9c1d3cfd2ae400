/*
 * A status-only event; its payload, the folder list, travels beside it in the dispatch.
 */
package com.jalvaren;

/**
 * The picture folders were loaded (MediaManager.loadPictureDirs).
 */
public class PictureDirsLoadedEvent extends ActionEvent {

    public PictureDirsLoadedEvent(int status) {
        super(status);
    }
}
