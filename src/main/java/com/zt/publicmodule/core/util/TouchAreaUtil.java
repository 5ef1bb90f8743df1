/*
 * Enlarges the area in which a view receives touches by expanding its hit rectangle by given dp
 * amounts on each side and routing touches there through a TouchDelegate on its parent.
 */
package com.zt.publicmodule.core.util;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

import com.zt.publicmodule.core.Constant.AppInitializer;

/**
 * 增大view响应区域的方法
 */
public class TouchAreaUtil {

    /**
     * @param viewParent 用于post执行的view
     * @param view 设置点击响应的view
     * @param top view 上边界要扩展的值
     * @param left view 左边界要扩展的值
     * @param bottom view 下边界要扩展的值
     * @param right view 右边界要扩展的值
     */
    public static void expandTouchArea(final View viewParent, final View view, final int top, final int left, final int bottom, final int right){
        // Posting runs the work later on the UI thread, normally after layout, so getHitRect gives
        // the view's laid-out bounds.
        viewParent.post(new Runnable() {
            @Override
            public void run() {
                Rect r = new Rect();
                view.getHitRect(r);
                // Each dp amount is converted to pixels and pushes its edge outward. For example,
                // top = 10 raises the top edge by 10 dp in pixels.
                r.top -= DensityUtil.dip2px(AppInitializer.getApplication(), top);
                r.left -= DensityUtil.dip2px(AppInitializer.getApplication(), left);
                r.bottom += DensityUtil.dip2px(AppInitializer.getApplication(), bottom);
                r.right += DensityUtil.dip2px(AppInitializer.getApplication(), right);

                TouchDelegate touchDelegate = new TouchDelegate(r, view);
                // The delegate goes on the view's direct parent, not on viewParent. A parent holds
                // only one TouchDelegate, so expanding a second child of the same parent replaces
                // the first.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

}
