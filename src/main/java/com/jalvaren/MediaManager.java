/*
 * Finds media files by walking external storage and matching lowercase file extensions, then turns
 * them into item lists sorted newest first. Every job is queued on one single-thread executor, so
 * jobs run one at a time in call order and never overlap. Each job builds a fresh list, stores it
 * in the shared MediaData, and only then dispatches an event with status 0 that carries the same
 * list to the given activity.
 */
package com.jalvaren;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Pictures, audio and video on external storage, found by file extension. Each job runs on a
 * worker thread, keeps its result in {@link #getData()} and reports back to the activity that
 * asked with an event (status 0).
 */
public class MediaManager {

    private static final String[] PICTURE_EXTENSIONS = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};

    private static final String[] AUDIO_EXTENSIONS =
            {"mp3", "wav", "m4a", "aac", "amr", "ogg", "flac", "wma"};

    private static final String[] VIDEO_EXTENSIONS =
            {"mp4", "3gp", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v"};

    /**
     * One thread runs all jobs: a later job waits for the earlier ones, and the MediaData fields
     * are written only from this thread.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private final MediaData data = new MediaData();

    public MediaData getData() {
        return data;
    }

    /** Every folder that holds pictures, with its newest picture as cover. */
    public void loadPictureDirs(final BaseActivity activity) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                // A TreeMap keeps the folders sorted by File comparison, that is by path, so the
                // folder list comes out in that order.
                Map<File, List<File>> byFolder = new TreeMap<>();
                for (File file : findFiles(PICTURE_EXTENSIONS)) {
                    File folder = file.getParentFile();
                    if (!byFolder.containsKey(folder)) {
                        byFolder.put(folder, new ArrayList<File>());
                    }
                    byFolder.get(folder).add(file);
                }
                ArrayList<ImageItem> dirs = new ArrayList<>();
                for (Map.Entry<File, List<File>> entry : byFolder.entrySet()) {
                    // Every folder's list holds at least one file, so index 0 always exists; after
                    // sorting it is the newest picture and becomes the cover.
                    List<File> pictures = newestFirst(entry.getValue());
                    File folder = entry.getKey();
                    dirs.add(new ImageItem(folder.getAbsolutePath(), folder.getName(),
                            pictures.get(0).getAbsolutePath(), pictures.size()));
                }
                // The list is stored before the event goes out, so a screen that reads getData
                // when the event arrives sees it.
                data.pictureDirs = dirs;
                new EventDispatcher(activity).dispatch(new PictureDirsLoadedEvent(0), dirs);
            }
        });
    }

    /** The pictures directly inside one folder, newest first. */
    public void loadPictures(final BaseActivity activity, final String dir) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                List<File> files = new ArrayList<>();
                // Only direct children are listed, not subfolders. A null folder, or one that
                // listFiles cannot read, gives an empty list that is still reported with status 0.
                File[] children = dir == null ? null : new File(dir).listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (child.isFile() && hasExtension(child, PICTURE_EXTENSIONS)) {
                            files.add(child);
                        }
                    }
                }
                ArrayList<PictureFile> pictures = new ArrayList<>();
                for (File file : newestFirst(files)) {
                    pictures.add(new PictureFile(file.getAbsolutePath()));
                }
                data.pictures = pictures;
                new EventDispatcher(activity).dispatch(new PicturesLoadedEvent(0), pictures);
            }
        });
    }

    public void scanAudio(final BaseActivity activity) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<AudioItem> audios = new ArrayList<>();
                for (File file : newestFirst(findFiles(AUDIO_EXTENSIONS))) {
                    String name = file.getName();
                    // Every match ends in a dot plus an extension, so dot is never -1. Song.MP3
                    // gives the title Song and the type MP3, keeping the original case.
                    int dot = name.lastIndexOf('.');
                    audios.add(new AudioItem(file.getAbsolutePath(), name.substring(0, dot),
                            name.substring(dot + 1), file.length()));
                }
                data.audios = audios;
                new EventDispatcher(activity).dispatch(new AudioLoadedEvent(0), audios);
            }
        });
    }

    public void scanVideo(final BaseActivity activity) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<VideoItem> videos = new ArrayList<>();
                for (File file : newestFirst(findFiles(VIDEO_EXTENSIONS))) {
                    videos.add(new VideoItem(file.getAbsolutePath()));
                }
                data.videos = videos;
                new EventDispatcher(activity).dispatch(new VideoLoadedEvent(0), videos);
            }
        });
    }

    /** Deletes the given files; the paths actually deleted are kept as the deleted paths. */
    public void deleteFiles(final BaseActivity activity, Set<String> paths) {
        // The set is copied on the calling thread, so changes the caller makes afterwards do not
        // affect the queued delete.
        final Set<String> toDelete = new HashSet<>(paths);
        worker.execute(new Runnable() {
            @Override
            public void run() {
                HashSet<String> deleted = new HashSet<>();
                for (String path : toDelete) {
                    File file = new File(path);
                    // A path counts as deleted if delete succeeds or the file is already gone; a
                    // path that still exists after a failed delete is left out.
                    if (file.delete() || !file.exists()) {
                        deleted.add(path);
                    }
                }
                // Replaces the previous deleted set instead of adding to it.
                data.deletedPaths = deleted;
                new EventDispatcher(activity).dispatch(new SelectedPathsEvent(0), deleted);
            }
        });
    }

    /** Walks external storage, skipping hidden folders, for files with one of the extensions. */
    private static List<File> findFiles(String[] extensions) {
        // Walks depth first, using the list as a stack: the folder added last is listed next.
        List<File> found = new ArrayList<>();
        List<File> folders = new ArrayList<>();
        folders.add(Environment.getExternalStorageDirectory());
        while (!folders.isEmpty()) {
            File[] children = folders.remove(folders.size() - 1).listFiles();
            // listFiles gives null for a folder it cannot read; that folder is skipped without an
            // error.
            if (children == null) {
                continue;
            }
            for (File child : children) {
                if (child.isDirectory()) {
                    // Folders whose names start with a dot are not entered; hidden files are still
                    // matched by their extension.
                    if (!child.getName().startsWith(".")) {
                        folders.add(child);
                    }
                } else if (hasExtension(child, extensions)) {
                    found.add(child);
                }
            }
        }
        return found;
    }

    private static boolean hasExtension(File file, String[] extensions) {
        // Lowercasing with Locale.US makes matching independent of the device language, so
        // PHOTO.JPG matches jpg.
        String name = file.getName().toLowerCase(Locale.US);
        for (String extension : extensions) {
            // Requiring the dot means a file named just jpg, or one ending in xjpg, does not
            // match.
            if (name.endsWith("." + extension)) {
                return true;
            }
        }
        return false;
    }

    private static List<File> newestFirst(List<File> files) {
        // Sorts the given list in place and returns that same list. Comparing b before a puts the
        // largest lastModified first, and files whose time cannot be read report 0, so they sort
        // last.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return files;
    }
}
