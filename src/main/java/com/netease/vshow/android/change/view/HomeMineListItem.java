/*
 * A fixed settings-style row that inflates its own layout in the constructor. It is configured
 * once from the XML attributes of the HomeMineListItem styleable, not through a bind call. The
 * attribute indices 0 to 6 hold, in order, the title, subtitle, left drawable, right drawable,
 * flag visibility, bottom divider and top divider. After construction only the subtitle view is
 * exposed, so callers can change that text at runtime while everything else stays as declared in
 * XML.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;

public class HomeMineListItem extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;
    private View dividerTop;
    private View dividerBottom;
    private TextView subtitleView;
    private View extraView;
    private ImageView rightIcon;

    public HomeMineListItem(Context context, AttributeSet attrs) {
	this(context, attrs, 0);
    }

    public HomeMineListItem(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	LayoutInflater inflater = LayoutInflater.from(getContext());
	// Inflating with this view as the root attaches the layout as children, so the lookups can go
	// through the returned group.
	ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.home_mine_list_item, this);
	titleView = (TextView) layout.findViewById(R.id.home_item_title);
	iconView = (ImageView) layout.findViewById(R.id.home_more_text);
	dividerTop = layout.findViewById(R.id.home_swipable_item_divider_top);
	dividerBottom = layout.findViewById(R.id.divider_bottom);
	subtitleView = (TextView) layout.findViewById(R.id.home_swipable_item_subtitle);
	extraView = layout.findViewById(R.id.home_right_entrance);
	rightIcon = (ImageView) layout.findViewById(R.id.home_item_icon);

	// When an attribute is absent, both dividers show, the flag is hidden, and the text and
	// drawables stay null.
	TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HomeMineListItem,
		defStyle, 0);
	Drawable rightFlag = null;
	Drawable leftFlag = null;
	String title = null;
	String subtitle = null;
	boolean showFlag = false;
	boolean showDividerTop = true;
	boolean showDividerBottom = true;

	if (array != null) {
	    // The indices follow the styleable's attribute order. The defaults passed here match the
	    // local defaults above, so a missing attribute behaves the same as a null array.
	    rightFlag = array.getDrawable(3);
	    leftFlag = array.getDrawable(2);
	    title = array.getString(0);
	    subtitle = array.getString(1);
	    showFlag = array.getBoolean(4, false);
	    showDividerTop = array.getBoolean(6, true);
	    showDividerBottom = array.getBoolean(5,
		    true);
	    // Recycling happens only after every read, because the array may not be used once it has
	    // been recycled.
	    array.recycle();
	}
	// A left drawable is applied only when one is given. Without it, the title keeps whatever
	// compound drawables the layout inflated.
	if (leftFlag != null)
	    titleView.setCompoundDrawablesWithIntrinsicBounds(leftFlag, null, null, null);
	// The right image is set even when it is null, which leaves that view with no drawable.
	rightIcon.setImageDrawable(rightFlag);
	titleView.setText(title);
	subtitleView.setText(subtitle);
	// INVISIBLE keeps the flag's space so nearby content does not shift. The dividers use GONE and
	// give their space back.
	iconView.setVisibility(showFlag ? View.VISIBLE : View.INVISIBLE);
	dividerTop.setVisibility(showDividerTop ? View.VISIBLE : View.GONE);
	dividerBottom.setVisibility(showDividerBottom ? View.VISIBLE : View.GONE);
    }

    /**
     * This is the only runtime access point, so a caller can update the subtitle text after
     * inflation.
     */
    public TextView getSubtitleView() {
	return subtitleView;
    }
}
