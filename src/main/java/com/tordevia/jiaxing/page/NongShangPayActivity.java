/*
 * Shows the URL from the "payInfo" extra in a JavaScript-enabled WebView, kept inside the app by a
 * plain WebViewClient. Back walks the page history before leaving. On destroy it calls
 * CallbackHolder.callback.onDone if a callback is set.
 */
package com.tordevia.jiaxing.page;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tordevia.jiaxing.base.BaseNfcActivity;
import com.tordevia.jiaxing.util.CallbackHolder;

/*
 * 农商银行支付页: 打开订单的支付地址, 由用户在银行页面完成支付。
 * 本页不判断支付结果, 离开时通知发起页向服务端查询结果。
 */
public class NongShangPayActivity extends BaseNfcActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		setContentView(webView);
		String payInfo = getIntent().getStringExtra("payInfo");
		if (payInfo != null) {
			// Without payInfo the page stays blank.
			webView.loadUrl(payInfo);
		}
	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (CallbackHolder.callback != null) {
			CallbackHolder.callback.onDone();
		}
	}
}
