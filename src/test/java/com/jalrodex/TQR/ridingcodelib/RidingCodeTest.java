/*
 * Drives the ride-code SDK (RidingCode) end to end against a StubServer. The SDK builds a sign
 * body, the server's selfAuth endpoint signs it, and the signature goes back to the SDK's
 * asynchronous update call. Keys are updated before issuer data, and both before riseRidingCode
 * can make a code. The tests check success, the result codes for a missing, expired or foreign
 * key, and which scanned codes the server's ride endpoint accepts. Each test starts with a new
 * server and a new RidingCode singleton, and stored preferences carry state from one step to the
 * next within a test.
 */
package com.jalrodex.TQR.ridingcodelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Context;

import com.google.gson.JsonParser;
import com.jalrodex.TQR.accountcodelib.util.PreferenceCache;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.publicmodule.core.util.SignKeyUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.bouncycastle.util.encoders.Hex;
import wbus.stub.StubServer;
import org.robolectric.RobolectricTestRunner;

/** The ride-code SDK against the stand-in ride-code server: key update, card issuer, codes. */
@RunWith(RobolectricTestRunner.class)
public class RidingCodeTest {

    /**
     * The user every sign body is built for; asking for a code under any other id gives
     * CODE_OTHER_USER once this user's data is stored.
     */
    private static final String USER = "100001";

    private StubServer stub;
    private RidingCode ridingCode;
    private String publicKey;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // RidingCode keeps a static singleton, and clearing it by reflection lets getInstance
        // below build one bound to this test's application.
        Field instance = RidingCode.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context context = RuntimeEnvironment.getApplication();
        ridingCode = RidingCode.getInstance(context);
        // the SDK public key the app holds, read as the ride-code helper reads it
        publicKey = SignKeyUtil.getKey(context, PaymentConstants.publicKeyName);
    }

    @After
    public void tearDown() {
        // Stops the server this test started in setUp.
        stub.stop();
    }

    /** What the app server's user/selfAuth answers for the SDK's sign body. */
    private String selfAuth(String signBody) throws Exception {
        // The SDK's sign body goes unchanged into the JSON body for USER, and the reply's
        // data.sign field is the signature the SDK checks later.
        String json = "{\"userId\":\"" + USER + "\",\"body\":\"" + signBody + "\"}";
        Request request = new Request.Builder().url(stub.address() + "/app/v2/qrcode/user/selfAuth")
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        // try-with-resources closes the response; a reply with no data object or no sign field
        // throws here instead of giving null.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject()
                    .getAsJsonObject("data").get("sign").getAsString();
        }
    }

    /**
     * One asynchronous SDK call, given the listener that receives its outcome.
     */
    private interface Step {
        void run(OnRidingCodeListener listener);
    }

    /** Runs one network step and answers {code, data or message}. */
    private static String[] await(Step step) throws InterruptedException {
        // Slot 0 takes the result code; slot 1 takes the data on success or the message on
        // failure. Both stay null if no callback arrives.
        final String[] result = new String[2];
        final CountDownLatch done = new CountDownLatch(1);
        step.run(new OnRidingCodeListener() {
            @Override
            public void onSuccess(String code, String msg, String data) {
                result[0] = code;
                result[1] = data;
                done.countDown();
            }

            @Override
            public void onFail(String code, String msg) {
                result[0] = code;
                result[1] = msg;
                done.countDown();
            }
        });
        // The timeout's result is ignored, so a call that never answers returns {null, null} after
        // ten seconds and the caller's assertion fails.
        done.await(10, TimeUnit.SECONDS);
        return result;
    }

    /**
     * The SDK builds the sign body and sign parameters for the given key, the server signs the
     * body, and updateKeyData sends both back and checks the reply against that key. On success,
     * slot 1 holds the data that the issuer reply and the scanned code repeat.
     */
    private String[] updateKey(final String key) throws Exception {
        final ResultDataInfo info = ridingCode.updateKeySignBodyData(USER, key);
        final String signature = selfAuth(info.getSignBodyData());
        return await(l -> ridingCode.updateKeyData(info.getSignParamData(), signature, key, l));
    }

    /** What a bus's reader reads from the code's QR image: the bytes the code's hex stands for. */
    private static String scanned(ResultRidingCode code) {
        // Hex.decode turns the code's hex into bytes, and ISO-8859-1 maps each byte to one char,
        // so the string keeps the byte count. The tests split it on commas: field 1 equals the
        // update data, and field 2 differs between codes made over a second apart.
        return new String(Hex.decode(code.getRidingCode()), StandardCharsets.ISO_8859_1);
    }

    /**
     * Opens USER's e-card on the server first, then gets issuer data signed the same way as in
     * updateKey, checked against the app's own public key.
     */
    private String[] updateIssuer() throws Exception {
        // issuer data is for a user whose e-card is open (the app server's user/selfOpenCard)
        Request open = new Request.Builder().url(stub.address() + "/app/v2/qrcode/user/selfOpenCard")
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"userId\":\"" + USER + "\"}")).build();
        // The response is closed unread, since only the server's opening of the card matters here.
        new OkHttpClient().newCall(open).execute().close();
        final ResultDataInfo info = ridingCode.updateCardIssuerSignBodyData(USER);
        final String signature = selfAuth(info.getSignBodyData());
        return await(l -> ridingCode.updateCardIssuerData(info.getSignParamData(), signature, publicKey, l));
    }

    @Test
    public void keysThenIssuerGiveARideCodeOfThatUser() throws Exception {
        // Both updates use the app's own public key, so both replies verify.
        String[] key = updateKey(publicKey);
        assertEquals(RidingCode.CODE_SUCCESS, key[0]);
        String[] issuer = updateIssuer();
        assertEquals(RidingCode.CODE_SUCCESS, issuer[0]);
        // The key update and the issuer update answer the same data, and that value comes back as
        // field 1 of the scanned code.
        assertEquals(key[1], issuer[1]);

        ResultRidingCode code = ridingCode.riseRidingCode(USER);
        assertEquals(RidingCode.CODE_SUCCESS, code.getResultCode());
        assertEquals(key[1], scanned(code).split(",")[1]);
        assertNotNull(stub.takeRide("浙F-11201", scanned(code)));
        // Field 1 is swapped for another value while keeping its commas on both sides, and the
        // server refuses the result, so a code is tied to this user's data.
        assertNull(stub.takeRide("浙F-11201", scanned(code).replace(',' + key[1] + ',', ",CU0000009999,")));

        assertEquals(RidingCode.CODE_OTHER_USER, ridingCode.riseRidingCode("100002").getResultCode());
    }

    @Test
    public void noCodeUserNoKeyAndExpiredKeysGiveTheirCodes() throws Exception {
        // With nothing stored yet, even building the issuer sign body fails, and no code can be
        // made without keys.
        assertEquals(RidingCode.CODE_NO_CODE_USER, ridingCode.updateCardIssuerSignBodyData(USER).getResultCode());
        assertEquals(RidingCode.CODE_NO_KEY, ridingCode.riseRidingCode(USER).getResultCode());

        updateKey(publicKey);
        updateIssuer();
        // the keys' time runs out
        RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceCache.CACHE_NAME, Context.MODE_PRIVATE)
                .edit().putString("keyEffectiveTime", "20200101000000").commit();
        // commit above writes synchronously, so riseRidingCode already reads the new
        // keyEffectiveTime and reports the keys expired.
        assertEquals(RidingCode.CODE_KEY_EXPIRED, ridingCode.riseRidingCode(USER).getResultCode());
    }

    @Test
    public void laterRefreshGivesANewCodeUntilTheIssuerDataIsUsedUp() throws Exception {
        updateKey(publicKey);
        updateIssuer();
        String first = scanned(ridingCode.riseRidingCode(USER));
        // Sleeps 1.1 s of real time so the two codes are made more than a second apart; the
        // assertion below expects field 2 to differ.
        Thread.sleep(1100);
        String second = scanned(ridingCode.riseRidingCode(USER));
        assertNotEquals(first.split(",")[2], second.split(",")[2]);
        String fare = stub.takeRide("浙F-11201", second);
        assertNotNull(fare);
        // the fare is paid, so the server issues again
        stub.markPaid(fare);

        // After the paid fare, one more code succeeds and the next reports the issuer data used
        // up; a fresh issuer update brings codes back.
        assertEquals(RidingCode.CODE_SUCCESS, ridingCode.riseRidingCode(USER).getResultCode());
        assertEquals(RidingCode.CODE_ISSUER_USED_UP, ridingCode.riseRidingCode(USER).getResultCode());
        updateIssuer();
        assertEquals(RidingCode.CODE_SUCCESS, ridingCode.riseRidingCode(USER).getResultCode());
    }

    @Test
    public void repliesSignedWithAnotherKeyAndForgedRequestsAreRefused() throws Exception {
        // A key that is not the app's own: the server still signs, but the SDK reports
        // CODE_VERIFY_FAILED when checking the reply against this key.
        String otherKey = "046db3adaa2ab8ea7ad6bfb32e5379895971ada234b4e6666dc47f66607bd02a333011073abbd00b4586f7f7af52abe5de7ac3598a5c97044feb7e59f8c8b7a7e3";
        assertEquals(RidingCode.CODE_VERIFY_FAILED, updateKey(otherKey)[0]);
        // The failed verification stored no key, so code making still reports CODE_NO_KEY.
        assertEquals(RidingCode.CODE_NO_KEY, ridingCode.riseRidingCode(USER).getResultCode());

        final ResultDataInfo info = ridingCode.updateKeySignBodyData(USER, publicKey);
        // Real sign parameters sent with a signature that selfAuth never produced; the update is
        // refused with result code 10001.
        String[] forged = await(l -> ridingCode.updateKeyData(info.getSignParamData(), "3045022100ab", publicKey, l));
        assertEquals("10001", forged[0]);
    }
}
