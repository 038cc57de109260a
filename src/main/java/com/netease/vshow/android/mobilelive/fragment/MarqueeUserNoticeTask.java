/*
 * Runnable that shows a user's gift message in the marquee: "name: content" in white at 12 dip,
 * then a bracketed gift label and giftName in grey at the same size, after which the marquee
 * starts.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;

class MarqueeUserNoticeTask
  implements Runnable
{
  final MLLiveMarqueeBroadcastFragment marqueeFragment;
  final String name;
  final String content;
  final String giftName;

  MarqueeUserNoticeTask(MLLiveMarqueeBroadcastFragment fragment, String name, String content, String giftName)
  {
    this.marqueeFragment = fragment;
    this.name = name;
    this.content = content;
    this.giftName = giftName;
  }

  @Override
  public void run()
  {
    SpannableString nicknameSpan = new SpannableString(this.name + ": " + this.content);
    nicknameSpan.setSpan(new ForegroundColorSpan(Color.rgb(255, 255, 255)), 0, nicknameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    nicknameSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(this.marqueeFragment.roomActivity, 12.0f), false), 0, nicknameSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    this.marqueeFragment.marqueeText.setText(nicknameSpan);
    // The gift part here has no trailing resource string, and its grey sets it apart from the
    // white main part.
    String gift = this.marqueeFragment.roomActivity.getResources().getString(R.string.income_gift);
    SpannableString giftSpan = new SpannableString(" (" + gift + this.giftName + ")");
    giftSpan.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, giftSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // The same 12 dip size as the main part; the pixel value comes from DensityUtils because dip
    // is false.
    giftSpan.setSpan(new AbsoluteSizeSpan(DensityUtils.dipToPx(this.marqueeFragment.roomActivity, 12.0f), false), 0, giftSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    // Appended after setText, so the grey span stays on the gift part and the white span stays on
    // the message.
    this.marqueeFragment.marqueeText.append(giftSpan);
    this.marqueeFragment.startMarquee();
  }
}
