package com.zt.publicmodule.core.Constant;

public class RequestParams2 {

    private String appId;
    private String appKey;
    private boolean enabled;
    private String cardType;
    private String userId;
    private String cardNo;
    private String token;
    private String extra;

    public RequestParams2() {

    }

    public RequestParams2(RequestParams2 p) {
        this.appId = p.appId;
        this.appKey = p.appKey;
        this.enabled = p.enabled;
        this.cardType = p.cardType;
        this.userId = p.userId;
        this.cardNo = p.cardNo;
        this.token = p.token;
        this.extra = p.extra;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCardType() {
        return cardType;
    }

    public String getToken() {
        return token;
    }

    public static class RequestParamsBuilder {
        private RequestParams2 params;

        public RequestParamsBuilder() {
            this.params = new RequestParams2();
        }

        public RequestParamsBuilder appId(String appId) {
            params.appId = appId;
            return this;
        }

        public RequestParamsBuilder appKey(String appKey) {
            params.appKey = appKey;
            return this;
        }

        public RequestParamsBuilder enabled(boolean enabled) {
            params.enabled = enabled;
            return this;
        }

        public RequestParamsBuilder cardType(String cardType) {
            params.cardType = cardType;
            return this;
        }

        public RequestParamsBuilder cardNo(String cardNo) {
            params.cardNo = cardNo;
            return this;
        }

        public RequestParamsBuilder userId(String userId) {
            params.userId = userId;
            return this;
        }

        public RequestParamsBuilder token(String token) {
            params.token = token;
            return this;
        }

        public RequestParams2 build() {
            return new RequestParams2(this.params);
        }
    }
}
