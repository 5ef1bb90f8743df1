/*
 * An about screen whose rows open feedback, a jobs page, a share chooser, version info, contact
 * and user agreement pages, and an update dialog. onCreate wires each row to its method and parses
 * cached app info JSON from AppPrefs into appInfo. openContact and openUserProtocol pick their
 * page URL from that list by info type "2" and "3". When the cache is empty or has no matching
 * entry, the web activity starts with no url extra. The update dialog is built on first use and
 * then reused.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.model.AppInfo;
import com.zt.publicmodule.core.model.AppInfoResult;
import com.zt.publicmodule.core.util.AppPrefs;
import com.zt.wbus.R;
import com.zt.wbus.update.UpdateDialog;

public class AboutWbusActivity extends BaseActivity {

    public void openFeedback() {
        // Opens the feedback screen provided by the feedback SDK.
        FeedbackAPI.openFeedbackActivity();
    }

    private UpdateDialog updateDialog;

    public void openJoin() {
        // The jobs page is described by an AccessCooperate with an empty param and passed to the
        // in-app web view as the "access" extra.
        AccessCooperate accessCooperate = new AccessCooperate();
        accessCooperate.setName("加入我们");
        accessCooperate.setLink("http://www.company.example/jobs/");
        accessCooperate.setParam("");
        Intent intent = new Intent(this, MyLifeWebViewActivity.class);
        intent.putExtra("access", accessCooperate);
        startActivity(intent);
    }

    public void shareApp() {
        // Shares plain text made of the brand string followed by the page string.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        //分享时显示的title
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
        //分享时显示的内容
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_brand) + getString(R.string.dw_page));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(intent, "分享到"));
    }

    public void openVersionInfo() {
        // The version here is fixed in code and sent as the version query parameter; it is
        // separate from AppPrefs.getAppVersion shown on screen.
        String version = "2.2.6";  //当前版本
        String url = "https://h.app-host.example/569B833A618F0FBF/version.html?version=" + version;
        Intent intent = new Intent(this, X5WebViewActivity.class);
        intent.putExtra("title", "版权信息");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Filled in onCreate from the cached JSON; stays null when nothing is cached.
     */
    private AppInfoResult appInfo;

    public void openContact() {
        Intent intent = new Intent(this, X5WebViewActivity.class);
        intent.putExtra("title", "联系我们");
        if (appInfo != null && appInfo.getData() != null && appInfo.getData().size() > 0) {
            // The loop variable shadows the field; the first entry of type "2" supplies the url.
            for (AppInfo appInfo : appInfo.getData()) {
                if ("2".equals(appInfo.getInfoType())) {
                    intent.putExtra("url", appInfo.getDetailUrl());
                    break;
                }
            }
        }
        startActivity(intent);
    }

    public void openUserProtocol() {
        Intent intent = new Intent(this, X5WebViewActivity.class);
        intent.putExtra("title", "用户协议");
        if (appInfo != null && appInfo.getData() != null && appInfo.getData().size() > 0) {
            for (AppInfo appInfo : appInfo.getData()) {
                // Same lookup as openContact but for info type "3".
                if ("3".equals(appInfo.getInfoType())) {
                    intent.putExtra("url", appInfo.getDetailUrl());
                    break;
                }
            }
        }
        startActivity(intent);
    }

    public void checkUpdate() {
        // Built once, cancelable and auto-dismissing, with a no-op dismiss callback; later taps
        // show the same dialog.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog.Builder(AboutWbusActivity.this)
                                   .setCancelable(true)
                                   .setAutoDismiss(true).build();
            updateDialog.setCallback(new UpdateDialog.Callback() {
                @Override
                public void onDismiss() {

                }
            });
        }
        updateDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_about_wbus_layout, false);
        setTitle(true, "关于");

        findViewById(R.id.toFeedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFeedback();
            }
        });

        findViewById(R.id.toJoin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openJoin();
            }
        });

        findViewById(R.id.toShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareApp();
            }
        });

        findViewById(R.id.toContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openContact();
            }
        });

        findViewById(R.id.toAppliaction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openVersionInfo();
            }
        });

        findViewById(R.id.user_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUserProtocol();
            }
        });

        TextView version_text = (TextView) findViewById(R.id.version_text);
        // The label shows the version stored in AppPrefs, not the fixed one used by
        // openVersionInfo.
        version_text.setText("城市公交 " + AppPrefs.getAppVersion() + "版");

        findViewById(R.id.toUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkUpdate();
            }
        });

        // Parses only a non-empty cache, so appInfo stays null otherwise.
        if (!TextUtils.isEmpty(AppPrefs.getAppInfo())) {
            Gson gson = new GsonBuilder().create();
            appInfo = gson.fromJson(AppPrefs.getAppInfo(), AppInfoResult.class);
        }

    }
}
