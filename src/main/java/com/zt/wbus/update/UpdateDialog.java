/*
 * Checks with the server for a newer app version and shows the dialog only when one exists.
 * Builder collects three flags. show() is overridden to start the asynchronous check instead of
 * displaying the dialog, and offer() fills in the title, notes and download address before calling
 * Dialog's own show. With checkVersion set, the check stays silent when nothing is new or the
 * request fails; otherwise a toast reports either case. A forced update, or a builder with
 * cancelable false, hides the cancel button and stops the back key from closing the dialog.
 */
package com.zt.wbus.update;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.wbus.R;
import com.zt.wbus.me.net.MeNetManager;
import com.zt.wbus.me.net.bean.response.CheckVersionResponse;

/**
 * Asks the server whether a newer version is out and, if so, offers it; confirming opens the
 * download address. A version check (checkVersion) stays silent when there is nothing new; a
 * check the user asked for says that the app is up to date.
 */
public class UpdateDialog extends Dialog {

    /**
     * Both hooks do nothing by default, so a caller overrides only the one it needs.
     */
    public static abstract class Callback {
        public void onConfirm() {
        }

        public void onDismiss() {
        }
    }

    public static class Builder {
        private final Context context;
        private boolean checkVersion;
        /**
         * cancelable starts true; checkVersion and autoDismiss start false.
         */
        private boolean cancelable = true;
        private boolean autoDismiss;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCheckVersion(boolean checkVersion) {
            this.checkVersion = checkVersion;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public UpdateDialog build() {
            return new UpdateDialog(this);
        }
    }

    private final boolean checkVersion;
    private final boolean cancelable;
    private final boolean autoDismiss;
    private Callback callback;
    private String url;

    private UpdateDialog(Builder builder) {
        super(builder.context);
        checkVersion = builder.checkVersion;
        cancelable = builder.cancelable;
        autoDismiss = builder.autoDismiss;
        setContentView(R.layout.dialog_update);
        findViewById(R.id.update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty address opens nothing, but the callback and auto-dismiss still run.
                // NEW_TASK is added because the dialog's context need not be an Activity.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
                if (callback != null) {
                    callback.onConfirm();
                }
                // Without autoDismiss the dialog stays up after confirming, and the user can open
                // the download again.
                if (autoDismiss) {
                    dismiss();
                }
            }
        });
        findViewById(R.id.update_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // This listener runs for every dismissal, whether from the cancel button, the back key or
        // a dismiss() call, so onDismiss fires on all of them.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void show() {
        // Calling show() never displays the dialog at once; it waits for the server, and when no
        // update is needed the dialog is never shown.
        showDialog();
    }

    public void showDialog() {
        MeNetManager.getInstance().checkVersion(new JalrodexCallback<CheckVersionResponse>() {
            @Override
            public void onSuccess(CheckVersionResponse result) {
                if (result != null && result.isNeedUpdate()) {
                    offer(result);
                } else if (!checkVersion) {
                    Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable error, String message) {
                if (!checkVersion) {
                    Toast.makeText(getContext(), "检查更新失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void offer(CheckVersionResponse result) {
        // Stored for the confirm button, which reads it when tapped.
        url = result.getUrl();
        ((TextView) findViewById(R.id.update_title)).setText("发现新版本 " + result.getVersionName());
        ((TextView) findViewById(R.id.update_content)).setText(result.getContent());
        // A forced update can't be put off.
        boolean canPutOff = cancelable && !result.isForceUpdate();
        findViewById(R.id.update_cancel).setVisibility(canPutOff ? View.VISIBLE : View.GONE);
        // Builder cancelable true with a normal update gives true; a forced update gives false.
        // With the cancel button gone and back blocked, only confirm with autoDismiss can close
        // the dialog.
        setCancelable(canPutOff);
        // Dialog's own show() is called because the overridden show() would start another version
        // check.
        super.show();
    }
}
