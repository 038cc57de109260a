/*
 * Runnable that shows a notice in the marquee: the notice resource, a colon and the text, in white
 * at 12 dip, then starts the marquee.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

class MarqueeNoticeTask
  implements Runnable
{
  final MLLiveMarqueeBroadcastFragment marqueeFragment;
  final String text;

  MarqueeNoticeTask(MLLiveMarqueeBroadcastFragment fragment, String str)
  {
    this.marqueeFragment = fragment;
    this.text = str;
  }

  @Override
  public void run()
  {
    String notice = this.marqueeFragment.roomActivity.getResources().getString(R.string.notice);
    SpannableString span = new SpannableString(notice + ":" + this.text);
    // Exclusive at both ends, so text added at either end does not take this style.
    span.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // AbsoluteSizeSpan gets false for dip, so its size is the pixel value DensityUtils computes
    // from 12 dip.
    span.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(this.marqueeFragment.roomActivity, 12.0f), false), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.marqueeFragment.marqueeText.setText(span);
    // The text is set before startMarquee so the run shows the new notice.
    this.marqueeFragment.startMarquee();
  }
}
