package com.zt.publicmodule.core.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zt.publicmodule.core.model.AccessCooperate;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.net.RequestBuilder;
import com.zt.publicmodule.core.net.bean.LoginInfo;

import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON for the stored user and partner lists.
 */
public class JsonUtil {

    /**
     * Gson keeps no per-call state, so one instance serves every call.
     */
    private static final Gson gson = new Gson();

    /** A blank User for an empty or unreadable string. */
    public static User parseUser(String json) {
        User user = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                user = gson.fromJson(json, User.class);
            } catch (Exception e) {
                LogUtil.debug("JsonUtil", "bad user json: " + e);
            }
        }
        // Callers never get null, so a missing or broken user reads as an empty User.
        return user == null ? new User() : user;
    }

    public static String userToJson(User user) {
        return gson.toJson(user);
    }

    /** The account in the stored user's form: its id, name (the phone it signs in with) and avatar. */
    public static String loginAccountToJson(LoginInfo.LoginAccountEntity account) {
        User user = new User();
        user.setUserId(account.getLoginAccountId());
        user.setLoginName(account.getLoginName());
        // The phone is filled from the login name too. User fields not set here keep their
        // defaults.
        user.setPhone(account.getLoginName());
        user.setNikeName(account.getNickName());
        user.setHeadIcon(account.getAvatar());
        return gson.toJson(user);
    }

    public static List<AccessCooperate> parseAccessCooperates(String json) {
        try {
            // Null or malformed text gives an empty list instead of an exception.
            return RequestBuilder.parseCooperateList(new JSONObject(json));
        } catch (Exception e) {
            return new ArrayList<AccessCooperate>();
        }
    }

    /** A JSONObject, JSONArray or plain value, or null when the text is not JSON. */
    public static Object parseJson(String json) {
        try {
            // Only the first value is read; text after it is not checked.
            return new JSONTokener(json).nextValue();
        } catch (Exception e) {
            return null;
        }
    }
}
