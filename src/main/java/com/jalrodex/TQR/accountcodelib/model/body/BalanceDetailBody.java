/*
 * Carries one page of balance detail rows with its page number, page size and total count, all
 * kept as strings. Getters for the three counters return "" when unset, while getRechargeInfos
 * returns the list as stored, which may be null rather than empty.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

import com.jalrodex.TQR.accountcodelib.model.info.BalanceDetailInfo;

import java.util.List;

/**
 * 余额明细实体
 */

public class BalanceDetailBody {

    /**页码(当前页码数)*/
    private String pageNo;
    /**页长(每页显示数量)*/
    private String pageSize;
    /**行信息*/
    private List<BalanceDetailInfo> rechargeInfos;
    /**总数*/
    private String total;

    /**
     * A missing page number comes back as "", so code that parses it with Integer.parseInt must
     * handle the empty case.
     */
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

    public List<BalanceDetailInfo> getRechargeInfos() {
        return rechargeInfos;
    }

    public String getTotal() {
        if (total == null) {
            return "";
        }
        return total;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRechargeInfos(List<BalanceDetailInfo> rechargeInfos) {
        this.rechargeInfos = rechargeInfos;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
