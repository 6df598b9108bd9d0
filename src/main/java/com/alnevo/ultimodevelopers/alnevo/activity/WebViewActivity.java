/*
 * Shows the document whose address arrives in the "url" extra inside a WebView under a toolbar.
 * onCreate builds the viewer address and hands it to startWebView. startWebView installs a
 * WebViewClient that keeps navigation inside the WebView and shows a loading dialog from the first
 * loaded resource until the page finishes, then applies the settings and loads the address.
 */
package com.alnevo.ultimodevelopers.alnevo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alnevo.ultimodevelopers.alnevo.R;

public class WebViewActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    private WebView webView;

    private void startWebView(String url) {
        this.webView.setWebViewClient(new WebViewClient() {
            // One dialog per client; null means none is showing, so the next page load can create
            // a new one.
            ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps navigation inside
                // this activity instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                // onLoadResource fires for every resource, so this null check creates and shows
                // only one dialog per page load.
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(WebViewActivity.this);
                    this.progressDialog.setMessage("Loading...");
                    this.progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                        // Cleared after dismissal so that the next page's first resource shows a
                        // fresh dialog.
                        this.progressDialog = null;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        });
        // Settings are applied before loadUrl so that they take effect for the first load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setAllowFileAccess(true);
        this.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.mToolbar = (Toolbar) findViewById(R.id.toolbar);
        this.webView = (WebView) findViewById(R.id.webView1);
        setSupportActionBar(this.mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle("View Document");
        // Documents are shown through the Google Docs viewer
        String url = "https://docs.google.com/gview?embedded=true&url=" + getIntent().getStringExtra("url");
        Log.d("url", url);
        startWebView(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defaults to true for handled items; for other items it is replaced by the superclass's
        // answer.
        boolean result = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
