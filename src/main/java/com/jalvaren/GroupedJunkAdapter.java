/*
 * Backs an expandable list of junk groups and their entries. Each row is bound from the shared
 * groups list, and the click listeners it wires read and change that same list. Group rows show a
 * title, icon, size text and a check mark, or a spinner while loading; child rows show an app or
 * file entry. Scan results are appended into groups by index. Selection changes are summed over
 * all checked entries and posted to the activity as a message. Each state-changing method ends
 * with notifyDataSetChanged so the rows rebind.
 */
package com.jalvaren;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvaren.booster.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupedJunkAdapter extends BaseExpandableListAdapter {

    /**
     * Used to inflate rows, resolve resources and post messages; listeners reach it through the
     * adapter.
     */
    BaseActivity activity;
    /**
     * Shared with the click listeners, which write back into it. Every element is cast to
     * CursorModel, and positions must match the result indices that setScanResult reads.
     */
    List<JunkSection> groups;
    /**
     * Set only by setScanResult, from the source's total.
     */
    private long totalSize;
    private PackageManager packageManager;

    public GroupedJunkAdapter(BaseActivity activity, List<JunkSection> data) {
        this.activity = activity;
        groups = data;
        packageManager = this.activity.getPackageManager();
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getGroupCount() {
        // A null groups list counts as zero groups.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null entries list has no children.
        if (groups.get(groupPosition).getEntries() == null) return 0;
        return groups.get(groupPosition).getEntries().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getEntries().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup container) {
        GroupViewHolder holder;
        // Views are looked up only for a freshly inflated row; recycled rows reuse the holder
        // stored in the tag.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.by, container, false);
            holder = new GroupViewHolder();
            // The spinner is built in code and added to a container in the layout as a square 15
            // dp on each side.
            holder.progressView = new LoadingSpinnerView(activity);
            int px = DpUtil.dpToPx(activity, 15.0F);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(px, px);
            // 垂直居中
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            ((ViewGroup) view.findViewById(R.id.mi)).addView(holder.progressView, params);

            holder.expandArea = view.findViewById(R.id.mg);
            holder.selectArea = view.findViewById(R.id.mk);
            holder.arrowView = view.findViewById(R.id.f_);
            holder.selectedMark = view.findViewById(R.id.f1);
            holder.titleText = view.findViewById(R.id.qv);
            holder.iconView = view.findViewById(R.id.fd);
            holder.sizeText = view.findViewById(R.id.qb);
            holder.rowContainer = view.findViewById(R.id.gt);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        // 更新图片箭头,展开时和不展开时显示不同的图片
        if (null != holder.arrowView) {
            holder.arrowView.setImageDrawable(activity.getResources().getDrawable(isExpanded ? R.drawable.ft : R.drawable.fw));
        }

        // 更新每一项的内容
        CursorModel group = (CursorModel) groups.get(groupPosition);
        holder.titleText.setText(group.getTitle());
        holder.iconView.setImageResource(group.getIcon());
        holder.sizeText.setText(group.getSizeText());
        // While a group is loading, its check mark is hidden and the spinner is shown; once
        // loading ends they swap.
        holder.selectedMark.setVisibility(group.isLoading() ? View.GONE : View.VISIBLE);
        // A group whose size text is exactly "0B" always shows unselected, whatever its checked
        // flag.
        if (group.getSizeText().equals("0B")) holder.selectedMark.setSelected(false);
        else holder.selectedMark.setSelected(group.isChecked());
        holder.progressView.setVisibility(group.isLoading() ? View.VISIBLE : View.GONE);

        // Listeners are rebuilt on every bind because a recycled row may now show another position
        // or expansion state. The group listener keeps isExpanded as it was at bind time.
        holder.rowContainer.setOnClickListener(new GroupClickListener(this, isExpanded, groupPosition));
        holder.selectArea.setOnClickListener(new GroupCheckClickListener(this, group, groupPosition));

        return view;
    }

    @Override
    public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup contrainer) {
        ChildViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.bx, contrainer, false);
            holder = new ChildViewHolder();
            holder.rootLayout = view.findViewById(R.id.gn);
            holder.contentLayout = view.findViewById(R.id.mf);
            holder.checkArea = view.findViewById(R.id.mj);
            holder.checkBox = view.findViewById(R.id.fo);
            holder.iconView = view.findViewById(R.id.fm);
            holder.nameText = view.findViewById(R.id.qa);
            holder.sizeText = view.findViewById(R.id.qe);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }
        final JunkEntry item = ((CursorModel) groups.get(groupPosition)).getEntry(childPosition);
        final ItemModel entry = item.getItem();
        // An entry with no item shows no name, size or icon, only its own check mark and toggle.
        if (null != entry) {

            holder.sizeText.setText(SizeFormatter.format(entry.getSize()));
            holder.checkBox.setSelected(item.isChecked());

            // Types 1 and 2 take a file icon from the item's path, type 0 looks up the installed
            // app by package name, and any other type gets a default icon.
            if (item.getType() == 1 || item.getType() == 2) {
                FileIconLoader.load(new File(entry.getPath()), holder.iconView);
                holder.nameText.setText(entry.getName());
            } else if (item.getType() == 0) {
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(entry.getPackageName(), 0);
                    Drawable icon = info.loadIcon(packageManager);
                    String appName = info.loadLabel(packageManager).toString();
                    holder.iconView.setImageDrawable(icon);
                    holder.nameText.setText(appName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    holder.nameText.setText(entry.getName());
                    holder.iconView.setImageResource(R.mipmap.b);
                }
            } else {
                holder.nameText.setText(entry.getName());
                holder.iconView.setImageResource(R.drawable.go);
            }

            // Passing the holder lets the listener update this row's check box directly, without a
            // full list refresh.
            holder.checkArea.setOnClickListener(new ChildCheckClickListener(this, item, holder));

            holder.rootLayout.setOnClickListener(new ChildContainerClickListener(this));
        } else {
            holder.nameText.setText(null);
            holder.sizeText.setText(null);
            holder.iconView.setImageDrawable(null);
            holder.checkBox.setSelected(item.isChecked());
            holder.checkArea.setOnClickListener(new ChildCheckClickListener(this, item, holder));
        }


        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Sums the sizes of checked entries that have an item, across all groups, then posts the
     * formatted and raw totals; the presenter handles this message id by calling updateTotalSize.
     * For example, checked entries of 1000 and 24 bytes plus an unchecked one of 500 give 1024.
     * Expects groups to be non-null.
     */
    final void updateSelectedSize() {
        long selectedSize = 0L;
        for(int i = 0; i < groups.size(); i++) {
            CursorModel group = (CursorModel) groups.get(i);
            if (null != group.getEntries()) {
                for (JunkEntry item: group.getEntries()) {
                    if (item.isChecked() && null != item.getItem()) {
                        selectedSize += item.getItem().getSize();
                    }
                }
            }
        }

        Message msg = Message.obtain();
        msg.what = R.id.im;
        msg.obj = new TimedName(SizeFormatter.format(selectedSize), selectedSize);
        activity.postMessage(msg);
    }

    /**
     * Marks every group as loading and redraws, so each group row shows its spinner instead of the
     * check mark.
     */
    public void showAllLoading() {
        for (int i = 0; i < groups.size(); i++) {
            CursorModel group = (CursorModel) groups.get(i);
            group.setLoading(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears loading for one group only; position indexes groups directly and must be in range.
     */
    public void hideLoading(final int position) {
        CursorModel group = (CursorModel) groups.get(position);
        group.setLoading(false);
        notifyDataSetChanged();
    }

    /**
     * Changes only the displayed size text; the checked state and entries stay as they are.
     */
    public void setGroupSize(final int groupPosition, String sizeText) {
        CursorModel group = getJunkGroup(groupPosition);
        group.setSizeText(sizeText);
        notifyDataSetChanged();
    }

    public CursorModel getJunkGroup(int position) {
        return (CursorModel) groups.get(position);
    }

    /**
     * Group i receives source.getItems(i), so groups must be in the same order as the scanner's
     * result lists; a null list leaves that group unchanged. Items are appended with addItem, and
     * nothing here clears entries added by an earlier call.
     */
    public void setScanResult(SourceModel source) {
        totalSize = source.getTotalSize();
        for (int i = 0; i < groups.size(); i++) {
            CursorModel group = (CursorModel) groups.get(i);
            ArrayList<ItemModel> result = source.getItems(i);
            if (result != null) {
                for (int k = 0; k < result.size(); k++) {
                    ItemModel entry = result.get(k);
                    group.addItem(entry);
                }
            }
            groups.set(i, group);

        }
        notifyDataSetChanged();
    }

    public List<JunkSection> getGroups() {
        return groups;
    }

    public long getTotalSize() {
        return totalSize;
    }


    /**
     * Caches a group row's views so recycled rows skip findViewById.
     */
    static class GroupViewHolder {
        LinearLayout rowContainer;
        RelativeLayout expandArea;
        ImageView arrowView;
        RelativeLayout selectArea;
        ImageView selectedMark;
        TextView titleText;
        ImageView iconView;
        TextView sizeText;
        LoadingSpinnerView progressView;
    }

    /**
     * Caches a child row's views; it is also handed to ChildCheckClickListener so the listener can
     * update the check box.
     */
    static class ChildViewHolder {
        LinearLayout rootLayout;
        RelativeLayout contentLayout;
        RelativeLayout checkArea;
        ImageView checkBox;
        ImageView iconView;
        TextView nameText;
        TextView sizeText;
    }
}
