package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

/**
 * 模版信息返回值bean
 */
public class TemplateInfoBody extends BaseBean {
}
