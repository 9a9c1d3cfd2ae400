/*
 * Backs a grid of picture thumbnails where each item can be selected. getView builds each cell in
 * code on first use, reuses it through a ViewHolder, loads the thumbnail from the file path and
 * draws the selected look from the item's flag. Selection is kept in two places: each PictureFile
 * carries its own flag, and selectedPaths collects the paths that SelectClickListener adds or
 * removes before it calls toggleSelection. toggleSelection then posts the count to the activity.
 * removeItems drops deleted paths and clears the selection.
 */
package com.jalvaren;

import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private BaseActivity activity;
    private List<PictureFile> items;
    /**
     * This is package-visible so SelectClickListener edits this same set. getSelectedPaths returns
     * the set itself, not a copy.
     */
    HashSet<String> selectedPaths;

    public ImageGridAdapter(BaseActivity activity, List<PictureFile> items) {
        this.activity = activity;
        this.items = items;
        this.selectedPaths = new HashSet<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getPicture(position);
    }

    public PictureFile getPicture(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A fresh cell has its four child views looked up once and cached in its tag; a recycled
        // cell reuses the cached holder.
        if (convertView == null) {
            convertView = createItemView();

            holder = new ViewHolder();
            holder.thumbnail = convertView.findViewById(R.id.lf);
            holder.selectIcon = convertView.findViewById(R.id.lg);
            holder.checkBadge = convertView.findViewById(R.id.lh);
            holder.toggleButton = convertView.findViewById(R.id.li);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PictureFile item = getPicture(position);

        // Loads from the local file path without disk caching; g5 is shown while loading and as the
        // fallback.
        Glide.with(activity)
                .load("file://" + item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(R.drawable.g5)
                .fallback(R.drawable.g5)
                .into(holder.thumbnail);


        holder.selectIcon.setSelected(item.isSelected());
        holder.checkBadge.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        // A new listener is bound on every call because a recycled cell may now show a different
        // item.
        holder.toggleButton.setOnClickListener(new SelectClickListener(this, item));

        return convertView;
    }

    private View createItemView() {
        // 最外层布局：RelativeLayout
        GridItemLayout container = new GridItemLayout(activity);
        container.setBackgroundColor(activity.getResources().getColor(R.color.de));

        // 缩略图：ImageView（默认占位填充）
        ImageView thumbnail = new ImageView(activity);
        thumbnail.setId(R.id.lf);
        thumbnail.setImageResource(R.drawable.g5);
        RelativeLayout.LayoutParams lpThumb = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        container.addView(thumbnail, lpThumb);

        // 遮罩层：ImageView
        ImageView checkBadge = new ImageView(activity);
        checkBadge.setId(R.id.lh);
        checkBadge.setBackgroundColor(activity.getResources().getColor(R.color.dg));
        checkBadge.setVisibility(View.GONE); // 默认隐藏
        RelativeLayout.LayoutParams lpOverlay = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The four align rules make the badge cover exactly the thumbnail's bounds.
        lpOverlay.addRule(RelativeLayout.ALIGN_LEFT, R.id.lf);
        lpOverlay.addRule(RelativeLayout.ALIGN_TOP, R.id.lf);
        lpOverlay.addRule(RelativeLayout.ALIGN_RIGHT, R.id.lf);
        lpOverlay.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.lf);
        container.addView(checkBadge, lpOverlay);

        // 选择状态按钮：ImageView
        ImageView selectIcon = new ImageView(activity);
        selectIcon.setId(R.id.lg);
        selectIcon.setImageResource(R.drawable.at);
        int padding = DpUtil.dpToPx(activity, 10);
        selectIcon.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams lpIcon = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpIcon.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(selectIcon, lpIcon);

        // 点击事件：ImageView
        ImageView toggleButton = new ImageView(activity);
        toggleButton.setId(R.id.li);
        // The toggle is a 50 dp image-less tap target in the same bottom-right corner as the
        // select icon. It is added after the icon, so it sits on top and takes the clicks.
        int size = DpUtil.dpToPx(activity, 50);
        RelativeLayout.LayoutParams lpToggle = new RelativeLayout.LayoutParams(size, size);
        lpToggle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpToggle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        container.addView(toggleButton, lpToggle);

        return container;
    }

    class ViewHolder {
        ImageView thumbnail;
        ImageView selectIcon;
        ImageView checkBadge;
        ImageView toggleButton;

        private ViewHolder() {}
    }

    /**
     * SelectClickListener has already updated the path set before this runs; here the item's flag
     * is flipped. The message carries the negation of the flipped flag and the set's size.
     * PictureListPresenter forwards it as state 3, and PictureListView shows that size on the
     * delete button.
     */
    public void toggleSelection(PictureFile picture){
        picture.setSelected(!picture.isSelected());
        Message message = Message.obtain();
        message.what = R.id.iw;
        message.obj = new ChargeState(!picture.isSelected(), selectedPaths.size());
        activity.postMessage(message);

        this.notifyDataSetChanged();

    }

    public HashSet<String> getSelectedPaths() {
        return this.selectedPaths;
    }

    /**
     * For each deleted path this scans the items by index and removes those whose path matches,
     * then empties the selection set.
     */
    public void removeItems(HashSet<String> deletedPaths) {
        for(String path: deletedPaths){
            for (int i = 0; i < items.size(); i++){
                if(items.get(i).getPath().equals(path)){
                    items.remove(i);
                }
            }
        }
        // Clearing keeps selectedPaths in step with the list; otherwise the next toggle would
        // count paths that are gone.
        selectedPaths.clear();

        this.notifyDataSetChanged();
    }
}
