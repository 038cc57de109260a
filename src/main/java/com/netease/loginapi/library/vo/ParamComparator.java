/*
 * Orders NameValue parameters by the position of each name in a given array;
 * InitRequest.sortParams() uses it.
 */
package com.netease.loginapi.library.vo;

import com.netease.loginapi.util.ValueParser;
import com.netease.urs.android.http.NameValue;

import java.util.Comparator;

/**
 * 按照指定参数顺序排序
 *
 */
class ParamComparator implements Comparator {

    final String[] order;

    ParamComparator(final InitRequest initRequest, String[] order) {
        this.order = order;
    }

    @SuppressWarnings("unchecked")
    public int compareByOrder(final NameValue o1, final NameValue o2) {
        // Subtracting positions gives the sign of the result. With the order product, pinfo,
        // params, comparing product (0) to params (2) yields -2, so product sorts first.
        return ValueParser.indexOfElement(order, o1.getName()) - ValueParser.indexOfElement(order, o2.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public int compare(final Object o1, final Object o2) {
        // Elements must be NameValue instances, or the cast throws ClassCastException.
        return compareByOrder((NameValue) o1, (NameValue) o2);

    }
}
