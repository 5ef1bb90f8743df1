package com.zt.publicmodule.core.net.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of a login: the account, its token and the third-party accounts bound to it.
 */
public class LoginInfo implements Serializable {
    private LoginAccountEntity loginAccount;
    /**
     * resetData does not touch this token; it clears only the account.
     */
    private String loginToken;
    private List<ThridUserListEntity> thridUserList;

    public LoginAccountEntity getLoginAccount() {
        return loginAccount;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public List<ThridUserListEntity> getThridUserList() {
        return thridUserList;
    }

    public static class LoginAccountEntity implements Serializable {
        private String loginAccountId;
        private String loginName;
        private String nickName;
        private String avatar;

        public String getLoginAccountId() {
            return loginAccountId;
        }

        public String getLoginName() {
            return loginName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /** Empties every field, as after a logout. */
        public void resetData() {
            // Empty strings rather than null, so readers after a logout need no null check.
            loginAccountId = "";
            loginName = "";
            nickName = "";
            avatar = "";
        }
    }

    /** A bound third-party account: its channel (1 = Alipay), user id and user. */
    public static class ThridUserListEntity extends ThirdPartyUserWrap {
    }
}
