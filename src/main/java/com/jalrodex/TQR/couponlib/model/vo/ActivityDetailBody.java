package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 活动详情返回值bean
 */
public class ActivityDetailBody extends BaseBean {
}
