/*
 * Wraps the home page's list of LineListDataEntity rows; the setter keeps the caller's list
 * reference, and the list stays null until set.
 */
package com.zt.publicmodule.core.model;

import java.util.List;

/**
 * 首页主要数据
 * 
 */

public class FirstPageEntity {

    private List<LineListDataEntity> lineArray;

    public List<LineListDataEntity> getLineArray() {
        return lineArray;
    }

    public void setLineArray(List<LineListDataEntity> lineArray) {
        this.lineArray = lineArray;
    }

}
