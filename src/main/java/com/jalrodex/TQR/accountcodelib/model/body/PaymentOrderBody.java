/*
 * Holds one page of payment order rows plus page number, page size and total count as strings. The
 * three counters read as "" when missing, while getTranInfos passes the stored list through and
 * can return null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;

import java.util.List;

/**
 * 支付明细实体
 */

public class PaymentOrderBody {

    /**页码(当前页码数)*/
    private String pageNo;
    /**页长(每页显示数量)*/
    private String pageSize;
    /**总数*/
    private String total;
    /**行信息*/
    private List<PaymentOrderInfo> tranInfos;

    public String getPageNo() {
        if (pageNo == null) {
            return "";
        }
        return pageNo;
    }

    public String getPageSize() {
        if (pageSize == null) {
            return "";
        }
        return pageSize;
    }

    public String getTotal() {
        if (total == null) {
            return "";
        }
        return total;
    }

    /**
     * No empty-list default here: callers iterating the result must check for null first.
     */
    public List<PaymentOrderInfo> getTranInfos() {
        return tranInfos;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTranInfos(List<PaymentOrderInfo> tranInfos) {
        this.tranInfos = tranInfos;
    }
}
