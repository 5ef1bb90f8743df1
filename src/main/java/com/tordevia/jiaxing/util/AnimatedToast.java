/*
 * Shows a message in a view inflated into the current Activity's content layout, then fades it in,
 * holds it and fades it out. One static instance is kept and rebuilt when show is called with a
 * context of a different class. The message view is static and is filled before animateShow runs.
 * A Handler posts the fade-out after displayDuration, and the fade-out listener hides the
 * container again.
 */
package com.tordevia.jiaxing.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevia.jiaxing.R;

public class AnimatedToast {
    private LinearLayout container;
    private ViewGroup contentRoot;
    private View toastView;
    private static AnimatedToast instance;
    /**
     * Static and reassigned by each constructor, so it always points into the layout of the most
     * recently built instance.
     */
    private static TextView messageView;
    private AlphaAnimation fadeOutAnimation;
    private AlphaAnimation fadeInAnimation;
    private final int fadeDuration = 600;
    private int displayDuration = 2000;
    private boolean showing = false;
    private static Context appContext;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the instance, so
     * hideRunnable runs on that thread.
     */
    private Handler handler = new Handler();
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            container.startAnimation(fadeOutAnimation);
        }
    };

    private AnimatedToast(Context context) {
        appContext = context;
        Activity cx = (Activity) context;
        contentRoot = (ViewGroup) cx.findViewById(android.R.id.content);
        // With a non-null root, inflate attaches the layout to contentRoot and returns contentRoot
        // itself, so the lookups below search the whole content view.
        toastView = cx.getLayoutInflater().inflate(R.layout.etoast, contentRoot);
        container = (LinearLayout) toastView.findViewById(R.id.mbContainer);
        //hide the toast view
        container.setVisibility(View.GONE);
        messageView = (TextView) toastView.findViewById(R.id.mbMessage);
    }


    public static void show(final Context context, final String message, int length) {
        if (instance == null) {
            instance = new AnimatedToast(context);
        } else {
            // Only class names are compared, so a second Activity of the same class reuses the
            // instance built for the first one.
            if (!appContext.getClass().getName().equals(context.getClass().getName())) {
                instance = new AnimatedToast(context);
            }
        }
        // A length of 1 gives 2500 ms and any other value gives 1500 ms. With the 600 ms fade-in,
        // a length of 1 keeps the toast fully visible from 600 ms until the fade-out starts at
        // 2500 ms.
        instance.displayDuration = length == 1 ? 2500 : 1500;
        messageView.setText(message);
        instance.animateShow();
    }

    public static void clearInstance() {
        instance = null;
    }

    public void animateShow() {
        // While a toast is up, later calls return here. show has already replaced the text, so the
        // visible message changes without restarting the timer.
        if (showing) return;
        showing = true;
        fadeInAnimation = new AlphaAnimation(0, 1);
        fadeOutAnimation = new AlphaAnimation(1, 0);
        fadeOutAnimation.setDuration(fadeDuration);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // showing is cleared when the fade-out begins rather than when it ends, so a new
                // show can start during the 600 ms fade-out.
                showing = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                container.setVisibility(View.GONE);

            }
        });
        container.setVisibility(View.VISIBLE);
        fadeInAnimation.setDuration(fadeDuration);
        container.startAnimation(fadeInAnimation);
        handler.postDelayed(hideRunnable, displayDuration);
    }


}
