/*
 * Launch screen that either walks a new user through swipeable guide pages or shows a cached
 * advertisement with a countdown, then opens MainActivity. onCreate fires several background
 * requests whose success callbacks only store results in AppPrefs, registers a receiver that can
 * swap in a cached ad bitmap, and picks guide or ad mode from UserSession. The button on the last
 * guide page clears the new-user flag and switches to the ad screen. MainActivity can be opened by
 * the countdown finishing, by the skip label, or by jumpToMainDelayed after an ad image appears.
 * The static flags userSkipped and hasLaunchedMain let each path see whether another has already
 * claimed or cancelled the launch.
 */
package com.pelbevo.wbus.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zt.paymodule.net.PaymentApiManager;
import com.zt.paymodule.ridecode.RidingCodeHelper;
import com.zt.publicmodule.core.Constant.AdConstant;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.cache.BitmapCache;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.CommMsgResponse;
import com.zt.publicmodule.core.net.bean.JalrodexConfigResponse;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.publicmodule.core.util.LogUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.OnViewChangeListener;
import com.zt.publicmodule.core.widget.WelcomeScrollLayout;
import com.zt.wbus.keyboard.AgreementHelper;
import com.zt.wbus.me.net.MeNetManager;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends FragmentActivity implements
        OnViewChangeListener {

    private WelcomeScrollLayout scrollLayout;
    private ImageView firstPageTopImage;
    private ImageView firstPageBottomImage;
    private ImageView thirdPageTopImage;
    private ImageView thirdPageBottomImage;

    /**
     * One dot per guide page, taken in order from pageContainer's children; the current page's dot
     * is disabled and all others enabled, so the disabled state marks the selection.
     */
    private ImageView[] indicatorDots;
    /**
     * pageCount comes from scrollLayout's child count, and currentPage is always a valid index
     * into indicatorDots once the guide is set up.
     */
    private int pageCount, currentPage;
    private LinearLayout pageContainer;

    private ImageView adImageView;
    private BitmapCache bitmapCache;

    /**
     * Holds the banner of the first cached ad whose position code is MODE10; it stays null when
     * none matches and is not cleared between initAdScreen calls.
     */
    protected String bannerImageUrl;
    private TextView countDownText;

    // 屏幕宽度和高度
    private int screenWidth, screenHeight;

    // 标志位： 是否跳过
    private static boolean userSkipped = false;
    /**
     * Set as soon as any path claims the launch of MainActivity; both flags are static and outlive
     * one instance, and initAdScreen resets them before each countdown.
     */
    private static boolean hasLaunchedMain = false;

    /**
     * 広告のジャンプタイマー
     */
    private CountDownTimer countDownTimer = new CountDownTimer(3500, 500) {

        // Ticks every 500 ms over 3500 ms; integer division shows whole seconds, e.g. 3499 ms left
        // shows "跳过 3S" and 999 ms shows "跳过 0S".
        @Override
        public void onTick(long millisUntilFinished) {
            countDownText.setVisibility(View.VISIBLE); 
            countDownText.setText("跳过 " +(int)(millisUntilFinished / 1000) + "S");
        }
        
        @Override
        public void onFinish() {
            // Launches only if no other path has claimed the launch; setting both flags marks it
            // as taken for the skip label and the delayed jump.
            if(!isFinishing() && !hasLaunchedMain) {
                userSkipped = true;
                hasLaunchedMain = true;
                
            Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
            }
        }
    };

    /**
     * Ignores indexes outside 0..pageCount-1 and repeats of the current page; otherwise re-enables
     * the old dot and disables the new one, e.g. moving from page 0 to 2 enables dot 0 and
     * disables dot 2.
     */
    private void updateIndicator(int currentPage) {
        if (currentPage < 0 || currentPage > pageCount - 1) {
            return;
        }
        if (this.currentPage == currentPage) {
            return;
        }
        indicatorDots[this.currentPage].setEnabled(true);
        indicatorDots[currentPage].setEnabled(false);

        this.currentPage = currentPage;
    }

    /**
     * Only a completed load schedules the delayed jump; on failure or cancellation the countdown
     * started before this call remains the way to MainActivity.
     */
    private void loadAdImage(String imageUrl) {
        ImageLoader.getInstance().displayImage(imageUrl, adImageView, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                jumpToMainDelayed();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * The "bitmap" extra carries a URL that is used as the key into BitmapCache; only a cache hit
     * replaces the ad image and schedules the jump. Any exception, such as from a null action, is
     * caught and printed so one bad broadcast cannot crash the screen.
     */
    private BroadcastReceiver imageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals("com.pelbevo.wbus.flash.img")
                        && !WelcomeActivity.this.isFinishing()) {
                    String imgUrl = intent
                            .getStringExtra("bitmap");
                    LogUtil.debug("WelcomeActivity",
                            "Broadcast received to dispaly image url = "
                                    + imgUrl);

                    Bitmap bitmap = bitmapCache.getBitmap(imgUrl);
                    if (bitmap != null) {
                        adImageView.setImageBitmap(bitmap);

                        jumpToMainDelayed();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 初次进入应用时（newUser == true）初始化引导页
     */
    private void initGuideScreens() {
        LogUtil.info("WelcomeActivity", "first to loading the intelligent bus. ");

        scrollLayout = (WelcomeScrollLayout) findViewById(R.id.scrollLayout);
        scrollLayout.setVisibility(View.VISIBLE);
        pageContainer = (LinearLayout) findViewById(R.id.llayout);

        firstPageTopImage = (ImageView) findViewById(R.id.start1_01);
        firstPageBottomImage = (ImageView) findViewById(R.id.start1_02);
        thirdPageTopImage = (ImageView) findViewById(R.id.start3_01);
        thirdPageBottomImage = (ImageView) findViewById(R.id.start3_02);

        // Ends onboarding: clearing the new-user flag makes onCreate and onNewIntent take the ad
        // path from then on, and the ad screen is shown at once.
        findViewById(R.id.start3_03).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserSession.getInstance().setNewUser(false);
                        initAdScreen();
                    }
                });

        // setAnimation attaches the slide-ins to run when the views are next drawn; later visits
        // to page 0 replay them through OnViewChange.
        firstPageTopImage.setAnimation(createSlideInFromRight());
        firstPageBottomImage.setAnimation(createSlideInFromLeft());

        // pageContainer must hold at least as many ImageView children as scrollLayout has pages;
        // each dot's tag is its page index.
        pageCount = scrollLayout.getChildCount();
        indicatorDots = new ImageView[pageCount];
        int i = 0;
        for (; i < pageCount; i++) {
            indicatorDots[i] = (ImageView) pageContainer.getChildAt(i);
            indicatorDots[i].setEnabled(true);
            indicatorDots[i].setTag(i);
        }
        // Page 0 starts selected, which matches the state updateIndicator compares against.
        currentPage = 0;
        indicatorDots[currentPage].setEnabled(false);
        scrollLayout.SetOnViewChangeListener(this);
    }

    /**
     * 初始化ad画面
     */
    private void initAdScreen(){
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.image_layout);
        linearLayout.setVisibility(View.VISIBLE);
        adImageView = (ImageView) findViewById(R.id.welcome_image_id);

        // Reset the static flags so this countdown and image load can launch MainActivity even if
        // an earlier run left them set.
        hasLaunchedMain = false;
        userSkipped = false;

        // The cached JSON is the message list saved by the getCommonMessages callback in onCreate;
        // it is parsed back into CommMsgResponse objects before filtering.
        String adJson = AppPrefs.getUsrJalrodexAd();
        if (!TextUtils.isEmpty(adJson)) {
            Type jalrodexMsgs = new TypeToken<ArrayList<CommMsgResponse>>() {
            }.getType();
            ArrayList<CommMsgResponse> result = new GsonBuilder().create()
                    .fromJson(adJson, jalrodexMsgs);

            if (result != null && result.size() > 0) {
                ArrayList<CommMsgResponse> queryResult = new ArrayList<CommMsgResponse>();
                for (CommMsgResponse msg : result) {
                    if (msg.getProgramPositionCode().equals(
                            AdConstant.MODETYPE.MODE10.toString())) {
                        queryResult.add(msg);
                    }
                }

                if (queryResult.size() > 0) {
                    bannerImageUrl = queryResult.get(0).getBannerImageUrl();
                }
            }
        }
        // The countdown starts before the image request, so it runs even when bannerImageUrl is
        // null or the load fails.
        countDownTimer.start();
        loadAdImage(bannerImageUrl);
        
        // Refreshes the ad cache at most once an hour (3600*1000 ms); an ad time stored 30 minutes
        // ago skips the request. Success only writes AppPrefs with the current time and does not
        // change the ad now on screen, while failure starts the delayed jump unless the user
        // already skipped.
        if (System.currentTimeMillis() - AppPrefs.getAdTime() > 3600*1000) {
            NetApi.queryAd(new NetCallback(this, true) {

                @Override
                public void onSuccess(NetResponseResult result) {
                    try {
                        AppPrefs.setUsrAd(result.getDataObject().toString());

                        AppPrefs.setAdTime(System.currentTimeMillis());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t, String strMsg) {
                    if (!userSkipped) {
                        skipToMain();
                    }
                }
            });
        }
    }
    
    /**
     * Used by the ad query's failure path; it behaves exactly like jumpToMainDelayed, including
     * its hasLaunchedMain guard.
     */
    private void skipToMain() {
        jumpToMainDelayed();
    }

    @Override
    public void OnViewChange(int view) {
        updateIndicator(view);

        switch (view) {
        case 0:
            firstPageTopImage.startAnimation(createSlideInFromRight());
            firstPageBottomImage.startAnimation(createSlideInFromLeft());
            break;
        case 2:
            thirdPageTopImage.startAnimation(createSlideFromTop());
            thirdPageBottomImage.startAnimation(createScaleAnimation());
            break;
        default:
            break;
        }
    }

    /**
     * Claims the launch up front by setting hasLaunchedMain, then opens MainActivity 2000 ms later
     * unless the user tapped skip or the activity began finishing meanwhile. Because the claim is
     * immediate, a second call during those two seconds, or the countdown's onFinish, does
     * nothing.
     */
    public void jumpToMainDelayed() {
        if (!isFinishing() && !hasLaunchedMain) {
            hasLaunchedMain = true;
            
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!userSkipped && !isFinishing()) {
                        Intent intent = new Intent(WelcomeActivity.this,
                                MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that onCreate registers once per instance.
        unregisterReceiver(imageReceiver);

        super.onDestroy();
    }

    // 编写Animation动画
    public Animation createSlideInFromLeft() {
        // Starts one full screen width to the left and ends in place; screenWidth must already be
        // read in onCreate or the offset is zero.
        TranslateAnimation mAnimation = new TranslateAnimation(-screenWidth,
                0.0f, 0.0f, 0.0f);
        mAnimation.setDuration(1000);
        return mAnimation;
    }

    public Animation createSlideInFromRight() {
        // Mirror of the left slide, starting one screen width to the right.
        TranslateAnimation mAnimation = new TranslateAnimation(screenWidth,
                0.0f, 0.0f, 0.0f);
        mAnimation.setDuration(1000);
        return mAnimation;
    }

    public Animation createSlideFromTop() {
        // Drops in from one screen height above its resting place.
        TranslateAnimation mAnimation = new TranslateAnimation(0.0f, 0.0f,
                -screenHeight, 0.0f);
        mAnimation.setDuration(1000);
        return mAnimation;
    }

    public Animation createScaleAnimation() {
        // Grows from half size to full size around the view's top-left corner, since no pivot is
        // given.
        ScaleAnimation mAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f);
        mAnimation.setDuration(1000);
        return mAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ride-code keys are refreshed only for a logged-in session.
        if(UserSession.getInstance().isLoggedIn()) {
        	RidingCodeHelper.refreshKeys();
        }
        
        // These four requests are fire-and-forget: their success callbacks only write AppPrefs,
        // and none of them decides what this screen shows.
        PaymentApiManager.getInstance().checkGoldDisable("2",
                new JalrodexCallback<Boolean>() {
                    @Override
                    public void onError(Throwable error, String message) {
                    }

                    @Override
                    public void onSuccess(Boolean goldDisable) {
                        AppPrefs.setCheckGoldDisable(goldDisable);
                    }
                });

        MeNetManager.getInstance().getConfig(
                new JalrodexCallback<JalrodexConfigResponse>() {
                    @Override
                    public void onSuccess(JalrodexConfigResponse result) {
                        AppPrefs.setJalrodexAppInfo(new GsonBuilder().create()
                                .toJson(result));
                    }

                    @Override
                    public void onError(Throwable error, String message) {
                    }
                });

        MeNetManager.getInstance().getCommonMessages(new JalrodexCallback<List<CommMsgResponse>>(){

                    @Override
                    public void onError(Throwable error, String message) {}

                    @Override
                    public void onSuccess(List<CommMsgResponse> result) {
                        AppPrefs.setUsrJalrodexAd(new GsonBuilder().create().toJson(result));
                    }
                    
                }
                , "");
        
        NetApi.queryOpenedLines(this, AppPrefs.getKey(),
                AppConfig.defaultCityCode, new NetCallback(this, true) {
                    @Override
                    protected void onSuccess(NetResponseResult result) {
                        AppPrefs.setAppInfo(result.getJson());
                    }
                });

        // API 19 and above get a translucent status bar so the welcome layout can draw beneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The display size is read before any view or animation is created, because the slide
        // offsets are built from it.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = manager.getDefaultDisplay().getWidth();
        screenHeight = manager.getDefaultDisplay().getHeight();

        setContentView(R.layout.activity_welcome);

        bitmapCache = BitmapCache.getInstance();
        countDownText = (TextView) findViewById(R.id.countDown);
        // The skip label launches MainActivity without checking hasLaunchedMain; setting
        // userSkipped stops a pending delayed jump from opening a second copy.
        countDownText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                userSkipped = true;
                hasLaunchedMain = true;
                
                Intent intent = new Intent(WelcomeActivity.this,
                        MainActivity.class);
                startActivity(intent);
                
                finish();
            }
        });

        // 注册一个广播接收器，接收闪屏图片显示事件。
        IntentFilter imgFilter = new IntentFilter();
        // This action string must equal the one compared in imageReceiver.
        imgFilter.addAction("com.pelbevo.wbus.flash.img");
        registerReceiver(imageReceiver, imgFilter);
        
        // New users see the guide with the agreement dialog; everyone else goes straight to the ad
        // screen.
        if (UserSession.getInstance().isNewUser()) {
            initGuideScreens();
            AgreementHelper.showAgreementDialog(this);
        } else {
            initAdScreen();
        }
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        // Re-runs the same branch when the activity is reused, without the agreement dialog or
        // onCreate's requests; the ad path resets the launch flags and starts the countdown again.
        if (UserSession.getInstance().isNewUser()) {
            initGuideScreens();
        } else {
            initAdScreen();
        }
    }
}
