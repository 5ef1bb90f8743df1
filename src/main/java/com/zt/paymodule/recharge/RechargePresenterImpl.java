/*
 * Drives account top-up for a payment screen: each request method calls the shared AccountCode
 * client with the stored user id and a fixed code, then routes the asynchronous reply back to the
 * view. View updates and toasts are posted through the activity's runOnUiThread, so they run on
 * the main thread whichever thread the listener is called on. Account top-up hands the returned
 * string to the Alipay launcher, and WeChat H5 top-up hands the returned URL to the view. The bank
 * card path either opens an installed app by URI or falls back to an embedded page. The view
 * passed in must also be an Activity, because the constructor casts it to one.
 */
package com.zt.paymodule.recharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.CmbRechargeBody;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.zt.paymodule.pay.AlipayLauncher;
import com.zt.paymodule.contract.pay.PayPresenter;
import com.zt.paymodule.contract.pay.PayView;
import com.zt.paymodule.model.PayInterface;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.List;

public class RechargePresenterImpl implements PayPresenter {
    private static final String TAG = "b";

    /**
     * Shared client obtained from the application context; every request below goes through it.
     */
    private AccountCode accountCode;
    private Activity activity;
    private PayView view;
    /**
     * Read once in the constructor; all later requests send this value even if the session's user
     * changes afterwards.
     */
    private String userId;

    public RechargePresenterImpl(PayView view) {
        this.accountCode = AccountCode.getInstance(AppInitializer.getApplication());
        userId = UserSession.getInstance().getUserId();
        this.view = view;
        // Throws ClassCastException if the view is not an Activity, so only activities can host
        // this presenter.
        activity = (Activity)view;
    }

    /**
     * Chooses the toast text from the result code alone: "30268" gets its own message and any
     * other code, such as "500", gets the generic retry message; resultMsg is not shown to the
     * user.
     */
    private void showFailMessage(String resultCode, String resultMsg) {
        String toastMsg = null;
        switch (resultCode) {
            case "30268":
                toastMsg = "未实名认证，请先实名";
                break;
            default:
                toastMsg = "充值失败，请重试";
                break;
        }
        showToast(toastMsg);
    }

    /**
     * Posting to the UI thread lets listener callbacks call this directly.
     */
    private void showToast(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(message);
            }
        });
    }

    /**
     * Passes the H5 payment URL to the view on the UI thread.
     */
    private void deliverPayUrl(final String rechargeUrl) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.startWeixinH5Pay(rechargeUrl);
            }
        });
    }

    /**
     * The launcher is created and started on the UI thread; only a successful payment reaches the
     * view, through onRechargeSuccess.
     */
    private void startAlipayPay(final String payString) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlipayLauncher(activity).pay(payString, new PayInterface() {
                    @Override
                    public void onSuccess() {
                        view.onRechargeSuccess();
                    }

                    @Override
                    public void onFailed() {

                    }
                });
            }
        });
    }

    @Override
    public void queryPayWays() {
        // A successful reply whose result is not a PayWayVo is dropped without any view update or
        // toast.
        accountCode.queryPayWay(userId, "09013350", new OnAccountCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object result) {
                Log.d(TAG, "queryPayWay(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                if(result instanceof PayWayVo) {
                    final List<PayWayBody> payWays = ((PayWayVo) result).getBody();
                    Log.d(TAG, "payWays' size = " + payWays.size());
                    if(activity != null) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                view.showPayWays(payWays);
                            }
                        });
                    }
                }
            }

            @Override
            public void onFail(String resultCode, final String resultMsg) {
                Log.e(TAG, "queryPayWay(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                // Every failure shows the same network-error toast, whatever resultCode is.
                showToast("获取充值渠道失败：网络错误");
            }
        });
    }

    @Override
    public void rechargeByAccount(String amountStr) {
        // Loading is shown before the request, and both callbacks hide it again.
        view.showLoading();
        this.accountCode.rechargeAccount(userId, "09013350",
                amountStr, new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object result) {
                        view.hideLoading();
                        // The result is cast to String and treated as the Alipay order string.
                        startAlipayPay((String) result);
                    }
                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        Log.e(TAG, "rechargeAccountCmb(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                        // Unlike the bank card path, the server's own message is shown as is.
                        showToast(resultMsg);
                        view.hideLoading();
                    }
                });
    }

    @Override
    public void rechargeByCmb(String userNo, String CardNo) {
        // On success the reply decides between an external app and the embedded H5 page.
        view.showLoading();
        accountCode.rechargeAccountCmb(userId, "09013350", userNo, CardNo, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String resultCode, String resultMsg, Object result) {
                Log.d(TAG, "rechargeAccountCmb(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                view.hideLoading();
                // Any other result type only hides loading and does nothing more.
                if(result instanceof CmbRechargeBody) {
                    final CmbRechargeBody cmbBody = (CmbRechargeBody) result;
                    // When an installed app handles pageInfo, it is opened as a URI with ACTION_VIEW;
                    // otherwise both the H5 URL and pageInfo go to the embedded page.
                    if(new Intent(Intent.ACTION_VIEW, Uri.parse(cmbBody.getPageInfo()))
                            .resolveActivity(activity.getPackageManager()) != null) {
                        String url = cmbBody.getPageInfo();
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        intent.setAction(Intent.ACTION_VIEW);
                        activity.startActivity(intent);
                    } else {                                               // launch embed h5 page
                        if(activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.openCmbH5Page(cmbBody.getH5url(), cmbBody.getPageInfo());
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFail(String resultCode, String resultMsg) {
                Log.e(TAG, "rechargeAccountCmb(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                view.hideLoading();
                // Maps the code to a local message rather than showing resultMsg.
                showFailMessage(resultCode, resultMsg);
            }
        });
    }

    @Override
    public void rechargeByWeixinH5(String amountStr) {
        view.showLoading();
        // Same flow as account top-up, but the result is treated as a URL for the view's H5
        // payment.
        this.accountCode.rechargeAccountWeiXinH5(userId, "09013350", amountStr,
                new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String resultCode, String resultMsg, Object result) {
                        view.hideLoading();
                        deliverPayUrl((String) result);
                    }
                    @Override
                    public void onFail(String resultCode, String resultMsg) {
                        Log.e(TAG, "rechargeAccountWeixin(): resultCode = " + resultCode +", resultMsg" +resultMsg);
                        // The server's message is shown directly, as in rechargeByAccount.
                        showToast(resultMsg);
                        view.hideLoading();
                    }
        });
    }
}
