/*
 * Collects a recharge amount from a three-column grid and a pay channel from a list. It routes the
 * request through a RechargePresenterImpl, which calls back via the PayView methods. onCreate asks
 * for the pay ways; showPayWays refills the shared list in place when they arrive. recharge checks
 * both choices and dispatches by channel id. The WeChat and CMB flows continue in
 * JalrodexWebActivity. onRechargeSuccess sets PayConfig.recharging and finishes with RESULT_OK.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.PayWayAdapter;
import com.zt.paymodule.adapter.RechargeAmountAdapter;
import com.zt.paymodule.config.PayConfig;
import com.zt.paymodule.contract.pay.PayPresenter;
import com.zt.paymodule.contract.pay.PayView;
import com.zt.paymodule.recharge.RechargePresenterImpl;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Balance recharge: pick an amount and a pay channel ("1" Alipay, "2" WeChat H5, "6" CMB).
 */
public class RechargeActivity extends BasePayActivity implements PayView {

    private PayPresenter presenter;
    private RechargeAmountAdapter amountAdapter;
    private PayWayAdapter payWayAdapter;
    /**
     * Shared with PayWayAdapter. The selection lives as a flag on each PayWayBody, which is why
     * recharge scans this list.
     */
    private final List<PayWayBody> payWays = new ArrayList<>();
    /**
     * Null until a grid cell is tapped. After that it holds the label without its suffix, e.g.
     * "30元" gives "30".
     */
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        setTitleText(true, "余额充值");
        GridView amountGrid = (GridView) findViewById(R.id.recharge_amount_grid);
        amountGrid.setNumColumns(3);
        amountAdapter = new RechargeAmountAdapter(this, 0);
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                amountAdapter.setSelectedIndex(position);
                amountAdapter.notifyDataSetChanged();
                // Labels read like "30元".
                amount = ((String) amountAdapter.getItem(position)).replace("元", "");
            }
        });
        RecyclerView payWayList = (RecyclerView) findViewById(R.id.recharge_pay_way);
        payWayList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        payWayAdapter = new PayWayAdapter(this, payWays);
        payWayList.setAdapter(payWayAdapter);
        findViewById(R.id.recharge_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recharge();
            }
        });
        presenter = new RechargePresenterImpl(this);
        presenter.queryPayWays();
    }

    private void recharge() {
        PayWayBody selected = null;
        // The scan does not stop at the first match. If several ways are flagged selected, the
        // last in list order wins.
        for (PayWayBody payWay : payWays) {
            if (payWay.isSelected()) {
                selected = payWay;
            }
        }
        // The amount is checked before the channel. With neither chosen, only the amount prompt
        // appears.
        if (amount == null) {
            ToastUtil.showToast("请选择充值金额");
        } else if (selected == null) {
            ToastUtil.showToast("请选择支付方式");
        } else if ("1".equals(selected.getChannelId())) {
            presenter.rechargeByAccount(amount);
        } else if ("2".equals(selected.getChannelId())) {
            presenter.rechargeByWeixinH5(amount);
        } else if ("6".equals(selected.getChannelId())) {
            // The CMB branch sends the session user id and the stored ride card id, not the chosen
            // amount.
            presenter.rechargeByCmb(UserSession.getInstance().getUserId(), PayPreferences.getInstance(this).getRideCardId());
        } else {
            ToastUtil.showToast("暂不支持该支付方式");
        }
    }

    @Override
    public void showPayWays(List<PayWayBody> ways) {
        payWays.clear();
        // A null answer clears the choices rather than keeping the old ones.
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
        // Appends pageInfo as query text: "&" is used when h5Url already contains "?", otherwise
        // "?". For example, "pay?x=1" becomes "pay?x=1&" plus pageInfo.
        JalrodexWebActivity.start(this, "招商银行", h5Url + (h5Url.contains("?") ? "&" : "?") + pageInfo);
    }

    @Override
    public void onRechargeSuccess() {
        // Raises the static PayConfig flag before the result is returned and the screen closes.
        PayConfig.recharging = true;
        ToastUtil.showToast("充值成功");
        setResult(RESULT_OK);
        finish();
    }
}
