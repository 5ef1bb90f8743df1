package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;

import com.zt.publicmodule.core.model.AccessCooperate;

/**
 * The web page of a partner service (the "access" extra): its link with its parameters, under
 * its name.
 */
public class MyLifeWebViewActivity extends ActionDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        AccessCooperate cooperate = (AccessCooperate) intent.getSerializableExtra("access");
        // Done before super.onCreate, so the extras are already in place when the parent screen
        // starts.
        if (cooperate != null) {
            String param = cooperate.getParam();
            intent.putExtra("titleName", cooperate.getName());
            // The parameters are appended with no separator: a link ending in "?" plus "a=1" gives
            // "...?a=1".
            intent.putExtra("actionUrl", cooperate.getLink() + (param == null ? "" : param));
        }
        super.onCreate(savedInstanceState);
    }
}
