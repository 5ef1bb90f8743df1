/*
 * Shows an activity notice page in a WebView, taking the title from the "titleName" extra and the
 * URL from "actionUrl". A loading dialog is shown when a page starts or a link is followed, and it
 * is dismissed when a page finishes. The back key walks the WebView history before leaving the
 * screen. Downloads are handed to another app through an ACTION_VIEW intent.
 */
package com.zt.wbus.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zt.publicmodule.core.widget.LoadingDialog;
import com.zt.wbus.R;

/**
 *  活动公告详情
 */
@SuppressLint("SetJavaScriptEnabled")
public class ActionDetailActivity extends BaseActivity {

	private WebView webView;
	private WebSettings webSettings;
	private LoadingDialog loadingDialog;
	private String actionUrl = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_action_detail, true);
		setTitleText(getIntent().getStringExtra("titleName"));
		webView = (WebView) findViewById(R.id.action_webView);
		loadingDialog = new LoadingDialog(this);
		actionUrl = getIntent().getStringExtra("actionUrl");
		webSettings = webView.getSettings();
		//设置WebView属性，能够执行Javascript脚本
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webView.setDownloadListener(new ActionDownloadListener());
        webView.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only key-down is handled; once there is no history, false lets the activity
				// handle back and close.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {   
			        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {   
			        	webView.goBack();   
			            return true;   
			        }   
			    }
				return false;
			}
		});
        webView.setWebViewClient(new WebViewClient() {
        	
        	@Override
        	public void onPageFinished(WebView view, String url) {
        		// Dialog changes are skipped while the activity is finishing, so no dialog is
        		// shown on a closing window.
        		if (ActionDetailActivity.this != null && !ActionDetailActivity.this.isFinishing()) {
        			if (loadingDialog.isShowing()) {
        				loadingDialog.dismiss();
        			}
        		}
        		super.onPageFinished(view, url);
        	}
        	
        	@Override
        	public void onPageStarted(WebView view, String url, Bitmap favicon) {
        		if (ActionDetailActivity.this != null && !ActionDetailActivity.this.isFinishing()) {
        			if (!loadingDialog.isShowing()) {
        				loadingDialog.show();
        			}
        		}
        		super.onPageStarted(view, url, favicon);
        	}
        	
        	@Override
        	public boolean shouldOverrideUrlLoading(WebView view, String url) {
        		if (ActionDetailActivity.this != null && !ActionDetailActivity.this.isFinishing()) {
        			if (!loadingDialog.isShowing()) {
        				loadingDialog.show();
        			}
        		}
        		// Links load in this same WebView, and returning true tells it the app has handled
        		// the URL.
        		view.loadUrl(url);
        		return true;
        	}
        });
		webView.loadUrl(actionUrl);
	}
	
	private class ActionDownloadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition,
				String mimeType, long contentLength) {
			// The download URL is opened by whichever app handles ACTION_VIEW for it.
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		}
		
	}
}
