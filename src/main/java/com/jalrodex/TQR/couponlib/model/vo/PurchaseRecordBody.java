package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 购买记录返回值bean
 */
public class PurchaseRecordBody extends BaseBean {
}
