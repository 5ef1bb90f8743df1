/*
 * Data holder pairing a template id and name with icon and jump URLs, an expiry time string and a
 * days-before-expiry count; the accessors store and return values unchanged.
 */
package com.jalrodex.TQR.couponlib.model.vo;

import com.jalrodex.TQR.couponlib.model.BaseBean;

public class CommercialTenantBody extends BaseBean {
    private String iconUrl;
    private String jumpUrl;
    /**
     * Expiry time as text; nothing keeps it in step with overdueDay.
     */
    private String overTime;
    /**
     * 过期前几天
     */
    private int overdueDay;
    private String templateId;
    private String templateName;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOverTime() {
        return overTime;
    }

    /**
     * overdueDay is a primitive int, so an instance never given a value reports 0 days rather than
     * null.
     */
    public int getOverdueDay() {
        return overdueDay;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public void setOverdueDay(int overdueDay) {
        this.overdueDay = overdueDay;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
