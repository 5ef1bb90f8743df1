/*
 * Sends account requests to the account server and reports each result to an
 * OnAccountCodeListener. Each public method passes its arguments to post as name and value pairs.
 * post adds appKey and tranTime, checks userId and the network, and sends the JSON through
 * HttpUtil.postJson. When the reply is a successful HTTP response holding a JSON object, it goes
 * to the method's Reply. The Reply parses it into a VO and lets ok route any code other than
 * "00000" to onFail. Otherwise it hands the first body element, or the whole VO, to onSuccess.
 * postForString and postForWeiXinUrl share that reply logic for plain string bodies and for H5
 * page URLs. The single instance holds only the application context.
 */
package com.jalrodex.TQR.accountcodelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.jalrodex.TQR.accountcodelib.model.body.CmbRechargeBody;
import com.jalrodex.TQR.accountcodelib.model.body.WeiXinRechargeBody;
import com.jalrodex.TQR.accountcodelib.model.vo.AccountInfoVo;
import com.jalrodex.TQR.accountcodelib.model.vo.BalanceDetailVo;
import com.jalrodex.TQR.accountcodelib.model.vo.CommonVo;
import com.jalrodex.TQR.accountcodelib.model.vo.PayWayVo;
import com.jalrodex.TQR.accountcodelib.model.vo.PaymentOrderVo;
import com.jalrodex.TQR.accountcodelib.model.vo.RechargeAndWithdrawListVo;
import com.jalrodex.TQR.accountcodelib.model.vo.RefundChannelListVo;
import com.jalrodex.TQR.accountcodelib.model.vo.UniversalVo;
import com.jalrodex.TQR.accountcodelib.model.vo.WeiXinRechargeVo;
import com.jalrodex.TQR.accountcodelib.util.CommonUtil;
import com.jalrodex.TQR.accountcodelib.util.HttpUtil;
import com.jalrodex.TQR.accountcodelib.util.JsonUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户SDK入口：每个方法把参数（另加 appKey 和 tranTime）以JSON发给账户服务端，
 * 服务端结果码为 "00000" 时以 onSuccess 回调结果数据，否则以 onFail 回调服务端的结果码和信息。
 * 不带 channelId 的重载不发送渠道号。
 */
public class AccountCode {
    /**
     * Compared in ok() against the server's resultCode. The other two codes below are produced
     * locally, never by the server.
     */
    public static final String CODE_SUCCESS = "00000";
    /** 参数为空 */
    public static final String CODE_PARAMS_EMPTY = "00001";
    /** 网络异常或返回数据无法解析 */
    public static final String CODE_NET_ERROR = "00002";

    private static final String PARAMS_EMPTY = "非法参数, 请检查传入的参数是否为空";
    private static final String NET_ERROR = "网络异常，请检查您的网络状态";

    /**
     * The static instance keeps only the application context (see the constructor), so holding it
     * does not keep any Activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static AccountCode instance;
    private final Context context;

    private AccountCode(Context context) {
        // getApplicationContext() is used so that passing an Activity does not tie its lifetime to
        // the singleton.
        this.context = context.getApplicationContext();
    }

    /**
     * The method is synchronized so two threads cannot each build an instance. The context of
     * every call after the first is ignored.
     */
    public static synchronized AccountCode getInstance(Context context) {
        if (instance == null) {
            instance = new AccountCode(context);
        }
        return instance;
    }

    /**
     * 账户信息，data 为 AccountInfoBody
     */
    public void getAccountInfo(String userId, OnAccountCodeListener listener) {
        // The null channelId is dropped from the request body in post, so the server receives no
        // channelId key at all.
        getAccountInfo(userId, null, listener);
    }

    public void getAccountInfo(String userId, String channelId, final OnAccountCodeListener listener) {
        // The Reply runs on the OkHttp callback thread. Failures found before sending call the
        // listener on the caller's own thread.
        post("account/accountInfo", listener, new Reply() {
            @Override
            public void onReply(String json) {
                AccountInfoVo vo = JsonUtil.fromJson(json, AccountInfoVo.class);
                // A null VO is reported as CODE_NET_ERROR. When ok() returns false it has already
                // called onFail, so onSuccess runs only for "00000".
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    // first() gives null for a null or empty body, so onSuccess can deliver null
                    // data.
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, "userId", userId, "channelId", channelId);
    }

    /**
     * 账户余额（元），data 为 String
     */
    public void queryBalance(String userId, OnAccountCodeListener listener) {
        queryBalance(userId, null, listener);
    }

    public void queryBalance(String userId, String channelId, OnAccountCodeListener listener) {
        // data is the first string of CommonVo's body, or null if the body is empty.
        postForString("account/queryBalance", listener, "userId", userId, "channelId", channelId);
    }

    /**
     * 可用支付方式，data 为 PayWayVo
     */
    public void queryPayWay(String userId, OnAccountCodeListener listener) {
        queryPayWay(userId, null, listener);
    }

    public void queryPayWay(String userId, String channelId, final OnAccountCodeListener listener) {
        post("account/payWay", listener, new Reply() {
            @Override
            public void onReply(String json) {
                PayWayVo vo = JsonUtil.fromJson(json, PayWayVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    // The whole PayWayVo is passed as data, not its first body element.
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), vo);
                }
            }
        }, "userId", userId, "channelId", channelId);
    }

    /**
     * 乘车交易记录，data 为 PaymentOrderBody；tranStat、startDate、endDate 为空时不作筛选
     */
    public void getTransactionList(String userId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, OnAccountCodeListener listener) {
        getTransactionList(userId, null, pageNo, pageSize, tranStat, startDate, endDate, listener);
    }

    /**
     * Paging values go through unchanged as strings. Filters that are null are omitted, which
     * matches the "no filter" case.
     */
    public void getTransactionList(String userId, String channelId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, final OnAccountCodeListener listener) {
        post("account/transactionList", listener, new Reply() {
            @Override
            public void onReply(String json) {
                PaymentOrderVo vo = JsonUtil.fromJson(json, PaymentOrderVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, "userId", userId, "channelId", channelId, "pageNo", pageNo, "pageSize", pageSize,
                "tranStat", tranStat, "startDate", startDate, "endDate", endDate);
    }

    /**
     * 充值及提现记录，data 为 RechargeAndWithdrawBody
     */
    public void getRechargeAndWithdrawList(String userId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, final OnAccountCodeListener listener) {
        // There is no channelId parameter here, so this request never carries one.
        post("account/rechargeAndWithdrawList", listener, new Reply() {
            @Override
            public void onReply(String json) {
                RechargeAndWithdrawListVo vo = JsonUtil.fromJson(json, RechargeAndWithdrawListVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, "userId", userId, "pageNo", pageNo, "pageSize", pageSize,
                "tranStat", tranStat, "startDate", startDate, "endDate", endDate);
    }

    /**
     * 余额明细，data 为 BalanceDetailBody
     */
    public void getBalanceDetailList(String userId, String channelId, String pageNo, String pageSize, String tranStat, String startDate, String endDate, final OnAccountCodeListener listener) {
        // There is no overload without channelId. A null channelId is simply omitted.
        post("account/balanceDetailList", listener, new Reply() {
            @Override
            public void onReply(String json) {
                BalanceDetailVo vo = JsonUtil.fromJson(json, BalanceDetailVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, "userId", userId, "channelId", channelId, "pageNo", pageNo, "pageSize", pageSize,
                "tranStat", tranStat, "startDate", startDate, "endDate", endDate);
    }

    /**
     * 可退款（提现）渠道，data 为 RefundChannelListVo
     */
    public void getRefundChannelList(String userId, String channelId, final OnAccountCodeListener listener) {
        post("account/refundChannelList", listener, new Reply() {
            @Override
            public void onReply(String json) {
                RefundChannelListVo vo = JsonUtil.fromJson(json, RefundChannelListVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    // The whole VO is delivered, so callers read the list through getBody(), which
                    // may be null.
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), vo);
                }
            }
        }, "userId", userId, "channelId", channelId);
    }

    /**
     * 余额退款（提现）到 refundChannelId 渠道，data 为服务端返回的说明（可为 null）
     */
    public void refundAccount(String userId, String channelId, String refundChannelId, OnAccountCodeListener listener) {
        // Only refundChannelId is checked here. userId is checked in post, and a null channelId is
        // just omitted.
        if (TextUtils.isEmpty(refundChannelId)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        postForString("account/refund", listener, "userId", userId, "channelId", channelId, "refundChannelId", refundChannelId);
    }

    /**
     * 用 payWay 重新支付 outTradeNo 订单，data 为支付参数（String）
     */
    public void againPayWay(String userId, String outTradeNo, String payWay, String returnUrl, OnAccountCodeListener listener) {
        // returnUrl is not checked. When it is null the key is left out.
        if (TextUtils.isEmpty(outTradeNo) || TextUtils.isEmpty(payWay)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        postForString("account/againPay", listener, "userId", userId, "outTradeNo", outTradeNo, "payWay", payWay, "returnUrl", returnUrl);
    }

    /**
     * 支付宝购买优惠券，data 为支付宝订单信息（String）
     */
    public void buyMarketingTicket(String userId, String channelId, String orderNo, String tranAmt, OnAccountCodeListener listener) {
        // Only emptiness is checked. tranAmt is sent exactly as given.
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(tranAmt)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        postForString("account/buyMarketingTicket", listener, "userId", userId, "channelId", channelId, "orderNo", orderNo, "tranAmt", tranAmt);
    }

    /**
     * 微信H5购买优惠券，data 为微信H5支付页面地址（String）
     */
    public void buyMarketingTicketWeiXinH5(String userId, String channelId, String orderNo, String tranAmt, OnAccountCodeListener listener) {
        if (TextUtils.isEmpty(orderNo) || TextUtils.isEmpty(tranAmt)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        // On success, data is the mwebUrl string.
        postForWeiXinUrl("account/buyMarketingTicketWeiXinH5", listener, "userId", userId, "channelId", channelId, "orderNo", orderNo, "tranAmt", tranAmt);
    }

    /**
     * 支付宝充值，data 为支付宝订单信息（String）
     */
    public void rechargeAccount(String userId, String channelId, String tranAmt, OnAccountCodeListener listener) {
        // A null or "" tranAmt fails with CODE_PARAMS_EMPTY before any network check.
        if (TextUtils.isEmpty(tranAmt)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        postForString("account/recharge", listener, "userId", userId, "channelId", channelId, "tranAmt", tranAmt);
    }

    /**
     * 微信H5充值，data 为微信H5支付页面地址（String）
     */
    public void rechargeAccountWeiXinH5(String userId, String channelId, String tranAmt, OnAccountCodeListener listener) {
        if (TextUtils.isEmpty(tranAmt)) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        postForWeiXinUrl("account/rechargeWeiXinH5", listener, "userId", userId, "channelId", channelId, "tranAmt", tranAmt);
    }

    /**
     * 招商银行一网通充值，data 为 CmbRechargeBody
     */
    public void rechargeAccountCmb(String userId, String channelId, String userNo, String cardNo, final OnAccountCodeListener listener) {
        // userNo and cardNo are not checked locally. Any that are null are omitted from the
        // request.
        post("account/rechargeCmb", listener, new Reply() {
            @Override
            public void onReply(String json) {
                // A TypeToken is needed because a Class object cannot carry the CmbRechargeBody
                // type argument of the generic UniversalVo.
                UniversalVo<CmbRechargeBody> vo = JsonUtil.fromJson(json, new TypeToken<UniversalVo<CmbRechargeBody>>() {
                }.getType());
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, "userId", userId, "channelId", channelId, "userNo", userNo, "cardNo", cardNo);
    }

    /**
     * The callback receives the raw body only after post has confirmed an HTTP success and a JSON
     * object.
     */
    private interface Reply {
        void onReply(String json);
    }

    /**
     * body 为字符串列表的请求，data 为第一条
     */
    private void postForString(String path, final OnAccountCodeListener listener, String... params) {
        post(path, listener, new Reply() {
            @Override
            public void onReply(String json) {
                // This is the shared parse for replies whose body is a list of strings.
                CommonVo vo = JsonUtil.fromJson(json, CommonVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), first(vo.getBody()));
                }
            }
        }, params);
    }

    private void postForWeiXinUrl(String path, final OnAccountCodeListener listener, String... params) {
        post(path, listener, new Reply() {
            @Override
            public void onReply(String json) {
                WeiXinRechargeVo vo = JsonUtil.fromJson(json, WeiXinRechargeVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                } else if (ok(vo.getResultCode(), vo.getResultMsg(), listener)) {
                    WeiXinRechargeBody body = first(vo.getBody());
                    // A missing body gives "" instead of null. getMwebUrl also maps a null field
                    // to "", so data is never null here.
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), body == null ? "" : body.getMwebUrl());
                }
            }
        }, params);
    }

    /**
     * A null or empty list gives null. For a list of three elements, only get(0) is returned and
     * the rest are ignored.
     */
    private static <T> T first(List<T> body) {
        return body == null || body.isEmpty() ? null : body.get(0);
    }

    /**
     * Only an exact "00000" passes. Any other code, including "", goes to onFail with the server's
     * own code and message.
     */
    private static boolean ok(String resultCode, String resultMsg, OnAccountCodeListener listener) {
        if (CODE_SUCCESS.equals(resultCode)) {
            return true;
        }
        listener.onFail(resultCode, resultMsg);
        return false;
    }

    /**
     * params 为 名,值 成对排列，值为 null 的不发送；userId 不可为空
     */
    private void post(String path, final OnAccountCodeListener listener, final Reply reply, String... params) {
        JSONObject json = new JSONObject();
        try {
            // The condition i + 1 < params.length drops an unpaired trailing name. With length 5,
            // the pairs (0,1) and (2,3) are used and index 4 is skipped.
            for (int i = 0; i + 1 < params.length; i += 2) {
                // In org.json, putting a null value removes the key, so null arguments never reach
                // the server.
                json.put(params[i], params[i + 1]);
            }
            // These keys are put after the caller's pairs, so they overwrite any pair with the
            // same name.
            json.put("appKey", CommonUtil.getAppKey(context));
            json.put("tranTime", CommonUtil.currentTimestamp());
        } catch (JSONException e) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        // This check runs after the object is built, so it catches both a null userId and a
        // missing userId pair, because optString gives "".
        if (TextUtils.isEmpty(json.optString("userId"))) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        // When offline, the method fails at once with CODE_NET_ERROR, on the caller's thread.
        if (!HttpUtil.isNetworkAvailable(context)) {
            listener.onFail(CODE_NET_ERROR, NET_ERROR);
            return;
        }
        HttpUtil.postJson(path, json.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(CODE_NET_ERROR, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body can be read only once, so it is read here and reused below. A null
                    // body becomes "".
                    body = response.body() == null ? "" : response.body().string();
                    // A non-2xx status is turned into a JSONException so that it reaches the same
                    // catch and is reported as CODE_NET_ERROR.
                    if (!response.isSuccessful()) {
                        throw new JSONException("HTTP " + response.code());
                    }
                    // This only checks that the body is a JSON object and throws the result away.
                    // A JSON array or plain text fails here.
                    new JSONObject(body);
                } catch (JSONException | IOException e) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                // This call sits outside the try, so exceptions thrown by the Reply or the
                // listener are not turned into onFail.
                reply.onReply(body);
            }
        });
    }
}
