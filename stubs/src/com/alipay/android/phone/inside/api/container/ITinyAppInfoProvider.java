package com.alipay.android.phone.inside.api.container;

import android.os.Bundle;

/**
 * Stand-in for the Alipay Inside framework, which no registry serves.
 */
public interface ITinyAppInfoProvider {

    Bundle getCurrentTinyAppInfo();
}
