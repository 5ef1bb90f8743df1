/*
 * Holds one lazily created instance wrapping the private SharedPreferences file "wbus.config",
 * which stores the pay mode, ride card id, user id, channel, QR code string and the self-card last
 * pay mode. Every getter returns an empty string when its key is absent. Every setter goes through
 * putString, which writes with the single editor created in the constructor and commits straight
 * away.
 */
package com.zt.paymodule.ridecode;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description:工具类，用于读写配置信息
 */

public class PayPreferences {
    /**
     * Created on the first getInstance call with that call's context; contexts passed to later
     * calls are ignored.
     */
    private static PayPreferences mWbusPreferences;
    private SharedPreferences sp;
    /**
     * Created once and reused for every write, so pending edits from all callers share this
     * editor.
     */
    private SharedPreferences.Editor editor;
    private static final String WBUS_CONFIG_FILE = "wbus.config";
    private static final String WBUS_CONFIG_PAY_MODE = "wbus.config.pay.mode";
    private static final String WBUS_CONFIG_PAY_RIDE_CARDID = "wbus.config.pay.ride.cardid";
    private static final String WBUS_CONFIG_PAY_RIDE_CHANNEL = "wbus.config.pay.ride.channel";
    private static final String WBUS_CONFIG_PAY_RIDE_USERID = "wbus.config.pay.ride.usrid";
    private static final String WBUS_CONFIG_PAY_RIDE_QRCODE_STRING = "wbus.config.pay.ride.qrcodestring";
    private static final String WBUS_CONFIG_PAY_SELF_CARD_LAST_PAYMODE = "wbus.config.pay.self.card.last.paymode";

    public static PayPreferences getInstance(Context context) {
        if (mWbusPreferences == null) {
            mWbusPreferences = new PayPreferences(context);
        }
        return mWbusPreferences;
    }

    private PayPreferences(Context context) {
        sp = context.getSharedPreferences(WBUS_CONFIG_FILE, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public String getPayMode() {
        return getString(WBUS_CONFIG_PAY_MODE, "");
    }

    public void setPayMode(String mode) {
        putString(WBUS_CONFIG_PAY_MODE, mode);
    }

    public void putString(String key, String value) {
        // commit() writes synchronously, so the calling thread blocks until the value is stored.
        editor.putString(key, value).commit();
    }

    public String getRideCardId() {
        return getString(WBUS_CONFIG_PAY_RIDE_CARDID, "");
    }

    /**
     * Public, so callers can read any key with their own default, not only the named ones.
     */
    public String getString(String key, String def) {
        return sp.getString(key, def);
    }

    public void setRideUserId(String userId) {
        putString(WBUS_CONFIG_PAY_RIDE_USERID, userId);
    }

    public void setSelfCardLastPayMode(String cardNo) {
        putString(WBUS_CONFIG_PAY_SELF_CARD_LAST_PAYMODE, cardNo);
    }

    public String getSelfCardLastPayMode() {
        return getString(WBUS_CONFIG_PAY_SELF_CARD_LAST_PAYMODE, "");
    }

    public void setRideCardId(String cardId) {
        putString(WBUS_CONFIG_PAY_RIDE_CARDID, cardId);
    }

    /**
     * Each value goes through its own commit, so two disk writes happen here.
     */
    public void savePayModeAndCardId(String payMode, String cardId) {
        putString(WBUS_CONFIG_PAY_MODE, payMode);
        putString(WBUS_CONFIG_PAY_RIDE_CARDID, cardId);
    }

    public void setRideQrCodeString(String qrCodeString) {
        putString(WBUS_CONFIG_PAY_RIDE_QRCODE_STRING, qrCodeString);
    }

    public void setRideChannel(String channel) {
        putString(WBUS_CONFIG_PAY_RIDE_CHANNEL, channel);
    }
}
