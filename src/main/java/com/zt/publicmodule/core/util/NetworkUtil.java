package com.zt.publicmodule.core.util;

/**
 * The network state helpers of core.net.NetworkUtil, under the util package where callers look.
 */
public class NetworkUtil extends com.zt.publicmodule.core.net.NetworkUtil {
}
