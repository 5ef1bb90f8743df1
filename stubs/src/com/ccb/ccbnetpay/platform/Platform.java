// Stand-in for the CCB pay SDK's platform (com.ccb.ccbnetpay, not served). A payment service is not
// rebuilt: pay() never pays, it answers failed to the listener.
package com.ccb.ccbnetpay.platform;

import android.app.Activity;

import com.ccb.ccbnetpay.message.CcbPayResultListener;

public class Platform {

    public enum PayStyle {
        APP_OR_H5_PAY
    }

    private final CcbPayResultListener listener;

    protected Platform(Builder builder) {
        this.listener = builder.listener;
    }

    public void pay() {
        if (listener != null) {
            listener.onFailed("建行支付不可用");
        }
    }

    /**
     * Activity, params and pay style are stored but never read here; the CCB SDK uses them to
     * start the payment.
     */
    public static class Builder {
        Activity activity;
        CcbPayResultListener listener;
        String params;
        PayStyle payStyle;

        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder setListener(CcbPayResultListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setPayStyle(PayStyle payStyle) {
            this.payStyle = payStyle;
            return this;
        }

        public Platform build() {
            return new Platform(this);
        }
    }
}
