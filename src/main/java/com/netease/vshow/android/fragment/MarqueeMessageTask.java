/*
 * Shows one broadcast message in the marquee. It builds a fixed label, a colon and the message,
 * styles the whole string white at a fixed size, sets it on marqueeText and then calls
 * startMarquee.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

class MarqueeMessageTask implements Runnable {
    final LiveMarqueeBroadcastFragment fragment;
    final String text;

    MarqueeMessageTask(LiveMarqueeBroadcastFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        String zhuanqian = fragment.roomActivity.getResources().getString(R.string.zhuanqianlaiildiao);
        SpannableString ss = new SpannableString(zhuanqian + ":" + text);
        ForegroundColorSpan ssp = new ForegroundColorSpan(Color.rgb(255, 255, 255));//设置字体颜色
        ss.setSpan(ssp, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The size comes from DensityUtils.toPixels for 12, so the span's dip flag is false and
        // the value is taken as pixels. Both spans cover the whole string.
        ss.setSpan(new AbsoluteSizeSpan(DensityUtils.toPixels(fragment.roomActivity, 12.0F), false), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.marqueeText.setText(ss);
        fragment.startMarquee();
    }
}
