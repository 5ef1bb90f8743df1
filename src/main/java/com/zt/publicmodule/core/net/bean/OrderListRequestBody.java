package com.zt.publicmodule.core.net.bean;

/**
 * Body of coupon/orderList: the page and its size.
 */
public class OrderListRequestBody extends CommonRequestBody {
    /**
     * Plain ints: an unset page or size goes into the body as 0.
     */
    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
