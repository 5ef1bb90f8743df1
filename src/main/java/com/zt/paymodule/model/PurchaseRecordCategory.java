/*
 * Flattens a category name and its PurchaseRecordBody items into one indexed sequence: index 0 is
 * the name and index i is item i-1.
 */
package com.zt.paymodule.model;

import com.jalrodex.TQR.couponlib.model.vo.PurchaseRecordBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分类类
 * 新增分类名和分类物品
 */

public class PurchaseRecordCategory {
    private String mCategoryName;
    private List<PurchaseRecordBody> mCategoryItem = new ArrayList<>();

    public PurchaseRecordCategory(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void addItem(PurchaseRecordBody item) {
        mCategoryItem.add(item);
    }

    /**
     * With no items, getItemCount is 1 and only getItem(0), the name, is valid. getItem(1) then
     * throws IndexOutOfBoundsException.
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
