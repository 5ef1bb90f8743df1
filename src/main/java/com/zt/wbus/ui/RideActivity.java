/*
 * Shows one of two layouts depending on whether UserSession reports a logged-in user. The
 * logged-out layout offers a button to PhoneLoginActivity, and the logged-in one a ride button
 * that hands a payment deep link to whatever app handles it. The URI is parsed once in onCreate
 * and reused on every tap, and the login state is checked again on each resume.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;

public class RideActivity extends BaseActivity {
	private LinearLayout notLoginLayout, loginLayout;
	private Button loginButton, rideButton;
	private Uri targetUri;
	/**
	 * The embedded page path and its query are percent-encoded, so the whole page address travels
	 * as the value of a single url parameter of the deep link.
	 */
	private String payUrl = "alipays://platformapi/startapp?appId=60000098&url=%2Fwww%2Foffline_qrcode."
			+ "html%3Fscene%3DTRANSIT%26subScene%3D330400"
			+ "%26cardType%3DT0330483%26source%3DTONGXIANG_BUS_USE"
			+ "%26__webview_options__%3DcanPullDown%253DYES%2526pullRefresh%253DYES";

	private void initViews() {
		notLoginLayout = (LinearLayout) findViewById(R.id.notLoginLayout);
		loginLayout = (LinearLayout) findViewById(R.id.loginLayout);

		loginButton = (Button) findViewById(R.id.loginButton);
		rideButton = (Button) findViewById(R.id.rideButton);

		// This screen hides the view with id head, so no header bar is shown.
		findViewById(R.id.head).setVisibility(View.GONE);
	}

	private void refreshLoginState() {
		UserSession userSession = UserSession.getInstance();
		if (userSession.isLoggedIn()) {
			notLoginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
		} else {
			notLoginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_newride, false);
		setTitle(true, "乘车");

		initViews();
		// 登录按钮
		loginButton.setOnClickListener(new LoginClickListener());

		// 乘车按钮
		rideButton.setOnClickListener(new PayClickListener());

		targetUri = Uri.parse(payUrl);
		refreshLoginState();
	}

	private class LoginClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(RideActivity.this, PhoneLoginActivity.class);
			startActivity(i);
		}
	}

	private class PayClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_VIEW, targetUri);
			// resolveActivity returns null when no installed app can open the URI, so the toast
			// replaces a startActivity call that would otherwise throw ActivityNotFoundException.
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivity(intent);

			} else {
				Toast.makeText(RideActivity.this,
						"请先下载安装支付宝后再试。", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs again on resume so the layout updates after returning from PhoneLoginActivity.
		refreshLoginState();
	}

}
