/*
 * Result screen for a WeChat Pay payment: it passes its launching intent to the SDK, which calls
 * onResp, and it shows the outcome next to the order text and amount kept in static AppConfig
 * fields. A successful payment begun from the payment-way page is also reported to the server by
 * trade number. Back, from either the key or the title button, clears those shared fields and
 * closes the screen.
 */
package com.pelbevo.wbus.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.Constant.BusUrls;
import com.zt.publicmodule.core.net.NetClient;
import com.zt.publicmodule.core.util.UserSession;
import com.zt.wbus.ui.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
    
    /**
     * Created in onCreate and reused by onNewIntent, which therefore needs onCreate to have run
     * first.
     */
    private IWXAPI wxApi;
    
    private Context context;
    private TextView resultText;
    private TextView orderInfoText;
    private TextView payMoneyText;

    /**
     * Holds the latest errCode from onResp; the initial 1 is not 0, so back goes through
     * returnToPrevious until a success arrives.
     */
    private int payResultCode = 1;

    private void returnToPrevious() {
        if(AppConfig.sourcePage.equals("cbus_CommonOrderDetailActivity")){}
        
        if(AppConfig.sourcePage.equals("cbus_PaymentWayActivity")){}
        
        // Clearing the shared fields before finishing keeps a later payment screen from showing
        // this order.
        clearPaymentInfo();
        finish();
    }
    
    private void returnToCaller() {
        if(AppConfig.sourcePage.equals("cbus_CommonOrderDetailActivity")){}
        
        if(AppConfig.sourcePage.equals("cbus_PaymentWayActivity")){}
        
        clearPaymentInfo();
        finish();
    }

    /**
     * Sets the fields to empty strings rather than null, so the equals calls on sourcePage in the
     * back paths and onResp still work after a clear.
     */
    private void clearPaymentInfo () {
        AppConfig.orderInfo = "";
        AppConfig.payMoney = "";
        AppConfig.sourcePage = "";
    }

    /**
     * 上报支付结果
     */
    void reportTradeStatus() {
        // Sends the session token and AppConfig.tradeNo to applyBackUrl; all three listener
        // callbacks are empty, so the response does not change the screen.
        Map<String, String> params = new HashMap<String, String>();
        params.put("access_token", UserSession.getInstance().getToken());
        params.put("tradeNo", AppConfig.tradeNo);
        
        NetClient netClient = new NetClient(this);
        netClient.setBaseUrl(BusUrls.applyBackUrl);
        netClient.setParams(params);
        netClient.request(new NetClient.RequestListener() {
            @Override
            public void onAuthFailed(String msg) {
            }
            
            @Override
            public void onSuccess(String msg) {
            }
            
            @Override
            public void onError(String msg) {
            }
        });
    }
    
    @Override
	protected void onBackClicked() {
		super.onBackClicked();
		// After the base class handles the title-bar back, route by the stored outcome.
		if (payResultCode == 0) {
			returnToCaller();
		} else {
			returnToPrevious();
		}
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.activity_wx_resp_payment, true);
        setTitle(true, "微信支付结果");
        context = this;
        
        resultText = (TextView) findViewById(R.id.wx_result);
        orderInfoText = (TextView) findViewById(R.id.order_info);
        payMoneyText = (TextView) findViewById(R.id.pay_money);
        
        orderInfoText.setText(AppConfig.orderInfo);
        // The amount gets the yuan suffix, e.g. "12.50" displays as "12.50元".
        payMoneyText.setText(AppConfig.payMoney + "元");
        
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // handleIntent parses the result and calls back into onResp, so the views must be bound
        // before this line.
        wxApi.handleIntent(getIntent(), this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// The back key is handled here and returns false without calling the base onKeyDown.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		if (payResultCode == 0) {
    			returnToCaller();
    		} else {
    			returnToPrevious();
    		}

    		return false;
    	}
    	
    	return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest result before it is handled.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("onResp", "onPayFinish, errCode = " + resp.errCode);

        // 5: 微信支付回调
        if (resp.getType() == 5) {  
        	// Stored before branching so back navigation uses the latest outcome; as the texts
        	// show, 0 is success, -1 failure and -2 cancellation.
        	payResultCode = resp.errCode;
        	
            if (payResultCode == -2) {
                resultText.setText("支付取消");
                resultText.setTextColor(context.getResources().getColor(R.color.system_black_text));
            } else if (payResultCode == -1) {
                resultText.setText("支付失败");
                resultText.setTextColor(context.getResources().getColor(R.color.red));
            } else if (payResultCode == 0) {
                resultText.setText("支付成功");
                resultText.setTextColor(context.getResources().getColor(R.color.system_green_text));

                // Only payments started from the payment-way page are reported to the server.
                if(AppConfig.sourcePage.equals("cbus_PaymentWayActivity")){
                	reportTradeStatus();
                }
            }
        }
    }

}
