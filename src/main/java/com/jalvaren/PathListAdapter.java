/*
 * Binds a list of ImageItem rows, each showing a cover image that Glide loads from a local file
 * path, plus the path name and the item count. A click on a row goes through PathItemClickListener
 * to the listener given to setPathListener.
 */
package com.jalvaren;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jalvaren.booster.cleaner.R;

import java.util.List;

public class PathListAdapter extends BaseListAdapter<ImageItem> {

    public PathListAdapter(Context context, int layoutId, List<ImageItem> items) {
        super(context, layoutId, items);
    }

    @Override
    protected void convert(ListViewHolder holder, ImageItem item, int position) {
        Glide.with(context).load("file://" + item.getCoverPath())
                .centerCrop()
                .into((ImageView) holder.getView(R.id.fb));
        holder.setText(R.id.q2, item.getPathName());
        holder.setText(R.id.pr, "" + item.getCount());

        // A new listener is made on each bind and captures this row's item, so recycled views
        // report the item currently shown.
        holder.getView(R.id.mn).setOnClickListener(new PathItemClickListener(this, item));
    }

    OnPathSelectedListener pathListener;

    public interface OnPathSelectedListener {
        public void onPathSelected(String path, String pathName);
    }

    public void setPathListener(OnPathSelectedListener listener) {
        pathListener = listener;
    }
}
