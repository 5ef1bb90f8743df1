/*
 * Base activity that runs each screen without a title bar and keeps itself as a context.
 * Subclasses call onCreate first. On destroy it asks AnimatedToast to clear its instance.
 */
package com.tordevia.jiaxing.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tordevia.jiaxing.util.AnimatedToast;

public class BaseActivity extends Activity{
	
	Context context;
	
	/**
	 * Meant as an XML onClick handler, so a back button in a layout closes the screen; the clicked
	 * view is ignored.
	 */
	public void onBack(View v){
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before the subclass calls setContentView, so subclasses call super.onCreate
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		AnimatedToast.clearInstance();
	}
}
