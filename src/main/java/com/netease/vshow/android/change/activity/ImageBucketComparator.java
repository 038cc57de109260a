package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.entity.PageEntity;
import java.util.Comparator;

class ImageBucketComparator implements Comparator {
    final ImageBucketChooseActivity activity;

    ImageBucketComparator(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    // Descending by subtitle, then by total; never reports two entries as equal.
    public int compareBucket(PageEntity o1, PageEntity o2) {
        // subtitle and total are parsed as longs, so a non-numeric value throws
        // NumberFormatException; exact ties return 1 in both orders.
        return (Long.valueOf(o1.subtitle).longValue() > Long.valueOf(o2.subtitle).longValue() || (Long.valueOf(o1.subtitle).compareTo(Long.valueOf(o2.subtitle)) == 0 && Long.valueOf(o1.total).longValue() > Long.valueOf(o2.total).longValue())) ? -1 : 1;
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return compareBucket((PageEntity) obj, (PageEntity) obj2);
    }
}
