/*
 * Base for the app's screens. It wraps each content layout in a vertical LinearLayout: an optional
 * title bar, an optional divider, the content weighted to fill, and an ad view at the bottom.
 * onCreate must run before setContentLayout, since it sets up inflater, dbHelper and settings.
 * setContentWrapped then calls initTitleBar, and the title setters change the view only once
 * titleText exists. The back and save buttons start invisible and route to onBackAction(1) and
 * onTitleAction(2), which subclasses hook through onBackClicked and onSaveClicked. The database
 * helper is closed in finish and in onDestroy.
 */
package com.zt.wbus.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.message.PushAgent;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.util.GeoUtil;
import com.zt.publicmodule.core.widget.AdView;
import com.zt.wbus.R;
import com.zt.wbus.manager.AppManager;

public class BaseActivity extends Activity {
	protected LayoutInflater inflater;
	protected String title;
	protected RelativeLayout titleBar;
	protected AdView adView = null;
	protected String adPageId = null;
	protected DatabaseHelper dbHelper = null;
	protected SettingPreferences settings = null;
	protected ImageView backButton;
	protected ImageView saveButton;
	protected TextView titleText;
	private boolean showRightText = false;
	protected TextView rightText;

	/**
	 * Invoked by the right text's click listener when it is non-null.
	 */
	RightClickListener rightClickListener;

	public interface RightClickListener {
		void onRightClick();
	}


	/**
	 * Called before the title bar exists, this only stores the title; a non-null icon makes the
	 * save button visible without changing its image.
	 */
	private void setTitleWithSaveIcon(boolean showBackIcon, String title, String icon) {
		this.title = title;
		if (titleText != null) {
			titleText.setText(title);
			if (icon != null) {
				saveButton.setVisibility(View.VISIBLE);
			}
			if (showBackIcon) {
				backButton.setVisibility(View.VISIBLE);
			}
		}
	}

	// 标题栏按钮：1 返回，2 保存
	protected void onTitleAction(int buttonId) {
		// Only id 2 acts here; back clicks go through onBackAction instead.
		switch (buttonId) {
			case 1:
				break;
			case 2:
				onSaveClicked();
				break;

			default:
				break;
		}
	}

	public void setContentLayout(int layoutId, boolean hasTopSeperator) {
		// hasTopSeperator does not change the layout: no divider is added and the title bar is
		// always shown.
		View contentView = inflater.inflate(layoutId, null);
		setContentWrapped(contentView, false, true);
	}

	public void setContentLayoutWithTitle(int layoutId, boolean hasTopSeperator, boolean showTitleBar) {
		View contentView = inflater.inflate(layoutId, null);
		setContentWrapped(contentView, false, showTitleBar);
	}

	public void setContentWrapped(View contentView, boolean hasTopDivider, boolean showTitleBar) {
		// The page id "1" is what onWindowFocusChanged checks before loading ads.
		adPageId = "1";
		LinearLayout wrappedRoot = new LinearLayout(this);
		wrappedRoot.setOrientation(LinearLayout.VERTICAL);

		if (showTitleBar) {
			titleBar = (RelativeLayout) inflater.inflate(R.layout.titlebar_wbus, null);
			LinearLayout.LayoutParams titleBarParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			if(AppConfig.isTranslucentEnabled()) {
				// With a translucent status bar, a top margin of the status bar's height keeps the
				// title bar below it.
				titleBarParams.topMargin = GeoUtil.getStatusBarHeight(this);
			}
			wrappedRoot.addView(titleBar, titleBarParams);
		}
		if (hasTopDivider) {
			ImageView divider = new ImageView(this);
			divider.setBackgroundResource(R.drawable.title_bar_divider);
			LinearLayout.LayoutParams dividerParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			wrappedRoot.addView(divider, dividerParam);
		}
		LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the content take the space left between the title bar and the ad view.
		contentParam.weight = 1;
		contentView.setLayoutParams(contentParam);
		wrappedRoot.addView(contentView);
		// The ad view is created once per activity.
		if (adView == null) {
			adView = new AdView(this);
			LinearLayout.LayoutParams adParam = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			wrappedRoot.addView(adView, adParam);
		}
		super.setContentView(wrappedRoot);

		// Must follow setContentView so findViewById can reach the title bar's views.
		initTitleBar();
	}

	protected void setTitleWithIcon(String title, int resId) {
		applyTitle(true, title, resId);
	}

	protected void setTitleWithSave(String title, String resId) {
		setTitleWithSaveIcon(true, title, resId);
	}

	protected void setTitle(boolean showBackIcon, String title) {
		setTitleWithSaveIcon(showBackIcon, title, null);
	}

	protected void applyTitle(boolean backButtonShown, String title, int saveIconResId) {
		this.title = title;
		if (titleText != null) {
			titleText.setText(title);
			// -1 means no save icon; any other value is set as the button image.
			if (saveIconResId != -1) {
				saveButton.setVisibility(View.VISIBLE);
				saveButton.setImageResource(saveIconResId);
			}
			if (backButtonShown) {
				backButton.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onBackAction(int buttonId) {
		// Id 1 calls onBackClicked before the back button's listener calls finish.
		switch (buttonId) {
			case 1:
				onBackClicked();
				break;
			case 2:
				break;

			default:
				break;
		}
	}

	protected void setTitleText(String titleText) {
		setTitleWithSaveIcon(true, titleText, null);
	}

	protected void onBackClicked() {

	}

	@Override
	public void finish() {
		super.finish();
		// Closing here as well as in onDestroy; nulling the field keeps the second path from
		// closing again.
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	protected void initTitleBar() {
		if (titleBar != null) {
			backButton = (ImageView) findViewById(R.id.titleBack);
			saveButton = (ImageView) findViewById(R.id.titlebarSave);
			titleText = (TextView) findViewById(R.id.titleText);
			rightText = (TextView) findViewById(R.id.titleRightText);
			if (titleText != null) {
				titleText.setBackgroundDrawable(null);
			}
			if (backButton != null) {
				// Both buttons stay hidden until a title setter makes them visible.
				backButton.setVisibility(View.INVISIBLE);
				backButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackAction(1);
						finish();
					}
				});
			}
			if (saveButton != null) {
				saveButton.setVisibility(View.INVISIBLE);
				saveButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onTitleAction(2);
					}
				});
			}
			rightText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (rightClickListener != null) {
						rightClickListener.onRightClick();
					}
				}
			});
			// The right text appears only when showRightText is true.
			if (showRightText) {
				rightText.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void onSaveClicked() {

	}

	/**
	 * Fetches the helper lazily; the method lock keeps two callers from fetching it at once.
	 */
	public synchronized DatabaseHelper getDbHelper() {
		if (dbHelper == null) {
			dbHelper = DatabaseHelper.getInstance(this);
		}
		return dbHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Translucent status is applied before super.onCreate and before any layout is inflated.
		AppConfig.setTranslucentStatus(this);
		super.onCreate(savedInstanceState);
		dbHelper = getDbHelper();
		settings = new SettingPreferences(dbHelper);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		AppManager.getInstance().register(this);
	}

	@Override
	protected void onDestroy() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Ads load on focus gain, and the helper is fetched again if finish or onDestroy cleared
		// it; adPageId is read only once setContentWrapped has created adView.
		if (hasFocus) {
			if (adView != null) {
				if (dbHelper == null) {
					dbHelper = DatabaseHelper.getInstance(this);
				}
				if (adPageId.equals("1")) {
					adView.initAd(dbHelper, "1", getClass().getSimpleName());
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentLayout(layoutResID, false);
	}

	@Override
	public void setContentView(View view) {
		setContentWrapped(view, false, true);
	}

}
