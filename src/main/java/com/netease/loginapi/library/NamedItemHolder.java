/*
 * Base class that keeps a raw list of NamedItem results and finds an entry by name with a linear
 * scan, returning the first match or null.
 */
package com.netease.loginapi.library;

import com.netease.urs.android.http.NamedItem;

import java.util.List;

/**
 * 按名称查找信息对象的基类
 *
 */
public class NamedItemHolder {
    /**
     * Transient, so it is left out of Java serialization. Its elements must be NamedItem, or
     * findByName fails with a cast error.
     */
    private transient List results;

    /**
     * 在results里面查找指定name的信息对象,返回第一个匹配的对象.
     *
     * @param name 名称
     * @return name匹配的信息对象,没有则为null.
     */
    public NamedItem findByName(String name) {
        NamedItem value = null;
        if(results != null) {
            for(NamedItem en
                    : (List<NamedItem>)results) {
                // An item with a null name throws here; a null search name matches nothing.
                if(en.getName().equals(name)) {
                    value = en;
                    break;
                }
            }
        }
        return value;
    }

    public List getResults() {
        return results;
    }

    public void setResults(List results) {
        this.results = results;
    }

    /**
     * 重置状态,默认为空实现.
     */
    public void reset() {}
}
