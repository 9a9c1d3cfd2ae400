/*
 * Shows one folder's pictures in a selectable grid, with a delete button that counts the
 * selection. The presenter drives it through onUpdate: state 1 installs a new ImageGridAdapter,
 * state 3 updates the button from the selection count, and state 2 shows a success dialog and
 * removes the deleted items. Tapping the button opens a warning whose confirm listener reaches
 * into the adapter and presenter. Tapping a cell opens a preview of that picture.
 */
package com.jalvaren;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.jalvaren.booster.cleaner.R;
import com.jalvaren.ui.PictureScc;

import java.util.ArrayList;
import java.util.HashSet;

public class PictureListView extends BaseView<PictureListPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TopBarView toolbar;
    private GridView gridView;
    /**
     * This is package-visible for DeleteConfirmListener. It stays null until state 1 arrives, so
     * state 2, item clicks and delete confirmation all assume the list has loaded.
     */
    ImageGridAdapter adapter;

    private TextView deleteButton;

    public PictureListView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.af, this);
    }

    @Override
    public void bindViews(View view) {
        toolbar = new TopBarView(getActivity());
        this.addView(toolbar, 0);
        deleteButton = view.findViewById(R.id.q1);
        gridView = view.findViewById(R.id.e0);

        deleteButton.setText(getString(R.string.cx));
        deleteButton.setOnClickListener(this);

    }

    @Override
    public void onShow() {
        super.onShow();

        // The title is the dirName extra put by PictureDirView.
        toolbar.setTitle(getActivity().getIntent().getStringExtra("dirName"), R.drawable.fu);
        toolbar.setmBackImageOnClickListener(this);
        toolbar.refresh();

        // Setting a click listener in bindViews makes the view clickable, so clicks are switched
        // off here until a selection arrives as state 3.
        deleteButton.setClickable(false);

        gridView.setOnItemClickListener(this);

    }


    @Override
    public void onUpdate(int newState, Object arg) {
        super.updateState(newState);
        switch (newState) {
            case 1:
                ArrayList<PictureFile> pics = (ArrayList<PictureFile>) arg;

                // A new adapter replaces any earlier one and starts with an empty selection.
                adapter = new ImageGridAdapter(getActivity(), pics);

                gridView.setAdapter(adapter);
                resetDeleteButton();


                break;
            case 2:

                new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                        .setTitleText(getString(R.string.di))
                        .setContentText(getString(R.string.dg))
                        .setConfirmText(getString(R.string.dh))
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .show();

                // The cast matches the HashSet the presenter passes. The adapter also clears its
                // selection, so the button is reset to match.
                adapter.removeItems((HashSet<String>)arg);
                resetDeleteButton();

                break;
            case 3:
                ChargeState selection = (ChargeState) arg;
                // The level holds the selected count. For example, 3 selected makes the label read
                // the cx text followed by "( 3 )".
                if (selection.getLevel() != 0) {
                    deleteButton.setClickable(true);
                    deleteButton.setTextColor(getResources().getColor(R.color.be));
                    deleteButton.setText(getString(R.string.cx) + "( " + selection.getLevel() + " )");
                } else {

                    resetDeleteButton();
                }
                break;
        }

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bj) {
            getActivity().finish();
        } else if (view.getId() == R.id.q1) {
            showDeleteDialog();
        }
    }


    private void showDeleteDialog() {
        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(getString(R.string.dk))
                .setContentText(getString(R.string.df))
                .setCancelText(getString(R.string.dj))
                .setConfirmText(getString(R.string.delete_uninstall_button))
                .showCancelButton(true)
                .setConfirmClickListener(new DeleteConfirmListener(this))
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), PictureScc.class);

        // The position indexes the adapter's current list, so after removals it still maps to the
        // visible cell.
        PictureFile image = adapter.getPicture(position);
        intent.putExtra("picPath", image.getPath());

        getActivity().launch(intent);
    }

    /**
     * Matches the state set in bindViews and onShow: not clickable, de colour, plain label.
     */
    private void resetDeleteButton() {
        deleteButton.setClickable(false);
        deleteButton.setTextColor(getResources().getColor(R.color.de));
        deleteButton.setText(getString(R.string.cx));
    }
}
