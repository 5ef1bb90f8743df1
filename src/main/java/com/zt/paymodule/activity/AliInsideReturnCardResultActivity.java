/*
 * Shows the result screen after an inside card return; the title confirm just closes it, while the
 * bottom button reports RESULT_OK to the caller and then closes.
 */
package com.zt.paymodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zt.paymodule.R;
import com.zt.wbus.ui.BaseActivity;
import com.zt.publicmodule.core.widget.DialogWaiting;

/**
 * 内置返卡结果
 **/
public class AliInsideReturnCardResultActivity extends BaseActivity {

    /**
     * Opens with request code 1001, so the caller's onActivityResult gets RESULT_OK under that
     * code only when the bottom button was tapped.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, AliInsideReturnCardResultActivity.class), 1001);
    }

    private DialogWaiting waitingDialog;

    private void initViews() {
        waitingDialog = DialogWaiting.build(this);
        findViewById(R.id.tv_title_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.btn_bottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                waitingDialog.show();
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inside_card_return_result);
        initViews();
    }
}
