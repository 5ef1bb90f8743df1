/*
 * Orders Strings by lexical compareTo, not by parsed dates, so "9:30" sorts after "10:00".
 */
package com.zt.publicmodule.core.model;

import java.util.Comparator;

public class ComparatorDate implements Comparator {
    public static final String TAG = "ComparatorDate";

    @Override
    public int compare(Object lhs, Object rhs) {
        // A non-String argument fails this cast with ClassCastException.
        String weight1 = (String) lhs;
        String weight2 = (String) rhs;
        return weight1.compareTo(weight2);
    }

}
