/*
 * Has the same shape as the recharge-and-withdraw page body but holds withdrawal detail rows: page
 * number, page size, total, transaction status and a row list. All string getters default null to
 * "", while getRechargeInfos returns the WithdrawDetailInfo list as stored and can be null.
 */
package com.jalrodex.TQR.accountcodelib.model.body;

import com.jalrodex.TQR.accountcodelib.model.info.WithdrawDetailInfo;

import java.util.List;

/**
 * 提现明细实体
 */

public class WithdrawBody {

    /**页码(当前页码数)*/
    private String pageNo;
    /**页长(每页显示数量)*/
    private String pageSize;
    /**行信息*/
    private List<WithdrawDetailInfo> rechargeInfos;
    /**总数*/
    private String total;
    /**交易状态*/
    private String tranStat;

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

    public List<WithdrawDetailInfo> getRechargeInfos() {
        return rechargeInfos;
    }

    /**
     * The total is a count kept as a string; because a missing value reads as "", numeric parsing
     * must treat the empty case separately.
     */
    public String getTotal() {
        if (total == null) {
            return "";
        }
        return total;
    }

    public String getTranStat() {
        if (tranStat == null) {
            return "";
        }
        return tranStat;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRechargeInfos(List<WithdrawDetailInfo> rechargeInfos) {
        this.rechargeInfos = rechargeInfos;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setTranStat(String tranStat) {
        this.tranStat = tranStat;
    }
}
