/*
 * Carries the status of a selected-files delete, passed on to ActionEvent.
 */
package com.jalvaren;

/**
 * The selected files were deleted (MediaManager.deleteFiles).
 */
public class SelectedPathsEvent extends ActionEvent {

    public SelectedPathsEvent(int status) {
        super(status);
    }
}
