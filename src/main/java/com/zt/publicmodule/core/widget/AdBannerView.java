/*
 * A RelativeLayout with no added behaviour, exposing the three standard constructors so it can be
 * used both from XML layouts and from code.
 */
package com.zt.publicmodule.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AdBannerView extends RelativeLayout{

	public AdBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public AdBannerView(Context context) {
		super(context);
	}
}
