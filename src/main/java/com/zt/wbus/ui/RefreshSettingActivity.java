/*
 * Lets the user pick an auto-refresh mode (manual, 10 or 15) by tapping one of three rows, stores
 * the choice through SettingPreferences and marks the chosen row by showing its image. onCreate
 * must call initViews before loadRefreshSetting, because showSelection writes to the image fields
 * that initViews fills in.
 */
package com.zt.wbus.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.wbus.R;

public class RefreshSettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout manualLayout;
    private RelativeLayout auto10Layout;
    private RelativeLayout auto15Layout;

    private ImageView manualImage;
    private ImageView auto10Image;
    private ImageView auto15Image;

    /**
     * Each row's tag holds the int that is stored as the setting, so onClick reads the value
     * straight from the tapped view instead of checking which row it was.
     */
    public void initViews() {
        manualLayout = (RelativeLayout) findViewById(R.id.set_manual);
        manualLayout.setTag(0);
        manualLayout.setOnClickListener(this);

        auto10Layout = (RelativeLayout) findViewById(R.id.set_auto_10);
        auto10Layout.setTag(10);
        auto10Layout.setOnClickListener(this);

        auto15Layout = (RelativeLayout) findViewById(R.id.set_auto_15);
        auto15Layout.setTag(15);
        auto15Layout.setOnClickListener(this);

        manualImage = (ImageView) findViewById(R.id.set_manual_image);
        auto10Image = (ImageView) findViewById(R.id.set_auto_10_image);
        auto15Image = (ImageView) findViewById(R.id.set_auto_15_image);

    }

    public void loadRefreshSetting(){
        SettingPreferences preferences = new SettingPreferences(dbHelper);
        int autosetting =  preferences.getAutoSetting();
        showSelection(autosetting);
    }

    /**
     * Only 0, 10 and 15 change anything; any other value, for example a stored 5, matches no case
     * and leaves the three images as they were.
     */
    public void showSelection(int autosetting){
        switch (autosetting){
            case 0:
                manualImage.setVisibility(View.VISIBLE);
                auto10Image.setVisibility(View.GONE);
                auto15Image.setVisibility(View.GONE);
                break;
            case 10:
                manualImage.setVisibility(View.GONE);
                auto10Image.setVisibility(View.VISIBLE);
                auto15Image.setVisibility(View.GONE);
                break;
            case 15:
                manualImage.setVisibility(View.GONE);
                auto10Image.setVisibility(View.GONE);
                auto15Image.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The cast relies on the Integer tags set in initViews, since onClick is registered only
        // on those three rows. Saving before showSelection keeps the stored value and the shown
        // mark in step.
        int autoTag = (Integer)v.getTag();
        SettingPreferences  preferences = new SettingPreferences(dbHelper);
        preferences.setAutoSetting(autoTag);
        showSelection(autoTag);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_refresh_setting_layout, false);
        setTitleText("设置");
        initViews();
        loadRefreshSetting();
    }
}
