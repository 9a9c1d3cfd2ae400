/*
 * Confirms a bulk delete: on the dialog's confirm it loads the AUDIO_DELETE ad, dismisses the
 * dialog, then hands the adapter's selected paths to the presenter.
 */
package com.jalvaren;

import cn.pedant.SweetAlert.SweetAlertDialog;

class AudioDeleteListener implements SweetAlertDialog.OnSweetClickListener {
    final AudioFragment fragment;

    AudioDeleteListener(AudioFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(SweetAlertDialog dialog) {
        fragment.app.getAdManager().load(SceneType.AUDIO_DELETE);
        dialog.dismiss();
        fragment.presenter.deleteSelected(fragment.adapter.getSelectedPaths());
    }
}
