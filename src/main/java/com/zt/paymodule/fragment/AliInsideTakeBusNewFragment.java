/*
 * Runs the Alipay transit card flow for the page. On each resume, after the presenter loads the
 * card, it checks the login and the stored inside user and then generates a code. Authorization
 * goes from a server signature to the Inside authorization action and then to the presenter.
 * Binding the auth code stores the Alipay user id and token and generates a code. Each Inside
 * action goes through runAction, which runs it on one worker thread and hands its code and extra
 * data to a handler on the UI thread, and the handler passes them to the presenter.
 */
package com.zt.paymodule.fragment;

import android.text.TextUtils;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zt.paymodule.R;
import com.zt.paymodule.alipayinside.AliInsideTakeBusPresenter;
import com.zt.paymodule.alipayinside.BaseTakeBusPresenter;
import com.zt.paymodule.model.JalrodexBusAuthModel;
import com.zt.paymodule.model.JalrodexBusGenModel;
import com.zt.paymodule.model.JalrodexBusReceiveCardModel;
import com.zt.paymodule.net.PaymentApiManager;
import com.zt.publicmodule.core.net.JalrodexCallback;
import com.zt.publicmodule.core.net.bean.ThirdPartyUser;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import cn.jpush.android.api.JPushInterface;

/**
 * The Alipay transit card page: authorizes the user with Alipay Inside, receives the card and
 * shows the code Alipay generates. Inside actions block, so they run on a worker thread and hand
 * their result back on the UI thread.
 */
public class AliInsideTakeBusNewFragment extends BaseTakeBusNewFragment {

    /**
     * A single thread runs Inside actions one at a time in the order they are submitted; it is
     * shut down in onDestroy.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public AliInsideTakeBusNewFragment() {
        // Sets a fixed card number for this page.
        setCardNo("aliCard");
    }

    @Override
    protected BaseTakeBusPresenter createPresenter() {
        return new AliInsideTakeBusPresenter(this, contentView);
    }

    private AliInsideTakeBusPresenter aliPresenter() {
        return (AliInsideTakeBusPresenter) presenter;
    }

    /**
     * Runs an Inside action off the main thread and passes its result to the handler on the UI
     * thread; a null result is dropped.
     */
    private <T extends ResultCode> void runAction(final BaseModel<T> model, final ResultHandler<T> handler) {
        // After onDestroy the executor is shut down, and new actions are dropped here instead of
        // being rejected with an exception.
        if (executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final OperationResult<T> result = InsideOperationService.getInstance().startAction(getContext(), model);
                    // No result, or a page no longer attached to an activity, ends the action
                    // without calling the handler.
                    if (result == null || getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            handler.onResult(result.getCode(), result.getResult());
                        }
                    });
                } catch (InsideOperationService.RunInMainThreadException e) {
                    // The exception is only logged, so the handler is not called.
                    e.printStackTrace();
                }
            }
        });
    }

    private interface ResultHandler<T> {
        void onResult(T code, String extData);
    }

    /**
     * Asks the server to sign the authorization parameters, then opens Alipay's authorization.
     */
    public void startAuth() {
        presenter.showLoading();
        PaymentApiManager.getInstance().loadAlipaySignParams(new JalrodexCallback<String>() {
            @Override
            public void onSuccess(String bizData) {
                // The signed parameters and this device's push registration id go into the
                // authorization model.
                runAction(new JalrodexBusAuthModel(bizData, JPushInterface.getRegistrationID(getContext())),
                        new ResultHandler<BusAuthCode>() {
                            @Override
                            public void onResult(BusAuthCode code, String extData) {
                                presenter.hideLoading();
                                aliPresenter().handleAuthResult(code, extData);
                            }
                        });
            }

            @Override
            public void onError(Throwable t, String msg) {
                // A failed signing request hides the loading view and shows the server message as
                // a toast.
                presenter.hideLoading();
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Trades the authorization code for the Alipay user id and token, keeps them, and generates a
     * code.
     */
    public void bindAuthCode(String authCode) {
        PaymentApiManager.getInstance().loadAlipayAuth(authCode, new JalrodexCallback<ThirdPartyUser>() {
            @Override
            public void onSuccess(ThirdPartyUser user) {
                // checkAutoGen reads the stored inside user, so it has to be set before the code
                // is generated.
                UserBaseInfo info = new UserBaseInfo();
                info.setUserId(user.getUserId());
                info.setAuthToken(user.getAccessToken());
                UserSession.getInstance().setInsideUserInfo(info);
                checkAutoGen();
            }

            @Override
            public void onError(Throwable t, String msg) {
                // State 12 shows the code failure message with its retry button.
                aliPresenter().setState(12);
            }
        });
    }

    public void goReceiveCard(String authToken, String alipayUserId) {
        presenter.showLoading();
        runAction(new JalrodexBusReceiveCardModel(authToken, alipayUserId), new ResultHandler<BusReceiveCardCode>() {
            @Override
            public void onResult(BusReceiveCardCode code, String extData) {
                presenter.hideLoading();
                // The result goes to the presenter together with "1" and the card name string.
                aliPresenter().onCardReceived(code, extData, "1", getString(R.string.card_name));
            }
        });
    }

    public void onReceiveCardSuccess(String channelId, String channelName) {
        ToastUtil.showToast(channelName);
        checkAutoGen();
    }

    /**
     * Generates the Alipay code for the stored inside user; without one the user is sent to
     * authorize (state 11), without a login to log in (state 10).
     */
    @Override
    public boolean checkAutoGen() {
        // Unlike the base version this does not check visibility; the presenter's refresh timer
        // checks it before calling.
        if (!UserSession.getInstance().isLoggedIn()) {
            aliPresenter().setState(10);
            return false;
        }
        UserBaseInfo info = UserSession.getInstance().getInsideUserInfo();
        // Both a user id and a token are needed; if either is missing, the user has not authorized
        // yet.
        if (info == null || TextUtils.isEmpty(info.getUserId()) || TextUtils.isEmpty(info.getAuthToken())) {
            aliPresenter().setState(11);
            return false;
        }
        presenter.showLoading();
        runAction(new JalrodexBusGenModel(info.getAuthToken(), info.getUserId()), new ResultHandler<BusGenCode>() {
            @Override
            public void onResult(BusGenCode code, String extData) {
                aliPresenter().handleGenResult(code, extData);
            }
        });
        // True means generation has started, not that a code was produced; the result arrives
        // later through handleGenResult.
        return true;
    }

    @Override
    public void showPayModeView() {
        // Every retry of the code goes through the same checks as a resume.
        checkAutoGen();
    }

    /**
     * This card has nothing to open or check here, so both calls do nothing.
     */
    @Override
    public void openSelfCard() {
    }

    @Override
    public void checkPayChannel() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // super.onResume loads the card info first, then a code is generated.
        checkAutoGen();
    }

    @Override
    public void onDestroy() {
        // Shutting down stops new actions; one already queued still runs but is dropped if the
        // activity is gone.
        executor.shutdown();
        super.onDestroy();
    }
}
