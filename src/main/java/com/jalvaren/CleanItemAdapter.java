/*
 * Shows one group of AppJunkItem rows with a header that carries a select-all toggle, the title
 * and the item count, plus an empty footer. Selection is held in two places: each item's checked
 * flag, which the rows and header draw from, and selectedKeys, a set of package names. Row clicks
 * go through toggleItem and header clicks through toggleAll; the change is then posted to the
 * activity under R.id.ik through ItemSelectionHelper. notifyDataChanged rebinds the header so its
 * state follows each change.
 */
package com.jalvaren;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;
import java.util.List;

public class CleanItemAdapter extends GroupedRecyclerViewAdapter {

    private boolean allSelected;
    private BaseActivity activity;
    private String title;
    private List<AppJunkItem> items;
    /**
     * The list always has exactly one group.
     */
    private final int groupType = 1;

    /**
     * Starts empty even when items arrive already checked; only toggleItem and toggleAll change
     * it.
     */
    private HashSet<String> selectedKeys;

    public CleanItemAdapter(BaseActivity activity, List<AppJunkItem> items, String title) {
        super(activity);
        this.activity = activity;
        this.title = title;
        this.items = items;
        selectedKeys = new HashSet<>();
    }

    @Override
    public int getGroupCount() {
        return groupType;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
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
        return R.layout.bu;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bn;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.bw;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Counted from the item flags, not from selectedKeys.
        int selectedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            AppJunkItem item = items.get(i);
            if (item.isChecked()) {
                selectedCount++;
            }
        }
        ImageView selectView = holder.get(R.id.f1);
        // With 3 items, 3 checked shows selected, 0 checked shows unselected, and 1 or 2 checked
        // shows unselected but enabled. An empty list lands in the second branch.
        if (items.size() == selectedCount && selectedCount != 0) {
            selectView.setSelected(true);
            selectView.setEnabled(false);
        } else if (selectedCount == items.size() || selectedCount == 0) {
            selectView.setSelected(false);
            selectView.setEnabled(false);
        } else {
            selectView.setSelected(false);
            selectView.setEnabled(true);
        }
        holder.setText(R.id.q5, title);
        holder.setText(R.id.q8, String.valueOf(items.size()));
        holder.get(R.id.g1).setOnClickListener(v -> onSelectAllClick(v));
    }

    private void onSelectAllClick(View v) {
        if (!ItemSelectionHelper.hasItems(items))
            return;

        toggleAll();
        // Posts the new allSelected value to the activity.
        ItemSelectionHelper.postSelectAll(activity, R.id.ik, allSelected);
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AppJunkItem junkItem = items.get(childPosition);
        View selectView = holder.get(R.id.fo);
        selectView.setSelected(junkItem.isChecked());
        holder.setText(R.id.qa, junkItem.getName());
        holder.setImageDrawable(R.id.fd, junkItem.getIcon());
        // The click is set on the row container md, and the lambda captures this row's item.
        holder.get(R.id.md).setOnClickListener(v -> onItemClick(junkItem, v));
    }

    private void onItemClick(AppJunkItem junkItem, View v) {
        toggleItem(junkItem);
        ItemSelectionHelper.postSelection(activity, R.id.ik, selectedKeys, items);
    }

    /**
     * Flips the item's own flag; selectedKeys follows it.
     */
    public void toggleItem(AppJunkItem item) {
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedKeys.add(item.getPackageName());
        } else {
            selectedKeys.remove(item.getPackageName());
        }
        // Keys are package names, so items that share a package count once, and the set can stay
        // smaller than the list even when every item is checked.
        allSelected = selectedKeys.size() == items.size();
        notifyDataChanged();
    }

    public void toggleAll() {
        selectedKeys.clear();
        // Flips the adapter's own flag rather than reading the items, so after toggleItem has
        // checked every item the next toggleAll unchecks them all.
        allSelected = !allSelected;
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                AppJunkItem item = items.get(i);
                item.setChecked(true);
                selectedKeys.add(items.get(i).getPackageName());
            }
        } else {
            // selectedKeys stays empty in this branch because of the clear above.
            for (int i = 0; i < items.size(); i++) {
                AppJunkItem item = items.get(i);
                item.setChecked(false);
            }
        }
        notifyDataChanged();
    }

    public HashSet<String> getSelectedKeys() {
        // Returns the live set, so later toggles change what a caller holds.
        return selectedKeys;
    }
}
