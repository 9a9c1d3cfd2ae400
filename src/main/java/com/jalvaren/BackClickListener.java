/*
 * Finishes the activity hosting the given AboutView when the back image is clicked.
 */
package com.jalvaren;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final  AboutView owner;

    BackClickListener(AboutView aboutView) {
       owner=aboutView;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().finish();
    }
}
