/*
 * Shows the scanned apps as one group of checkable rows under a header. The header counts the
 * checked rows and, through a message to the activity, reports their total size in MB. Each row's
 * state lives in AppJunkItem.isChecked and is mirrored by package name in selectedSet. toggleItem
 * and toggleSelectAll update both and then call notifyDataChanged, so the header is rebound and
 * recomputes its count and size from the items. The item list is the caller's own list, so a
 * caller that refills it and then calls toggleSelectAll gets every row checked on that first call.
 */
package com.jalvaren;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jalvaren.booster.cleaner.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.List;

public class MemoryAppAdapter extends GroupedRecyclerViewAdapter {
    /**
     * There is one group, so every child position indexes straight into items.
     */
    private final int groupSize = 1;
    private BaseActivity activity;
    private List<AppJunkItem> items;
    /**
     * The checked packages: filled by toggleSelectAll and kept in step by single-row toggles.
     */
    private HashSet<String> selectedSet;
    /**
     * Starts false, so the first toggleSelectAll checks all rows; toggleItem resets it from the
     * set size.
     */
    private boolean selectAll;

    public MemoryAppAdapter(BaseActivity activity, List<AppJunkItem> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.selectedSet = new HashSet<>();
    }


    @Override
    public int getGroupCount() {
        return groupSize;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.items.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {

        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return true;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.cb;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Count and bytes come from the items' checked flags, not from selectedSet, so they match
        // what the rows show.
        double usedSize = 0;
        int itemCount = 0;
        for (int i = 0; i < items.size(); ++i) {
            if (!items.get(i).isChecked()) {
                continue;
            }
            usedSize += items.get(i).getSize();
            ++itemCount;
        }

        ImageView cbSelectAll = holder.get(R.id.f1);
        // Three cases. All checked and the list non-empty gives selected and disabled. Nothing
        // checked, or an empty list where count equals size at zero, gives unselected and
        // disabled. A partial selection, e.g. 2 of 3, gives unselected and enabled.
        if (items.size() == itemCount && itemCount != 0) {
            cbSelectAll.setSelected(true);
            cbSelectAll.setEnabled(false);
        } else if (itemCount == items.size() || itemCount == 0) {
            cbSelectAll.setSelected(false);
            cbSelectAll.setEnabled(false);
        } else {
            cbSelectAll.setSelected(false);
            cbSelectAll.setEnabled(true);
        }
        // Two divisions by 1024 turn bytes into MB, then HALF_UP rounds to two places: 3,670,016
        // bytes gives 3.5, and 1,000,000 bytes gives 0.95.
        usedSize /= 1024;
        usedSize /= 1024;
        double result = new BigDecimal(usedSize).setScale(2, RoundingMode.HALF_UP).doubleValue();

        // report the selected size in MB to the activity
        Message msg = Message.obtain();
        // R.id.iy is the code MemoryScannedPresenter.handleMessage turns into the selected-size
        // label update; it is posted on every header bind.
        msg.what = R.id.iy;
        msg.obj = new ScalarValue(result);
        activity.postMessage(msg);


        holder.setText(R.id.qf, StringResolver.getString(mContext, R.string.es));

        holder.setText(R.id.qe, itemCount + "");

        holder.get(R.id.g1).setOnClickListener(v -> {
            onSelectAllClick(v);
        });
    }


    private void onSelectAllClick(View v) {
        // When ItemSelectionHelper.hasItems returns false, selectAll is left unflipped and nothing
        // is posted.
        if (!ItemSelectionHelper.hasItems(items)) {
            return;
        }

        toggleSelectAll();
        // Posts under R.id.ix, the code MemoryScannedPresenter routes to the clean button's
        // show/hide update.
        ItemSelectionHelper.postSelectAll(activity, R.id.ix, selectAll);
    }


    @Override
    public int getChildLayout(int viewType) {
        return R.layout.cc;
    }

    @Override
    public void onBindChildViewHolder(final BaseViewHolder holder, int groupPosition, int childPosition) {
        final AppJunkItem item = items.get(childPosition);
        double itemSize = item.getSize();
        // Same bytes-to-MB rounding as the header, e.g. 52,428,800 bytes shows "50.0MB".
        itemSize = itemSize / 1024;
        itemSize = itemSize / 1024;
        double result = new BigDecimal(itemSize).setScale(2, RoundingMode.HALF_UP).doubleValue();

        View v = holder.get(R.id.fo);
        v.setSelected(item.isChecked());

        holder.setText(R.id.qe, result + "MB");
        holder.setText(R.id.qa, item.getName());
        holder.setText(R.id.qd, item.getPackageName());
        holder.setImageDrawable(R.id.fm, item.getIcon());

        // The lambda captures this row's item at bind time, so a click toggles the item currently
        // bound.
        holder.get(R.id.mh).setOnClickListener(v1 -> {
            onItemCheckClick(item, v1);
        });
    }

    private void onItemCheckClick(AppJunkItem item, View v) {
        toggleItem(item);
        // Uses the same R.id.ix code as the select-all click, so the clean button follows each row
        // toggle.
        ItemSelectionHelper.postSelection(activity, R.id.ix, selectedSet, items);
    }

    public void toggleItem(AppJunkItem item) {
        // The item is flipped first so the set update below follows its new state.
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedSet.add(item.getPackageName());
        } else {
            selectedSet.remove(item.getPackageName());
        }
        // A partial selection leaves select-all off, so the header's next click checks every item.
        selectAll = selectedSet.size() == items.size();
        notifyDataChanged();
    }

    public void toggleSelectAll() {
        // Rebuilds the set from scratch on each call: turning on adds every package, turning off
        // leaves it empty and unchecks each item.
        selectedSet.clear();
        selectAll = !selectAll;
        if (selectAll) {
            for (int index = 0; index < items.size(); ++index) {
                items.get(index).setChecked(true);
                selectedSet.add(items.get(index).getPackageName());
            }
        } else {
            for (int index = 0; index < items.size(); ++index) {
                items.get(index).setChecked(false);
            }
        }
        notifyDataChanged();
    }

    public HashSet<String> getSelectedPackages() {
        // Returns the adapter's own set, so later toggles change what a holder of it sees;
        // MemoryScanningView puts it into the result Intent.
        return this.selectedSet;
    }


    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bn;
    }

    /**
     * The footer uses layout bn and binds no data.
     */
    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

}
