/*
 * Request body for a profile change: an avatar string, a nickname and a verify flag, on top of the
 * common fields.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class UpdateUserInfoRequestBody extends CommonRequestBody {
    /**
     * Boxed, so this stays null until set; the same holds for the two string fields.
     */
    private Integer verifyFlag;
    private String avatar;
    private String nickName;

    public void setVerifyFlag(Integer verifyFlag) {
        this.verifyFlag = verifyFlag;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
