package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.buscode.BusGenCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusGenModel extends BaseModel<BusGenCode> {

    private String cardType;

    @Override
    public BusGenCode getNotDoneCode() {
        return BusGenCode.UNAUTH;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
