/*
 * Shows the picture folders in a grid under a top bar and opens a folder's picture list when one
 * is picked. bindViews inserts the bar above the inflated layout and onShow wires its back button.
 * onUpdate state 1 builds a PathListAdapter from the presenter's list, with this view as its
 * selection listener.
 */
package com.jalvaren;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.PictureDir;

import java.util.ArrayList;

public class PictureDirView extends BaseView<PictureDirPresenter> implements View.OnClickListener, PathListAdapter.OnPathSelectedListener {

    private TopBarView toolbar;

    private GridView gridView;

    public PictureDirView(Context context) {
        super(context);
    }


    @Override
    public View createView(Context context) {

        return LayoutInflater.from(context).inflate(R.layout.ag, this);
    }

    @Override
    public void bindViews(View view) {

        toolbar = new TopBarView(getActivity());
        // Index 0 places the bar before the inflated content in this container.
        this.addView(toolbar, 0);
        gridView = view.findViewById(R.id.ej);
    }

    @Override
    public void onShow() {
        super.onShow();

        toolbar.setTitle(getString(R.string.dv), R.drawable.fu);
        toolbar.setmBackImageOnClickListener(this);
        toolbar.refresh();

    }

    @Override
    public void onUpdate(int newState, Object arg) {

        super.updateState(newState);
        switch (newState) {
            case 1:
                // The cast assumes the presenter passes an ArrayList; any other List type throws
                // ClassCastException.
                ArrayList<ImageItem> dirs = (ArrayList<ImageItem>) arg;

                PathListAdapter adapter = new PathListAdapter(getActivity(), R.layout.db, dirs);
                adapter.setPathListener(this);
                gridView.setAdapter(adapter);
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bj) {
            getActivity().finish();
        }
    }


    @Override
    public void onPathSelected(String dirPath, String dirName) {
        Intent intent = new Intent(getActivity(), PictureDir.class);
        // These keys match the extras read by PictureListPresenter (dirPath) and PictureListView
        // (dirName).
        intent.putExtra("dirPath", dirPath);
        intent.putExtra("dirName", dirName);
        getActivity().launch(intent);
    }
}
