/*
 * Shows a privacy policy page in a WebView, with a progress dialog while it loads. loadPolicy
 * installs the WebViewClient and starts the load. The toolbar arrow and the accept button both
 * just go back.
 */
package com.garlenor.infosoft.nameart.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.garlenor.infosoft.nameart.R;

import unnamed.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity {

    public Button acceptButton;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public final void loadPolicy(String url) {
        this.webView.setWebViewClient(new WebViewClient() {

            // Shared by the callbacks of this one client, so the dialog created on the first
            // resource is the one dismissed when the page finishes.
            public ProgressDialog progressDialog;

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Loads every link in this same WebView instead of handing it to another app;
                // returning true tells WebView the URL has been handled.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                // onLoadResource fires for each resource, so the null check keeps it to one dialog
                // per page load.
                if (this.progressDialog == null) {
                    this.progressDialog = new ProgressDialog(PrivacyPolicyActivity.this);
                    this.progressDialog.setMessage("Loading...");
                    this.progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                try {
                    // If the page finishes before any resource loaded, progressDialog is still
                    // null and the NullPointerException is caught below; nulling it after dismiss
                    // lets the next load show a fresh dialog.
                    if (this.progressDialog.isShowing()) {
                        this.progressDialog.dismiss();
                        this.progressDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // JavaScript is enabled before loadUrl so scripts run on the first load.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_keyboard_arrow_left_black_24dp));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivacyPolicyActivity.this.onBackPressed();
            }
        });
        this.acceptButton = (Button) findViewById(R.id.btn_accept);
        this.webView = (WebView) findViewById(R.id.web_view);

        loadPolicy("https://terms.example/index.html");
        this.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Accepting only goes back; nothing here records the choice.
                PrivacyPolicyActivity.this.onBackPressed();
            }
        });

    }

}
