package com.zt.publicmodule.core.net.bean;

/**
 * Body of new/search: the text to look for in line and stop names.
 */
public class SearchRequestBody extends CommonRequestBody {
    /**
     * Stored as given: no trimming or empty check happens here.
     */
    private String searchContent;

    public SearchRequestBody(String searchContent) {
        this.searchContent = searchContent;
    }
}
