package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.buscode.BusAuthCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusAuthModel extends BaseModel<BusAuthCode> {

    private String authBizData;

    private String pushDeviceId;

    @Override
    public BusAuthCode getNotDoneCode() {
        return BusAuthCode.FAILED;
    }

    public void setAuthBizData(String authBizData) {
        this.authBizData = authBizData;
    }

    public void setPushDeviceId(String pushDeviceId) {
        this.pushDeviceId = pushDeviceId;
    }
}
