package com.zt.paymodule.net.response;

import java.io.Serializable;

/**
 * Reply to a gold-code registration sync; the caller reads nothing from it.
 */
public class GoldSynRegistrationResponse implements Serializable {
}
