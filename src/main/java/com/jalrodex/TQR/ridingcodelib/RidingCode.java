/*
 * Keeps per-user key state in the SharedPreferences file named by PreferenceCache.CACHE_NAME, and
 * every method reads or writes it through prefs(). The required order is: updateKeySignBodyData,
 * then a signature from the application server, then updateKeyData, which stores the user's key.
 * The same pattern follows with updateCardIssuerSignBodyData and updateCardIssuerData, which store
 * the issuer data and its remaining count. riseRidingCode then works offline, spending one count
 * per code. applyCodeBodyData and applyNetCode also need a stored key, but they sign the returned
 * e-card id without spending a count. Network results arrive through post on the OkHttp thread,
 * while parameter failures are reported synchronously.
 */
package com.jalrodex.TQR.ridingcodelib;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.jalrodex.TQR.accountcodelib.util.CommonUtil;
import com.jalrodex.TQR.accountcodelib.util.HttpUtil;
import com.jalrodex.TQR.accountcodelib.util.JsonUtil;
import com.jalrodex.TQR.accountcodelib.util.PreferenceCache;
import com.jalrodex.TQR.couponlib.cipher.sm.SM2Utils;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyCodeUserBody;
import com.jalrodex.TQR.ridingcodelib.model.body.ApplyECardBody;
import com.jalrodex.TQR.ridingcodelib.model.body.UpdateCardIssuerBody;
import com.jalrodex.TQR.ridingcodelib.model.body.UpdateKeyBody;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultDataInfo;
import com.jalrodex.TQR.ridingcodelib.model.info.ResultRidingCode;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyCodeUserVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.ApplyECardVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.UpdateCardIssuerVo;
import com.jalrodex.TQR.ridingcodelib.model.vo.UpdateKeyVo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.bouncycastle.util.encoders.Hex;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乘车码SDK入口。
 * <p>
 * 每个联网步骤分两半：xxxSignBodyData 生成请求参数(signParamData)和待签名数据(signBodyData，原文的十六进制)，
 * 由应用服务端对 signBodyData 签名；xxxData/applyNetCode 再把参数和签名一起发给乘车码服务端。
 * 服务端返回的 body 带 signature：对 codeUserId + serverTime 的SM2签名，用 SDK 公钥验签。
 * 更新密钥后保存码用户ID、用户私钥（十六进制）和密钥有效期（keyEffectiveTime，yyyyMMddHHmmss），
 * 更新发卡方后保存发卡方数据及其可用次数；
 * riseRidingCode 用它们离线生成乘车码："发卡方数据,码用户ID,生成时间,用户私钥对前三项的SM2签名"，交出的是它的十六进制（应用把十六进制还原成字节画进二维码）。
 */
public class RidingCode {
    /**
     * Also returned by keyState when the stored key can be used.
     */
    public static final String CODE_SUCCESS = "00000";
    /** 参数为空 */
    public static final String CODE_PARAMS_EMPTY = "00001";
    /** 网络异常或返回数据无法解析 */
    public static final String CODE_NET_ERROR = "00002";
    /** 还没有码用户（需先更新密钥） */
    public static final String CODE_NO_CODE_USER = "00003";
    /** 本机没有密钥 */
    public static final String CODE_NO_KEY = "00004";
    /** 密钥已过有效期 */
    public static final String CODE_KEY_EXPIRED = "00005";
    /** 返回数据验签失败 */
    public static final String CODE_VERIFY_FAILED = "00006";
    /** 没有发卡方数据 */
    public static final String CODE_NO_ISSUER = "00010";
    /** 发卡方数据可用次数已用完 */
    public static final String CODE_ISSUER_USED_UP = "00012";
    /** 本机密钥属于其他用户 */
    public static final String CODE_OTHER_USER = "00013";

    private static final String PARAMS_EMPTY = "非法参数, 请检查传入的参数是否为空";
    private static final String NET_ERROR = "网络异常，请检查您的网络状态";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * This ID is fed to SM2 for both signing and verifying, so it must match the ID the other side
     * uses.
     */
    private static final byte[] SM2_ID = "1234567812345678".getBytes(UTF8);

    /**
     * Binds the stored key to one app user. codeUserIdOf and keyState compare it with the caller's
     * userId.
     */
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_CODE_USER_ID = "codeUserId";
    private static final String KEY_PRIVATE_KEY = "privateKey";
    private static final String KEY_EFFECTIVE_TIME = "keyEffectiveTime";
    private static final String KEY_SIGN_DATA = "signData";
    /**
     * Stored as a decimal string. riseRidingCode parses it on each call and writes it back
     * decremented.
     */
    private static final String KEY_SIGN_COUNT = "signEffectiveCount";

    /**
     * Only the application context is kept (see the constructor), so the static field does not
     * hold an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static RidingCode instance;
    private final Context context;

    private RidingCode(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Because this is a single instance, the synchronized riseRidingCode serializes every caller
     * that goes through getInstance.
     */
    public static synchronized RidingCode getInstance(Context context) {
        if (instance == null) {
            instance = new RidingCode(context);
        }
        return instance;
    }

    /**
     * 用私钥(十六进制)对十六进制数据做SM2签名，返回十六进制签名；私钥或数据不可用时返回空串
     */
    public String sign(String data, String privateKey) {
        // Empty input yields "". buildCode treats "" as "key unusable".
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(privateKey)) {
            return "";
        }
        try {
            // Both inputs are hex. Bad hex throws a RuntimeException, which is caught, so every
            // failure collapses to "".
            return Hex.toHexString(SM2Utils.sign(SM2_ID, Hex.decode(privateKey), Hex.decode(data)));
        } catch (IOException | RuntimeException e) {
            return "";
        }
    }

    /**
     * 更新密钥的签名数据
     */
    public ResultDataInfo updateKeySignBodyData(String userId, String publicKey) {
        // publicKey is checked for emptiness only. It goes into neither the params nor the signed
        // text.
        if (TextUtils.isEmpty(publicKey)) {
            return failInfo(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
        }
        // The empty extra makes the signed text userId + appKey + tranTime.
        return signInfo(userId, "");
    }

    /**
     * 更新密钥：成功后保存码用户ID和用户私钥，清掉旧的发卡方数据，data 为码用户ID
     */
    public void updateKeyData(String params, String signature, final String publicKey, final OnRidingCodeListener listener) {
        post("codeUser/updateKey", params, signature, listener, new Reply() {
            @Override
            public void onReply(String userId, String json) {
                UpdateKeyVo vo = JsonUtil.fromJson(json, UpdateKeyVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                UpdateKeyBody body = first(vo.getResultCode(), vo.getResultMsg(), vo.getBody(), listener);
                // The check is made against the caller-supplied publicKey over codeUserId +
                // serverTime. On failure, onFail gets CODE_VERIFY_FAILED and nothing is saved.
                if (body == null || !verified(publicKey, body.getCodeUserId(), body.getServerTime(), body.getSignature(), listener)) {
                    return;
                }
                // Storing the request's userId binds the new key to that user. The old issuer data
                // and count are removed, so riseRidingCode reports CODE_NO_ISSUER until
                // updateCardIssuerData succeeds again.
                prefs().edit()
                        .putString(KEY_USER_ID, userId)
                        .putString(KEY_CODE_USER_ID, body.getCodeUserId())
                        .putString(KEY_PRIVATE_KEY, body.getPrivateKey())
                        .putString(KEY_EFFECTIVE_TIME, body.getKeyEffectiveTime())
                        .remove(KEY_SIGN_DATA)
                        .remove(KEY_SIGN_COUNT)
                        .commit();
                // commit() writes synchronously, so the new key is in preferences before onSuccess
                // runs.
                listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), body.getCodeUserId());
            }
        });
    }

    /**
     * 更新发卡方的签名数据，需先更新过该用户的密钥
     */
    public ResultDataInfo updateCardIssuerSignBodyData(String userId) {
        // This returns "" when the stored key belongs to a different userId, so another user's key
        // counts as none.
        String codeUserId = codeUserIdOf(userId);
        if (TextUtils.isEmpty(codeUserId)) {
            return failInfo(CODE_NO_CODE_USER, "请先更新密钥");
        }
        // The signed text becomes userId + codeUserId + appKey + tranTime.
        return signInfo(userId, codeUserId);
    }

    /**
     * 更新发卡方：成功后保存发卡方数据及可用次数，data 为码用户ID
     */
    public void updateCardIssuerData(String params, String signature, final String publicKey, final OnRidingCodeListener listener) {
        post("codeUser/updateCardIssuer", params, signature, listener, new Reply() {
            @Override
            public void onReply(String userId, String json) {
                UpdateCardIssuerVo vo = JsonUtil.fromJson(json, UpdateCardIssuerVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                UpdateCardIssuerBody body = first(vo.getResultCode(), vo.getResultMsg(), vo.getBody(), listener);
                if (body == null || !verified(publicKey, body.getCodeUserId(), body.getServerTime(), body.getSignature(), listener)) {
                    return;
                }
                // Overwrites any earlier issuer data and resets the remaining count to the
                // server's value. The key fields are left untouched.
                prefs().edit()
                        .putString(KEY_SIGN_DATA, body.getSignData())
                        .putString(KEY_SIGN_COUNT, body.getSignEffectiveCount())
                        .commit();
                listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), body.getCodeUserId());
            }
        });
    }

    /**
     * 生成当前时刻的乘车码；每生成一次，发卡方数据的可用次数减一
     */
    public synchronized ResultRidingCode riseRidingCode(String userId) {
        ResultRidingCode result = new ResultRidingCode();
        SharedPreferences prefs = prefs();
        // keyState covers an empty userId, a missing key, another user's key and an expired key.
        // Its code is returned as is.
        String state = keyState(userId);
        if (!CODE_SUCCESS.equals(state)) {
            result.setResultCode(state);
            return result;
        }
        String signData = prefs.getString(KEY_SIGN_DATA, "");
        if (TextUtils.isEmpty(signData)) {
            result.setResultCode(CODE_NO_ISSUER);
            result.setResultMsg("请先更新发卡方数据");
            return result;
        }
        int count;
        try {
            // A missing or non-numeric count parses as 0 and is treated as used up. A stored "3"
            // allows three codes.
            count = Integer.parseInt(prefs.getString(KEY_SIGN_COUNT, ""));
        } catch (NumberFormatException e) {
            count = 0;
        }
        if (count <= 0) {
            result.setResultCode(CODE_ISSUER_USED_UP);
            result.setResultMsg("发卡方数据已用完");
            return result;
        }
        String code = buildCode(signData);
        if (TextUtils.isEmpty(code)) {
            result.setResultCode(CODE_NO_KEY);
            result.setResultMsg("密钥不可用");
            return result;
        }
        // The count is decremented only after a code has been built. A stored "1" gives one code
        // and stores "0", and the next call returns CODE_ISSUER_USED_UP.
        prefs.edit().putString(KEY_SIGN_COUNT, String.valueOf(count - 1)).commit();
        result.setResultCode(CODE_SUCCESS);
        result.setResultMsg("生成乘车码成功");
        // The comma-separated text is hex-encoded byte by byte, so each "," appears as "2c".
        result.setRidingCode(Hex.toHexString(code.getBytes(UTF8)));
        return result;
    }

    /**
     * 查询是否开通电子卡：data 为电子卡号，未开通时为空串
     */
    public void judgeOpenECard(String userId, final OnRidingCodeListener listener) {
        // signInfo fails only for an empty userId, and in that case sets no params, so post then
        // reports CODE_PARAMS_EMPTY.
        ResultDataInfo info = signInfo(userId, "");
        // Passing a null signature sends the params unsigned, with no signature field.
        post("codeUser/judgeOpenECard", info.getSignParamData(), null, listener, new Reply() {
            @Override
            public void onReply(String userId, String json) {
                ApplyCodeUserVo vo = JsonUtil.fromJson(json, ApplyCodeUserVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                ApplyCodeUserBody body = first(vo.getResultCode(), vo.getResultMsg(), vo.getBody(), listener);
                if (body != null) {
                    // data is the e-card number taken from the first body element.
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), body.geteCardNo());
                }
            }
        });
    }

    /**
     * 申请券码的签名数据，需先更新过该用户的密钥
     */
    public ResultDataInfo applyCodeBodyData(String userId, String couponId, String applyParam) {
        String codeUserId = codeUserIdOf(userId);
        if (TextUtils.isEmpty(codeUserId)) {
            return failInfo(CODE_NO_CODE_USER, "请先更新密钥");
        }
        if (TextUtils.isEmpty(couponId)) {
            return failInfo(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
        }
        // For userId "u1", codeUserId "c9" and couponId "k2", the signed text starts "u1c9k2",
        // followed by appKey and tranTime, all hex-encoded.
        ResultDataInfo info = signInfo(userId, codeUserId + couponId);
        try {
            // couponId and applyParam are added after signing, so applyParam is not part of the
            // signed text. A null applyParam removes the key.
            JSONObject params = new JSONObject(info.getSignParamData());
            params.put("couponId", couponId);
            params.put("applyParam", applyParam);
            info.setSignParamData(params.toString());
        } catch (JSONException e) {
            return failInfo(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
        }
        return info;
    }

    /**
     * 申请券码：服务端给出电子券ID，data 为用用户私钥签出的当前时刻券码
     */
    public void applyNetCode(String params, String signature, final String couponId, final OnRidingCodeListener listener) {
        post("codeUser/applyECard", params, signature, listener, new Reply() {
            @Override
            public void onReply(String userId, String json) {
                ApplyECardVo vo = JsonUtil.fromJson(json, ApplyECardVo.class);
                if (vo == null) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                ApplyECardBody body = first(vo.getResultCode(), vo.getResultMsg(), vo.getBody(), listener);
                if (body == null) {
                    return;
                }
                // The key is checked for the userId taken from the sent params. The e-card id
                // takes the place of issuer data, and no count is spent.
                String state = keyState(userId);
                String code = CODE_SUCCESS.equals(state) ? buildCode(body.geteCardId()) : "";
                if (TextUtils.isEmpty(code)) {
                    // A failing key state is forwarded as is. If the state was fine but signing
                    // failed, CODE_NO_KEY is reported instead.
                    listener.onFail(CODE_SUCCESS.equals(state) ? CODE_NO_KEY : state, "密钥不可用");
                } else {
                    listener.onSuccess(CODE_SUCCESS, vo.getResultMsg(), code);
                }
            }
        });
    }

    private interface Reply {
        /**
         * userId is read from the sent params, so replies can check the key against the same user.
         */
        void onReply(String userId, String json);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PreferenceCache.CACHE_NAME, Context.MODE_PRIVATE);
    }

    private String codeUserIdOf(String userId) {
        SharedPreferences prefs = prefs();
        // An empty userId, or one that differs from the stored owner, yields "".
        if (TextUtils.isEmpty(userId) || !userId.equals(prefs.getString(KEY_USER_ID, ""))) {
            return "";
        }
        return prefs.getString(KEY_CODE_USER_ID, "");
    }

    /**
     * 本机密钥是否可为该用户生成码
     */
    private String keyState(String userId) {
        // The checks run in order and the first failure wins. For example, with no key stored and
        // a different user, the result is CODE_NO_KEY, not CODE_OTHER_USER.
        SharedPreferences prefs = prefs();
        if (TextUtils.isEmpty(userId)) {
            return CODE_PARAMS_EMPTY;
        }
        if (TextUtils.isEmpty(prefs.getString(KEY_CODE_USER_ID, "")) || TextUtils.isEmpty(prefs.getString(KEY_PRIVATE_KEY, ""))) {
            return CODE_NO_KEY;
        }
        if (!userId.equals(prefs.getString(KEY_USER_ID, ""))) {
            return CODE_OTHER_USER;
        }
        String effectiveTime = prefs.getString(KEY_EFFECTIVE_TIME, "");
        // Fixed-width yyyyMMddHHmmss digits compare the same way as strings and as times, provided
        // currentTimestamp uses the same format. An empty effective time never expires.
        if (!TextUtils.isEmpty(effectiveTime) && effectiveTime.compareTo(CommonUtil.currentTimestamp()) < 0) {
            return CODE_KEY_EXPIRED;
        }
        return CODE_SUCCESS;
    }

    /**
     * "数据,码用户ID,时间,签名"，签名为用户私钥对 "数据,码用户ID,时间" 的SM2签名；私钥不可用时返回空串
     */
    private String buildCode(String data) {
        SharedPreferences prefs = prefs();
        // The current timestamp makes each generated code different, even for the same data.
        String content = data + "," + prefs.getString(KEY_CODE_USER_ID, "") + "," + CommonUtil.currentTimestamp();
        // The content is hex-encoded because sign() decodes its data as hex.
        String signature = sign(Hex.toHexString(content.getBytes(UTF8)), prefs.getString(KEY_PRIVATE_KEY, ""));
        return TextUtils.isEmpty(signature) ? "" : content + "," + signature;
    }

    private ResultDataInfo signInfo(String userId, String extra) {
        if (TextUtils.isEmpty(userId)) {
            return failInfo(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
        }
        String appKey = CommonUtil.getAppKey(context);
        String tranTime = CommonUtil.currentTimestamp();
        // Key order in the JSON is not fixed. This does not matter because the signed text is
        // built separately.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("appKey", appKey);
        map.put("tranTime", tranTime);
        String codeUserId = codeUserIdOf(userId);
        // codeUserId is sent only when a key is stored for this same user.
        if (!TextUtils.isEmpty(codeUserId)) {
            map.put("codeUserId", codeUserId);
        }
        ResultDataInfo info = new ResultDataInfo();
        info.setResultCode(CODE_SUCCESS);
        info.setResultMsg("签名数据成功！");
        info.setSignParamData(JsonUtil.toJson(map));
        // The parts are joined without separators, in the order userId, extra, appKey, tranTime,
        // and then hex-encoded.
        info.setSignBodyData(Hex.toHexString((userId + extra + appKey + tranTime).getBytes(UTF8)));
        return info;
    }

    private static ResultDataInfo failInfo(String code, String msg) {
        ResultDataInfo info = new ResultDataInfo();
        info.setResultCode(code);
        info.setResultMsg(msg);
        return info;
    }

    /**
     * 结果码为成功且 body 有数据时返回第一条，否则回调失败并返回 null
     */
    private static <T> T first(String resultCode, String resultMsg, List<T> body, OnRidingCodeListener listener) {
        // A non-success reply passes on the server's code and message. An empty body on success
        // becomes CODE_NET_ERROR with a local message.
        if (!CODE_SUCCESS.equals(resultCode)) {
            listener.onFail(resultCode, resultMsg);
            return null;
        }
        if (body == null || body.isEmpty()) {
            listener.onFail(CODE_NET_ERROR, "返回数据为空");
            return null;
        }
        return body.get(0);
    }

    private static boolean verified(String publicKey, String codeUserId, String serverTime, String signature, OnRidingCodeListener listener) {
        boolean ok;
        try {
            // Any IOException or RuntimeException, such as from malformed hex, counts as a failed
            // verification.
            ok = SM2Utils.verifySign(SM2_ID, Hex.decode(publicKey), (codeUserId + serverTime).getBytes(UTF8), Hex.decode(signature));
        } catch (IOException | RuntimeException e) {
            ok = false;
        }
        if (!ok) {
            listener.onFail(CODE_VERIFY_FAILED, "数据验签失败");
        }
        return ok;
    }

    /**
     * 把签名（不为 null 时）放进参数后发给乘车码服务端；返回的不是 JSON 对象时回调 onFail
     */
    private void post(String path, String params, String signature, final OnRidingCodeListener listener, final Reply reply) {
        final JSONObject json;
        try {
            // A null signature is allowed and means an unsigned request. An empty signature, or
            // empty params, is rejected.
            if (TextUtils.isEmpty(params) || (signature != null && signature.isEmpty())) {
                listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
                return;
            }
            // params must be the text of a JSON object. Anything else throws JSONException and is
            // reported as a parameter error.
            json = new JSONObject(params);
            if (signature != null) {
                json.put("signature", signature);
            }
        } catch (JSONException e) {
            listener.onFail(CODE_PARAMS_EMPTY, PARAMS_EMPTY);
            return;
        }
        if (!HttpUtil.isNetworkAvailable(context)) {
            listener.onFail(CODE_NET_ERROR, NET_ERROR);
            return;
        }
        // optString gives "" when params carry no userId. Replies then see keyState report
        // CODE_PARAMS_EMPTY.
        final String userId = json.optString("userId");
        HttpUtil.postJson(path, json.toString(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFail(CODE_NET_ERROR, NET_ERROR);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read before the status check, because it can be read only once.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                if (!response.isSuccessful()) {
                    listener.onFail(CODE_NET_ERROR, NET_ERROR);
                    return;
                }
                try {
                    // A body that is not a JSON object keeps CODE_NET_ERROR but carries its own
                    // parse message.
                    new JSONObject(body);
                } catch (JSONException e) {
                    listener.onFail(CODE_NET_ERROR, "返回数据解析失败");
                    return;
                }
                // This call sits outside any try, so exceptions from the Reply or the listener are
                // not reported through onFail.
                reply.onReply(userId, body);
            }
        });
    }
}
