package com.zt.paymodule.pay;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Starts a WeChat payment from the order parameters the server signed; WeChat reports the result
 * to the app's WXPayEntryActivity.
 */
public class PayManager {
    /**
     * Created eagerly; the instance holds no state between calls.
     */
    private static final PayManager INSTANCE = new PayManager();

    public static PayManager getInstance() {
        return INSTANCE;
    }

    /**
     * data is the signed order, as a JSON string or as an object that Gson writes as one.
     */
    public void handleResult(Object data) {
        try {
            // A String is parsed as JSON. Any other object is written out by Gson first, so its
            // field names must match the keys read below.
            JSONObject order = data instanceof String ? new JSONObject((String) data)
                    : new JSONObject(new Gson().toJson(data));
            PayReq req = new PayReq();
            // optString gives "" for a missing key, so an incomplete order still reaches sendReq
            // instead of throwing.
            req.appId = order.optString("appid");
            req.partnerId = order.optString("partnerid");
            req.prepayId = order.optString("prepayid");
            req.nonceStr = order.optString("noncestr");
            req.timeStamp = order.optString("timestamp");
            req.packageValue = order.optString("package");
            req.sign = order.optString("sign");
            IWXAPI api = WXAPIFactory.createWXAPI(AppInitializer.getApplication(), req.appId);
            // The app id comes from each order, so it is registered again before every request.
            api.registerApp(req.appId);
            // False only means the request was not handed to WeChat. The result of a sent payment
            // arrives later, elsewhere.
            if (!api.sendReq(req)) {
                ToastUtil.showToast("微信支付失败");
            }
        } catch (JSONException e) {
            // Malformed order JSON shows the same message as a failed send.
            ToastUtil.showToast("微信支付失败");
        }
    }
}
