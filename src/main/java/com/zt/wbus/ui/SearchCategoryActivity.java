/*
 * Category menu that slides its panel up from the bottom of the screen, shows header ads and opens
 * transfer planning, line search or a metro map web page. finish is overridden so that the exit
 * button and the line-search button both leave with the slide-and-fade transition. onCreate must
 * read the screen height before initViews, because the slide animation is built from it.
 */
package com.zt.wbus.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.wbus.R;
import com.zt.wbus.wiget.HeadAdView;

public class SearchCategoryActivity extends BaseActivity {

    private HeadAdView headAdView;

    private LinearLayout categoryLayout;
    private int screenHeight;

    private void initViews(){
        headAdView = (HeadAdView) findViewById(R.id.ad_view);
        categoryLayout = (LinearLayout) findViewById(R.id.category_linear);
        categoryLayout.setAnimation(createSlideInAnimation());
        findViewById(R.id.search_exit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.category_transfer).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SearchCategoryActivity.this, BusTransferActivity.class);
                startActivity(intent);
            }
        });

        // Line search also finishes this menu, so back returns past it; the transfer and metro
        // screens keep it on the stack.
        findViewById(R.id.category_search).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(SearchCategoryActivity.this, BusQueryActivity.class);
                startActivity(intent);
                finish();
            }
        });

        findViewById(R.id.category_metro).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The metro map opens in the shared web view screen, passed as an AccessCooperate
                // in the "access" extra with a name, the link and an empty param.
                AccessCooperate cooperate = new AccessCooperate();
                cooperate.setName("地铁线路图");
                cooperate.setLink("http://manage.metro-portal.example//manage/metro.do");
                cooperate.setParam("");
                Intent intent = new Intent(SearchCategoryActivity.this, MyLifeWebViewActivity.class);
                intent.putExtra("access", cooperate);
                startActivity(intent);
            }
        });
    }

    public Animation createSlideInAnimation() {
        // Moves the panel from one screen height below its place up to its place in 500 ms; on a
        // 1920 px tall screen it travels 1920 px in half a second.
        TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, (float) screenHeight, 0.0F);
        translateAnimation.setDuration(500L);
        return translateAnimation;
    }

    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayoutWithTitle(R.layout.activity_search_category, false, false);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        this.screenHeight = windowManager.getDefaultDisplay().getHeight();
        // The ad page id is set before headAdView.loadAds is called at the end of onCreate.
        adPageId = "2";
        initViews();
        headAdView.loadAds(this);
    }

}
