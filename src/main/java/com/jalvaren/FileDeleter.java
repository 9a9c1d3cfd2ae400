/*
 * Wraps one file's path in a single-element set and passes it to the MediaManager's bulk delete,
 * so both paths share one code route.
 */
package com.jalvaren;

import com.jalvaren.ui.FreshApp;

import java.io.File;
import java.util.HashSet;

/**
 * Deletes one media file through the MediaManager, so it goes off the main thread and the screen
 * hears of it as it does of a bulk delete (its presenter's SelectedPathsEvent).
 */
public class FileDeleter {

    public static void delete(BaseActivity activity, File file) {
        HashSet<String> paths = new HashSet<>();
        paths.add(file.getPath());
        FreshApp.getInstance().getMediaManager().deleteFiles(activity, paths);
    }
}
