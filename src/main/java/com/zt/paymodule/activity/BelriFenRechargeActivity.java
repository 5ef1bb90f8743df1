package com.zt.paymodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.BelriFenPayWayAdapter;
import com.zt.paymodule.contract.pay.PayPresenter;
import com.zt.paymodule.contract.pay.PayView;
import com.zt.paymodule.recharge.RechargePresenterImpl;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge of the stored-value account with a typed amount; a paid recharge returns RESULT_OK.
 */
public class BelriFenRechargeActivity extends BasePayActivity implements PayView {

    private PayPresenter presenter;
    private BelriFenPayWayAdapter payWayAdapter;
    private final List<PayWayBody> payWays = new ArrayList<>();
    private EditText amountInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_belrifen_recharge);
        setTitleText(true, "充值");
        amountInput = (EditText) findViewById(R.id.belrifen_recharge_amount);
        RecyclerView payWayList = (RecyclerView) findViewById(R.id.belrifen_recharge_pay_way);
        payWayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payWayAdapter = new BelriFenPayWayAdapter(payWays);
        payWayList.setAdapter(payWayAdapter);
        findViewById(R.id.belrifen_recharge_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        presenter = new RechargePresenterImpl(this);
        presenter.queryPayWays();
    }

    private void recharge() {
        String amount = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtil.showToast("请输入充值金额");
            return;
        }
        if (payWays.isEmpty()) {
            return;
        }
        String channelId = payWays.get(payWayAdapter.getSelectedPosition()).getChannelId();
        if ("1".equals(channelId)) {
            presenter.rechargeByAccount(amount);
        } else if ("2".equals(channelId)) {
            presenter.rechargeByWeixinH5(amount);
        } else if ("6".equals(channelId)) {
            presenter.rechargeByCmb(UserSession.getInstance().getUserId(), PayPreferences.getInstance(this).getRideCardId());
        } else {
            ToastUtil.showToast("暂不支持该支付方式");
        }
    }

    @Override
    public void showPayWays(List<PayWayBody> ways) {
        payWays.clear();
        if (ways != null) {
            payWays.addAll(ways);
        }
        payWayAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        waitingDialog.show();
    }

    @Override
    public void hideLoading() {
        waitingDialog.dismiss();
    }

    @Override
    public void startWeixinH5Pay(String payUrl) {
        JalrodexWebActivity.startWithTitle(this, "微信支付", payUrl);
    }

    @Override
    public void openCmbH5Page(String h5Url, String pageInfo) {
        JalrodexWebActivity.start(this, "招商银行", h5Url + (h5Url.contains("?") ? "&" : "?") + pageInfo);
    }

    @Override
    public void onRechargeSuccess() {
        ToastUtil.showToast("充值成功");
        setResult(RESULT_OK);
        finish();
    }
}
