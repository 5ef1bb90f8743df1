/*
 * Drives the riding-code QR flow through the RidingCode library and the backend self-auth call.
 * Each step follows one pattern: ask the library for signed body data, send it with
 * PaymentApiManager.loadSelfAuth, hand the server's sign back to the library, then update a
 * TakeBusView or CouponCodeView on the UI thread. generateSelfQrCode starts
 * GenerateRidingCodeTask, whose result code picks the key update in showRidingCode or card issuing
 * in issueCardAndAuth. A successful key update continues to issueCardAndAuth, and a successful
 * issue stores the ride card id and calls generateSelfQrCode again. refreshKeys and
 * selfAuthSilently repeat these exchanges without a view, and ApplyCodeTask runs the coupon-code
 * exchange.
 */
package com.zt.paymodule.ridecode;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.jalrodex.TQR.ridingcodelib.OnRidingCodeListener;
import com.jalrodex.TQR.ridingcodelib.RidingCode;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.alipayinside.CouponCodeView;
import com.zt.paymodule.alipayinside.TakeBusView;
import com.zt.paymodule.net.PaymentApiManager;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.paymodule.net.response.SelfAuthResponse;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.model.ClientEvent;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.util.SignKeyUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class RidingCodeHelper {
    /**
     * Refreshes keys in the background with the application context, and only when a user id is
     * set. A key update that returns "00000" with non-empty data continues to selfAuthSilently to
     * renew the card issuer data too. Network and library failures are ignored, and unlike
     * showRidingCode the returned data is not stored as the ride card id.
     */
    public static void refreshKeys() {
        final Context context = AppInitializer.getApplication();
        final String publicKey = SignKeyUtil.getKey(context, PaymentConstants.publicKeyName);
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            // The body is built on the calling thread before the request; dataInfo is captured by
            // the callbacks because updateKeyData needs the sign param data from this same call
            // along with the sign the server returns.
            final ResultDataInfo dataInfo = RidingCode.getInstance(context)
                    .updateKeySignBodyData((UserSession.getInstance().getUserId()), publicKey);
            PaymentApiManager.getInstance()
                    .loadSelfAuth(dataInfo.getSignBodyData(), new JalrodexCallback<SelfAuthResponse>() {
                        @Override
                        public void onSuccess(SelfAuthResponse response) {
                            RidingCode.getInstance(context)
                                    .updateKeyData(dataInfo.getSignParamData(), response.getSign(), publicKey, new OnRidingCodeListener() {
                                        @Override
                                        public void onSuccess(String code, String msg, String data) {
                                            Log.d("Zifaka", "updateKeySignBodyData.end" + (new Date().toString()));
                                            if ("00000".equals(code) && !TextUtils.isEmpty(data)) {
                                                selfAuthSilently();
                                            }
                                        }

                                        @Override
                                        public void onFail(String code, String msg) {

                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable throwable, String msg) {

                        }
                    });
        }
    }

    /**
     * Runs the key-update exchange for the visible view, then on success stores the returned data
     * as the ride card id and moves on to issueCardAndAuth. Loading is shown unless it already is,
     * and each failure path hides it. Without a user id the method returns without touching the
     * view. onFail maps its code through handleErrorCode, while a network error or a success reply
     * without "00000" and data sets state 12.
     */
    public static void showRidingCode(final Activity activity, final TakeBusView view) {
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return;
        }
        if (!view.isLoadingShown()) {
            view.showLoading();
        }
        final String publicKey = SignKeyUtil.getKey(activity, PaymentConstants.publicKeyName);
        final ResultDataInfo dataInfo = RidingCode.getInstance(activity).updateKeySignBodyData((UserSession.getInstance().getUserId()), publicKey);
        PaymentApiManager.getInstance().loadSelfAuth(dataInfo.getSignBodyData(), new JalrodexCallback<SelfAuthResponse>() {
            @Override
            public void onSuccess(SelfAuthResponse response) {
                RidingCode.getInstance(activity)
                        .updateKeyData(dataInfo.getSignParamData(), response.getSign(), publicKey, new OnRidingCodeListener() {
                            @Override
                            public void onFail(final String code, String msg) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        view.hideLoading();
                                        handleErrorCode(code, view);
                                    }
                                });
                            }

                            @Override
                            public void onSuccess(final String code, String msg, final String data) {
                                Log.d("Zifaka", "updateKeySignBodyData.end" + (new Date().toString()));
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("00000".equals(code) && !TextUtils.isEmpty(data)) {
                                                PayPreferences.getInstance(activity).setRideCardId(data);
                                                issueCardAndAuth(activity, view);
                                            } else {
                                                view.hideLoading();
                                                view.setState(12);
                                            }
                                        }
                                    });
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        view.setState(12);
                    }
                });
            }
        });
    }

    /**
     * Posts a ClientEvent named "refresh_coupon_qrcode" on the default EventBus, which reaches
     * every subscriber registered for ClientEvent.
     */
    public static void notifyCouponQrRefresh() {
        EventBus.getDefault().post(new ClientEvent("refresh_coupon_qrcode", true));
    }

    /**
     * Starts a new GenerateRidingCodeTask on each call, because an AsyncTask instance can run only
     * once; without a user id it hides loading and sets state 10 instead.
     */
    public static void generateSelfQrCode(Activity activity, TakeBusView view) {
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            GenerateRidingCodeTask task = new GenerateRidingCodeTask(activity, view);
            task.execute();
        } else {
            view.hideLoading();
            view.setState(10);
        }
    }

    // Maps an SDK failure code to the view state to show
    private static void handleErrorCode(String code, TakeBusView view) {
        // An empty or null code sets state 12. Listed codes map directly, so "30055" gives 11 and
        // "30052" gives 16. Any unlisted code, such as "99999", is logged under handleExceptionKey
        // and gives 1000. ApplyCodeTask.handleError keeps the same table for the coupon view.
        if (TextUtils.isEmpty(code)) {
            view.setState(12);
        } else {
            if ("30054".equals(code)) {
                view.setState(14);
            } else if ("30055".equals(code)) {
                view.setState(11);
            } else if ("30002".equals(code)) {
                view.setState(15);
            } else if ("30052".equals(code)) {
                view.setState(16);
            } else if ("20001".equals(code) || "20001".equals(code)) {
                view.setState(1000);
            } else if ("00001".equals(code)
                    || "00002".equals(code)
                    || "00006".equals(code)) {
                view.setState(12);
            } else {
                Log.d("handleExceptionKey", code);
                view.setState(1000);
            }
        }
    }

    /**
     * Posts a ClientEvent named "refresh_coupon_buy_suc" on the default EventBus.
     */
    public static void notifyCouponBuySuccess() {
        EventBus.getDefault().post(new ClientEvent("refresh_coupon_buy_suc", true));
    }

    /**
     * Holds the activity weakly and the view strongly until onRidingCodeResult clears both, so a
     * finished instance must not be run again. The raw AsyncTask types make doInBackground and
     * onPostExecute pass the result as Object.
     */
    static class GenerateRidingCodeTask extends AsyncTask {
        private WeakReference<Activity> activityRef;
        private TakeBusView view;

        GenerateRidingCodeTask(Activity activity, TakeBusView view) {
            this.activityRef = new WeakReference<>(activity);
            this.view = view;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            return requestRidingCode(objects);
        }

        protected ResultRidingCode requestRidingCode(Object[] objects) {
            // Runs on the AsyncTask worker thread; riseRidingCode returns either a riding code or
            // a result code, which onPostExecute hands to the main thread.
            return RidingCode.getInstance(activityRef.get()).riseRidingCode(UserSession.getInstance().getUserId());
        }

        /**
         * Reached only when no riding code came back. An empty result code sets state 12. "00012"
         * and "00010" start card issuing, while "00013", "00005" and "00004" start the key update.
         * Any other code is logged and gives 1000. Loading is shown first so that it stays up
         * through the chained requests.
         */
        private void handleResultCode(ResultRidingCode result) {
            String resultCode = result.getResultCode();
            Log.d("kim", "genAndShowSelfQrCode code = " + resultCode);
            if (!TextUtils.isEmpty(resultCode)) {
                if (!view.isLoadingShown()) {
                    view.showLoading();
                }
                if ("00012".equals(resultCode)) {
                    issueCardAndAuth(activityRef.get(), view);
                } else if ("00013".equals(resultCode) || "00005".equals(resultCode)) {
                    showRidingCode(activityRef.get(), view);
                } else if ("00010".equals(resultCode)) {
                    issueCardAndAuth(activityRef.get(), view);
                } else if ("00004".equals(resultCode)) {
                    showRidingCode(activityRef.get(), view);
                } else {
                    Log.d("handleExceptionGen", resultCode);
                    view.setState(1000);
                }
            } else {
                view.setState(12);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            // The cast holds because doInBackground returns the ResultRidingCode from
            // requestRidingCode.
            onRidingCodeResult((ResultRidingCode) result);
        }

        protected void onRidingCodeResult(ResultRidingCode result) {
            // Skips every view update when the activity is gone, finishing or destroyed; on that
            // path the references are not cleared.
            if (this.activityRef.get() == null || this.activityRef.get().isFinishing() || this.activityRef.get().isDestroyed()) {
                return;
            }
            String code = result.getRidingCode();
            if (!TextUtils.isEmpty(code)) {
                view.showQrCode(code);
            } else {
                handleResultCode(result);
            }
            // Clearing runs after handling; the follow-up calls already received the activity and
            // view as arguments, so clearing does not affect them.
            this.activityRef.clear();
            this.view = null;
        }
    }

    /**
     * Card-issuing step: builds the card issuer sign body on the calling thread, sends it to
     * loadSelfAuth and passes the server's sign to updateCardIssuerData. A reply of "00000" with
     * data stores the ride card id and calls generateSelfQrCode again, and that cycle ends once
     * riseRidingCode returns a code. Without a user id the method returns without touching the
     * view.
     */
    private static void issueCardAndAuth(final Activity activity, final TakeBusView view) {
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return;
        }
        Log.d("Zifaka", "updateCardIssuerSignBodyData.begin" + (new Date().toString()));
        final ResultDataInfo dataInfo = RidingCode.getInstance(activity)
                .updateCardIssuerSignBodyData((UserSession.getInstance().getUserId()));
        Log.d("Zifaka", "updateCardIssuerSignBodyData.end" + (new Date().toString()));
        // The "00003" code is checked first so that it reaches its own branch.
        if ("00003".equals(dataInfo.getResultCode())) {
            view.hideLoading();
            view.setState(12);
            return;
        }
        // Any other code than "00000", or an empty sign body, hides loading and shows state 12.
        if (TextUtils.isEmpty(dataInfo.getResultCode())
                || !"00000".equals(dataInfo.getResultCode())
                || TextUtils.isEmpty(dataInfo.getSignBodyData())) {
            view.hideLoading();
            view.setState(12);
            return;
        }
        final String publicKey = SignKeyUtil.getKey(activity, PaymentConstants.publicKeyName);
        Log.d("Zifaka", "selfAuth.begin" + (new Date().toString()));
        PaymentApiManager.getInstance().loadSelfAuth(dataInfo.getSignBodyData(), new JalrodexCallback<SelfAuthResponse>() {
            @Override
            public void onSuccess(SelfAuthResponse response) {
                // The library instance for this step is taken from the application context, while
                // the body above was built with the activity.
                Context context = activity.getApplicationContext();
                RidingCode.getInstance(context)
                        .updateCardIssuerData(dataInfo.getSignParamData(), response.getSign(), publicKey, new OnRidingCodeListener() {
                            @Override
                            public void onSuccess(final String code, String msg, final String data) {
                                Log.d("Zifaka", "selfAuth.end" + (new Date().toString()));
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if ("00000".equals(code) && !TextUtils.isEmpty(data)) {
                                                PayPreferences.getInstance(activity).setRideCardId(data);
                                                generateSelfQrCode(activity, view);
                                            } else {
                                                view.hideLoading();
                                                view.setState(12);
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(final String code, String msg) {
                                // A library failure hides loading and maps its code through
                                // handleErrorCode; network errors below always set state 12.
                                if (activity != null) {
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            view.hideLoading();
                                            handleErrorCode(code, view);
                                        }
                                    });
                                }
                            }
                        });
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.hideLoading();
                        view.setState(12);
                    }
                });
            }
        });

    }

    /**
     * Runs the same card-issuer exchange as issueCardAndAuth, but with the application context and
     * no view, so results are only logged. It returns early without a user id, or when the result
     * code is not "00000" or the sign body is empty.
     */
    private static void selfAuthSilently() {
        final Context context = AppInitializer.getApplication();
        final String publicKey = SignKeyUtil.getKey(context, PaymentConstants.publicKeyName);
        if (TextUtils.isEmpty(UserSession.getInstance().getUserId())) {
            return;
        }
        final ResultDataInfo dataInfo = RidingCode.getInstance(context).updateCardIssuerSignBodyData((UserSession.getInstance().getUserId()));
        if (TextUtils.isEmpty(dataInfo.getResultCode())
                || !"00000".equals(dataInfo.getResultCode())
                || TextUtils.isEmpty(dataInfo.getSignBodyData())) {
            return;
        }
        if ("00003".equals(dataInfo.getResultCode())) {
            return;
        }
        PaymentApiManager.getInstance().loadSelfAuth(dataInfo.getSignBodyData(), new JalrodexCallback<SelfAuthResponse>() {
            @Override
            public void onSuccess(SelfAuthResponse response) {
                RidingCode.getInstance(context)
                        .updateCardIssuerData(dataInfo.getSignParamData(), response.getSign(), publicKey, new OnRidingCodeListener() {
                            @Override
                            public void onSuccess(String code, String msg, String data) {
                                Log.d("selfAuthSuc", code + "," + msg);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                Log.d("selfAuthErr", code + "," + msg);
                            }
                        });
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                Log.d("selfAuthErr", dataInfo + "," + msg);
            }
        });

    }

    /**
     * Produces a coupon QR code. execute with a String runs applyCodeBodyData on the worker
     * thread, onPostExecute passes the body to onCodeBodyReady, which sends it to loadSelfAuth and
     * then applyNetCode with the server's sign. The orderId constructor argument is stored as
     * couponId and used in both library calls.
     */
    public static class ApplyCodeTask extends AsyncTask {
        /**
         * Weak reference; a callback that finds the activity collected does nothing.
         */
        private WeakReference<Activity> couponCodeHolder;
        private CouponCodeView view;
        private String couponId;

        public ApplyCodeTask(Activity activity, CouponCodeView view, String orderId) {
            couponCodeHolder = new WeakReference<>(activity);
            this.view = view;
            this.couponId = orderId;
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            // The varargs array is copied into a String[], so execute must be passed Strings and
            // must not be passed an empty array.
            return requestApplyCode(Arrays.copyOf(objects, objects.length, String[].class));
        }

        /**
         * Only params[0], the first execute argument, is read; any further arguments are ignored.
         */
        protected ResultDataInfo requestApplyCode(String... params) {
            return RidingCode.getInstance(couponCodeHolder.get())
                    .applyCodeBodyData(UserSession.getInstance().getUserId(),
                            couponId, params[0]);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCodeBodyReady((ResultDataInfo) result);
        }

        /**
         * Uses the same table as handleErrorCode but hides loading first and has no empty check,
         * so a null or empty code falls to the last branch and gives 1000; for example "30002"
         * gives 15.
         */
        private void handleError(String code) {
            view.hideLoading();
            if ("30054".equals(code)) {
                view.setState(14);
            } else if ("30055".equals(code)) {
                view.setState(11);
            } else if ("30002".equals(code)) {
                view.setState(15);
            } else if ("30052".equals(code)) {
                view.setState(16);
            } else if ("20001".equals(code)) {
                view.setState(1000);
            } else if ("00001".equals(code)
                    || "00002".equals(code)
                    || "00006".equals(code)) {
                view.setState(12);
            } else {
                view.setState(1000);
            }
        }


        /**
         * Runs on the main thread and sends the sign body without checking the body's result code.
         * Each failure path sets a state and then calls onCouponCodeFailed, while success only
         * shows the code. Each callback returns without touching the view once the activity has
         * been collected.
         */
        protected void onCodeBodyReady(final ResultDataInfo codeBody) {
            if (!view.isLoadingShown()) {
                view.showLoading();
            }
            PaymentApiManager.getInstance()
                    .loadSelfAuth(codeBody.getSignBodyData(), new JalrodexCallback<SelfAuthResponse>() {
                        @Override
                        public void onSuccess(SelfAuthResponse response) {
                            Log.d("genCouponQrCode", "applyNetCodebg:" + new Date());
                            RidingCode.getInstance(couponCodeHolder.get())
                                    .applyNetCode(codeBody.getSignParamData(), response.getSign(), couponId, new OnRidingCodeListener() {
                                        @Override
                                        public void onFail(String code, String msg) {
                                            Activity activity = couponCodeHolder.get();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    handleError(code);
                                                    view.onCouponCodeFailed();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onSuccess(final String code, String msg, final String applyCode) {
                                            Log.d("genCouponQrCode", "applyNetCodeed:" + new Date());
                                            Activity activity = couponCodeHolder.get();
                                            if (activity == null) {
                                                return;
                                            }
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Success requires the code to equal
                                                    // PaymentConstants.blankCode and a non-empty
                                                    // applyCode. Any other non-empty code goes through
                                                    // handleError, and an empty code shows the
                                                    // load-failed view.
                                                    if (TextUtils.equals(PaymentConstants.blankCode, code) && !TextUtils.isEmpty(applyCode)) {
                                                        view.showCouponCode(applyCode);
                                                        return;
                                                    }
                                                    if (!TextUtils.isEmpty(code)) {
                                                        handleError(code);
                                                    } else {
                                                        view.showLoadFailed();
                                                    }
                                                    view.onCouponCodeFailed();
                                                }
                                            });

                                        }
                                    });
                        }

                        @Override
                        public void onError(Throwable throwable, String msg) {
                            // A network error shows the load-failed view directly, with no state
                            // mapping.
                            Activity activity = couponCodeHolder.get();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.showLoadFailed();
                                    view.onCouponCodeFailed();
                                }
                            });

                        }
                    });
        }
    }
}
