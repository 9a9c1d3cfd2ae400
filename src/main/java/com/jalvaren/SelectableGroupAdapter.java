/*
 * Lists the scanned apps under one selectable header. Row clicks go through toggleItem and header
 * clicks through toggleSelectAll; both update the checked flags, selectedKeys and allSelected,
 * then rebind. After each click the new selection is posted to the host under ih, the message id
 * that BatteryScanPresenter.handleMessage turns into update 5.
 */
package com.jalvaren;

import android.view.View;
import android.widget.ImageView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.HashSet;
import java.util.List;

/**
 * Single-group list: one header, one child row per item, and an empty footer. Each item's checked
 * flag holds the selection; selectedKeys holds the checked package names.
 */
public class SelectableGroupAdapter extends GroupedRecyclerViewAdapter {

    private String title;
    /**
     * Starts false, so the first toggleSelectAll checks every item; toggleItem resets it whenever
     * the selected count equals the item count.
     */
    private boolean allSelected;
    private List<AppJunkItem> items;
    private HashSet<String> selectedKeys;
    private final int headerType = 1;
    private BaseActivity host;

    public SelectableGroupAdapter(BaseActivity context, List<AppJunkItem> items, String title) {
        super(context);
        this.host = context;
        this.title = title;
        this.items = items;
        this.selectedKeys = new HashSet<String>();
    }

    @Override
    public int getGroupCount() {
        return 1;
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
        return com.jalvaren.booster.cleaner.R.layout.bu;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return com.jalvaren.booster.cleaner.R.layout.bn;
    }

    @Override
    public int getChildLayout(int viewType) {
        return com.jalvaren.booster.cleaner.R.layout.bw;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {
        // Counts checked items to choose one of three header states.
        int selected = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isChecked()) {
                selected++;
            }
        }
        ImageView selectAll = holder.get(com.jalvaren.booster.cleaner.R.id.f1);
        // With 5 of 5 checked the image is selected and disabled; with 2 of 5 it is unselected and
        // enabled; with 0 checked, or an empty list, the last branch sets both false.
        if (items.size() == selected && selected != 0) {
            selectAll.setSelected(true);
            selectAll.setEnabled(false);
        } else if (selected != items.size() && selected != 0) {
            selectAll.setSelected(false);
            selectAll.setEnabled(true);
        } else {
            selectAll.setSelected(false);
            selectAll.setEnabled(false);
        }
        holder.setText(com.jalvaren.booster.cleaner.R.id.q5, title);
        holder.setText(com.jalvaren.booster.cleaner.R.id.q8, String.valueOf(items.size()));
        // Each header rebind sets this listener again, which replaces the previous one.
        holder.get(com.jalvaren.booster.cleaner.R.id.g1).setOnClickListener((v) -> {
            onSelectAllClick(v);
        });
    }

    private void onSelectAllClick(View v) {
        // Nothing changes unless ItemSelectionHelper.hasItems allows it. The new allSelected
        // value is sent under message id ih.
        if (ItemSelectionHelper.hasItems(items)) {
            toggleSelectAll();
            ItemSelectionHelper.postSelectAll(host, com.jalvaren.booster.cleaner.R.id.ih, allSelected);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {
    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        final AppJunkItem item = items.get(childPosition);
        holder.get(com.jalvaren.booster.cleaner.R.id.fo).setSelected(item.isChecked());
        holder.setText(com.jalvaren.booster.cleaner.R.id.qa, item.getName());
        holder.setImageDrawable(com.jalvaren.booster.cleaner.R.id.fd, item.getIcon());
        // Captures this row's item, so the click toggles it directly rather than looking up a
        // position later.
        holder.get(com.jalvaren.booster.cleaner.R.id.md).setOnClickListener(v -> {
            onItemClick(item, v);
        });
    }

    private void onItemClick(AppJunkItem item, View v) {
        toggleItem(item);
        ItemSelectionHelper.postSelection(host, com.jalvaren.booster.cleaner.R.id.ih, selectedKeys, items);
    }

    public void toggleItem(AppJunkItem item) {
        item.setChecked(!item.isChecked());
        if (item.isChecked()) {
            selectedKeys.add(item.getPackageName());
        } else {
            selectedKeys.remove(item.getPackageName());
        }
        // allSelected follows the set size, so two items with the same package name leave the set
        // smaller than the list and allSelected false even when every row is checked.
        allSelected = selectedKeys.size() == items.size();
        notifyDataChanged();
    }

    public void toggleSelectAll() {
        // Clearing first means a select-all rebuilds the set from scratch and a deselect leaves it
        // empty.
        selectedKeys.clear();
        // Flips the stored flag, not the items: if rows were checked one by one until toggleItem
        // set allSelected, this call unchecks everything.
        allSelected = !allSelected;
        if (allSelected) {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(true);
                selectedKeys.add(items.get(i).getPackageName());
            }
        } else {
            for (int i = 0; i < items.size(); i++) {
                items.get(i).setChecked(false);
            }
        }
        notifyDataChanged();
    }

    public HashSet<String> getSelectedKeys() {
        // Returns the adapter's own set, not a copy, so later toggles change what a holder of it
        // sees.
        return selectedKeys;
    }
}
