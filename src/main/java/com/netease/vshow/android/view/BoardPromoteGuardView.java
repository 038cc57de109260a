/*
 * Displays a two-line guard promotion message: a title coloured by the highlight flag, then a
 * validity tip that has the guard name put into it and is shown in white. setGuardInfo stores the
 * values and fills the message view inflated into this layout. getContentView inflates a separate
 * copy of the layout and builds the same text from the stored values. Both paths size the message
 * to the screen width less 102 dp and centre it in its parent.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.SystemUtil;

public class BoardPromoteGuardView extends RelativeLayout implements
		BoardContentProvider {
	
	private TextView messageView;
	private Context context;
	/**
	 * titleText and guardName are set together, and only when both are non-empty; getContentView
	 * returns null while either is still empty.
	 */
	private String titleText;
	private String guardName;
	private boolean highlighted;
	private static final int highColor = Color.parseColor("#ff420e");
	private static final int lowColor = Color.parseColor("#ffda58");
	
	public BoardPromoteGuardView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}
	
	public BoardPromoteGuardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	@SuppressLint("NewApi")
	public BoardPromoteGuardView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.promote_guard_view, this);
		messageView = (TextView) findViewById(R.id.message_text);
		// Replaces the layout resource's own params. Width example: if 102 dp converts to 306 px,
		// a 1080 px wide screen gives a 774 px wide message, centred in the parent.
		RelativeLayout.LayoutParams rp = new LayoutParams(SystemUtil.getScreenWidth(context)-DensityUtils.dpToPx(context, 102), LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageView.setLayoutParams(rp);
	}

	@Override
	public View getContentView() {
		View view = null;
		if(TextUtils.isEmpty(titleText) || TextUtils.isEmpty(guardName)){
			return view;
		}
		view = View.inflate(context, R.layout.promote_guard_view, null);
		TextView messageText = (TextView) view.findViewById(R.id.message_text);
		RelativeLayout.LayoutParams rp = new LayoutParams(SystemUtil.getScreenWidth(context) - DensityUtils.dpToPx(context, 102), LayoutParams.WRAP_CONTENT);
		rp.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageText.setLayoutParams(rp);
		if(highlighted){
			messageText.setTextColor(highColor);
		} else {
			messageText.setTextColor(lowColor);
		}
		messageText.setText(titleText + "");
		messageText.append("\n");
		// Each occurrence of the placeholder XXX in the tip resource is replaced by the guard
		// name.
		String guardInfo = getContext().getResources().getString(R.string.send_guard_validity_tips).replace("XXX", guardName);
		SpannableString guardSpan = new SpannableString(guardInfo);
		// The white span covers only the tip. EXCLUSIVE_EXCLUSIVE keeps it from spreading over
		// text added at its edges, and the title line keeps the colour set by setTextColor.
		guardSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, guardSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageText.append(guardSpan);
		return view;
	}
	
	public void setGuardInfo(String titleText, String guardName, boolean highlighted) {
		// Empty input returns early and keeps the message that is already shown.
		if(TextUtils.isEmpty(titleText) || TextUtils.isEmpty(guardName)){
			return;
		}
		this.titleText = titleText;
		this.guardName = guardName;
		this.highlighted = highlighted;
		if(this.highlighted){
			messageView.setTextColor(highColor);
		} else {
			messageView.setTextColor(lowColor);
		}
		messageView.setText(titleText + "");
		messageView.append("\n");
		String guardInfo = getContext().getResources().getString(R.string.send_guard_validity_tips).replace("XXX", guardName);
		SpannableString guardSpan = new SpannableString(guardInfo);
		guardSpan.setSpan(new ForegroundColorSpan(Color.WHITE), 0, guardSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		messageView.append(guardSpan);
	}
}
