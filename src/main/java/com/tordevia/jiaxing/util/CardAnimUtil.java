/*
 * Starts an endless animation on the given view that slides it down by 30% of its own height over
 * one second, then back, reversing on each repeat.
 */
package com.tordevia.jiaxing.util;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 刷卡提示动画: 卡片图标上下往复移动
 */
public class CardAnimUtil {

	public static void startAnimation(ImageView view) {
		TranslateAnimation animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.3f);
		animation.setDuration(1000);
		animation.setRepeatCount(Animation.INFINITE);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}
}
