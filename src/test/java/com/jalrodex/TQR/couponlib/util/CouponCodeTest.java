/*
 * Tests couponlib's coupon calls against a StubServer started for each test. A purchase goes
 * through a sign step: the SDK's sign body is signed by the server's selfAuth endpoint, then
 * purchaseCoupons creates an order. The coupon shows in the valid list only after the stub marks
 * that order paid. Result collects each asynchronous callback and pumps the Robolectric main
 * looper until one arrives.
 */
package com.jalrodex.TQR.couponlib.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonParser;
import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;
import com.jalrodex.TQR.couponlib.model.info.ResultDataInfo;
import com.jalrodex.TQR.couponlib.model.vo.CouponCommonBody;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.publicmodule.core.util.SignKeyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import wbus.stub.StubServer;
import org.robolectric.RobolectricTestRunner;

/** couponlib's coupon calls (CouponCode → CouponApi → CouponService → BaseRepo) against the stand-in marketing server. */
@RunWith(RobolectricTestRunner.class)
public class CouponCodeTest {

    private static final String USER = "100001";

    private StubServer stub;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Binds the singleton to this test's application before any API call.
        CouponCode.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    /** Collects one callback, which OkGo posts to the main looper. */
    private static class Result<T> implements BodyCallBack<T> {
        /**
         * body is set on success; failure holds the message from onFailed or onError.
         */
        T body;
        String failure;
        boolean done;

        @Override
        public void onSuccess(T body) {
            this.body = body;
            done = true;
        }

        @Override
        public void onFailed(String msg) {
            failure = msg;
            done = true;
        }

        @Override
        public void onError(String error) {
            failure = error;
            done = true;
        }

        Result<T> await() throws InterruptedException {
            // Robolectric's main looper doesn't run posted callbacks by itself, and idle() runs
            // them. At most 500 rounds with a 20 ms sleep give about 10 seconds, after which
            // assertTrue(done) fails.
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue(done);
            return this;
        }
    }

    /** What the app server's user/selfAuth answers for a sign body. */
    private String selfAuth(String signBody) throws Exception {
        // The JSON is built by concatenation, so signBody must hold no quotes or backslashes to
        // stay valid.
        String json = "{\"userId\":\"" + USER + "\",\"body\":\"" + signBody + "\"}";
        Request request = new Request.Builder().url(stub.address() + "/app/v2/qrcode/user/selfAuth")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // The request runs synchronously on the test thread, outside the SDK, and
        // try-with-resources closes the response.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Reads data.sign from the reply; if that field is missing, a call here throws and the
            // test fails.
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("sign").getAsString();
        }
    }

    /** The user's valid take-bus tickets (the group template list). */
    private List<CouponCommonBody> validCoupons() throws InterruptedException {
        Result<ResultData<CouponCommonBody>> list = new Result<>();
        CouponCode.getInstance().getCouponApi().queryCouponList(USER, "1", "1", "10", list);
        // A failure callback leaves body null, so this line throws and fails the test.
        return list.await().body.getData().getList();
    }

    @Test
    public void aBoughtCouponIsListedOnceItsOrderIsPaid() throws Exception {
        // A fresh user starts with no valid coupons.
        assertEquals(0, validCoupons().size());

        ResultDataInfo sign = CouponCode.getInstance().getCouponApi().getPurchaseCouponsSignData(USER, "I1");
        String signature = selfAuth(sign.getSignBodyData());
        // purchaseCoupons checks the signed reply with the key handed in its third place
        String sdkPublicKey = SignKeyUtil.getKey(RuntimeEnvironment.getApplication(), PaymentConstants.publicKeyName);
        Result<ResultData<Map<String, Object>>> bought = new Result<>();
        CouponCode.getInstance().getCouponApi().purchaseCoupons(sign.getSignParamData(), signature, sdkPublicKey, "T1", "AC1", "1", "", bought);
        Map<?, ?> order = (Map<?, ?>) bought.await().body.getData().getList().get(0);
        assertNotNull(order.get("orderNo"));
        // The order exists but is unpaid, so the coupon list is still empty.
        assertEquals(0, validCoupons().size());

        // markPaid returns true for this unpaid order, after which the list holds exactly one
        // coupon, named by its template.
        assertTrue(stub.markPaid((String) order.get("orderNo")));
        List<CouponCommonBody> coupons = validCoupons();
        assertEquals(1, coupons.size());
        assertEquals("1元乘车券10张", coupons.get(0).getTemplateName());
    }
}
