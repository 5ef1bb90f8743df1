/*
 * Shows a rotating banner of ad images in a ViewFlipper that fills this layout, built from ads
 * cached in app preferences. init() creates the flipper. loadAds(Activity) parses the cached JSON
 * list, keeps only ads whose position code matches MODE3, and hands them to showAds, which adds
 * one image per ad and starts flipping. A tap on the flipper maps the displayed child index back
 * to the ad at the same index and opens its detail page in a WebViewActivity. The slide animations
 * built here only take effect when passed to setInAnimation and setOutAnimation.
 */
package com.zt.wbus.wiget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.publicmodule.R;
import com.zt.publicmodule.core.Constant.AdConstant;
import com.zt.publicmodule.core.database.DatabaseHelper;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.wbus.ui.WebViewActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HeadAdView extends RelativeLayout {

    private ViewFlipper flipper;
    private Context context;
    /**
     * Kept in the same order as the flipper's children, so the index from getDisplayedChild()
     * picks the ad that is on screen.
     */
    private List<CommMsgResponse> ads = new ArrayList<>();
    private Activity activity;
    private boolean initialized = false;
    private boolean clicked = false;
    public Bitmap bitmap;

    public HeadAdView(Context context, AttributeSet attributeSet) {

        super(context, attributeSet);
        this.context = context;
        init();
    }

    /**
     * Unlike the XML constructor, this one does not call init(). init() must run before loadAds,
     * showAds or the animation setters, which all use the flipper.
     */
    public HeadAdView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A null or empty list returns early and leaves the current images and list untouched.
     */
    private void showAds(List<CommMsgResponse> ads) {
        if (ads == null) {
            return;
        }
        if (ads.size() == 0) {
            return;
        }
        if (this.ads != null) {
            this.ads.clear();
        }

        // Old images are removed before new ones are added, so the flipper's children stay
        // one-to-one with this.ads.
        flipper.removeAllViews();
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
            bitmap = null;
        }

        this.ads.addAll(ads);

        for (int i = 0;i<this.ads.size();i++) {
            if(this.ads != null && this.ads.size()>0){
                ImageView img = new ImageView(context);
                RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                img.setLayoutParams(layoutparams);
                img.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(this.ads.get(i).getBannerImageUrl(), img);
                this.flipper.addView(img);
            }

        }
        this.flipper.startFlipping();

    }

    private void initFlipper() {
        this.flipper = new ViewFlipper(context);
        RelativeLayout.LayoutParams layoutparams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ads != null && ads.size() > 0) {
                    // The child index equals the ad's position in ads because showAds adds exactly
                    // one ImageView per ad, in list order.
                    CommMsgResponse ad = ads.get(flipper.getDisplayedChild());
                    onAdClicked(ad);
                }
            }
        });

        flipper.setBackgroundResource(R.drawable.banner_big);
        addView(flipper, layoutparams);
    }

    public void init() {
        if (initialized){
            return;
        }
        // Set before initFlipper so that repeated calls never add a second flipper.
        initialized = true;
        initFlipper();
    }

    public void loadAds(Activity activity) {
        // Stored for onAdClicked; the field stays null until this method runs.
        this.activity = activity;
        String adsStr = AppPrefs.getUsrJalrodexAd();
        if (TextUtils.isEmpty(adsStr)) {
            return;
        }
        Type type = new TypeToken<ArrayList<CommMsgResponse>>() {
        }.getType();
        List<CommMsgResponse> ads = (ArrayList<CommMsgResponse>) new GsonBuilder().create().fromJson(adsStr, type);

        // If no ad matches MODE3, adsNew is empty and showAds keeps whatever was shown before.
        if (ads != null && ads.size() > 0) {
            List<CommMsgResponse> adsNew = new ArrayList<>();
            for (CommMsgResponse ad : ads) {
                if (ad.getProgramPositionCode().equals(AdConstant.MODETYPE.MODE3.toString())) {
                    adsNew.add(ad);
                }
            }
            showAds(adsNew);
        }
    }

    public void onDatabaseChanged(DatabaseHelper helper, String string) {

    }

    public void onAdClicked(CommMsgResponse ad) {
        clicked = true;
        // Only MODE3 ads with a non-empty detail URL open a page; for any other ad a click only
        // sets clicked.
        if (ad.getProgramPositionCode().equals(AdConstant.MODETYPE.MODE3.toString())) {
            if (!TextUtils.isEmpty(ad.getDetailUrl())) {
                WebViewActivity.start(activity, ad.getTitle(), ad.getDetailUrl());
            }
        }
    }

    public Animation getDefaultInAnimation() {
        // X moves from one parent width to the right (1.0) to 0, so the incoming image slides in
        // from the right over 1000 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(1000L);
        return animation;
    }

    public Animation getDefaultOutAnimation() {
        // X moves from 0 to one parent width to the left (-1.0), so the outgoing image leaves to
        // the left while the next one enters.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
        animation.setDuration(1000L);
        return animation;
    }

    public int getDisplayedChild() {
        return flipper.getDisplayedChild();
    }

    public void setInAnimation(Animation animation) {
        flipper.setInAnimation(animation);
    }

    public void setOutAnimation(Animation animation) {
        flipper.setOutAnimation(animation);
    }
}
