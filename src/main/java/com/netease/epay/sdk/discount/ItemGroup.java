/*
 * Groups a list of items under a title and subtitle and tracks the chosen entry in selectedIndex,
 * which starts at 0.
 */
package com.netease.epay.sdk.discount;

import java.util.ArrayList;

public class ItemGroup {
    public ItemGroup(ArrayList items, String title, String subtitle) {
        this.items = items;
        this.title = title;
        this.subtitle = subtitle;
    }

    public ArrayList items;
    public String title;
    public String subtitle;
    public int selectedIndex = 0;
}
