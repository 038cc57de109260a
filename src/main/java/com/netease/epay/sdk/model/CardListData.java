/*
 * The list starts empty and the index starts at -1, below any valid index.
 */
package com.netease.epay.sdk.model;

import java.util.ArrayList;

/**
 * 选择列表的数据：条目和选中下标
 */
public class CardListData {
    public ArrayList items = new ArrayList();
    public int selectedIndex = -1;
}
