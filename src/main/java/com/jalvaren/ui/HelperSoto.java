/*
 * Builds its layout in code: a vertical LinearLayout holds the TopBarView on top and a WebView
 * below it, and the WebView then loads the URL passed in the intent. Both the title and the URL
 * come only from the intent extras, so the caller must set them.
 */
package com.jalvaren.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.jalvaren.TopBarView;
import com.jalvaren.booster.cleaner.R;

/**
 * A web page: loads the extra "html_url" in a WebView under a bar titled with the extra
 * "html_title"; the bar's back arrow closes the page.
 */
public class HelperSoto extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView bar = new TopBarView(this);
        bar.setTitle(getIntent().getStringExtra("html_title"), R.drawable.fu);
        bar.setmBackImageOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bar.refresh();
        root.addView(bar);
        WebView webView = new WebView(this);
        // Links inside the page open here rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        // A height of 0 with a weight of 1 gives the WebView all the height the bar leaves.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("html_url"));
    }
}
