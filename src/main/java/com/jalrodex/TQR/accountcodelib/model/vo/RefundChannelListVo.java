/*
 * Holds the parsed refundChannelList reply. The code and message getters turn null into "", so
 * ok() always receives a non-null code.
 */
package com.jalrodex.TQR.accountcodelib.model.vo;

import com.jalrodex.TQR.accountcodelib.model.body.RefundChannelListBody;

import java.util.List;

/**
 * 可退款（提现）渠道列表Vo
 */
public class RefundChannelListVo {
    private List<RefundChannelListBody> body;
    private String resultCode;
    private String resultMsg;

    /**
     * Unlike the string getters, this one returns null when the reply has no body. Callers must
     * check it before iterating.
     */
    public List<RefundChannelListBody> getBody() {
        return body;
    }

    public String getResultCode() {
        if (resultCode == null) {
            return "";
        }
        return resultCode;
    }

    public String getResultMsg() {
        if (resultMsg == null) {
            return "";
        }
        return resultMsg;
    }
}
