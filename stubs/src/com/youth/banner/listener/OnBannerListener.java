// Stand-in for com.youth.banner 1.x (not served): click on a banner item.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
