/*
 * Binds AppEntry items to rows showing icon, name, formatted size, formatted install time and an
 * uninstall button, and removes rows by package string.
 */
package com.jalvaren;

import android.content.Context;

import com.jalvaren.booster.cleaner.R;

import java.util.List;

public class AppListAdapter extends BaseRecyclerAdapter<AppEntry> {

    public AppListAdapter(Context context, int layoutResId,
                          List<AppEntry> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(RecyclerViewHolder viewHolder, AppEntry item, int position) {
        viewHolder.set(R.id.f2, item.getIcon())
                .set(R.id.pe, item.getName())
                .set(R.id.pf, SizeFormatter.format(item.getSize()))
                .set(R.id.pd, TimeFormatter.format(item.getInstallTime()));

        // Each bind attaches a new listener holding this row's item, so a recycled holder always
        // acts on its current entry.
        viewHolder.set(R.id.qw, StringResolver.getString(context, R.string.hb));
        viewHolder.getView(R.id.qw).setOnClickListener(
                new UninstallClickListener(this, item));
    }

    /**
     * The argument must carry the "package:" prefix, as in a package URI's data, e.g.
     * "package:com.example.app"; a bare package name never matches.
     */
    public  void removePackage(String packageName) {
        for (int i = 0; i < data.size(); i++) {
            AppEntry item = data.get(i);
            if (("package:" + item.getPackageName()).equals(packageName)) {
                data.remove(i);
                // Notifying with the same index lets RecyclerView animate just that row.
                notifyItemRemoved(i);
            }
        }
    }
}
