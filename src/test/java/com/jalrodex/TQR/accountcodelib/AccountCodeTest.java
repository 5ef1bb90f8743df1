/*
 * Tests the account SDK against a StubServer started fresh for each test: a recharge order adds to
 * the balance only once the server marks it paid. setUp clears AccountCode's static singleton by
 * reflection, so every test gets a new instance bound to the Robolectric application. await turns
 * each callback-based call into a blocking result.
 */
package com.jalrodex.TQR.accountcodelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalrodex.TQR.accountcodelib.model.body.AccountInfoBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wbus.stub.StubServer;
import org.robolectric.RobolectricTestRunner;

/** The account SDK against the stand-in account server: balances move only with settled payments. */
@RunWith(RobolectricTestRunner.class)
public class AccountCodeTest {

    /**
     * The account used for every call; "100002" later serves as a second, unrelated user.
     */
    private static final String USER = "100001";

    private StubServer stub;
    private AccountCode accountCode;

    @Before
    public void setUp() throws Exception {
        stub = StubServer.start();
        // Without this reset, getInstance would hand back the instance built in an earlier test.
        Field instance = AccountCode.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        accountCode = AccountCode.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        stub.stop();
    }

    private interface Step {
        void run(OnAccountCodeListener listener);
    }

    /** Runs one call and answers {code, data or message}. */
    private static Object[] await(Step step) throws InterruptedException {
        // Slot 0 takes the code; slot 1 takes the data on success or the message on failure.
        final Object[] result = new Object[2];
        final CountDownLatch done = new CountDownLatch(1);
        step.run(new OnAccountCodeListener() {
            @Override
            public void onSuccess(String code, String msg, Object data) {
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
        // The await result is ignored. After 10 seconds without a callback both slots stay null,
        // and the caller's code assertion fails instead.
        done.await(10, TimeUnit.SECONDS);
        return result;
    }

    private String balance() throws InterruptedException {
        Object[] balance = await(l -> accountCode.queryBalance(USER, l));
        assertEquals(AccountCode.CODE_SUCCESS, balance[0]);
        return (String) balance[1];
    }

    private String alipayRecharge(String amount) throws InterruptedException {
        Object[] order = await(l -> accountCode.rechargeAccount(USER, "09013350", amount, l));
        assertEquals(AccountCode.CODE_SUCCESS, order[0]);
        // The order string carries query-style parameters, and the group takes out_trade_no's
        // value up to the next '&'. For example, "a=1&out_trade_no=T9&b=2" yields "T9".
        Matcher tradeNo = Pattern.compile("out_trade_no=([^&]+)").matcher((String) order[1]);
        assertTrue(tradeNo.find());
        return tradeNo.group(1);
    }

    @Test
    public void onlyASettledRechargeAddsToTheBalance() throws Exception {
        alipayRecharge("5.00");
        String paid = alipayRecharge("20.00");
        // Neither order has been paid, so creating them leaves the balance at 0.00.
        assertEquals("0.00", balance());

        assertTrue(stub.markPaid(paid));
        // A second mark returns false, and the 20.00 below shows that it added nothing.
        assertFalse(stub.markPaid(paid));
        // the 5.00 recharge was never paid
        assertEquals("20.00", balance());

        Object[] info = await(l -> accountCode.getAccountInfo(USER, l));
        assertEquals("20.00", ((AccountInfoBody) info[1]).getBalance());
        assertEquals("1", ((AccountInfoBody) info[1]).getPaymentStat());
        // The other user's balance stays 0.00, so the paid recharge counts only for its own
        // account.
        assertEquals("0.00", (String) await(l -> accountCode.queryBalance("100002", l))[1]);
    }
}
