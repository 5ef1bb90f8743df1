package com.zt.paymodule.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zt.paymodule.R;
import com.zt.paymodule.alipayinside.BaseTakeBusPresenter;

/**
 * The take-bus page of one ride card: it inflates the QR code page, hands it to the card's
 * presenter and asks the presenter to load the card each time the page shows.
 */
public abstract class BaseTakeBusNewFragment extends Fragment {

    protected View contentView;
    protected BaseTakeBusPresenter presenter;
    private String cardNo;
    /**
     * Bound to the looper of the thread that creates the fragment. Everything posted to it is
     * dropped in onDestroyView, so a delayed regeneration never runs after the page's view is
     * gone.
     */
    private final Handler handler = new Handler();

    protected abstract BaseTakeBusPresenter createPresenter();

    /** Opens the card for the user. */
    public abstract void openSelfCard();

    /** Generates and shows the ride code for the current pay mode. */
    public abstract void showPayModeView();

    /** Checks that the current pay mode can pay (balance or bound channel) before showing a code. */
    public abstract void checkPayChannel();

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Generates a new code while the page is shown; false when the page is not visible.
     */
    public boolean checkAutoGen() {
        if (!isVisible()) {
            return false;
        }
        showPayModeView();
        return true;
    }

    public void hideLoading() {
        presenter.hideLoading();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_take_bus_new, container, false);
        // contentView is assigned first, so createPresenter can already use the inflated page.
        // Each new view gets a new presenter.
        presenter = createPresenter();
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including a return from another screen, so the card is reloaded
        // each time the page shows.
        presenter.loadCardInfo();
    }

    @Override
    public void onDestroyView() {
        // A null token matches every pending callback and message.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
}
