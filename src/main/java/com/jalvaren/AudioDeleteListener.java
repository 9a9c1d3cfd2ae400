package com.jalvaren;

/**
 * Confirm handler for the bulk delete dialog in AudioFragment.
 */
class AudioDeleteListener implements ConfirmDialog.Callback {
    final AudioFragment fragment;

    AudioDeleteListener(AudioFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(ConfirmDialog dialog) {
        // The scene is started before deleting and is finished in AudioPresenter.handleMessage
        // once its tag arrives.
        fragment.manager.getSceneManager().start(SceneType.AUDIO_DELETE);
        dialog.dismiss();
        fragment.presenter.deleteSelected(fragment.adapter.getSelectedPaths());
    }
}
