/*
 * Handles the confirm button of the delete warning: it loads the picture-delete ad scene,
 * dismisses the dialog, then asks the presenter to delete the adapter's selected paths.
 */
package com.jalvaren;

import cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteConfirmListener implements SweetAlertDialog.OnSweetClickListener {
    final PictureListView owner;
    DeleteConfirmListener(PictureListView owner) { this.owner = owner; }

    @Override
    public void onClick(SweetAlertDialog o) {
        owner.app.getAdManager().load(SceneType.PICTURE_DELETE);
        o.dismiss();

        owner.presenter.deleteSelected(owner.adapter.getSelectedPaths());
    }
}
