/*
 * Holds one response, a DataBean payload and a MsgBody message, each stored and returned exactly
 * as set and null until assigned.
 */
package com.jalrodex.TQR.couponlib.model.bo;

import com.jalrodex.TQR.couponlib.model.vo.MsgBody;

public class ResultData<T> {

    private DataBean<T> data;

    private MsgBody msg;

    public DataBean getData() {
        return data;
    }

    public MsgBody getMsg() {
        return msg;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(MsgBody msg) {
        this.msg = msg;
    }
}
