// Stand-in for the CCB platform for WeChat pay (com.ccb.ccbnetpay, not served): built through its Builder, and like Platform it never pays.
package com.ccb.ccbnetpay.platform;

public class CcbPayWechatPlatform extends Platform {

    CcbPayWechatPlatform(Platform.Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder {
        @Override
        public Platform build() {
            return new CcbPayWechatPlatform(this);
        }
    }
}
