/*
 * Helpers for payment-channel UI: loading a channel icon from a drawable whose name is built from
 * the channel id, and checking whether any installed app handles the Alipay URI scheme.
 */
package com.zt.paymodule.ridecode;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * 对支付渠道进行检查的工具类
 */
public class PayChannelUtils {

    public static Drawable getChannelIcon(Context context, String channelId) {
        String resourceId = "channelid_" + channelId;
        // getIdentifier returns 0 when no drawable named like "channelid_01" exists, and
        // getDrawable(0) then throws Resources.NotFoundException.
        int rid = context.getResources().getIdentifier(resourceId, "drawable", context.getPackageName());
        return context.getDrawable(rid);
    }

    public static boolean isAlipayInstalled(Context context) {
        Uri alipayUrl = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, alipayUrl);
        if (intent.resolveActivity(context.getPackageManager()) == null)
            return false;
        else
            return true;
    }
}
