/*
 * Splits a list into fixed-size pages. getPageCount rounds up, so 25 items at size 10 give 3
 * pages, and a null or empty list gives 0. getPage returns a subList view, so page 2 of those
 * items covers indexes 20 to 24.
 */
package com.netease.vshow.android.utils;

import java.util.List;

public class PageUtils {

	/**
	 * 获取列表分页总数
	 */
	public static int getPageCount(List list, int pageSize){
		int pageCount = 0;
		
		if(list != null && list.size() > 0){
			pageCount = list.size()/pageSize;
			if(list.size()%pageSize > 0)
				pageCount += 1;
		}
		
		return pageCount;
	}
	
	public static List getPage(List list, int pageIndex, int pageSize){
		int fromIndex = pageIndex * pageSize;
		int toIndex = (pageIndex + 1) * pageSize;
		
		if(toIndex > list.size())
			return list.subList(fromIndex, list.size());
		else
			return list.subList(fromIndex, toIndex);		
	}
}
