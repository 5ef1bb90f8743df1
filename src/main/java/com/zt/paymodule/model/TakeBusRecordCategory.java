/*
 * Flattens a category name and its TakeBusRecord items into one indexed sequence: index 0 is the
 * name and index i is item i-1.
 */
package com.zt.paymodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分类类
 * 新增分类名和分类物品
 */

public class TakeBusRecordCategory {
    private String mCategoryName;
    private List<TakeBusRecord> mCategoryItem = new ArrayList<>();

    public TakeBusRecordCategory(String mCategoryName) {
        this.mCategoryName = mCategoryName;
    }

    public void addItem(TakeBusRecord item) {
        mCategoryItem.add(item);
    }

    /**
     * With three records, getItemCount is 4 and getItem(3) returns the last record. Any other
     * out-of-range index throws from the list.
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
