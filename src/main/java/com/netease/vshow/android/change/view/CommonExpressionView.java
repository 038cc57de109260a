/*
 * A three-tab picker of emoji, sticker and text items that writes the chosen item into an EditText
 * given through setInputField, which must be set before any item is clicked. init inflates the
 * layout, wires the tab buttons, takes the paged item lists from EmojiManager and shows tab 0.
 * loadTab rebuilds one grid per page inside the ViewPager, with one adapter per page kept in page
 * order, and resets the dot indicator. Clicking a different tab recolours the buttons and reloads.
 * Tabs 1 and 2 are then gated by VIP state. An item click looks up the adapter for pageIndex and
 * either deletes text at the cursor or inserts the item there.
 */
package com.netease.vshow.android.change.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.EmojiAdapter;
import com.netease.vshow.android.change.adapter.ViewPagerAdapter;
import com.netease.vshow.android.change.entity.LocalUserInfo;
import com.netease.vshow.android.change.parser.EmojiManager;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.laixiu.view.IndicatorView;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.view.FixedGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonExpressionView extends RelativeLayout implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	private List<View> pageViews = new ArrayList<View>();

	private List<EmojiAdapter> gridAdapters = new ArrayList<EmojiAdapter>();

	private List<List<ChatEmoji>> pageEmojis = new ArrayList<List<ChatEmoji>>();

	/**
	 * Replaced in init by EmojiManager's shared map: the key is the tab index 0–2, the value is
	 * that tab's pages, each page a list of items.
	 */
	private HashMap<Integer, List<List<ChatEmoji>>> emojisByTab = new HashMap<Integer, List<List<ChatEmoji>>>();

	private UnabledViewPager viewPager;

	private TextView tabEmoji;

	private TextView tabSticker;

	private TextView tabText;

	private View emptyTip;

	private ViewPagerAdapter pagerAdapter;

	/**
	 * Matches the tab buttons: 0 emoji, 1 sticker, 2 text. It also decides in onItemClick whether
	 * an image span or plain text is inserted.
	 */
	private int tabIndex = 0;

	private Context context;
	
	private EditText inputField;

	public CommonExpressionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public CommonExpressionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public CommonExpressionView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		this.removeAllViews();

		View root = LayoutInflater.from(context).inflate(R.layout.common_expressions, null);

		viewPager = (UnabledViewPager) root.findViewById(R.id.viewpager);

		indicator = (IndicatorView) root.findViewById(R.id.indicator);

		tabEmoji = (TextView) root.findViewById(R.id.emoji_btn);
		tabSticker = (TextView) root.findViewById(R.id.sticker_btn);
		tabText = (TextView) root.findViewById(R.id.text_btn);

		emptyTip = root.findViewById(R.id.empty_tip);

		tabEmoji.setOnClickListener(this);
		tabSticker.setOnClickListener(this);
		tabText.setOnClickListener(this);

		this.addView(root, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The manager must be initialised before its pagedEmojis map is read on the next line.
		EmojiManager.getInstance().init(context);
		emojisByTab = EmojiManager.getInstance().pagedEmojis;

		loadTab(0);
	}

	/**
	 * Throws if emojisByTab has no entry for i, because pageEmojis would be null when its size is
	 * read.
	 */
	private void loadTab(int i) {
		pageIndex = 0;
		pageViews = new ArrayList<View>();
		gridAdapters = new ArrayList<EmojiAdapter>();
		pageEmojis = emojisByTab.get(i);

		for (int j = 0; j < pageEmojis.size(); j++) {
			FixedGridView grid = new FixedGridView(context);

			// The adapters are added in the same order as the pages, so
			// gridAdapters.get(pageIndex) matches the grid on the visible page.
			EmojiAdapter adapter = new EmojiAdapter(context, pageEmojis.get(j), i);
			grid.setAdapter(adapter);
			gridAdapters.add(adapter);

			grid.setOnItemClickListener(this);
			// The column count differs per tab and is indexed by the tab number.
			grid.setNumColumns(EmojiManager.columnCounts[i]);
			grid.setBackgroundColor(Color.TRANSPARENT);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setCacheColorHint(Color.TRANSPARENT);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));

			grid.setGravity(Gravity.CENTER);

			pageViews.add(grid);
		}

		pagerAdapter = new ViewPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);

		// A new listener replaces the previous one on every reload.
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		indicator.setHighlightRange(R.drawable.highlighted_dot2, R.drawable.highlighted_dot3);
		indicator.setItemCount(pageEmojis.size());
		indicator.setSelectedIndex(pageIndex);
	}

	IndicatorView indicator;

	/**
	 * The visible page within the current tab. It is reset to 0 by every loadTab call and is used
	 * to pick the adapter for a click.
	 */
	int pageIndex = 0;

	/**
	 * Non-VIP users see the empty tip, and the pager is disabled for them.
	 */
	private void updateLoginState() {

		if (LocalUserInfo.isVip()) {
			emptyTip.setVisibility(View.GONE);
			viewPager.setEnabled(true);
		} else {
			emptyTip.setVisibility(View.VISIBLE);
			viewPager.setEnabled(false);
		}

	}

	public void setInputField(EditText inputField) {
		this.inputField = inputField;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.emoji_btn:
			if (tabIndex != 0) {
				tabIndex = 0;
				tabEmoji.setTextColor(getResources().getColor(R.color.yellow2));
				tabSticker.setTextColor(getResources().getColor(R.color.white));
				tabText.setTextColor(getResources().getColor(R.color.white));
				loadTab(tabIndex);
				emptyTip.setVisibility(View.GONE);
				viewPager.setEnabled(true);
			}
			break;
		case R.id.sticker_btn:
			if (tabIndex != 1) {
				tabIndex = 1;
				tabEmoji.setTextColor(getResources().getColor(R.color.white));
				tabSticker.setTextColor(getResources().getColor(R.color.yellow2));
				tabText.setTextColor(getResources().getColor(R.color.white));
				loadTab(tabIndex);
				updateLoginState();
			}
			break;
		case R.id.text_btn:
			if (tabIndex != 2) {
				tabIndex = 2;
				tabEmoji.setTextColor(getResources().getColor(R.color.white));
				tabSticker.setTextColor(getResources().getColor(R.color.white));
				tabText.setTextColor(getResources().getColor(R.color.yellow2));
				loadTab(tabIndex);
				updateLoginState();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// position is relative to the grid on the current page, so the adapter must be the one for
		// pageIndex.
		ChatEmoji emoji = (ChatEmoji) gridAdapters.get(pageIndex).getItem(position);

		int index=inputField.getSelectionStart();
		// The delete item removes one character before the cursor, or a whole known bracket code.
		// For example, with "hi[smile]" and the cursor at 9, the last char is "]", so from = 2 and
		// "[smile]" is deleted if the other EmojiManager's map knows it. Otherwise only the "]" is
		// deleted.
		if (emoji.getId() == R.drawable.delete_expression) {
			String text=inputField.getText().toString();
			if(index>0){
				if("]".equals(text.substring(index-1,index))){
					// a whole "[...]" emoji code is removed at once
					int from=text.substring(0,index-1).lastIndexOf("[");
					if(from>=0){
						String substring=inputField.getText().toString().substring(from, index);
						if(com.netease.vshow.android.utils.EmojiManager.getInstance().emojiMap.get(substring)!=null){
							inputField.getText().delete(from, index);
							return;
						}
					}
					inputField.getText().delete(index-1, index);
					return;
				}
				inputField.getText().delete(index-1, index);
			}
			
		}

		// Items with an empty character, or with a "FrameSeperator" marker, insert nothing.
		if (!TextUtils.isEmpty(emoji.getCharacter()) && !emoji.getCharacter().contains("FrameSeperator")) {
			// The emoji tab inserts a 20dp by 20dp image span carrying the code text, while the
			// sticker and text tabs insert the raw character string.
			if (tabIndex == 0) {
				SpannableString spannable = EmojiManager.getInstance().createImageSpan(context, emoji.getId(),
						emoji.getCharacter(), DensityUtils.dpToPx(context, 20.0F), DensityUtils.dpToPx(context, 20.0F));
				inputField.getText().insert(index, spannable);
			} else {
				inputField.getText().insert(index, emoji.getCharacter());
			}
		}
	}
}
