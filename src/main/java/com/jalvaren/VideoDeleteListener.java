/*
 * Confirms a bulk delete: on the dialog's confirm it loads the VIDEO_DELETE ad, dismisses the
 * dialog, then hands the adapter's selected paths to the presenter.
 */
package com.jalvaren;

import cn.pedant.SweetAlert.SweetAlertDialog;

class VideoDeleteListener implements SweetAlertDialog.OnSweetClickListener {
    final VideoFragment fragment;

    VideoDeleteListener(VideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        fragment.app.getAdManager().load(SceneType.VIDEO_DELETE);
        dialog.dismiss();
        fragment.presenter.deleteSelected(fragment.adapter.getSelectedPaths());
    }
}
