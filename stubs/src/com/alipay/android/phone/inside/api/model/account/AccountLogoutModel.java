package com.alipay.android.phone.inside.api.model.account;

import com.alipay.android.phone.inside.api.model.BaseModel;
import com.alipay.android.phone.inside.api.result.account.AccountLogoutCode;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public class AccountLogoutModel extends BaseModel<AccountLogoutCode> {

    @Override
    public AccountLogoutCode getNotDoneCode() {
        return AccountLogoutCode.FAILED;
    }
}
