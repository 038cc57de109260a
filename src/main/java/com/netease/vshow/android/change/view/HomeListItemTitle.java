/*
 * A section header for a home list, with an icon, a title and an optional "more" button.
 * onFinishInflate looks up the child views, bind fills them from an IntentEntity, and onClick acts
 * on a tap on the more button. bind must run after inflation because it writes to the looked-up
 * views, and onClick reads the entity that bind stored. A tap passes the entity to
 * NavigationRouter, then starts the entity's own Intent if it has one, or else opens a special
 * page from its action and data when the data is non-empty.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.entity.IntentEntity;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.NavigationRouter;

public class HomeListItemTitle extends RelativeLayout implements View.OnClickListener {

    private ImageView icon;
    private TextView title;
    private View moreButton;
    private TextView moreText;
    private IntentEntity entity;
    @SuppressWarnings("unused")
    private Object tag;

    public HomeListItemTitle(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public HomeListItemTitle(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
    }

    public void bind(IntentEntity entity, Object tag) {
	this.entity = entity;
	this.tag = tag;
	// getFlags is used as a drawable resource id. Zero or a negative value skips the call, so a
	// later bind with no icon keeps the image set by an earlier bind.
	if (entity.getFlags() > 0) {
	    icon.setImageResource(entity.getFlags());
	}
	title.setText(entity.getAction());

	// The category doubles as the label of the more button. A null or empty category hides the
	// button with GONE, which also takes the button out of layout and out of tap handling.
	if (!TextUtils.isEmpty(entity.getCategory())) {
	    moreButton.setVisibility(VISIBLE);
	    moreText.setText(entity.getCategory());
	    moreButton.setOnClickListener(this);
	} else {
	    moreButton.setVisibility(GONE);
	}
    }

    @Override
    public void onClick(View v) {
	// Only the more button is given this listener in the shown code, so only its id leads to
	// navigation. Any other id falls to the default no-op.
	switch (v.getId()) {
	case R.id.home_more_entrance:
	    NavigationRouter.handleRouteEvent(getContext(), entity);
	    // An attached Intent takes priority: the data string is used only when no Intent is
	    // present, and nothing opens when both are missing.
	    if (entity.getIntent() != null) {
		Intent intent = entity.getIntent();
		// The log line reads the component when the intent carries an explicit one.
		Logger.logInfoWithTag("change",
			"more intent.getComponent().getClassName(): "
				+ (intent.getComponent() != null ? intent.getComponent().getClassName() : null));
		getContext().startActivity(intent);
	    } else if(!TextUtils.isEmpty(entity.getData())){
		ActivityNavigator.openSpecialPage(getContext(),
                        entity.getAction(),
                        entity.getData());
            }
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onFinishInflate() {
	super.onFinishInflate();
	icon = (ImageView) findViewById(R.id.home_item_icon);
	title = (TextView) findViewById(R.id.home_item_title);
	moreButton = findViewById(R.id.home_more_entrance);
	moreText = (TextView) findViewById(R.id.home_more_text);
    }

}
