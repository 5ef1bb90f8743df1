package com.zt.publicmodule.core.model;

import java.io.Serializable;

/**
 * The WeChat pay parameters (an element of WxPayParamOut); no member of it is read yet.
 */
public class WxPayParam implements Serializable {
}
