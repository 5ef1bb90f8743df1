/*
 * A contact screen whose three text views start other apps. The email line opens a mail composer
 * through a chooser, with a preset CC and subject. Each phone line opens the dialer with a fixed
 * number filled in. onCreate calls initViews only after setContentLayout, because the views must
 * exist before findViewById can find them.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zt.wbus.R;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity {
    private TextView phoneView;
    private TextView nightPhoneView;
    private TextView emailView;

    public void initViews() {
        phoneView = (TextView) findViewById(R.id.phone_textview);
        nightPhoneView = (TextView) findViewById(R.id.phone_night_textview);
        emailView = (TextView) findViewById(R.id.email_textview);
        // Underlines the address so it reads as something to tap.
        emailView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        emailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("mailto:service@company.example");
                // ACTION_SENDTO with a mailto URI limits the choice to apps that handle email.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_CC, new String[]{"cc@mail.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "关于广告投放申请");// 主题
                intent.putExtra(Intent.EXTRA_TEXT, "");
                // The chooser lets the user pick a mail app on each tap.
                startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
            }
        });

        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number; the user still places the call from the
                // dialer.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000001"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        nightPhoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:000-00000002"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }


    /**
     * Its single View parameter matches the form used by android:onClick handlers; it closes the
     * screen.
     */
    public void doFinish(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_contact, true);
        setTitle(true, "联系我们");
        initViews();
    }
}
