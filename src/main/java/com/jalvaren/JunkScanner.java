/*
 * startScan runs the walk on a fresh thread: the file tree first, skipping the apps' folder, then
 * one cache folder per installed package. The volatile stopped flag is checked before each file
 * and each package, so stop ends a scan quietly and prepare must clear it before the next one.
 * clean works on its own thread and reports back only through an event.
 */
package com.jalvaren;

import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Message;

import com.blankj.utilcode.util.FileUtils;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.FreshApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Finds junk on external storage off the main thread and reports it through a
 * {@link ScanListener}: first the files by kind (section 1 obsolete APKs, 2 residual .log/.tmp
 * files, 3 memory dumps .hprof/.dmp), then each installed app's cache folder under
 * Android/data (section 0). {@link #clean} deletes the checked entries.
 */
public class JunkScanner {

    /** What a scan reports, in this order; called on the scan thread. */
    public interface ScanListener {

        void onScanStarted();

        void onOverScanItem(ItemModel item);

        void onOverScanDone(ArrayList<ItemModel> apkResults, ArrayList<ItemModel> dumpResults,
                            ArrayList<ItemModel> residualResults);

        void onSysCacheItem(ItemModel item);

        void onSysCacheDone(ArrayList<ItemModel> results);

        void onScanFinished(SourceModel result);
    }

    private final FreshApp app;

    /**
     * Volatile because stop and prepare run on a different thread from the scan that reads it.
     */
    private volatile boolean stopped;

    public JunkScanner(FreshApp app) {
        this.app = app;
    }

    /** Readies a new scan after an earlier one was stopped. */
    public void prepare() {
        // Must run before a new scan once stop was called, or that scan ends at its first check.
        stopped = false;
    }

    /** A running scan ends at its next item and reports nothing more. */
    public void stop() {
        stopped = true;
    }

    public void startScan(final ScanListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(listener);
            }
        }).start();
    }

    private void scan(ScanListener listener) {
        // Reported before any stop check, so it is sent even when stop was already called.
        listener.onScanStarted();
        List<ArrayList<ItemModel>> sections = new ArrayList<>();
        // Four lists indexed by section number 0 to 3, so sectionOf's result indexes them
        // directly.
        for (int i = 0; i < 4; i++) {
            sections.add(new ArrayList<ItemModel>());
        }
        File root = Environment.getExternalStorageDirectory();
        File appData = new File(root, "Android");
        scanFiles(root, appData, sections, listener);
        if (stopped) {
            return;
        }
        // Argument order follows the listener's parameters (APKs, dumps, residuals), not the
        // section numbers 1, 3, 2.
        listener.onOverScanDone(sections.get(1), sections.get(3), sections.get(2));

        for (PackageInfo info : app.getPackageManager().getInstalledPackages(0)) {
            if (stopped) {
                return;
            }
            File cache = new File(appData, "data/" + info.packageName + "/cache");
            long size = FileUtils.getLength(cache);
            // Only caches holding data are listed; the item's name and package are both the
            // package name.
            if (size > 0) {
                ItemModel item = new ItemModel(0, info.packageName, cache.getPath(), info.packageName, size);
                sections.get(0).add(item);
                listener.onSysCacheItem(item);
            }
        }
        listener.onSysCacheDone(sections.get(0));
        // All four section lists go to SourceModel as built; the scan keeps no other reference.
        listener.onScanFinished(new SourceModel(sections));
    }

    /** Walks a folder; the apps' own folder (Android) is left to the cache scan. */
    private void scanFiles(File dir, File appData, List<ArrayList<ItemModel>> sections, ScanListener listener) {
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable folder, which is then simply skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (stopped) {
                return;
            }
            if (file.isDirectory()) {
                // The whole Android folder is skipped, so files inside it are never listed by
                // kind.
                if (!file.equals(appData)) {
                    scanFiles(file, appData, sections, listener);
                }
                continue;
            }
            // Names are lowercased first, so Crash.LOG counts as residual.
            int section = sectionOf(file.getName().toLowerCase());
            // Empty files are never listed, whatever their extension.
            if (section > 0 && file.length() > 0) {
                ItemModel item = new ItemModel(section, file.getName(), file.getPath(), null, file.length());
                sections.get(section).add(item);
                listener.onOverScanItem(item);
            }
        }
    }

    /** The junk kind of a file by its name: 1 APK, 2 residual, 3 memory dump, -1 none. */
    private static int sectionOf(String name) {
        // Only the end of the name counts: a.apk.log is residual, not an APK.
        if (name.endsWith(".apk")) {
            return 1;
        } else if (name.endsWith(".log") || name.endsWith(".tmp")) {
            return 2;
        } else if (name.endsWith(".hprof") || name.endsWith(".dmp")) {
            return 3;
        }
        return -1;
    }

    /**
     * Deletes the checked entries off the main thread (a file, or an app's cache folder); when app
     * caches were among them, the screen then gets R.id.iu to open those apps' details pages.
     */
    public void clean(final BaseActivity activity, final List<JunkSection> sections) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean appCaches = false;
                for (JunkSection section : sections) {
                    for (JunkEntry entry : section.getEntries()) {
                        // Unchecked entries stay, and an entry without an item is skipped.
                        if (entry.isChecked() && entry.getItem() != null) {
                            FileUtils.delete(entry.getItem().getPath());
                            // Remembers whether any app cache was deleted, across all sections.
                            appCaches |= entry.getType() == 0;
                        }
                    }
                }
                // Nothing is posted when no app cache was among the deleted entries.
                if (appCaches) {
                    // The Runnable carrying R.id.iu travels inside a PendingActionEvent,
                    // dispatched on the main thread to the activity.
                    new EventDispatcher(activity).dispatch(new PendingActionEvent(new Runnable() {
                        @Override
                        public void run() {
                            activity.sendEmptyMessage(R.id.iu);
                        }
                    }), null);
                }
            }
        }).start();
    }
}
