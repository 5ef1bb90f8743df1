/*
 * Flattens a category name and its PaymentOrderInfo items into one indexed sequence: index 0 is
 * the name and index i is item i-1.
 */
package com.zt.paymodule.model;

import com.jalrodex.TQR.accountcodelib.model.info.PaymentOrderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分类类
 * 新增分类名和分类物品
 */

public class Category {
    private String mCategoryName;
    private List<PaymentOrderInfo> mCategoryItem = new ArrayList<>();

    public Category(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void addItem(PaymentOrderInfo item) {
        mCategoryItem.add(item);
    }

    /**
     * With two items, getItemCount is 3 and getItem(2) returns the second item. An index past the
     * end, or below zero, throws from the list.
     */
    public Object getItem(int i) {
        if (i == 0) {
            return mCategoryName;
        } else {
            return mCategoryItem.get(i-1);
        }
    }

    public int getItemCount() {
        return mCategoryItem.size() + 1;
    }

    public String getmCategoryName() {
        return mCategoryName;
    }
}
