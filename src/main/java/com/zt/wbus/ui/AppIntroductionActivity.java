package com.zt.wbus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.wbus.R;

/*
 * 版权信息
 */
public class AppIntroductionActivity extends BaseActivity {
	
	/**
	 * Click target that closes the screen; the View argument is unused.
	 */
	public void doFinish(View sender) {
		finish();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The version text is read from AppPrefs each time the screen is created.
		setContentLayout(R.layout.activity_about, true);
		setTitle(true, "版权信息");
		
		TextView textVersionName = (TextView) findViewById(R.id.version_text);
		textVersionName.setText("软件版本：" + AppPrefs.getAppVersion());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
