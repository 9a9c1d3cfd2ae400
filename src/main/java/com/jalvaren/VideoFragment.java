/*
 * Shows the scanned video list and a delete view, driven by the presenter through onUpdate. Type 1
 * builds the adapter from the loaded items, type 2 shows or hides the delete view from a
 * StateChecker, and type 3 reports a finished delete and drops those rows. Type 1 must come before
 * type 3, a row click or a confirmed delete, since each of them uses the adapter it creates.
 */
package com.jalvaren;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;
import com.jalvaren.booster.cleaner.R;

import java.util.HashSet;
import java.util.List;

public class VideoFragment extends BaseView<VideoPresenter> implements View.OnClickListener, GroupedRecyclerViewAdapter.OnChildClickListener {
    private TopBarView titleBar;
    private RecyclerView recyclerView;
    private TextView deleteView;
    VideoListAdapter adapter;

    private Animation showAnimation;
    private Animation hideAnimation;

    public VideoFragment(Context context) {
        super(context);
    }

    @Override
    public View createView(Context context) {
        // Inflating with this as the root attaches the layout to the fragment view and returns
        // that root, so the returned view is the fragment itself.
        return LayoutInflater.from(context).inflate(R.layout.am, this);
    }

    @Override
    public void bindViews(View contentView) {
        // The title bar is built in code and added into the oz container rather than coming from
        // the layout.
        titleBar = new TopBarView(this.getActivity());
        ViewGroup titleBarLayout = contentView.findViewById(R.id.oz);
        titleBarLayout.addView(titleBar);
        recyclerView = contentView.findViewById(R.id.hb);
        deleteView = contentView.findViewById(R.id.cw);
        deleteView.setText(getString(R.string.cx));
        // The delete view and the title bar's back image both report their clicks to onClick.
        deleteView.setOnClickListener(this);
    }

    @Override
    public void onShow() {
        super.onShow();
        titleBar.setTitle(getString(R.string.dw), R.drawable.fu);
        titleBar.setmBackImageOnClickListener(this);
        titleBar.refresh();

        // Both animations are loaded here, so type 2 updates rely on onShow having already run.
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.q);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.r);
    }

    @Override
    public void onUpdate(int type, Object data) {
        super.updateState(type);

        switch (type){
            case 1:
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getActivity());
                this.recyclerView.setLayoutManager(layoutManager);
                this.adapter = new VideoListAdapter(this.getActivity(), (List<VideoItem>)data);
                this.adapter.setOnChildClickListener(this);
                this.recyclerView.setAdapter(this.adapter);
                this.runLayoutAnimation();
                break;
            case 2:
                StateChecker checker = (StateChecker)data;
                // The visibility check turns a repeated active or inactive report into a no-op, so
                // the animation does not restart on each selection change.
                if(checker.isActive() && this.deleteView.getVisibility() == View.GONE){
                    this.deleteView.setVisibility(View.VISIBLE);
                    this.deleteView.startAnimation(showAnimation);
                }else if(!checker.isActive() && this.deleteView.getVisibility() == View.VISIBLE){
                    this.deleteView.startAnimation(hideAnimation);
                    this.deleteView.setVisibility(View.GONE);
                }
                break;
            case 3:
                // The success dialog is given no listeners; the rows for the deleted paths are
                // removed right after it is shown.
                SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.di))
                        .setContentText(getString(R.string.dg))
                        .setConfirmText(getString(R.string.dh))
                        .showCancelButton(false)
                        .setCancelClickListener(null)
                        .setConfirmClickListener(null)
                        .show();
                this.adapter.removeByPaths((HashSet<String>)data);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The id bj finishes the activity; the title bar's back image is given this listener in
        // onShow.
        if(view.getId() == R.id.bj){
            getActivity().finish();
        }else if(view.getId() == R.id.cw){
            this.showDeleteDialog();
        }
    }

    private void showDeleteDialog(){
        // Only the confirm button gets a listener, and VideoDeleteListener reads the selected
        // paths when it is pressed, not when the dialog opens.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText(getString(R.string.dk))
                .setContentText(getString(R.string.df))
                .setCancelText(getString(R.string.dj))
                .setConfirmText(getString(2131558568))
                .showCancelButton(true)
                .setConfirmClickListener(new VideoDeleteListener(this))
                .show();
    }

    @Override
    public void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition) {
        // With a single group, childPosition indexes the adapter's item list directly; that row's
        // file is deleted at once, without the confirm dialog.
        presenter.deleteFile(this.adapter.getItems().get(childPosition).getPath());
    }

    private void runLayoutAnimation(){
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(activity,
                R.anim.p);
        recyclerView.setLayoutAnimation(controller);
        // Scheduling makes the controller's animation play on the next layout of the newly set
        // adapter.
        recyclerView.scheduleLayoutAnimation();
    }
}
