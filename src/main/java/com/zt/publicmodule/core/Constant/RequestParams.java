/*
 * Carries the setup values that AppInitializer.init stores. RequestParamsBuilder's descriptive
 * setters write into the generic fields: setPackageName into appId, setLoginActivity into
 * cardType, setTakeBusActivity into cardNo, setPayLoginActivity into userId, setWelcomeActivity
 * into token, setDebug into enabled and setMainActivity into extra.
 */
package com.zt.publicmodule.core.Constant;

public class RequestParams {

    private String appId;
    private String appKey;
    private boolean enabled;
    private String cardType;
    private String userId;
    private String cardNo;
    private String token;
    private String extra;

    public RequestParams() {

    }

    /**
     * Copies all eight fields, so build() hands back a separate object that later builder calls do
     * not change.
     */
    public RequestParams(RequestParams p) {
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

    /** The main activity's class name. */
    public String getAttachedObject() {
        return extra;
    }

    /**
     * Each setter writes into one shared params object and returns the builder for chaining. Two
     * setters for the same field, such as cardType and setLoginActivity, overwrite each other, and
     * the last call wins.
     */
    public static class RequestParamsBuilder {
        private RequestParams params;

        public RequestParamsBuilder() {
            this.params = new RequestParams();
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

        // The app's activities by class name, so shared modules can open them: the login page is
        // read as cardType, the welcome page as token, the main page as the attached object.
        public RequestParamsBuilder setPackageName(String packageName) {
            return appId(packageName);
        }

        public RequestParamsBuilder setMainActivity(String className) {
            params.extra = className;
            return this;
        }

        public RequestParamsBuilder setLoginActivity(String className) {
            return cardType(className);
        }

        /**
         * The take-bus page is held as cardNo, and the pay login page as userId.
         */
        public RequestParamsBuilder setTakeBusActivity(String className) {
            return cardNo(className);
        }

        public RequestParamsBuilder setPayLoginActivity(String className) {
            return userId(className);
        }

        public RequestParamsBuilder setWelcomeActivity(String className) {
            return token(className);
        }

        /**
         * The debug switch is held as enabled.
         */
        public RequestParamsBuilder setDebug(boolean debug) {
            return enabled(debug);
        }

        /**
         * Can be called more than once; each call returns a new copy of the values set so far.
         */
        public RequestParams build() {
            return new RequestParams(this.params);
        }
    }
}
