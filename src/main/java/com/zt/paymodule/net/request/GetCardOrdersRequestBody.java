/*
 * Request body for the card order list, filled by loadCardOrders with a page number, a query month
 * and a list of user identifiers.
 */
package com.zt.paymodule.net.request;

import com.zt.publicmodule.core.net.bean.CommonRequestBody;

import java.util.List;

public class GetCardOrdersRequestBody extends CommonRequestBody {
    private Integer pageNum;
    private String queryMonth;
    private List<String> thridUsers;

    public Integer getPageNum() {
        return pageNum;
    }

    public String getQueryMonth() {
        return queryMonth;
    }

    public List<String> getThridUsers() {
        return thridUsers;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setQueryMonth(String queryMonth) {
        this.queryMonth = queryMonth;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this body.
     */
    public void setThridUsers(List<String> thridUsers) {
        this.thridUsers = thridUsers;
    }
}
