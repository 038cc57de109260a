/*
 * Holds a row of reward item views whose ids come from a resource array. The array is read once
 * into a static table by the first constructor call and shared by all instances. onFinishInflate
 * collects the child found for each id, and bindRewards gives GiftItems to those children by
 * index.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.GiftItem;

import java.util.ArrayList;
import java.util.List;

public class DynamicTopRewardView extends RelativeLayout {
    private static int[] itemResIds;
    /**
     * Initial capacity comes from an integer resource; the list is filled in onFinishInflate.
     */
    private List<DynamicTopRewardViewItem> items = new ArrayList<DynamicTopRewardViewItem>(
            getResources().getInteger(R.integer.reward_item_count));

    public DynamicTopRewardView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public DynamicTopRewardView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        // An entry in the array that is not a resource reads as 0.
        if (itemResIds == null) {
            TypedArray localTypedArray = paramContext.getResources().obtainTypedArray(R.array.reward_item_ids);
            itemResIds = new int[localTypedArray.length()];
            for (int i = 0; i < itemResIds.length; i++) {
                itemResIds[i] = localTypedArray.getResourceId(i, 0);
            }
            localTypedArray.recycle();

        }
    }

    public int getItemCount() {
        return items.size();
    }

    /**
     * 绑定打赏数据
     */
    public void bindRewards(int paramInt, GiftItem[] paramArrayOfGiftItem, Object paramLong) {
        if (paramArrayOfGiftItem != null) {
            // Item i receives gift i. When the array is shorter, the remaining items keep their
            // previous content, and a null array changes nothing.
            for (int i = 0; i < items.size(); i++) {
                int j = paramInt * getItemCount() + i;
                if (i < paramArrayOfGiftItem.length) {
                    items.get(i).bindReward(paramArrayOfGiftItem[i]);
                }
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < itemResIds.length; i++) {
            DynamicTopRewardViewItem item = (DynamicTopRewardViewItem) findViewById(itemResIds[i]);
            // Ids not found in this layout are skipped, so getItemCount can be smaller than the
            // array length.
            if (item != null) {
                items.add(item);
            }
        }
    }
}
