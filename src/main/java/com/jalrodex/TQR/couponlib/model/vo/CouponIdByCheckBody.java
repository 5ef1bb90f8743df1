package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 获取的优惠券ID返回值bean
 */
public class CouponIdByCheckBody extends BaseBean {
}
