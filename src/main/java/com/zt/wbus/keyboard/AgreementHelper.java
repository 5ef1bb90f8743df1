/*
 * Shows a consent dialog once per user and puts two tappable links in its message, each opening a
 * web page in X5WebViewActivity. showAgreementDialog checks a flag in UserSession, and only while
 * the flag is unset does it build the dialog, fill its text from buildAgreementText and wire the
 * two buttons. Confirm sets the flag so later calls show nothing. Cancel closes the calling
 * activity. The links are spans on a SpannableString, placed at the ranges where each bracketed
 * title is found in a fixed message.
 */
package com.zt.wbus.keyboard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.zt.publicmodule.R;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.publicmodule.core.widget.RoundCornerDialog;
import com.zt.wbus.ui.X5WebViewActivity;

/**
 * <p>
 * 隐私协议对话框
 */
public class AgreementHelper {
    /**
     * 显示单独的协议弹窗的方法，
     * 用户尚未同意协议时才显示。
     */
    public static void showAgreementDialog(final Activity activity) {
        // Only the confirm button sets this flag, so the dialog comes back on every call until the
        // user confirms.
        if (!UserSession.getInstance().isShowAgreement()) {
            final RoundCornerDialog dialog = new RoundCornerDialog(activity, R.layout.common_dialog_user_agreement);
            TextView contentView = (TextView) dialog.getContentView().findViewById(R.id.tv_dialog_agreement);
            contentView.setText(buildAgreementText(activity));
            // 设置SpannableString后需要设置
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // With a transparent highlight, tapping a link paints no selection color behind it.
            contentView.setHighlightColor(Color.TRANSPARENT);
            dialog.getContentView().findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 用户确认协议
                    UserSession.getInstance().setShowAgreement(true);
                    dialog.dismiss();
                }
            });
            dialog.getContentView().findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel finishes the host activity before dismissing the dialog, and the
                    // session flag stays unset.
                    activity.finish();
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }

    private static SpannableString buildAgreementText(Activity activity) {
        String privacyText = "详细信息请阅读完整版《用户使用协议》、《用户隐私协议》";

        // Each title occurs exactly once in the fixed message, so indexOf returns its real offset.
        // If the message is edited so that a title no longer appears, indexOf returns -1 and
        // setSpan receives an invalid range.
        int userLinkStart = privacyText.indexOf("《用户使用协议》");
        int privacyLinkStart = privacyText.indexOf("《用户隐私协议》");
        // 设置"用户使用协议"和"用户隐私协议"的结束位置
        int userLinkEnd = userLinkStart + "《用户使用协议》".length();
        int privacyLinkEnd = privacyLinkStart + "《用户隐私协议》".length();
        SpannableString spannableString = new SpannableString(privacyText);

        //设置点击事件
        ClickableSpan userClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View arg0) {//点击后的响应事件
                Intent intent = new Intent(activity, X5WebViewActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", "https://agreement.example/BD47DB5DDBAEF7D1/protocol.html");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed so the link reads as colored text only; the color comes
                // from the separate ForegroundColorSpan.
                ds.setUnderlineText(false);
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the title outside the
        // span.
        spannableString.setSpan(userClickableSpan, userLinkStart, userLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(Color.parseColor("#0F94D0"));
        spannableString.setSpan(foregroundColorSpan1, userLinkStart, userLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Same pattern as the first link, but with a different title and page.
        ClickableSpan privacyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View arg0) {//点击后的响应事件
                Intent intent = new Intent(activity, X5WebViewActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", "https://agreement.example/BD47DB5DDBAEF7D1/protocolOwner.html ");
                activity.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        spannableString.setSpan(privacyClickableSpan, privacyLinkStart, privacyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(Color.parseColor("#0F94D0"));
        spannableString.setSpan(foregroundColorSpan2, privacyLinkStart, privacyLinkEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
