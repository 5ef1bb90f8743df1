/*
 * Static shortcuts that load an image URL into an ImageView with Glide, with one overload per
 * owner type: Context, Fragment, Activity or FragmentActivity. Glide.with ties each request to
 * that owner's lifecycle, so loads for a Fragment or Activity stop with it. The Context overloads
 * that take a default image use it as both placeholder and error image, while the Fragment and
 * FragmentActivity ones set only a placeholder.
 */
package com.zt.publicmodule.core.net;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader {

    /**
     * Given an application Context, the load follows the application lifecycle and is not
     * cancelled when a screen closes.
     */
    public static void load(Context context, String url, ImageView target) {
        Glide.with(context).load(url).into(target);
    }

    public static void load(Context context, String url, ImageView target, int defaultImg) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImg).error(defaultImg)).into(target);
    }

    public static void load(Context context, String url, ImageView target, Drawable defaultImg) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultImg).error(defaultImg)).into(target);
    }

    public static void load(Fragment fragment, String url, ImageView target) {
        Glide.with(fragment).load(url).into(target);
    }

    public static void load(Fragment fragment, String url, ImageView target, int defaultImg) {
        Glide.with(fragment).load(url).apply(new RequestOptions().placeholder(defaultImg)).into(target);
    }

    public static void load(Activity activity, String url, ImageView target) {
        Glide.with(activity).load(url).into(target);
    }

    public static void load(FragmentActivity fragmentActivity, String url, ImageView target) {
        Glide.with(fragmentActivity).load(url).into(target);
    }

    public static void load(FragmentActivity fragmentActivity, String url, ImageView target, int defaultImg) {
        Glide.with(fragmentActivity).load(url).apply(new RequestOptions().placeholder(defaultImg)).into(target);
    }
}
