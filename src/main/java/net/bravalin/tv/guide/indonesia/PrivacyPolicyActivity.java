/*
 * Shows a web page inside the app, taking the address from the launching intent's "url" extra and
 * the action bar title from its "title" extra. onCreate sets up a WebView whose client keeps link
 * navigation inside the same view and closes a loading dialog once a page finishes. The action
 * bar's home arrow goes back.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class PrivacyPolicyActivity extends BaseActivity {

    WebView webview;

    String URL;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        ActionBar ab = getSupportActionBar();
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);

        URL = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        ab.setTitle(title);

        webview = findViewById(R.id.wvPP);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // The dialog is shown before loading starts and is captured by the client below, so only
        // onPageFinished closes it.
        final ProgressDialog pd = GlobalMethods.showDialogLoading(this);

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Loading the clicked URL into this same view and returning true keeps navigation
                // inside the WebView instead of handing links to another app.
                view.loadUrl(url);
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {

                // onPageFinished can fire again for later pages, so the check keeps dismiss from
                // running on a dialog that is already closed.
                if(pd.isShowing()){
                    pd.dismiss();
                }

            }

        });

        webview.loadUrl(URL);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:

                onBackPressed();
                break;

        }

        // Returns true for every item, so any selection counts as handled, not only home.
        return true;
    }
}
