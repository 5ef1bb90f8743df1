/*
 * Builds WXPayEntryActivity from the intent that the WeChat SDK's MMessageActV2.send starts,
 * carrying a PayResp with a chosen errCode. It checks what the screen shows and what the
 * StubServer records. setUp fills the AppConfig statics the paying screen would leave; the amount
 * shown is read from there. A cancelled pay must leave no report for its trade number, while a
 * paid one must report its trade with the session token.
 */
package com.pelbevo.wbus.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.pelbevo.wbus.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.zt.publicmodule.core.Constant.AppConfig;
import com.zt.publicmodule.core.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wbus.stub.StubServer;

/** The WeChat pay result screen, started by the WeChat SDK with a pay response. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // The server records this token against a reported trade, and the paid test expects
        // "token-1" back.
        UserSession.getInstance().setToken("token-1");
        // what the paying screen leaves for this one
        AppConfig.sourcePage = "cbus_PaymentWayActivity";
        AppConfig.orderInfo = "定制公交 1 张";
        AppConfig.payMoney = "5.00";
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    @Test
    public void aCancelledPayIsShownAndNotReported() throws Exception {
        AppConfig.tradeNo = "T-cancelled";
        WXPayEntryActivity activity = payResult(-2);

        assertEquals("支付取消", ((TextView) activity.findViewById(R.id.wx_result)).getText().toString());
        assertEquals("5.00元", ((TextView) activity.findViewById(R.id.pay_money)).getText().toString());
        // Half a second of real time gives a stray report the chance to arrive before checking
        // that none did.
        SystemClock.sleep(500);
        assertNull(stub.reportedTrade("T-cancelled"));
    }

    @Test
    public void aPaidOrderIsShownAndItsTradeReported() throws Exception {
        AppConfig.tradeNo = "T-paid";
        WXPayEntryActivity activity = payResult(0);

        assertEquals("支付成功", ((TextView) activity.findViewById(R.id.wx_result)).getText().toString());
        // The report arrives from another thread, so the loop idles the looper and polls for up to
        // 10 s of real time.
        long end = System.currentTimeMillis() + 10000;
        while (stub.reportedTrade("T-paid") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("token-1", stub.reportedTrade("T-paid"));
    }

    /** The pay response as WeChat hands it back: the SDK's message intent to the app's pay entry. */
    private WXPayEntryActivity payResult(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // errCode chooses the case: 0 for a paid order and -2, WeChat's user-cancel code, for a
        // cancelled one.
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        Bundle bundle = new Bundle();
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        // toBundle writes the response's fields into the same bundle that becomes the message's
        // extras.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = bundle;
        // send starts an activity from the application; Robolectric records the intent rather than
        // starting it, and the test takes it back to build the activity.
        MMessageActV2.send(app, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }
}
