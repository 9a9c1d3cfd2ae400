package com.jalvaren;

/**
 * Confirm handler for the bulk delete dialog in VideoFragment.
 */
class VideoDeleteListener implements ConfirmDialog.Callback {
    final VideoFragment fragment;

    VideoDeleteListener(VideoFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        // The scene is started before deleting and is finished in VideoPresenter.handleMessage
        // once its tag arrives.
        fragment.manager.getSceneManager().start(SceneType.VIDEO_DELETE);
        dialog.dismiss();
        fragment.presenter.deleteSelected(fragment.adapter.getSelectedPaths());
    }
}
