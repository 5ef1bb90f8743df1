package com.alipay.android.phone.inside.api.model.buscode;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.buscode.BusReceiveCardCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class BusReceiveCardModel extends BaseModel<BusReceiveCardCode> {

    private String cardType;

    @Override
    public BusReceiveCardCode getNotDoneCode() {
        return BusReceiveCardCode.FAILED;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }
}
