package com.zt.paymodule.model;

import java.io.Serializable;

/**
 * The Alipay user that comes with the Alipay card list; nothing reads its fields yet.
 */
public class AlipayUser implements Serializable {
}
