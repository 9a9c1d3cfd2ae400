/*
 * Event that only carries the status of the audio listing job.
 */
package com.jalvaren;

/**
 * The audio files were listed (MediaManager.scanAudio).
 */
public class AudioLoadedEvent extends ActionEvent {

    public AudioLoadedEvent(int status) {
        super(status);
    }
}
