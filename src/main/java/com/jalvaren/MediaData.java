/*
 * Holds the last list each media job produced; a job replaces its field with a whole new list
 * rather than changing the old one in place.
 */
package com.jalvaren;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The latest results of the {@link MediaManager} jobs, read after their events arrive.
 */
public class MediaData {

    /**
     * volatile makes the worker thread's new list visible to the main thread; it does not guard
     * the list's contents.
     */
    volatile ArrayList<ImageItem> pictureDirs = new ArrayList<>();

    volatile ArrayList<PictureFile> pictures = new ArrayList<>();

    volatile ArrayList<AudioItem> audios = new ArrayList<>();

    volatile ArrayList<VideoItem> videos = new ArrayList<>();

    /**
     * Paths the last delete reported gone, including ones that were already absent.
     */
    volatile HashSet<String> deletedPaths = new HashSet<>();

    public ArrayList<ImageItem> getPictureDirs() {
        return pictureDirs;
    }

    public ArrayList<PictureFile> getPictures() {
        return pictures;
    }

    public ArrayList<AudioItem> getAudios() {
        return audios;
    }

    public ArrayList<VideoItem> getVideos() {
        return videos;
    }

    public HashSet<String> getDeletedPaths() {
        return deletedPaths;
    }
}
