package com.netease.vshow.android.change.activity;

import com.netease.vshow.android.change.entity.PageEntity;
import java.util.Comparator;

class ImageBucketComparator implements Comparator {
    final ImageBucketChooseActivity activity;

    ImageBucketComparator(ImageBucketChooseActivity imageBucketChooseActivity) {
        this.activity = imageBucketChooseActivity;
    }

    // Descending by subtitle, then by total; exact ties compare as equal.
    public int compareBucket(PageEntity o1, PageEntity o2) {
        // subtitle and total are parsed as longs, so a non-numeric value throws
        // NumberFormatException; exact ties return 0.
        int bySubtitle = Long.valueOf(o2.subtitle).compareTo(Long.valueOf(o1.subtitle));
        return bySubtitle != 0 ? bySubtitle : Long.valueOf(o2.total).compareTo(Long.valueOf(o1.total));
    }

    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        return compareBucket((PageEntity) obj, (PageEntity) obj2);
    }
}
