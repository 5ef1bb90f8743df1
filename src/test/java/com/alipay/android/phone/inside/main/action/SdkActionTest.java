/*
 * Runs each of the eleven Alipay Inside SDK actions under Robolectric and checks the failure code
 * it returns. The test first indexes the actions by ActionEnum through their action names and
 * requires the index to cover every enum constant. It then calls doAction on each with a JSON
 * holding a url field and compares the returned code with the one expected for that action. The
 * 20-second timeout fails the test if any action blocks.
 */
package com.alipay.android.phone.inside.main.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.alipay.android.phone.inside.api.action.ActionEnum;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.iotads.IotAdsQueryMemberCode;
import com.alipay.android.phone.inside.api.result.iotadx.IotAdxResultCode;
import com.alipay.android.phone.inside.api.result.iotcashier.IotCashierInitCode;
import com.alipay.android.phone.inside.api.result.iotpay.IotPayCheckAuditStatusCode;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginCode;
import com.alipay.android.phone.inside.api.result.myoauthlogin.MYOAuthLoginPreCheckCode;
import com.alipay.android.phone.inside.api.result.smartsell.PayAuthPreloadCode;
import com.alipay.android.phone.inside.api.result.transferlogin.SaveTransferLoginInfoCode;
import com.alipay.android.phone.inside.api.result.transferlogin.StartAlipaySchemeCode;
import com.alipay.android.phone.inside.api.result.transferlogin.TransferLoginInfoCode;
import com.alipay.android.phone.inside.commonbiz.action.SdkAction;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumMap;
import java.util.Map;

/**
 * The Alipay Inside actions as the framework runs them: found by their action name and driven
 * through SdkAction.doAction. No Inside service is hosted here, so each maps the failed service to
 * its own failure code, without waiting on a callback that never comes.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkActionTest {

    /**
     * One instance per action; the size check below fails if an action is missing here or if two
     * report the same name.
     */
    private static final SdkAction[] ACTIONS = {
        new IotAdsQueryMemberAction(), new IotAdxBoothInfoAction(), new IotAdxExitAction(),
        new IotCashierInitAction(), new IotPayCheckAuditStatusAction(), new MYOAuthLoginAction(),
        new MYOAuthLoginPreCheckAction(), new SaveTransferLoginInfoAction(), new StartAlipaySchemeAction(),
        new TransferInfoAction(), new SmartSellPayAuthPreloadAction(),
    };

    @Test(timeout = 20000)
    public void eachActionMapsAFailedServiceToItsFailureCode() throws Exception {
        // The expected code for each action: both ADX actions expect IotAdxResultCode.FAILED, and
        // the ads member query expects UNKNOWN.
        Map<ActionEnum, ResultCode> failure = new EnumMap<>(ActionEnum.class);
        failure.put(ActionEnum.IOT_ADS_QUERY_MEMBER, IotAdsQueryMemberCode.UNKNOWN);
        failure.put(ActionEnum.IOT_ADX_BOOTH_INFO, IotAdxResultCode.FAILED);
        failure.put(ActionEnum.IOT_ADX_EXIT, IotAdxResultCode.FAILED);
        failure.put(ActionEnum.IOT_CASHIER_INIT, IotCashierInitCode.FAIL);
        failure.put(ActionEnum.IOT_PAY_CHECK_AUDIT_STATUS, IotPayCheckAuditStatusCode.FAILED);
        failure.put(ActionEnum.MY_OAUTH_LOGIN, MYOAuthLoginCode.FAILED);
        failure.put(ActionEnum.MY_OAUTH_LOGIN_SESSION_PRECHECK, MYOAuthLoginPreCheckCode.FAILED);
        failure.put(ActionEnum.ALIPAY_TRANSFER_SAVE_LOGININFO, SaveTransferLoginInfoCode.FAILED);
        failure.put(ActionEnum.ALIPAY_TRANSFER_START_SCHEME, StartAlipaySchemeCode.FAILED);
        failure.put(ActionEnum.ALIPAY_TRANSFER_LOGIN_INFO, TransferLoginInfoCode.FAILED);
        failure.put(ActionEnum.SMART_SELL_PAY_AUTH_PRELOAD, PayAuthPreloadCode.FAILED);

        // every action the framework can be asked for is here, under its own name
        Map<ActionEnum, SdkAction> byName = new EnumMap<>(ActionEnum.class);
        for (SdkAction action : ACTIONS) {
            // valueOf throws IllegalArgumentException when an action name is not an ActionEnum
            // constant, failing the test; a repeated name overwrites an entry and lowers the size.
            byName.put(ActionEnum.valueOf(action.getActionName()), action);
        }
        // With at most eleven keys, equal sizes mean every ActionEnum constant has an action, so a
        // new constant without one fails here and not as a NullPointerException in the loop.
        assertEquals(ActionEnum.values().length, byName.size());

        for (ActionEnum name : ActionEnum.values()) {
            OperationResult result = byName.get(name).doAction(new JSONObject().put("url", "alipays://x"));
            // assertSame compares the enum codes by identity. The constant's name is the failure
            // message, so a mismatch names the action, and a name missing from the failure map
            // expects null.
            assertSame(name.name(), failure.get(name), result.getCode());
        }
    }
}
