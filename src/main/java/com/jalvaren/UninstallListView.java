/*
 * Lists installed apps and runs the flow after an uninstall. Event 1 builds a fresh adapter over
 * the scanned list. Event 2 records the removed package, loads the INNER_UNINSTALL ad, sets
 * waitingForUninstall, shows a progress dialog and schedules R.id.j1 four seconds later. When j1
 * arrives, the wait ends, the dialog switches to success and the package's row is removed.
 * PackageChangePresenter reads isWaitingForUninstall to decide whether to show a loaded ad.
 */
package com.jalvaren;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.jalvaren.booster.cleaner.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

public class UninstallListView extends BaseView<PackageChangePresenter> implements View.OnClickListener {

    private TopBarView header;

    private RecyclerView recyclerView;

    private AppListAdapter adapter;

    private SweetAlertDialog progressDialog;

    private String pendingPackage;

    private boolean waitingForUninstall;

    public UninstallListView(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.a2, this);
    }

    @Override
    public void bindViews(View view) {
        header = new TopBarView(getActivity());
        addView(header, 0);

        recyclerView = view.findViewById(R.id.m6);
    }

    @Override
    public void onShow() {
        super.onShow();

        header.setTitle(getString(R.string.hc),
                R.drawable.fu);
        header.setmBackImageOnClickListener(this);
        header.refresh();
    }

    @Override
    public void onUpdate(int event, Object payload) {
        super.updateState(event);

        switch (event) {
            case 1: {
                // Each event 1 sets a new layout manager and a new adapter over the given list.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setHasFixedSize(true);
                adapter = new AppListAdapter(getActivity(), R.layout.bz, (List<AppEntry>) payload);
                recyclerView.setAdapter(adapter);
                animateList();
                break;
            }

            case 2: {
                // This is the package data from the remove broadcast, and removePackage compares
                // it with "package:" plus the package name.
                pendingPackage = (String) payload;
                app.getAdManager().load(SceneType.INNER_UNINSTALL);
                waitingForUninstall = true;

                // The 4000 ms timer bounds the window in which a loaded ad is shown; j1 in
                // onMessage closes it.
                sendMessageDelayed(R.id.j1, 4000L);
                progressDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
                progressDialog.getProgressHelper().setBarColor(getResources().getColor(R.color.dq));
                progressDialog.setTitleText(getString(R.string.dn));
                // The dialog cannot be cancelled, so it stays until j1 changes it to success.
                progressDialog.setCancelable(false);
                progressDialog.show();
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bj:
                getActivity().finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);

        switch (message.what) {
            case R.id.j1: {
                // Uses progressDialog from event 2 and adapter from event 1, so both events must
                // come first.
                waitingForUninstall = false;
                progressDialog.setTitleText(getString(R.string.dm)).setContentText(getString(R.string.dl)).changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                adapter.removePackage(pendingPackage);
                animateList();
                break;
            }

            default:
                break;
        }
    }

    /**
     * Loads R.anim.p and schedules it; this runs after the first fill and after each removal.
     */
    private void animateList() {
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(getActivity(), R.anim.p);
        recyclerView.setLayoutAnimation(controller);
        recyclerView.scheduleLayoutAnimation();
    }

    /**
     * PackageChangePresenter reads this when an INNER_UNINSTALL ad message arrives.
     */
    public boolean isWaitingForUninstall() {
        return waitingForUninstall;
    }
}
