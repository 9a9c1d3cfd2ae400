/*
 * Stand-in for the grouped-adapter library (com.donkingliang.groupedadapter), which no registry
 * here publishes. Written from its callers in this project (AudioListAdapter, VideoListAdapter,
 * SelectableGroupAdapter, MemoryAppAdapter, CleanItemAdapter, AudioFragment, VideoFragment); it
 * holds only the members they use plus the RecyclerView.Adapter overrides that make it work.
 */
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

/**
 * A RecyclerView adapter over groups. Each group shows, in order, an optional header row, its
 * child rows and an optional footer row; the adapter position of every row is derived from
 * getGroupCount(), hasHeader(int), getChildrenCount(int) and hasFooter(int) each time it is
 * needed, so after a data change a call to notifyDataChanged() is enough.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Header, footer and child rows always get view types 1, 2 and 3 here, so getHeaderLayout,
     * getFooterLayout and getChildLayout each only ever see that one value; the library instead
     * asks overridable methods such as getHeaderViewType and getChildViewType for each row's type,
     * so subclasses can mix several layouts.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_FOOTER = 2;
    private static final int TYPE_CHILD = 3;

    /** The context the adapter was built with. */
    protected Context mContext;

    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    // ---- what subclasses describe -------------------------------------------------------------

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    /** Layout resource of a header row; viewType is the row's item view type. */
    public abstract int getHeaderLayout(int viewType);

    /** Layout resource of a footer row; viewType is the row's item view type. */
    public abstract int getFooterLayout(int viewType);

    /** Layout resource of a child row; viewType is the row's item view type. */
    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    // ---- what callers call ---------------------------------------------------------------------

    /** Rebinds every row after the groups or their children changed. */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /** Called with the group and child position when a child row itself is clicked. */
    public void setOnChildClickListener(OnChildClickListener listener) {
        this.mOnChildClickListener = listener;
    }

    /**
     * Only child clicks are dispatched in this stub; the library also offers header and footer
     * click listeners through setOnHeaderClickListener and setOnFooterClickListener.
     */
    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder,
                          int groupPosition, int childPosition);
    }

    // ---- RecyclerView.Adapter ------------------------------------------------------------------

    @Override
    public int getItemCount() {
        int count = 0;
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            count += groupRowCount(group);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] place = locate(position);
        if (place == null) {
            throw new IndexOutOfBoundsException("position " + position + ", item count " + getItemCount());
        }
        return place[0];
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_HEADER) {
            layout = getHeaderLayout(viewType);
        } else if (viewType == TYPE_FOOTER) {
            layout = getFooterLayout(viewType);
        } else {
            layout = getChildLayout(viewType);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int[] place = locate(position);
        if (place == null) {
            return;
        }
        int type = place[0];
        int group = place[1];
        if (type == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, group);
        } else if (type == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, group);
        } else {
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onChildRowClick(holder);
                    }
                });
            }
            onBindChildViewHolder(holder, group, place[2]);
        }
    }

    // ---- internals -----------------------------------------------------------------------------

    /** Dispatches a click on a child row, with the positions the row has at click time. */
    private void onChildRowClick(BaseViewHolder holder) {
        OnChildClickListener listener = mOnChildClickListener;
        if (listener == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int[] place = locate(position);
        if (place == null || place[0] != TYPE_CHILD) {
            return;
        }
        listener.onChildClick(this, holder, place[1], place[2]);
    }

    /** Number of adapter rows the group takes: header, children, footer. */
    private int groupRowCount(int groupPosition) {
        int count = getChildrenCount(groupPosition);
        if (hasHeader(groupPosition)) {
            count++;
        }
        if (hasFooter(groupPosition)) {
            count++;
        }
        return count;
    }

    /**
     * Maps an adapter position to {type, groupPosition, childPosition}; childPosition is -1 for a
     * header or footer. Returns null for a position outside the list.
     */
    private int[] locate(int position) {
        if (position < 0) {
            return null;
        }
        int start = 0;
        int groups = getGroupCount();
        for (int group = 0; group < groups; group++) {
            int rows = groupRowCount(group);
            if (position < start + rows) {
                int offset = position - start;
                if (hasHeader(group)) {
                    if (offset == 0) {
                        return new int[]{TYPE_HEADER, group, -1};
                    }
                    offset--;
                }
                int children = getChildrenCount(group);
                if (offset < children) {
                    return new int[]{TYPE_CHILD, group, offset};
                }
                return new int[]{TYPE_FOOTER, group, -1};
            }
            start += rows;
        }
        return null;
    }
}
