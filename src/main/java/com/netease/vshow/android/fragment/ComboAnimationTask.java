/*
 * Fills the combo banner of a LiveComboAnimationFragment for one gift send and then starts its
 * slide-in. run() writes the sender's nick, a send label, the gift icon and the price into
 * comboCountText. It picks a background and a top margin from the gift's effect and shows
 * comboCount as per-digit drawables in digitView1 to digitView5 before calling slideLeftCombo.
 * Tasks are posted to the fragment's handler. The show and hide animation listeners then read and
 * change the task's started flag and count field as the combo plays.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.User;

public class ComboAnimationTask implements Runnable{
    /**
     * Fragment whose views run() writes into directly, so run() has to execute on the UI thread
     * like any other Android view code.
     */
    final LiveComboAnimationFragment fragment;

    /**
     * True from the start of run() until the hide listener resets the task at the end of its
     * cycle.
     */
    private boolean started;
    /**
     * Counts show-animation starts in the current cycle, not gifts. The show listener adds one per
     * start, and the hide listener replays the slide while it is at most 2 and then resets it to
     * 0.
     */
    public int count;
    private Gift gift;
    private User user;
    private int price;
    /**
     * The number drawn as digits. The constructor's count argument lands here, while the count
     * field always starts at 0.
     */
    private int comboCount;
    /**
     * Bitmap drawn inline after the send label. Its height must be nonzero because the icon width
     * is scaled by width/height.
     */
    private Bitmap giftIcon;

    public ComboAnimationTask(LiveComboAnimationFragment fragment, Gift gift, User user, int count, int price, Bitmap giftIcon) {
        this.fragment = fragment;
        started = false;
        this.count = 0;
        this.gift = gift;
        this.user = user;
        this.comboCount = count;
        this.price = price;
        this.giftIcon = giftIcon;
    }

    public void setCount(int count){
        this.count = count;
    }

    public void setStarted(boolean started){
        this.started = started;
    }

    public boolean isStarted(){
        return started;
    }

    public Gift getGift(){
        return gift;
    }

    public User getUser() {
        return user;
    }

    public int getPrice(){
        return price;
    }

    public int getCount(){
        return count;
    }

    @Override
    public void run() {
        started = true;
        RelativeLayout.LayoutParams lp_rightNumber = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Effect 0 gets the red background and one margin, and any positive effect gets the orange
        // one and another. A null gift or a negative effect matches neither, so topMargin stays 0
        // and the container keeps its previous background.
        if (gift != null && gift.getEffect() == 0) {
            lp_rightNumber.topMargin = (int) fragment.roomActivity.getResources()
                .getDimension(R.dimen.qingschermargintopnotmax);
            fragment.comboContainer
                .setBackgroundResource(R.drawable.live_notify_red_bg);
        } else if (gift != null && gift.getEffect() > 0) {
            lp_rightNumber.topMargin = (int) fragment.roomActivity.getResources()
                .getDimension(R.dimen.qingschermargintopbeyond);
            fragment.comboContainer
                .setBackgroundResource(R.drawable.live_notify_orange_bg);
        }
        // The params object is created fresh on each run, so margins from an earlier combo do not
        // carry over.
        lp_rightNumber.addRule(RelativeLayout.ALIGN_RIGHT,
            R.id.combo_one_bg);
        fragment.rightNumberView.setLayoutParams(lp_rightNumber);

        // With a null user the nick is not written and the view keeps its earlier text, so the
        // spans below are appended to that text. Only SVIP users get the fixed color; for everyone
        // else the text color is left as it was.
        if (user != null) {
            fragment.comboCountText.setText(user.getNick());
            if (user.isSVipUser()) {
                int color = Color.parseColor("#ff420e");
                fragment.comboCountText.setTextColor(color);
            }
        }
        String sendText = fragment.roomActivity.getResources().getString(R.string.live_combo_send);
        // Three leading spaces separate the label from the nick. The orange span covers both the
        // spaces and the label.
        SpannableString ss = new SpannableString("   "+sendText);
        ForegroundColorSpan ssp = new ForegroundColorSpan(fragment.getResources().getColor(R.color.orange_colour));//设置字体颜色
        ss.setSpan(ssp, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.comboCountText.append(ss);

        // A single space is the placeholder character that the ImageSpan replaces with the gift
        // icon.
        SpannableString spanString = new SpannableString(" ");
        Drawable drawable = new BitmapDrawable(giftIcon);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        int giftSize = (int)fragment.roomActivity.getResources().getDimension(R.dimen.live_combo_gift_icon_size);
        // Scales the icon to giftSize high while keeping its aspect ratio, using integer math.
        // With giftSize 40 and a 120x80 bitmap, 40*120/80 gives bounds of 60x40. The
        // multiplication runs before the division, so precision is lost only once.
        drawable.setBounds(0, 0, giftSize * width/height, giftSize);
        ImageSpan span = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        spanString.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//需要设置改span才有效果
        fragment.comboCountText.append(spanString);

        // This reads the price field. The local declared on the next line shadows that field from
        // here to the end of run().
        String priceText = fragment.roomActivity.getResources().getString(R.string.live_gift_price)+price;
        SpannableString price = new SpannableString(priceText);
        ForegroundColorSpan pSpan = new ForegroundColorSpan(Color.BLACK);//设置字体颜色
        price.setSpan(pSpan, 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fragment.comboCountText.append(price);

        // These are the defaults for a four-digit number. Each branch below hides the views it
        // does not use, and digitView5 is shown only in the capped case.
        fragment.digitView1.setVisibility(View.VISIBLE);
        fragment.digitView2.setVisibility(View.VISIBLE);
        fragment.digitView3.setVisibility(View.VISIBLE);
        fragment.digitView4.setVisibility(View.VISIBLE);
        fragment.digitView5.setVisibility(View.GONE);

        // Numbers of 10000 and above are not split into digits. Every digit is forced to 9, and
        // digitView5 is shown as well.
        if(comboCount >= 10000){
            int Qian = 9;
            int Bai = 9;
            int Shi = 9;
            int Ge = 9;
            // getIdentifier returns 0 when no drawable of that name exists. The images are
            // therefore set only if all four lookups succeed; otherwise the views keep their old
            // images.
            int Q = fragment.roomActivity
                .getResources().getIdentifier("live_combo_num" + Qian, "drawable",
                    fragment.roomActivity.getPackageName());
            int B = fragment.roomActivity
                .getResources().getIdentifier("live_combo_num" + Bai, "drawable",
                    fragment.roomActivity.getPackageName());
            int S = fragment.roomActivity
                .getResources().getIdentifier("live_combo_num" + Shi, "drawable",
                    fragment.roomActivity.getPackageName());
            int G = fragment.roomActivity
                .getResources().getIdentifier("live_combo_num" + Ge, "drawable",
                    fragment.roomActivity.getPackageName());

            if (Q != 0 && B != 0 && S !=0 && G != 0) {
                fragment.digitView1.setImageResource(Q);
                fragment.digitView2.setImageResource(B);
                fragment.digitView3.setImageResource(S);
                fragment.digitView4.setImageResource(G);

            }
            fragment.digitView5.setVisibility(View.VISIBLE);
        } else if (comboCount >= 1000 && comboCount < 10000) {
            // Splits the number into digits by subtracting the higher places. For 2345 this gives
            // 2, then (2345-2000)/100 = 3, then (345-300)/10 = 4, then 5, shown left to right in
            // digitView1 to digitView4.
            int Qian = comboCount / 1000;
            int Bai = (comboCount - Qian * 1000) / 100;
            int Shi = (comboCount - Qian * 1000 - Bai * 100) / 10;
            int Ge = comboCount - Qian * 1000 - Bai * 100 - Shi * 10;
            int Q = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Qian, "drawable",
                            fragment.roomActivity.getPackageName());
            int B = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Bai, "drawable",
                            fragment.roomActivity.getPackageName());
            int S = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Shi, "drawable",
                            fragment.roomActivity.getPackageName());
            int G = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Ge, "drawable",
                            fragment.roomActivity.getPackageName());

            if (Q != 0 && B != 0 && S !=0 && G != 0) {
                fragment.digitView1.setImageResource(Q);
                fragment.digitView2.setImageResource(B);
                fragment.digitView3.setImageResource(S);
                fragment.digitView4.setImageResource(G);

            }
        } else if (comboCount < 1000 && comboCount >= 100 ) {
            // Three digits fill digitView1 to digitView3, and digitView4 is hidden. For 507 the
            // digits are 5, 0 and 7.
            int Bai = comboCount / 100;
            int Shi = (comboCount - Bai * 100) / 10;
            int Ge = comboCount - Bai * 100 - Shi * 10;

            int B = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Bai, "drawable",
                            fragment.roomActivity.getPackageName());
            int S = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Shi, "drawable",
                            fragment.roomActivity.getPackageName());
            int G = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Ge, "drawable",
                            fragment.roomActivity.getPackageName());

            fragment.digitView4.setVisibility(View.GONE);
            if (B != 0 && S !=0 && G != 0) {
                fragment.digitView1.setImageResource(B);
                fragment.digitView2.setImageResource(S);
                fragment.digitView3.setImageResource(G);
            }
        } else if (comboCount < 100 && comboCount >= 10) {
            // Two digits use digitView1 and digitView2. For 42 the digits are 4 and 2.
            int Shi = comboCount / 10;
            int Ge = comboCount - Shi * 10;

            int S = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Shi, "drawable",
                            fragment.roomActivity.getPackageName());
            int G = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Ge, "drawable",
                            fragment.roomActivity.getPackageName());

            fragment.digitView3.setVisibility(View.GONE);
            fragment.digitView4.setVisibility(View.GONE);
            if (S !=0 && G != 0) {

                fragment.digitView1.setImageResource(S);
                fragment.digitView2.setImageResource(G);
            }
        } else if (comboCount < 10 && comboCount >= 1) {
            // A single digit goes in digitView1, and views 2 to 4 are hidden.
            int Ge = comboCount;
            fragment.digitView4.setVisibility(View.GONE);
            fragment.digitView3.setVisibility(View.GONE);

            int G = fragment.roomActivity
                    .getResources().getIdentifier("live_combo_num" + Ge, "drawable",
                            fragment.roomActivity.getPackageName());

            fragment.digitView2.setVisibility(View.GONE);
            fragment.digitView3.setVisibility(View.GONE);
            fragment.digitView4.setVisibility(View.GONE);
            if (G != 0) {
                fragment.digitView1.setImageResource(G);
            }
        }
        // A comboCount of 0 or less matches no branch, so digitView1 to digitView4 stay visible
        // with whatever images they held. The slide-in starts only after all the text and digit
        // views are filled.
        fragment.slideLeftCombo(this);
    }
}
