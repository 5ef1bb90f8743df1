// Stand-in for the CCB platform for Alipay (com.ccb.ccbnetpay, not served): built through its Builder, and like Platform it never pays.
package com.ccb.ccbnetpay.platform;

public class CcbPayAliPlatform extends Platform {

    CcbPayAliPlatform(Platform.Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder {
        @Override
        public Platform build() {
            return new CcbPayAliPlatform(this);
        }
    }
}
