/*
 * Single gift cell showing an image, a price, a name, a badge marker and a combo marker. Child
 * views are looked up once in onFinishInflate, so the setters, getAvatar and reset only work after
 * inflation has finished. reset blanks the image and texts and hides both markers, so the cell can
 * be filled with another gift.
 */
package com.netease.vshow.android.summersweetie.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.StringUtils;

public class LiveGiftItemLayout extends RelativeLayout {

    private ImageView avatar;
    private TextView priceText;
    private TextView nameText;
    private View badgeView;
    private View comboView;

    public LiveGiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getAvatar() {
        return avatar;
    }

    public void setPrice(double price) {
        priceText.setText(StringUtils.formatNumberNoGrouping(price));
    }

    public void setName(String name) {
        nameText.setText(name);
    }

    public void setBadgeVisible(boolean visible) {
        if (visible) {
            badgeView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the cell's layout unchanged when the badge hides.
            badgeView.setVisibility(View.INVISIBLE);
        }
    }

    public void reset() {
        avatar.setImageBitmap(null);
        priceText.setText(null);
        nameText.setText(null);
        badgeView.setVisibility(View.INVISIBLE);
        comboView.setVisibility(View.INVISIBLE);
    }

    public void setComboVisible(boolean visible) {
        if (visible) {
            comboView.setVisibility(View.VISIBLE);
        } else {
            comboView.setVisibility(View.INVISIBLE);
        }
    }

    public boolean isComboVisible() {
        // Only VISIBLE counts; INVISIBLE and GONE both report false.
        return comboView.getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        avatar = (ImageView) findViewById(R.id.gift_item_avatar);
        priceText = (TextView) findViewById(R.id.gift_item_price);
        nameText = (TextView) findViewById(R.id.gift_item_name);
        badgeView = findViewById(R.id.gift_item_badge);
        comboView = findViewById(R.id.gift_item_combo);
    }
}
