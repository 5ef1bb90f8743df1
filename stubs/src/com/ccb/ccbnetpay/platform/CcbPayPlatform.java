// Stand-in for the CCB long pay platform (com.ccb.ccbnetpay, not served): built through its Builder, and like Platform it never pays.
package com.ccb.ccbnetpay.platform;

public class CcbPayPlatform extends Platform {

    CcbPayPlatform(Platform.Builder builder) {
        super(builder);
    }

    public static class Builder extends Platform.Builder {
        @Override
        public Platform build() {
            return new CcbPayPlatform(this);
        }
    }
}
