/*
 * A public-field holder for one page of TagEntity items with a title, a subtitle, a total and a
 * more-pages flag. total starts at 0 and hasMore at false.
 */
package com.netease.vshow.android.change.entity;

import java.util.List;

public class PageEntity {
    public List<TagEntity> items;
    
    public String  title;
    public String  subtitle;
    public int     total    = 0;
    public boolean hasMore  = false;
}
