/*
 * Request body with no fields of its own; only the common request fields are sent.
 */
package com.zt.wbus.me.net.bean.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

public class UnRegisterRequestBody extends CommonRequestBody {
}
