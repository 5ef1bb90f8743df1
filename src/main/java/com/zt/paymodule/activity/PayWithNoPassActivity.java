/*
 * Lists the pay channels and marks the one the account withholds from. loadChannels chains two
 * account calls: getAccountInfo records the agent channel, then queryPayWay fetches the channels.
 * showChannels copies each PayWayBody into a ChannelInfoBody, with agentFlg "1" for that channel
 * and "0" for the others. The list is shared with the adapter and refilled in place. Picking an
 * opened channel stores it as the ride channel and finishes with RESULT_OK; picking another only
 * shows a toast.
 */
package com.zt.paymodule.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalrodex.TQR.accountcodelib.AccountCode;
import com.jalrodex.TQR.accountcodelib.OnAccountCodeListener;
import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;
import com.jalrodex.TQR.accountcodelib.model.body.ChannelInfoBody;
import com.jalrodex.TQR.accountcodelib.model.body.PayWayBody;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.zt.paymodule.R;
import com.zt.paymodule.adapter.PayWhitoutPassAdapter;
import com.zt.paymodule.ridecode.PayPreferences;
import com.zt.publicmodule.core.util.ToastUtil;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * Withholding ("pay without password") channels for riding first and paying later: the channel the
 * account has bound is marked opened (agentFlg "1"), the others can be opened.
 */
public class PayWithNoPassActivity extends BasePayActivity {

    /**
     * Handed to the adapter in onCreate and only mutated in place, never replaced, so the adapter
     * always sees the current rows.
     */
    private final List<ChannelInfoBody> channels = new ArrayList<>();
    private PayWhitoutPassAdapter adapter;
    /**
     * Stays null when account info arrives without an AccountInfoBody. In that case no channel
     * matches and every flag becomes "0".
     */
    private String agentChannel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_recycler_list);
        setTitleText(true, "免密支付");
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.pay_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new PayWhitoutPassAdapter(this, channels);
        recyclerView.setAdapter(adapter);
        loadChannels();
    }

    private void loadChannels() {
        final String userId = UserSession.getInstance().getUserId();
        // Shown once for the whole chained pair. Every ending of both calls dismisses it: success,
        // either failure, or a missing body.
        waitingDialog.show();
        AccountCode.getInstance(getApplicationContext()).getAccountInfo(userId, new OnAccountCodeListener() {
            @Override
            public void onSuccess(String code, String message, Object data) {
                // A success with unexpected data still goes on to query the pay ways, just without
                // an agent channel.
                if (data instanceof AccountInfoBody) {
                    agentChannel = ((AccountInfoBody) data).getAgentChannel();
                }
                // Requested only after account info has answered, so agentChannel is already set
                // when showChannels compares against it.
                AccountCode.getInstance(getApplicationContext()).queryPayWay(userId, new OnAccountCodeListener() {
                    @Override
                    public void onSuccess(String code, String message, final Object data) {
                        // Switches to the UI thread before touching the dialog and adapter.
                        // dismissWaiting does the same for the failure paths.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                waitingDialog.dismiss();
                                // A null body leaves the list as it was.
                                if (data instanceof PayWayVo && ((PayWayVo) data).getBody() != null) {
                                    showChannels(((PayWayVo) data).getBody());
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(String code, String message) {
                        dismissWaiting();
                    }
                });
            }

            @Override
            public void onFail(String code, String message) {
                dismissWaiting();
            }
        });
    }

    private void dismissWaiting() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                waitingDialog.dismiss();
            }
        });
    }

    private void showChannels(List<PayWayBody> payWays) {
        channels.clear();
        for (PayWayBody payWay : payWays) {
            ChannelInfoBody channel = new ChannelInfoBody();
            channel.setChannelId(payWay.getChannelId());
            channel.setChannelName(payWay.getChannelName());
            channel.setPayIconUrl(payWay.getPayIconUrl());
            // Example: with agentChannel "2" and pay ways "1" then "2", the flags come out "0" and
            // "1".
            channel.setAgentFlg(payWay.getChannelId().equals(agentChannel) ? "1" : "0");
            channels.add(channel);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * An opened channel becomes the channel rides are paid with.
     */
    public void onOpenedChannelSelected(String channelId) {
        // Stored before finishing, so a caller receiving RESULT_OK can read the choice from
        // PayPreferences.
        PayPreferences.getInstance(this).setRideChannel(channelId);
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Opening withholding is signed with the pay channel itself, which this app cannot do.
     */
    public void openPayWithoutPass(String channelId, String channelName) {
        ToastUtil.showToast("请在" + channelName + "中开通免密支付");
    }
}
