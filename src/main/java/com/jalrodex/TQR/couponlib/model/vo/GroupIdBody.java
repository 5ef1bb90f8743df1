package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 组卷中优惠券模板的ID返回值bean
 */
public class GroupIdBody extends BaseBean {
}
