/*
 * Handles the password-change screen: it checks the old and new passwords locally, sends the
 * change request, and on success signs the user out locally. `onClick` validates the two fields in
 * a fixed order, so at most one message is shown per tap. Only after validation passes does it
 * call `NetApi.updatePassword`. When the server reports result code "1", the response callback
 * clears the session tokens and user info. It then writes a blanked `User` through
 * `SettingPreferences`, marks the session logged out, and closes with result code 2013.
 */
package com.zt.wbus.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.zt.publicmodule.core.database.BusLineCollectedDao;
import com.zt.publicmodule.core.database.SettingPreferences;
import com.zt.publicmodule.core.model.User;
import com.zt.publicmodule.core.model.UserInfoBean;
import com.zt.publicmodule.core.net.NetResponseResult;
import com.zt.publicmodule.core.net.NetApi;
import com.zt.publicmodule.core.net.NetCallback;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;
import com.zt.publicmodule.core.model.Result;

public class UpdatePasswordActivity extends BaseActivity implements View.OnClickListener {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private Button updateButton;

    /**
     * Binds the two password fields and the button, and routes button taps to `onClick`. It is
     * called from `onCreate` after the layout is set, because before that the views are not in the
     * hierarchy.
     */
    public void initViews() {
        this.oldPasswordEdit = (EditText) findViewById(R.id.old_pass);
        this.newPasswordEdit = (EditText) findViewById(R.id.new_pass);
        this.updateButton = (Button) findViewById(R.id.update_button);
        this.updateButton.setOnClickListener(this);
    }

    /**
     * Builds a `User` from the session's JSON user info. An empty info string yields a fresh
     * `User` with no fields copied. A head icon is copied only when it is non-empty.
     */
    User getCurrentUser() {
        User thisUser = new User();
        String str = UserSession.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(str)) {
            UserInfoBean infoBean = new GsonBuilder().create().fromJson(str, UserInfoBean.class);

            if (!TextUtils.isEmpty(infoBean.getHeadIcon())) {
                thisUser.setHeadIcon(infoBean.getHeadIcon());
            }

            thisUser.setLoginName(infoBean.getLoginName());
            thisUser.setNikeName(infoBean.getNikeName());
            thisUser.setPhone(infoBean.getPhone());
            thisUser.setRealName(infoBean.getRealName());
            thisUser.setUserId(infoBean.getUserId());
        }
        return thisUser;
    }

    @Override
    public void onClick(View view) {
        String old = oldPasswordEdit.getText().toString();
        String newPass = newPasswordEdit.getText().toString();

        // Checks run in this order: empty, then length, then equality. So an empty field always
        // gets the "cannot be empty" toast, even if the other field is too long.
        if (!TextUtils.isEmpty(old) && !TextUtils.isEmpty(newPass)) {
            // Both lengths must be within 6 to 14 inclusive. For example, "12345" (5 characters)
            // is rejected, "123456" is accepted, and a 15-character password is rejected.
            if (old.length() >= 6 && old.length() <= 14 && newPass.length() >= 6 && newPass.length() <= 14) {
                // Identical old and new passwords are rejected before any request is sent.
                if (oldPasswordEdit.getText().toString().equals(newPasswordEdit.getText().toString())) {
                    ToastUtil.showToast("原密码新密码不能相同");
                    return;
                }

                // The phone number comes from the signed-in account, not from the form, so the
                // request targets whoever is signed in.
                NetApi.updatePassword(UpdatePasswordActivity.this, UpdatePasswordActivity.this.oldPasswordEdit.getText().toString(), UpdatePasswordActivity.this.newPasswordEdit.getText().toString(), UserSession.getInstance().getLoginAccount().getLoginName(), new NetCallback(this) {

                    @Override
                    protected void onSuccess(NetResponseResult result) {
                    }

                    @Override
                    public void onResponse(NetResponseResult result) {
                        // An empty body skips parsing. Malformed JSON is caught and leaves
                        // `resultBean` null, so no toast appears. `super.onResponse` still runs in
                        // every case.
                        if (!TextUtils.isEmpty(result.getJson())) {
                            Result resultBean;
                            try {
                                resultBean = new GsonBuilder().create().fromJson(result.getJson(), Result.class);
                            } catch (JsonSyntaxException e) {
                                resultBean = null;
                            }
                            if (resultBean != null) {
                                // Only the result code "1" counts as success; any other code shows
                                // the server's `resultDes` text.
                                if (resultBean.getResultCode().equals("1")) {
                                    ToastUtil.showToast("密码修改成功，请重新登录");
                                    UserSession.getInstance().setToken("");
                                    UserSession.getInstance().setRefreshToken("");
                                    UserSession.getInstance().setUserInfo("");
                                    User user = getCurrentUser();
                                    // Collected bus lines are cleared through
                                    // `BusLineCollectedDao`, using this activity and "218".
                                    BusLineCollectedDao.clearCollected(UpdatePasswordActivity.this, "218");
                                    // Personal fields are blanked so the `User` persisted below
                                    // carries no account data.
                                    user.setPhone("");
                                    user.setPassword("");
                                    user.setScore(0);
                                    user.setAddress("");
                                    user.setUserName("");
                                    user.setUserId("");
                                    user.setHeadImagePath("");
                                    user.setHeadIcon("");
                                    user.setScore(0);
                                    user.setSignDate("");
                                    SettingPreferences preferences = new SettingPreferences(getDbHelper());
                                    preferences.setUser(user);
                                    UserSession.getInstance().setUserInfo("");
                                    // With the session logged out and its user id empty, other
                                    // screens reading `UserSession` see no signed-in user.
                                    UserSession.getInstance().setLoggedIn(false);
                                    UserSession.getInstance().setUserId("");
                                    // `UserInfoActivity` finishes itself when it receives result
                                    // code 2013.
                                    setResult(2013);
                                    finish();
                                } else {
                                    ToastUtil.showToast(resultBean.getResultDes());
                                }
                            }
                        }
                        super.onResponse(result);
                    }

                });
            } else {
                ToastUtil.showToast("密码字符数需在6-14位之间");
            }
        } else {
            ToastUtil.showToast("原密码或新密码不能为空");
        }
    }

    /**
     * The content layout must be set before `initViews`, since `initViews` looks up views from it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentLayout(R.layout.activity_updatepassword, false);
        this.setTitleText("修改密码");
        this.initViews();
    }
}
