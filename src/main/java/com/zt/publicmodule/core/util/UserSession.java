/*
 * Keeps the signed-in user's session in the "wbus.config" preferences. Tokens, ids and flags are
 * stored as plain values, and account, profile and third-party user objects as JSON. The object
 * values are also cached in fields: setters update both the cache and the stored JSON, and getters
 * read from preferences only when the cache is null. The clear methods set the cache to null and
 * store an empty string, so the next getter returns a new empty object. The singleton is created
 * on the first getInstance call, which needs AppInitializer's application to exist by then.
 */
package com.zt.publicmodule.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;

import java.util.ArrayList;
import java.util.List;

public class UserSession {

  private static final String KEY_USER_ID = "wbus.usrid";
  private static final String KEY_USER_ID_PHONE = "wbus.usrid.PHONE";
  private static final String KEY_TOKEN = "wbus.token";
  private static final String KEY_R_TOKEN = "wbus.refresh.token";
  private static final String KEY_IS_LOGIN = "wbus.login";
  private static final String KEY_IS_NEW_USER = "wbus.new.user";
  private static final String KEY_USER_INFO = "wbus.usrinfo";
  private static final String KEY_LOGIN_ACCOUNT = "wbus.loginAccount";
  private static final String KEY_THRID_USER_LIST = "wbus.thriduserlist";
  private static final String KEY_USER_BASE_INFO = "wbus.userBaseInfo";
  private static final String KEY_INSIDE_USER_INFO = "wbus.insideuserinfo";
  private static final String KEY_GOLD_USER_ID = "wbus.goldUserId";
  private static final String KEY_SHOW_AGREEMENT = "show_agreement";
  private static final String KEY_GOLDEN_TMP_QRCODE = "golden_tmp_qrcode";
  private static final String KEY_GOLDEN_WITHDRAW_VALUE = "golden_withdraw_value";
  private static final String KEY_GOLDEN_WITHDRAW_STATUS = "golden_withdraw_status";
  private static final String KEY_GOLDEN_CODE_PAY_CONF = "golden_code_pay_conf";
  private static final String KEY_GOLDEN_CODE_BALANCE = "golden_code_balance";
  private static final String KEY_CITY_CODE = "wbus.city.code";

  /**
   * Created lazily on the first getInstance call, without locking.
   */
  private static UserSession instance;
  private SharedPreferences prefs;
  /**
   * One editor is reused for every write, and each put commits synchronously before returning.
   */
  private SharedPreferences.Editor editor;
  /**
   * Cached copies of the stored JSON. Null means not loaded yet or cleared.
   */
  private LoginInfo.LoginAccountEntity loginAccount;
  private UserBaseInfo userBaseInfo;
  private UserBaseInfo insideUserInfo;
  private List<LoginInfo.ThridUserListEntity> thirdUserList;

  private UserSession() {
    prefs = AppInitializer.getApplication().getSharedPreferences("wbus.config", Context.MODE_PRIVATE);
    editor = prefs.edit();
  }

  public static UserSession getInstance() {
    if (instance == null) {
      instance = new UserSession();
    }
    return instance;
  }

  public void putString(String key, String value) {
    editor.putString(key, value).commit();
  }

  /**
   * The parameter is a boxed Boolean, so passing null throws a NullPointerException when it is
   * unboxed.
   */
  public void putBoolean(String key, Boolean value) {
    editor.putBoolean(key, value).commit();
  }

  public void putLong(String key, long value) {
    editor.putLong(key, value).commit();
  }

  public boolean getBoolean(String key, boolean defaultValue) {
    return prefs.getBoolean(key, defaultValue);
  }

  public String getString(String key, String defaultValue) {
    return prefs.getString(key, defaultValue);
  }

  public long getLong(String key, long defaultValue) {
    return prefs.getLong(key, defaultValue);
  }

  /**
   * Null is ignored and leaves both the cache and the stored JSON unchanged. The other object
   * setters follow the same rule.
   */
  public void setInsideUserInfo(UserBaseInfo userBaseInfo) {
    if (userBaseInfo != null) {
      insideUserInfo = userBaseInfo;
      Gson gson = new GsonBuilder().create();
      String userJson = gson.toJson(userBaseInfo);
      putString(KEY_INSIDE_USER_INFO, userJson);
    }
  }

  public void setLoginAccount(LoginInfo.LoginAccountEntity loginAccount) {
    if (loginAccount != null) {
      this.loginAccount = loginAccount;
      Gson gson = new GsonBuilder().create();
      String resultString = gson.toJson(loginAccount);
      putString(KEY_LOGIN_ACCOUNT, resultString);
    }
  }

  public void setGoldUserId(String userId) {
    putString(KEY_GOLD_USER_ID, userId);
  }

  public void setThirdUserList(List<LoginInfo.ThridUserListEntity> thirdUserList) {
    if (thirdUserList != null) {
      this.thirdUserList = thirdUserList;
      Gson gson = new GsonBuilder().create();
      String resultString = gson.toJson(this.thirdUserList);
      putString(KEY_THRID_USER_LIST, resultString);
    }
  }

  public void setUserBaseInfo(UserBaseInfo userBaseInfo) {
    if (userBaseInfo != null) {
      this.userBaseInfo = userBaseInfo;
      Gson gson = new GsonBuilder().create();
      String userInfoJson = gson.toJson(userBaseInfo);
      putString(KEY_USER_BASE_INFO, userInfoJson);
    }
  }

  public void setToken(String token) {
    putString(KEY_TOKEN, token);
  }

  public void setRefreshToken(String rToken) {
    putString(KEY_R_TOKEN, rToken);
  }

  public void setUserId(String userId) {
    putString(KEY_USER_ID, userId);
  }

  public void setPhone(String phone) {
    putString(KEY_USER_ID_PHONE, phone);
  }

  public void setLoggedIn(boolean isLoggedIn) {
    putBoolean(KEY_IS_LOGIN, isLoggedIn);
  }

  public void setNewUser(boolean isNewUser) {
    putBoolean(KEY_IS_NEW_USER, isNewUser);
  }

  // 设置用户信息
  public void setUserInfo(String userInfo) {
    putString(KEY_USER_INFO, userInfo);
  }

  public String getToken() {
    return getString(KEY_TOKEN, "");
  }

  public String getRefreshToken() {
    return getString(KEY_R_TOKEN, "");
  }

  public String getLoginToken() {
    // Goes through getUserBaseInfo, so when no profile is stored the token is read from a new
    // empty UserBaseInfo.
    return getUserBaseInfo().getLoginToken();
  }

  public String getUserId() {
    return getString(KEY_USER_ID, "");
  }


  public boolean isLoggedIn() {
    return getBoolean(KEY_IS_LOGIN, false);
  }

  public boolean isNewUser() {
    // Defaults to true, so a device with no stored flag counts as a new user.
    return getBoolean(KEY_IS_NEW_USER, true);
  }

  public String getUserInfo() {
    return getString(KEY_USER_INFO, "");
  }

  public LoginInfo.LoginAccountEntity getLoginAccount() {
    // The cache starts as a new empty entity and is replaced by the parsed JSON only when stored
    // text exists. The result is kept, so later calls skip parsing.
    if (loginAccount == null) {
      loginAccount = new LoginInfo.LoginAccountEntity();
      String accountStr = getString(KEY_LOGIN_ACCOUNT, "");
      if (!TextUtils.isEmpty(accountStr)) {
        Gson gson = new GsonBuilder().create();
        loginAccount = gson.fromJson(accountStr, LoginInfo.LoginAccountEntity.class);
      }
    }
    return loginAccount;
  }

  public List<LoginInfo.ThridUserListEntity> getThirdUserList() {
    if (thirdUserList == null) {
      thirdUserList = new ArrayList<>();
      String userListStr = getString(KEY_THRID_USER_LIST, "");
      if (!TextUtils.isEmpty(userListStr)) {
        Gson gson = new GsonBuilder().create();
        // A TypeToken supplies the generic list type, which a plain Class argument cannot express
        // because of type erasure.
        this.thirdUserList = gson.fromJson(userListStr, new TypeToken<List<LoginInfo.ThridUserListEntity>>() {
        }.getType());
      }
    }
    return thirdUserList;
  }

  public UserBaseInfo getUserBaseInfo() {

    if (userBaseInfo == null) {
      userBaseInfo = new UserBaseInfo();
      String userInfoJson = getString(KEY_USER_BASE_INFO, "");
      if (!TextUtils.isEmpty(userInfoJson)) {
        Gson gson = new GsonBuilder().create();
        userBaseInfo = gson.fromJson(userInfoJson, UserBaseInfo.class);
      }
    }
    return userBaseInfo;
  }

  public UserBaseInfo getInsideUserInfo() {

    // Same lazy load as getUserBaseInfo, but from its own key.
    if (insideUserInfo == null) {
      insideUserInfo = new UserBaseInfo();
      String userInfoJson = getString(KEY_INSIDE_USER_INFO, "");
      if (!TextUtils.isEmpty(userInfoJson)) {
        Gson gson = new GsonBuilder().create();
        insideUserInfo = gson.fromJson(userInfoJson, UserBaseInfo.class);
      }
    }
    return insideUserInfo;
  }

  public void setShowAgreement(boolean isShow) {
    putBoolean(KEY_SHOW_AGREEMENT, isShow);
  }

  public boolean isShowAgreement() {
    return getBoolean(KEY_SHOW_AGREEMENT, false);
  }

  public void clearLoginAccount() {
    // Storing "" instead of removing the key still makes getLoginAccount fall back to a new empty
    // entity.
    loginAccount = null;
    putString(KEY_LOGIN_ACCOUNT, "");
  }

  public void clearUserInfo() {
    // Clears both profile caches and their stored JSON. Tokens, ids and the login flag are kept.
    userBaseInfo = null;
    insideUserInfo = null;
    putString(KEY_USER_BASE_INFO, "");
    putString(KEY_INSIDE_USER_INFO, "");
  }

  public void setGoldenTmpQrcode(String qrcode) {
    putString(KEY_GOLDEN_TMP_QRCODE, qrcode);
  }

  public String getGoldenTmpQrcode() {
    return getString(KEY_GOLDEN_TMP_QRCODE, "");
  }

  public void setGoldenWithdrawValue(String withdrawValue) {
    putString(KEY_GOLDEN_WITHDRAW_VALUE, withdrawValue);
  }

  public String getGoldenWithdrawValue() {
    // Defaults to "0.00" when no withdraw value has been stored.
    return getString(KEY_GOLDEN_WITHDRAW_VALUE, "0.00");
  }

  public void setGoldenWithdrawStatus(String withdrawStatus) {
    putString(KEY_GOLDEN_WITHDRAW_STATUS, withdrawStatus);
  }

  public String getGoldenWithdrawStatus() {
    // Defaults to "0" when no status has been stored, and the pay configuration below does the
    // same.
    return getString(KEY_GOLDEN_WITHDRAW_STATUS, "0");
  }

  public void setBelriFenPayConf(String status) {
    putString(KEY_GOLDEN_CODE_PAY_CONF, status);
  }

  public String getBelriFenPayConf() {
    return getString(KEY_GOLDEN_CODE_PAY_CONF, "0");
  }

  public void setBelriFenBalance(String balance) {
    putString(KEY_GOLDEN_CODE_BALANCE, balance);
  }

  // 全局城市代码
  public String getCityCode() {
    // Falls back to AppConfig.defaultCityCode when no city code is stored.
    return getString(KEY_CITY_CODE, AppConfig.defaultCityCode);
  }

}
