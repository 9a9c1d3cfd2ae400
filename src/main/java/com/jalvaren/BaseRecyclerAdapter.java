/*
 * Creates each row holder from one layout and binds it by passing the item and position to
 * convert; the holder caches views by id for the subclass to fill.
 */
package com.jalvaren;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * A list adapter that inflates one row layout per item and lets the subclass fill it in
 * {@link #convert}.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.RecyclerViewHolder> {

    protected final Context context;

    /**
     * Held by reference; item count and binding follow the caller's list as it changes.
     */
    protected final List<T> data;

    private final int layoutResId;

    public BaseRecyclerAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(RecyclerViewHolder viewHolder, T item, int position);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies layout params.
        return new RecyclerViewHolder(LayoutInflater.from(context).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** A row: finds its views once and sets an image or a text by id. */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        /**
         * Caches findViewById results per id, so each view is searched for once per row.
         */
        private final SparseArray<View> views = new SparseArray<>();

        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            // A missing id stores null, which counts as absent, so it is searched for again on
            // every call.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        public RecyclerViewHolder set(int id, Drawable drawable) {
            ((ImageView) getView(id)).setImageDrawable(drawable);
            // Returning this allows chained calls, e.g. holder.set(iconId, icon).set(nameId,
            // name).
            return this;
        }

        public RecyclerViewHolder set(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }
    }
}
