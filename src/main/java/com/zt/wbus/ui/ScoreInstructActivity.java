/*
 * Shows the static score rules layout under the rules title.
 */
package com.zt.wbus.ui;

import android.os.Bundle;

import com.zt.wbus.R;

public class ScoreInstructActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_score, true);
        setTitleText("积分规则");
    }
}
