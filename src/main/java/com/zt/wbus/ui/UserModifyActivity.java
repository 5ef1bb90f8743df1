/*
 * Edits the signed-in user's nickname. Saving trims the input and refuses an empty name with a
 * toast. Otherwise it sends the new name to the server through MeNetManager, together with the
 * account's id, login name and avatar. Only after the server succeeds does it write the name into
 * the account held by UserSession and hand it back to the caller. An error shows the server's
 * message and leaves the screen open for another try.
 */
package com.zt.wbus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.LoginInfo;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.R;
import com.zt.wbus.me.net.MeNetManager;

/**
 * Changes the nickname ("flag" "nickName", current value in "name"): the server takes it first,
 * then the session keeps it and the caller gets it back in "flag" with result modifyResultCode.
 */
public class UserModifyActivity extends BaseActivity {
    private EditText nameInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_user_modify, false);
        setTitleText("修改昵称");
        nameInput = (EditText) findViewById(R.id.modify_input);
        // The current nickname pre-fills the field; without the extra the field starts empty.
        nameInput.setText(getIntent().getStringExtra("name"));
        findViewById(R.id.modify_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save(nameInput.getText().toString().trim());
            }
        });
    }

    private void save(final String nickName) {
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast("昵称不能为空");
            return;
        }
        // The id, login name and avatar are sent unchanged from the session account, so the
        // nickname is the only field the request changes.
        final LoginInfo.LoginAccountEntity account = UserSession.getInstance().getLoginAccount();
        MeNetManager.getInstance().updateUserInfo(account.getLoginAccountId(), nickName, account.getLoginName(),
                account.getAvatar(), new JalrodexCallback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        // The session is updated only after the server accepted the name, so a
                        // failed request leaves the local nickname as it was.
                        account.setNickName(nickName);
                        UserSession.getInstance().setLoginAccount(account);
                        Intent data = new Intent();
                        data.putExtra("flag", nickName);
                        setResult(AppConfig.modifyResultCode, data);
                        finish();
                    }

                    @Override
                    public void onError(Throwable error, String message) {
                        // The screen stays open, so the user can edit the name and save again.
                        ToastUtil.showToast(message);
                    }
                });
    }
}
