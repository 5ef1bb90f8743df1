/*
 * Fills the take-bus page for the self-issued card and maps each state to the error area, the card
 * panel text and the action of its buttons. Loading the card info ends with an account info
 * request on the fragment. The account's pay mode then comes in through showAccountInfo, is saved
 * to preferences and labelled, and the fragment checks the pay channel. Exception states reach the
 * view through showExceptionState. setViewState only records a state, so the next button tap acts
 * on it without the views changing.
 */
package com.zt.paymodule.alipayinside;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.zt.paymodule.R;
import com.zt.paymodule.activity.CheckListActivity;
import com.zt.paymodule.activity.PayWithNoPassActivity;
import com.zt.paymodule.activity.RechargeActivity;
import com.zt.paymodule.activity.WithDrawResultActivity;
import com.zt.paymodule.fragment.SelfGenCardTakeBusNewFragment;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.paymodule.ridecode.PayPreferences;

/**
 * Presenter of the self-issued ride card. Pay mode "1" rides on the stored balance, "2" rides first
 * and pays through the bound withholding channel. States: -1 code shown, 0 loading, 10 not logged
 * in, 11 card not opened, 12 code failed, 13 no withholding channel, 14 balance too low, 15
 * withdraw in progress, 16 unpaid ride order, 17 account info failed, 1000 code unavailable.
 */
public class SelfCardPresenter extends BaseTakeBusPresenter<SelfGenCardTakeBusNewFragment> {

    /**
     * Null or empty until a mode is set; canCheckPayChannel and the mode label both read it.
     */
    private String payMode;

    public SelfCardPresenter(SelfGenCardTakeBusNewFragment fragment, View view) {
        super(fragment, view);
    }

    /**
     * Changes only the state used by handleAction; the areas on screen stay as they are.
     */
    public void setViewState(int state) {
        currentState = state;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public boolean canCheckPayChannel() {
        return !TextUtils.isEmpty(payMode);
    }

    /**
     * Takes the pay mode the account is configured with; without one the user picks a mode first.
     */
    public void showAccountInfo(AccountInfoBody accountInfo) {
        hideLoading();
        String accountPayMode = accountInfo.getPayConf();
        if (TextUtils.isEmpty(accountPayMode)) {
            fragment.openPayModeActivity();
            return;
        }
        // The mode is stored before the label is updated and the channel checked, so
        // updatePayModeView sees the new value; for example "2" shows the delay pay label.
        PayPreferences.getInstance(activity).setPayMode(accountPayMode);
        setPayMode(accountPayMode);
        updatePayModeView();
        fragment.checkPayChannel();
    }

    public void showExceptionState(int state) {
        // Loading is hidden before the state is shown, so a failed request does not leave the
        // loading view up.
        hideLoading();
        setState(state);
    }

    public void updatePayModeView() {
        modeText.setVisibility(View.VISIBLE);
        if ("1".equals(payMode)) {
            modeText.setText(R.string.self_card_storage);
        } else if ("2".equals(payMode)) {
            modeText.setText(R.string.self_card_delay_pay);
        } else {
            modeText.setText(R.string.pay_choose_mode);
        }
    }

    public void showBalance(String balance) {
        stateTipsText.setText(activity.getString(R.string.pay_balance, balance));
    }

    /**
     * An empty channel or "0" means no withholding channel is bound, so no code can be paid.
     */
    public void showAgentChannel(String agentChannel) {
        // Any other value leaves the current state unchanged.
        if (TextUtils.isEmpty(agentChannel) || TextUtils.equals("0", agentChannel)) {
            showExceptionState(13);
        }
    }

    @Override
    public void loadCardInfo() {
        // Runs on every resume of the page, so the texts and click listeners are set again each
        // time and the account info is refreshed each time.
        cardNameText.setText(activity.getString(R.string.take_bus_card_name, activity.getString(R.string.app_city_name)));
        cardView.setBackgroundResource(R.drawable.bg_take_bus_card_recharge);
        cardPackIcon.setImageResource(R.mipmap.ic_launcher);
        stateTitleText.setText(R.string.take_bus_card_alipay_state);
        modeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openPayModeActivity();
            }
        });
        cardDesIcon.setImageResource(R.drawable.ic_take_bus_card_des);
        cardDesText.setText(R.string.take_bus_self_card_card_des);
        cardDesItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWebPage(PaymentConstants.cardExpPageUrl);
            }
        });
        rechargeIcon.setImageResource(R.drawable.ic_take_bus_recharge);
        rechargeText.setText(R.string.take_bus_self_card_recharge);
        rechargeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, RechargeActivity.class));
            }
        });
        // This card has no authorization or extra item, so both are hidden.
        authItem.setVisibility(View.GONE);
        extraItem.setVisibility(View.GONE);
        fragment.refreshAccountInfo();
    }

    @Override
    public void setState(int state) {
        currentState = state;
        // With the code area hidden only the state is recorded; none of the views, the card panel
        // included, change.
        if (codeAreaHidden) {
            return;
        }
        if (state == -1) {
            errorLayout.setVisibility(View.GONE);
            qrCodeLayout.setVisibility(View.VISIBLE);
            stateText.setText(R.string.take_bus_card_alipay_has_card);
            stateButton.setText(R.string.take_bus_self_card_qrcode_take_bus);
            return;
        }
        // For every state but -1 the code is hidden and the tips line reset; showMessage can show
        // it again afterwards.
        qrCodeLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorTipsText.setVisibility(View.GONE);
        switch (state) {
            case 0:
                // State 0 hides the error area too, leaving both areas hidden while loading; the
                // message texts are not changed.
                errorLayout.setVisibility(View.GONE);
                break;
            case 10:
                showError(R.string.take_bus_not_login_msg, R.string.take_bus_not_login_btn);
                break;
            case 11:
                showError(R.string.pay_exception_five, R.string.open_rightnow);
                break;
            case 13:
                showError(R.string.pay_no_agent_channel, R.string.open_rightnow);
                break;
            case 14:
                showError(R.string.pay_exception_four, R.string.recharge_rightnow);
                break;
            case 15:
                showError(R.string.pay_exception_three, R.string.check_progress);
                break;
            case 16:
                showError(R.string.pay_exception_two, R.string.check_order);
                break;
            case 17:
                showError(R.string.pay_account_info_fail, R.string.pay_retry);
                break;
            case 1000:
                showError(R.string.take_bus_alipay_can_not_using, R.string.pay_retry);
                break;
            // States without a case, such as 12, show the code failure message.
            default:
                showError(R.string.take_bus_qrcode_fail_msg, R.string.take_bus_qrcode_fail_btn);
                break;
        }
        // The card panel copies the error area's texts, so for state 14 both read the balance
        // message with a recharge button.
        stateText.setText(errorMsgText.getText());
        stateButton.setText(errorButton.getText());
    }

    private void showError(int messageResId, int buttonResId) {
        errorMsgText.setText(messageResId);
        errorButton.setText(buttonResId);
    }

    @Override
    public void handleAction() {
        switch (currentState) {
            case 10:
                goLogin();
                break;
            case 11:
                fragment.openSelfCard();
                break;
            case 13:
                activity.startActivity(new Intent(activity, PayWithNoPassActivity.class));
                break;
            case 14:
                activity.startActivity(new Intent(activity, RechargeActivity.class));
                break;
            case 15:
                // State 15 opens the withdraw result with isApplied true, so that page shows the
                // withdraw amount held in the session.
                Intent intent = new Intent(activity, WithDrawResultActivity.class);
                intent.putExtra("isApplied", true);
                activity.startActivity(intent);
                break;
            case 16:
                activity.startActivity(new Intent(activity, CheckListActivity.class));
                break;
            case 17:
                // State 17 retries the account info request instead of generating a code.
                fragment.refreshAccountInfo();
                break;
            default:
                // Any other state, such as -1, 0, 12 or 1000, shows loading and asks the page to
                // produce a code for the pay mode again.
                showLoading();
                fragment.showPayModeView();
                break;
        }
    }
}
