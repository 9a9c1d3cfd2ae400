/*
 * Backs the audio list as one group: a header with a select-all checkbox and the selected size,
 * one row per item, and an empty footer. Selection is held twice, in each item's flag and in
 * selectedPaths, and each change calls notifyDataChanged, which rebinds the header so its totals
 * follow. After a change the selection is handed to ItemSelectionHelper with R.id.ig, the id
 * AudioPresenter.handleMessage forwards to the fragment's delete view.
 */
package com.jalvaren;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jalvaren.booster.cleaner.R;

import java.io.File;
import java.text.DateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class AudioListAdapter extends GroupedRecyclerViewAdapter {
    private List<AudioItem> items;
    private final int viewType = 1;
    private BaseActivity activity;

    /**
     * Paths of ticked rows; getSelectedPaths hands out this same set object.
     */
    private HashSet<String> selectedPaths;
    /**
     * Whether every row is ticked; toggleSelectAll flips it, so it has to match the item flags.
     */
    private boolean allSelected = false;

    public AudioListAdapter(BaseActivity activity, List<AudioItem> items){
        super(activity);
        this.activity = activity;
        this.items = items;
        this.selectedPaths = new HashSet<>();
    }

    public List<AudioItem> getItems() {
        return items;
    }

    @Override
    public int getGroupCount() {
        return 1;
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
        return R.layout.cf;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.bn;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.size();
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.cg;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

        // The header recounts from the item flags on each bind, summing item sizes of ticked rows.
        // For example, five items with two ticked of 1000 and 2000 bytes take the middle branch
        // and show 3000 formatted.
        long totalSize = 0;
        int itemSelectedCount = 0;
        for(int i=0; i<this.items.size(); i++){
            if(this.items.get(i).isSelected()){
                totalSize += this.items.get(i).getSize();
                itemSelectedCount++;
            }
        }

        ImageView btnTopCheckBox = holder.get(R.id.f1);
        // All ticked shows the box checked; some ticked leaves it unchecked but enabled; none
        // ticked, including an empty list, blanks the total and resets allSelected.
        if(items.size() == itemSelectedCount && itemSelectedCount != 0){
            btnTopCheckBox.setSelected(true);
            btnTopCheckBox.setEnabled(false);
            holder.setText(R.id.qz, SizeFormatter.format(totalSize));
        }else if(itemSelectedCount != items.size() && itemSelectedCount != 0){
            btnTopCheckBox.setSelected(false);
            btnTopCheckBox.setEnabled(true);
            holder.setText(R.id.qz, SizeFormatter.format(totalSize));
        }else{
            btnTopCheckBox.setSelected(false);
            btnTopCheckBox.setEnabled(false);
            holder.setText(R.id.qz, "");
            this.allSelected = false;
        }
        holder.setText(R.id.qv, StringResolver.getString(mContext, R.string.ex));
        // Clicks on the ml view reach onSelectAllClick, which acts only when
        // ItemSelectionHelper.hasItems accepts the list.
        holder.get(R.id.ml).setOnClickListener(view -> onSelectAllClick(view));
    }

    private void onSelectAllClick(View view){
        if(ItemSelectionHelper.hasItems(this.items)){
            toggleSelectAll();
            ItemSelectionHelper.postSelectAll(this.activity, R.id.ig, this.allSelected);
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        AudioItem item = this.items.get(childPosition);
        File file = new File(item.getPath());

        // Each row shows the same drawable as its icon.
        Glide.with(mContext)
                .load(R.drawable.h3).into((ImageView) holder.get(R.id.ea));
        // The item's name and extension are joined by an underscore, so song and mp3 give
        // song_mp3.
        holder.setText(R.id.qa, item.getName() + "_" + item.getExtension());
        DateFormat dateFormat = DateFormat.getDateTimeInstance(
                DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
        // The date is read from the file on disk; File.lastModified gives 0 when the file is
        // missing.
        holder.setText(R.id.pu, dateFormat.format(file.lastModified()));
        holder.setText(R.id.qm, SizeFormatter.format(item.getSize()));
        holder.get(R.id.fo).setSelected(item.isSelected());

        // The lambda captures the item rather than its position, so a click toggles the item that
        // was bound.
        holder.get(R.id.fo).setOnClickListener(view -> onItemCheckClick(item, view));
    }

    private void onItemCheckClick(AudioItem item, View view){
        toggleItem(item);
        ItemSelectionHelper.postSelection(this.activity, R.id.ig, this.selectedPaths, this.items);
    }

    /**
     * The item's flag and its path in selectedPaths change together, and allSelected follows them.
     */
    private void toggleItem(AudioItem item){
        if(item.isSelected()){
            item.setSelected(false);
            selectedPaths.remove(item.getPath());
        }else{
            item.setSelected(true);
            selectedPaths.add(item.getPath());
        }
        // For example, with three rows and two paths already in the set, ticking the third makes
        // the size 3 and allSelected true.
        this.allSelected = selectedPaths.size() == this.items.size();
        notifyDataChanged();
    }

    private void toggleSelectAll(){
        // The set is rebuilt from scratch, so turning off leaves it empty and turning on fills it
        // with each row's path.
        this.selectedPaths.clear();
        this.allSelected = !this.allSelected;
        if(this.allSelected){
            for(int i=0; i<this.items.size(); i++){
                this.items.get(i).setSelected(true);
                this.selectedPaths.add(this.items.get(i).getPath());
            }
        }else{
            for(int i=0; i<this.items.size(); i++){
                this.items.get(i).setSelected(false);
            }
        }
        this.notifyDataChanged();
    }

    public HashSet<String> getSelectedPaths(){
        return this.selectedPaths;
    }

    public void removeByPaths(HashSet<String> deletedPaths){
        // Each deleted path is compared with row paths by string equality; a path with no row
        // leaves the list unchanged.
        for(String path : deletedPaths){
            for(int i=0; i<this.items.size();i++){
                if(this.items.get(i).getPath().equals(path)){
                    this.items.remove(i);
                }
            }
        }
        // Drops the removed paths from this adapter's own set; the rows still ticked stay selected.
        this.selectedPaths.removeAll(deletedPaths);
        notifyDataChanged();
        // Reposts the selection after the removal, the same way the checkbox handlers do.
        ItemSelectionHelper.postSelection(this.activity, R.id.ig, this.selectedPaths, this.items);
    }
}
