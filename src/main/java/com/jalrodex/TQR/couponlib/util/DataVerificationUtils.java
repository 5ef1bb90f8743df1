/*
 * Checks SM2 signatures on server responses. verify takes the signature and the signed time out of
 * a ResultData, and netDataVerification checks them against a hex public key. The callback then
 * gets either the original response or a fixed failure message.
 */
package com.jalrodex.TQR.couponlib.util;

import com.jalrodex.TQR.couponlib.api.BodyCallBack;
import com.jalrodex.TQR.couponlib.cipher.sm.SM2Utils;
import com.jalrodex.TQR.couponlib.cipher.sm.Util;
import com.jalrodex.TQR.couponlib.model.bo.DataBean;
import com.jalrodex.TQR.couponlib.model.bo.ResultData;

import java.io.IOException;

import org.bouncycastle.util.encoders.Base64;

public class DataVerificationUtils {

    public static final String FAIL_MESSAGE = "数据验签失败";


    public static boolean netDataVerification(String data, String signature, String key) {

        byte[] data_hex = Util.hexStringToBytes(data);

        // The key bytes are Base64-encoded here and decoded again at the verifySign call, so
        // verifySign receives the bytes parsed from the hex string.
        byte[] key_hex = Util.hexToByte(key);
        byte[] key_Byte = Base64.encode(key_hex);
        String pulicKey = new String(key_Byte);

        byte[] signature_hex = Util.hexToByte(signature);

        try {
            /* SM2验签 */
            byte[] sm2Id = Util.hexToByte("31323334353637383132333435363738");
            boolean bVerify = SM2Utils.verifySign(sm2Id, Base64.decode(pulicKey.getBytes()), data_hex, signature_hex);
            return bVerify;
        } catch (IOException e) {
            // An IOException from verifySign counts as a failed check rather than propagating.
            e.printStackTrace();
            return false;
        }
    }

    public static <T> void verify(T t, String key, BodyCallBack callBack) {
        // A null response returns without calling the callback, so the caller gets neither
        // onSuccess nor onFailed.
        if (t == null) {
            return;
        }
        // t must be a ResultData, otherwise this cast throws ClassCastException.
        ResultData data = (ResultData) t;
        DataBean dataBean = data.getData();
        String sign = dataBean.getSignature();
        // The signed message is the hex of the time string's characters, e.g. "12" becomes "3132",
        // which netDataVerification parses back to bytes.
        String data_sb = FieldFormatUtil.stringToHexString(dataBean.getSignTranTime());
        boolean verify = netDataVerification(data_sb, sign, key);
        if (verify) {
            callBack.onSuccess(t);
        } else {
            callBack.onFailed(FAIL_MESSAGE);
        }
    }


}
