/*
 * Runnable that fills the marquee text with a full gift broadcast and starts the marquee. The main
 * part joins name, content and giftName with three string resources in white at 12 dip; a
 * bracketed gift part in light yellow at 11 dip is appended after it.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

class MarqueeFullNoticeTask
  implements Runnable
{
  final MLLiveMarqueeBroadcastFragment marqueeFragment;
  final String name;
  final String content;
  final String giftName;

  MarqueeFullNoticeTask(MLLiveMarqueeBroadcastFragment fragment, String name, String content, String giftName)
  {
    this.marqueeFragment = fragment;
    this.name = name;
    this.content = content;
    this.giftName = giftName;
  }

  @Override
  public void run()
  {
    String cry = this.marqueeFragment.roomActivity.getResources().getString(R.string.marquee_text1);
    String at = this.marqueeFragment.roomActivity.getResources().getString(R.string.marquee_text2);
    String shout = this.marqueeFragment.roomActivity.getResources().getString(R.string.marquee_text3);
    String fly = this.marqueeFragment.roomActivity.getResources().getString(R.string.marquee_text33);
    String gift = this.marqueeFragment.roomActivity.getResources().getString(R.string.income_gift);
    SpannableString nicknameSpan = new SpannableString(this.name + cry + this.content + at + this.giftName + shout);
    // Both spans cover the whole string; the size is in pixels, since dip is false, after
    // DensityUtils converts 12 dip.
    nicknameSpan.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, nicknameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    nicknameSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(this.marqueeFragment.roomActivity, 12.0f), false), 0, nicknameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.marqueeFragment.marqueeText.setText(nicknameSpan);
    // The gift part is appended after setText, so it keeps its own colour and size; the exclusive
    // spans on the first part do not grow over it, and the leading space separates the two.
    SpannableString giftSpan = new SpannableString(" (" + gift + this.giftName + fly + ")");
    giftSpan.setSpan(new ForegroundColorSpan(Color.rgb(251, 255, 87)), 0, giftSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    giftSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(this.marqueeFragment.roomActivity, 11.0f), false), 0, giftSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    this.marqueeFragment.marqueeText.append(giftSpan);
    // startMarquee comes after both parts are set, so the animation runs over the finished text.
    this.marqueeFragment.startMarquee();
  }
}
