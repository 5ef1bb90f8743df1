package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.buscode.BusUnauthCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusUnauthModel extends BaseModel<BusUnauthCode> {

    @Override
    public BusUnauthCode getNotDoneCode() {
        return BusUnauthCode.FAILED;
    }
}
