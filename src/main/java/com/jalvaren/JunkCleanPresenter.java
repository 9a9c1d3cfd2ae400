/*
 * Drives the junk scan screen. On create it builds four placeholder groups, then starts the scan
 * once storage read permission is granted. Scanner callbacks and adapter listeners post messages
 * to the activity, and handleMessage and handleEvent turn them into view updates: progress,
 * per-group sizes, totals and group toggling. The cacheSize and junkSize counters and the
 * scanFinished flag are shared with ScanCallback, which resets and updates them. Teardown removes
 * pending scan messages, stops the scanner and releases both ad scenes.
 */
package com.jalvaren;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.jalvaren.booster.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public class JunkCleanPresenter extends BasePresenter<JunkCleanerFragment> {

    /**
     * Running byte totals written by ScanCallback. cacheSize also replaces the total on the final
     * scan result.
     */
    long cacheSize;
    long junkSize;
    /**
     * Set by ScanCallback once the over-scan reports done; after that, system cache items are also
     * forwarded one by one.
     */
    boolean scanFinished;

    public JunkCleanPresenter(BaseActivity activity) {
        super(activity);
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        view.onHide();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    @Override
    public void onCreate() {
        // When this preference flag is set, nothing is loaded or scanned: no groups, no ad and no
        // permission request.
        if (Prefs.getInstance().getBoolean("junksaverinterval")) {
            return;
        }

        app.getAdManager().load(SceneType.JUNK_SCANNED);
        loadJunkItems();

        // Only read permission is checked, but both read and write are requested with request code
        // 0 when it is missing.
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        if (!PermissionUtils.isGranted(perms)) {
            PermissionRequester.request(getActivity(), 0, new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE});
        } else {
            startScan();
        }
    }

    public void rescan() {
        startScan();
    }

    public void closeActivity() {
        getActivity().finish();
    }

    private void startScan() {
        // prepare runs before each scan. A new callback is built for each scan, and it resets the
        // shared counters when the scan starts.
        app.getJunkScanner().prepare();


        app.getJunkScanner().startScan(new ScanCallback(this));
    }

    @Override
    public void onDestroy() {
        // Queued scan messages are removed first, so pending updates are not handled after
        // destroy.
        getActivity().removeMessages(R.id.io);
        app.getJunkScanner().stop();
        CleanAccessibilityService.setActive(false);
        app.getAdManager().release(SceneType.JUNK_SCANNED);
        app.getAdManager().release(SceneType.JUNK_COMPLETED);
    }

    @Override
    public void onEvent(ActionEvent event, EventDispatcher target, Object arg) {
        if (event instanceof PendingActionEvent) {
            ((PendingActionEvent) event).perform();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Message ids come from the scan callbacks (R.id.io), GroupClickListener (R.id.in) and the
        // adapter's selection total (R.id.im).
        switch(msg.what) {
            case R.id.io:
                handleEvent(msg.obj);
                break;
            case R.id.in:
                if (null != view && msg.obj instanceof EnabledCount) {
                    EnabledCount data = (EnabledCount) msg.obj;
                    view.toggleGroup(data.getEnabled(), data.getCount());
                }
                break;
            case R.id.im:
                if (null != view && msg.obj instanceof TimedName) {
                    TimedName name = (TimedName) msg.obj;
                    view.updateTotalSize(name.getName(), name.getSize());
                }
                break;
            case R.id.i3:
                // Matches the ad scene key carried in obj. The local view is the ad view, while
                // this.view is the fragment, which places it in slot 2 or 3. arg1 is set to
                // R.id.ja after either match, even when no ad view is returned.
                if (SceneType.JUNK_SCANNED.getKey().equals(msg.obj)) {
                    View view = app.getAdManager().getAdView(SceneType.JUNK_SCANNED);
                    if (view != null)
                        this.view.onUpdate(2, view);
                    msg.arg1 = R.id.ja;
                } else if(SceneType.JUNK_COMPLETED.getKey().equals(msg.obj)) {
                    View view = app.getAdManager().getAdView(SceneType.JUNK_COMPLETED);
                    if (view != null)
                        this.view.onUpdate(3, view);
                    msg.arg1 = R.id.ja;
                }
                break;
            case R.id.iu:
                // Settings screens are opened only when the clean accessibility service is
                // enabled.
                if (AccessibilityChecker.isServiceEnabled(CleanAccessibilityService.class.getName())) {
                    openAppSettings();
                }
                break;
        }
    }

    private void handleEvent(Object data) {
        // Nothing is dispatched without a view; the first matching payload type wins.
        if(null == view) {
            return;
        }
        if (data instanceof EnabledCount) {
            EnabledCount ec = (EnabledCount) data;
            view.toggleGroup(ec.getEnabled(), ec.getCount());
        } else if (data instanceof Placeholder) {
            view.refreshJunkList();
        } else if (data instanceof CountHolder) {
            CountHolder count = (CountHolder) data;
            view.updateScanProgress(count.getCount());
        } else if (data instanceof CodedLabel) {
            CodedLabel label = (CodedLabel) data;
            view.updateJunkItem(label.getCode(), label.getLabel());
        } else if (data instanceof SourceHolder) {
            // The scanner's result has its total replaced by the summed cacheSize before it is
            // shown.
            SourceModel result = ((SourceHolder)data).getSource();
            result.setTotalSize(cacheSize);
            view.onScanResult(result);
        } else if (data instanceof NameHolder) {
            NameHolder name = (NameHolder) data;
            view.setItemTotalJunk(name.getName());
        } else if (data instanceof TimedName) {
            TimedName name = (TimedName) data;
            view.updateTotalSize(name.getName(), name.getSize());
        } else if (data instanceof ItemRef) {
            ItemRef holder = (ItemRef) data;
            // Index 1 marks an item from the over-scan and index 0 an item from the system cache
            // scan, as set by ScanCallback.
            if (holder.getIndex() == 1 && null != view) {
                view.setCurrentOverScanJunk(holder.getItem());
            } else if (holder.getIndex() == 0 && null != view) {
                view.setCurrentSysCacheScanJunk(holder.getItem());
            }
        }
    }

    /**
     * Sums item sizes and formats the result; an empty list gives a formatted zero. The list must
     * be non-null.
     */
    String formatTotalSize(ArrayList<ItemModel> items) {
        long total = 0L;
        for (ItemModel item : items) {
            total += item.getSize();
        }
        return SizeFormatter.format(total);
    }

    /**
     * Builds one group per title, checked and loading with empty size text. The order is fixed and
     * other code relies on it: setScanResult fills groups by index and openAppSettings reads group
     * 0.
     */
    private void loadJunkItems() {

        new FileIconLoader(getActivity());
        List<CursorModel> applicationSection = new ArrayList<>();
        int[] titles = {
                R.string.c0,
                R.string.hg,
                R.string.h0,
                R.string.de,
        };
        // Must stay the same length as titles and in matching order.
        int[] icons = {
                R.drawable.gr,
                R.drawable.gq,
                R.drawable.gs,
                R.drawable.gp,
        };
        for (int i=0;i < titles.length;i++) {
            CursorModel section = new CursorModel();
            section.setTitle(StringResolver.getString(activity, titles[i]))
                    .setChecked(true)
                    .setSizeText("")
                    .setLoading(true)
                    .setIcon(icons[i]);
            applicationSection.add(section);
        }
        view.onUpdate(1, applicationSection);
    }
    private void openAppSettings() {
        // Marks the accessibility service active, then opens the app details screen for the
        // package of each entry in the first group.
        CleanAccessibilityService.setActive(true);
        List<JunkSection> groups = view.getJunkAdapter().getGroups();
        CursorModel systemGroup = (CursorModel) groups.get(0);
        for (JunkEntry item :
                systemGroup.getEntries()) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", item.getItem().getPackageName(), null);
            intent.setData(uri);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Hands the given groups to the scanner to clean, with the activity as context.
     */
    public void cleanJunk(List<JunkSection> data) {
        app.getJunkScanner().clean(getActivity(), data);
    }


    public void openMarketPage() {
        final String appPackageName = activity.getPackageName(); // getPackageName() from Context or Activity object
        Uri uri = Uri.parse("http://market.android.com/details?id=" + appPackageName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // If the store package is installed, the intent is pinned to it. Otherwise the page opens
        // only when some activity can handle a web link, and the method returns silently when none
        // can.
        if(PackageUtils.isInstalled("com.android.vending")) {
            goToMarket.setPackage("com.android.vending");
        } else {
            Intent browserCheck = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
            PackageManager manager = activity.getPackageManager();
            if (manager.resolveActivity(browserCheck, PackageManager.MATCH_DEFAULT_ONLY) == null) return;
        }
        // Finally launch the intent
        goToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(goToMarket);
    }
}
