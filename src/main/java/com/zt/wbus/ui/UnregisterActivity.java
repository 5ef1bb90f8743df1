/*
 * A screen for deleting the user's account. The continue button simply closes the screen, and the
 * unregister button opens a custom confirmation dialog. Confirming shows a waiting dialog and
 * calls MeNetManager's logout. A true result clears the local login through LogoutHelper, posts a
 * "user_log_out" ClientEvent on the default EventBus, sets result code 2013 and finishes. A false
 * result only hides the waiting dialog, and an error shows the server message as a toast.
 */
package com.zt.wbus.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.widget.DialogWaiting;
import com.zt.wbus.R;
import com.zt.wbus.keyboard.LogoutHelper;
import com.zt.wbus.me.net.MeNetManager;

import org.greenrobot.eventbus.EventBus;

public class UnregisterActivity extends BaseActivity {

    private TextView continueButton;

    private TextView unregisterButton;

    private DialogWaiting waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_unregister, false);
        setTitleText("注销账号");

        bindViews();
    }

    private void bindViews() {
        // Built once here and reused for every confirmation, shown while the request is pending.
        waitingDialog = DialogWaiting.build(this);
        continueButton = (TextView) findViewById(R.id.tv_continue);
        continueButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        unregisterButton = (TextView) findViewById(R.id.tv_unregister);
        unregisterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showConfirmDialog();
            }
        });
    }

    public void showConfirmDialog() {
        LayoutInflater factory = getLayoutInflater();

        final View textEntryView = factory.inflate(R.layout.me_dialog_unregister_hint,
                null);
        final AlertDialog dialog = new AlertDialog.Builder(this,
                R.style.me_MyDialogStyle).create();
        // The transparent window background lets the inflated layout draw its own dialog shape.
        dialog.getWindow().setBackgroundDrawableResource(
                R.color.full_transparent);

        // 取消
        textEntryView.findViewById(R.id.tv_btn_1).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

        // 确定
        textEntryView.findViewById(R.id.tv_btn_2).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The confirmation dialog is dismissed before the request starts, so the
                        // waiting dialog is the only thing shown while it runs.
                        dialog.dismiss();
                        waitingDialog.show();
                        MeNetManager.getInstance().logout(new JalrodexCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean pResult) {
                                waitingDialog.dimiss();
                                // With a false result the screen stays open and no message is
                                // shown; only a true result logs out and closes.
                                if (true == pResult) {
                                    // 退出
                                    new LogoutHelper().logout(UnregisterActivity.this);
                                    EventBus.getDefault().post(new ClientEvent("user_log_out", true));
                                    //注销后返回前页
                                    UnregisterActivity.this.setResult(2013);
                                    UnregisterActivity.this.finish();
                                }
                            }

                            @Override
                            public void onError(Throwable pE, String pErrorMessage) {
                                ToastUtil.showToast(pErrorMessage);
                                waitingDialog.dimiss();
                            }
                        });

                    }
                });

        dialog.setView(textEntryView);
        // Touching outside the dialog does not close it; only its two buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
