/*
 * A ranking section header. bind shows an icon and a title from an IntentEntity. A tap anywhere on
 * the header opens a special page through openSpecialPageShare, using the entity's action and data
 * with false as the last argument. onClick reads the entity that bind stored, so bind must run
 * before the first tap. When the data is empty, a tap does nothing.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.IntentEntity;
import com.netease.vshow.android.utils.ActivityNavigator;

public class HomeRankTitleView extends RelativeLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView titleText;
    private ImageView arrow;

    private IntentEntity item;

    public HomeRankTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRankTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(IntentEntity entity) {
        this.item = entity;
        // getFlags is used as a drawable resource id. Zero or a negative value keeps the icon
        // already shown.
        if (item.getFlags() > 0) {
            icon.setImageResource(item.getFlags());
        }
        titleText.setText(item.getAction());
    }

    @Override
    public void onClick(View v) {
        // The page opens only when the data is non-empty. The action is passed along with it and
        // is the same text shown as the title.
        if (!TextUtils.isEmpty(item.getData())){
            ActivityNavigator.openSpecialPageShare(getContext(), 
                    item.getAction(),
                    item.getData(),
                    false);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        icon = (ImageView) findViewById(R.id.home_item_icon);
        titleText = (TextView) findViewById(R.id.home_item_title);
        arrow = (ImageView) findViewById(R.id.home_item_arrow);

        // The whole header is the tap target, so child views need no listeners of their own.
        setOnClickListener(this);
    }

}
