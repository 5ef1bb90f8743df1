package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.buscode.BusCardListCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusCardListModel extends BaseModel<BusCardListCode> {

    @Override
    public BusCardListCode getNotDoneCode() {
        return BusCardListCode.UNAUTH;
    }
}
