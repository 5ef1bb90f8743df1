/*
 * Holds the shared views and behaviour of a card's take-bus page and leaves setState, handleAction
 * and card loading to each card's presenter. The constructor binds every view once from the
 * fragment's page. The error button and the card panel button both route to handleAction, so what
 * a tap does depends on currentState. Showing a code sets state -1 and schedules a refresh on the
 * fragment's handler. When the refresh fires, a new code is requested through the fragment only if
 * the page is still visible and the code is still shown.
 */
package com.zt.paymodule.alipayinside;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zt.paymodule.R;
import com.zt.paymodule.activity.JalrodexWebActivity;
import com.zt.paymodule.activity.PayLoginActivity;
import com.zt.paymodule.fragment.BaseTakeBusNewFragment;
import com.zt.paymodule.ridecode.QrCodeImageLoader;
import com.zt.publicmodule.core.util.ToastUtil;

/**
 * Drives the take-bus screen of one card: the QR code area, the error area that replaces it, and
 * the card panel below. currentState -1 means a QR code is shown; other states are set by the
 * subclass for its card.
 */
public abstract class BaseTakeBusPresenter<F extends BaseTakeBusNewFragment> implements TakeBusPresenter {

    /**
     * The owning page; its handler runs the refresh timer and its checkAutoGen produces each new
     * code.
     */
    protected F fragment;
    protected Activity activity;
    /**
     * Starts at 0 until the first setState; the refresh only generates a new code while it is -1,
     * and handleAction switches on it.
     */
    protected int currentState = 0;
    /**
     * When true the QR and error areas keep their visibility; only the card panel follows the
     * state.
     */
    protected boolean codeAreaHidden = false;

    protected View qrCodeLayout;
    protected ImageView qrCodeImage;
    protected View errorLayout;
    protected TextView errorMsgText;
    protected TextView errorTipsText;
    protected TextView errorButton;
    protected View loadingView;

    protected View cardView;
    protected ImageView cardPackIcon;
    protected TextView cardNameText;
    protected TextView cardNoText;
    protected TextView modeText;

    protected TextView stateTitleText;
    protected TextView stateTipsText;
    protected TextView stateText;
    protected TextView stateButton;

    protected View cardDesItem;
    protected ImageView cardDesIcon;
    protected TextView cardDesText;
    protected View rechargeItem;
    protected ImageView rechargeIcon;
    protected TextView rechargeText;
    protected View authItem;
    protected ImageView authIcon;
    protected TextView authText;
    protected View extraItem;

    /** Milliseconds until a shown code is generated again. */
    protected int refreshInterval = 60 * 1000;
    /** Milliseconds until the first automatic generation after a code is shown. */
    protected int autoGenDelay = 3 * 1000;
    protected Runnable autoGenRunnable;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the refresh when the page is hidden or an error or loading state has replaced
            // the code, so no code is generated in the background; a new timer starts only when
            // showQrCode runs again.
            if (fragment.isVisible() && currentState == -1) {
                checkAutoGen();
            }
        }
    };

    public BaseTakeBusPresenter(F fragment, View view) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        bindView(view);
    }

    protected void bindView(View view) {
        qrCodeLayout = view.findViewById(R.id.take_bus_qrcode_layout);
        qrCodeImage = (ImageView) view.findViewById(R.id.take_bus_qrcode);
        errorLayout = view.findViewById(R.id.take_bus_error_layout);
        errorMsgText = (TextView) view.findViewById(R.id.take_bus_error_msg);
        errorTipsText = (TextView) view.findViewById(R.id.take_bus_error_tips);
        errorButton = (TextView) view.findViewById(R.id.take_bus_error_button);
        loadingView = view.findViewById(R.id.take_bus_loading);
        cardView = view.findViewById(R.id.take_bus_card);
        cardPackIcon = (ImageView) view.findViewById(R.id.take_bus_card_pack_icon);
        cardNameText = (TextView) view.findViewById(R.id.take_bus_card_name);
        cardNoText = (TextView) view.findViewById(R.id.take_bus_card_no);
        modeText = (TextView) view.findViewById(R.id.take_bus_mode);
        stateTitleText = (TextView) view.findViewById(R.id.take_bus_state_title);
        stateTipsText = (TextView) view.findViewById(R.id.take_bus_state_tips);
        stateText = (TextView) view.findViewById(R.id.take_bus_state);
        stateButton = (TextView) view.findViewById(R.id.take_bus_state_button);
        cardDesItem = view.findViewById(R.id.take_bus_card_des_item);
        cardDesIcon = (ImageView) view.findViewById(R.id.take_bus_card_des_icon);
        cardDesText = (TextView) view.findViewById(R.id.take_bus_card_des_text);
        rechargeItem = view.findViewById(R.id.take_bus_recharge_item);
        rechargeIcon = (ImageView) view.findViewById(R.id.take_bus_recharge_icon);
        rechargeText = (TextView) view.findViewById(R.id.take_bus_recharge_text);
        authItem = view.findViewById(R.id.take_bus_auth_item);
        authIcon = (ImageView) view.findViewById(R.id.take_bus_auth_icon);
        authText = (TextView) view.findViewById(R.id.take_bus_auth_text);
        extraItem = view.findViewById(R.id.take_bus_extra_item);
        // A single listener serves both buttons, so the error area and the card panel offer the
        // same action for the current state.
        View.OnClickListener actionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleAction();
            }
        };
        errorButton.setOnClickListener(actionListener);
        stateButton.setOnClickListener(actionListener);
    }

    /**
     * Shows a code: the QR image replaces the error area and a new code is asked for after
     * refreshInterval.
     */
    @Override
    public void showQrCode(String code) {
        hideLoading();
        setState(-1);
        // The bitmap is rendered at 220 by 220 from the code string each time a code arrives.
        qrCodeImage.setImageBitmap(QrCodeImageLoader.loadQrCodeBitmap(activity, code, 220, 220));
        // refreshInterval is 60 * 1000 = 60000 ms, so rescheduling here restarts a one-minute
        // countdown for each new code.
        scheduleRefresh(refreshInterval);
    }

    protected void scheduleRefresh(int delayMillis) {
        // Removing the pending refresh first keeps at most one refresh queued, however often a
        // code is shown; the fragment clears its handler when its view is destroyed.
        fragment.getHandler().removeCallbacks(refreshRunnable);
        fragment.getHandler().postDelayed(refreshRunnable, delayMillis);
    }

    @Override
    public boolean checkAutoGen() {
        return fragment.checkAutoGen();
    }

    @Override
    public void showMessage(String message) {
        // The tips line is made visible here because the subclass's setState hides it on each
        // error state.
        errorTipsText.setVisibility(View.VISIBLE);
        errorTipsText.setText(message);
    }

    @Override
    public void showToast(String text) {
        ToastUtil.showToast(text);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public boolean isLoadingShown() {
        // Reads the loading state back from the view's visibility, so no separate flag can drift
        // from what is shown.
        return loadingView.getVisibility() == View.VISIBLE;
    }

    protected void openWebPage(String url) {
        // Opens the in-app web page with an empty title.
        JalrodexWebActivity.start(activity, "", url);
    }

    protected void goLogin() {
        PayLoginActivity.start(activity);
    }
}
