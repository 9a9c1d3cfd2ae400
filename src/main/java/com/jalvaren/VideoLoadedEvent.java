/*
 * Carries the status of the video listing, passed on to ActionEvent.
 */
package com.jalvaren;

/**
 * The video files were listed (MediaManager.scanVideo).
 */
public class VideoLoadedEvent extends ActionEvent {

    public VideoLoadedEvent(int status) {
        super(status);
    }
}
