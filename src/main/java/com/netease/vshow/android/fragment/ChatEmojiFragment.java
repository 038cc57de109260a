/*
 * Runs the chat input bar: a text field, a send button, an emoji toggle and a paged emoji panel,
 * with one grid of emojis per page from EmojiManager and a row of dots marking the page. Tapping
 * an emoji inserts its image span at the cursor, and the delete item removes a whole known [..]
 * token at once. Sending checks the text, then sends a local broadcast carrying the type, send
 * time, a show-time flag and the content. The show-time flag comes from the static
 * FeedbackFragment.lastSendTime, which this class and FeedbackFragment both read and write.
 * onCreate must run before onCreateView, because building the grids needs context and emojiPages.
 */
package com.netease.vshow.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatEmojiFragment extends Fragment implements
        OnClickListener, OnItemClickListener {
    /**
     * Package-private because InputEditorActionListener reads it directly.
     */
    EditText inputText;
    private ImageView sendButton;
    private ImageView emojiToggle;
    private LinearLayout rootView;
    private ViewPager viewPager;
    private Context context;
    private Handler handler;

    /**
     * Set in onCreate to the list held by the EmojiManager singleton; only the reference is
     * stored, so this class sees that list as it is.
     */
    private List<List<ChatEmoji>> emojiPages;
    private ArrayList<View> pageViews;
    private LinearLayout dotsContainer;
    /**
     * Stays empty when there are fewer than two pages, and then selectDot changes nothing.
     */
    private ArrayList<ImageView> dots = new ArrayList<ImageView>();
    /**
     * Index i matches page i of emojiPages and of pageViews, because initEmojiGrids fills all
     * three lists in one loop.
     */
    private List<EmojiAdapter> emojiAdapters;
    /**
     * Package-private because InputFocusChangeListener and ShowEmojiPanelRunnable show and hide
     * it.
     */
    RelativeLayout emojiPanel;
    private ImageView hideButton;
    /**
     * Reset to 0 in initViewPager. onItemClick uses it to pick the adapter, so it must match the
     * page the pager is showing, or a tap resolves to an emoji on another page.
     */
    int currentPage = 0;
    /**
     * Written by InputFocusChangeListener on every focus change.
     */
    boolean inputFocused;

    /**
     * Builds the same action and extra keys as FeedbackFragment.broadcastMessage. The state extra
     * is always 1, which FeedbackFragment.hasSendingMessage treats as still sending.
     */
    private void broadcastMessage(int messageType, long sendTime,
                                  String content) {
        // Calling this has a side effect: it moves the shared FeedbackFragment.lastSendTime to
        // now.
        boolean isShowTime = shouldShowTime();
        Intent sendAction = new Intent(
                "com.netease.vshow.android.feedback_send_message_action");
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_type_key",
                messageType);
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_time_key",
                sendTime);
        sendAction.putExtra(
                "com.netease.vshow.android.feedback_send_message_is_show_time_key",
                isShowTime);
        sendAction.putExtra(
                "com.netease.vshow.android.feedback_send_message_content_key", content);
        sendAction.putExtra("com.netease.vshow.android.feedback_send_message_state_key",
                1);
        LocalBroadcastManager.getInstance(this.getActivity()).sendBroadcast(
                sendAction);
    }

    /**
     * Needs rootView to be set already, so onCreateView inflates the layout before calling this.
     */
    private void initViews() {
        viewPager = (ViewPager) this.rootView.findViewById(R.id.viewPager);
        inputText = (EditText) this.rootView.findViewById(R.id.et_input);
        sendButton = (ImageView) this.rootView.findViewById(R.id.send_btn);
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.facechoose);
        emojiToggle = (ImageView) this.rootView.findViewById(R.id.emoji_toggle);
        emojiPanel = (RelativeLayout) this.rootView.findViewById(R.id.ll_emoji);
        hideButton = (ImageView) rootView.findViewById(R.id.ivbtn_hide);
        // The hide button gets a listener but is hidden a few lines later.
        hideButton.setOnClickListener(new EmojiButtonClickListener(this));
        inputText.setHint(getString(R.string.feedback_input_hint));
        hideButton.setVisibility(View.GONE);
        inputText.setOnFocusChangeListener(new InputFocusChangeListener(this));
        inputText.addTextChangedListener(new InputTextWatcher(this));
        inputText.setOnEditorActionListener(new InputEditorActionListener(this));
        inputText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        emojiToggle.setOnClickListener(this);
        emojiToggle.requestFocus();
        sendButton.requestFocus();
    }

    /**
     * Makes one 7-column GridView per page. All grids report taps to this fragment, so onItemClick
     * cannot tell the grids apart and relies on currentPage. If emojiPages is empty, no pages are
     * made.
     */
    private void initEmojiGrids() {
        pageViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < this.emojiPages.size(); i++) {
            GridView gridView = new GridView(this.context);
            EmojiAdapter emojiAdapter = new EmojiAdapter(this.context,
                    this.emojiPages.get(i));
            gridView.setAdapter(emojiAdapter);
            emojiAdapters.add(emojiAdapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // Full width and content height inside the pager.
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }
    }

    /**
     * Dots are added only when there are two or more pages. Their 8x8 size and 10 margins are raw
     * pixels, not dp.
     */
    private void initDots() {
        if (pageViews.size() >= 2) {
            for (int i = 0; i < pageViews.size(); i++) {
                ImageView dot = new ImageView(context);
                dot.setBackgroundResource(R.drawable.tm_facechose_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = 10;
                params.rightMargin = 10;
                params.width = 8;
                params.height = 8;
                dotsContainer.addView(dot, params);
                // The first dot starts out focused, to match setCurrentItem(0) in initViewPager.
                if (i == 0) {
                    dot.setBackgroundResource(R.drawable.tm_facechose_focus);
                }
                dots.add(dot);
            }
        }
    }

    /**
     * Needs pageViews, so it runs after initEmojiGrids.
     */
    private void initViewPager() {
        viewPager
                .setAdapter(new com.netease.vshow.android.adapter.ViewPagerAdapter(
                        pageViews));
        viewPager.setCurrentItem(0);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    /**
     * Package-private and final because InputEditorActionListener calls it. The keyboard and emoji
     * panel are hidden before any check, so they close even when nothing is sent. Example: "hi\n"
     * becomes "hi" and is sent. Text longer than 200 by EmojiFilter.countWithoutEmoji shows a
     * toast and stays in the field. Whitespace-only text is dropped without a message and also
     * stays in the field.
     */
    final void sendMessage() {
        hideKeyboard();
        emojiPanel.setVisibility(View.GONE);
        String text = inputText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            // Newlines are removed before counting, so they never count toward the 200 limit.
            text = text.replace("\n", "");
            int l = EmojiFilter.countWithoutEmoji(text);
            if (l > 200) {
                Toast.makeText(context, getString(R.string.feedback_invalid_input),
                        Toast.LENGTH_LONG).show();
            } else {
                if (!TextUtils.isEmpty(text.trim())) {
                    EmojiFilter.removeEmojiTokens(text);
                    // The field is cleared before the broadcast, so it is already empty when
                    // receivers run.
                    inputText.setText("");
                    // The current time doubles as the message key:
                    // FeedbackFragment.findMessageBySendTime and updateMessage match messages on
                    // it.
                    broadcastMessage(1,
                            System.currentTimeMillis(), text);
                }
            }
        }
    }

    /**
     * Returns true only when more than 180000 ms (three minutes) have passed since the previous
     * send, and always moves lastSendTime to now. A value of -1 means there was no earlier send,
     * so the first call gives a gap of 0 and returns false. Example: sends at 0, 200000 and 250000
     * ms return false, true, false.
     */
    private boolean shouldShowTime() {
        boolean isShowTime = false;
        if (FeedbackFragment.lastSendTime == -1) {
            FeedbackFragment.lastSendTime = System.currentTimeMillis();
        }
        if (System.currentTimeMillis() - FeedbackFragment.lastSendTime > 180000L) {
            isShowTime = true;
            FeedbackFragment.lastSendTime = System.currentTimeMillis();
        } else {
            FeedbackFragment.lastSendTime = System.currentTimeMillis();
        }
        return isShowTime;
    }

    public void hideKeyboard() {
        SystemUtil.hideSoftInput(context, (TextView) inputText);
    }

    /**
     * Focuses the dot at position and resets the rest. A position outside the range leaves every
     * dot normal.
     */
    public void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            if (position == i) {
                dots.get(i).setBackgroundResource(R.drawable.tm_facechose_focus);
            } else {
                dots.get(i).setBackgroundResource(
                        R.drawable.tm_facechose_normal);
            }
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_input:
                emojiPanel.setVisibility(View.GONE);
                break;
            case R.id.send_btn:
                sendMessage();
                break;
            // A panel that is INVISIBLE matches neither branch and stays as it is.
            case R.id.emoji_toggle:
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    emojiPanel.setVisibility(View.GONE);
                } else if (emojiPanel.getVisibility() == View.GONE) {
                    hideKeyboard();
                    // The keyboard is hidden first, and the panel is shown 100 ms later by
                    // ShowEmojiPanelRunnable on the main-thread handler made in onCreate.
                    handler.postDelayed(
                            new ShowEmojiPanelRunnable(this), 100);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
        this.handler = new Handler();
        this.emojiPages = EmojiManager.getInstance().emojiPages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout root must be a LinearLayout, or this cast throws. Passing false leaves
        // attaching to the fragment manager.
        this.rootView = (LinearLayout) inflater.inflate(
                R.layout.feedback_bottom, container, false);
        initViews();
        initEmojiGrids();
        initDots();
        initViewPager();
        return this.rootView;
    }

    /**
     * The tapped emoji comes from the adapter of currentPage, not from parent. For the delete item
     * at cursor 9 in "ab[smile]": the char before the cursor is "]", the last "[" before it is at
     * 2, so "[smile]" is looked up in emojiMap. If found, positions 2 to 9 are removed; if not,
     * only the "]" goes. At cursor 0 nothing is deleted.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        ChatEmoji emoji = (ChatEmoji) emojiAdapters.get(this.currentPage)
                .getItem(position);
        int selectionStart = inputText.getSelectionStart();
        if (emoji.getId() == R.drawable.tm_ic_input_delete) {
            String text = inputText.getText().toString();
            if (selectionStart > 0) {
                String temp = text.substring(selectionStart - 1, selectionStart);
                if ("]".equals(temp)) {
                    String temptext = text.substring(0, selectionStart - 1);
                    int start = temptext.lastIndexOf("[");
                    // A "]" with no "[" before it is removed as a single character.
                    if (start < 0) {
                        inputText.getText().delete(selectionStart - 1,
                                selectionStart);
                        return;
                    }
                    String str = inputText.getText().toString()
                            .substring(start, selectionStart);
                    if (EmojiManager.getInstance().emojiMap.get(str) != null) {
                        // delete the whole token if it is a known emoji token
                        Editable editable = inputText.getText();
                        editable.delete(start, selectionStart);
                        return;
                    } else {
                        inputText.getText().delete(selectionStart - 1,
                                selectionStart);
                        return;
                    }
                } else {
                    // After a single-character delete there is no return, so the insert check
                    // below still runs for the delete item. It adds nothing unless that item has a
                    // non-empty character.
                    inputText.getText().delete(selectionStart - 1,
                            selectionStart);
                }
            }
        }
        // Items with an empty character, or with the FrameSeperator marker, insert nothing.
        if (!TextUtils.isEmpty(emoji.getCharacter()) && !emoji.getCharacter().contains("FrameSeperator")) {
            SpannableString icon = EmojiManager.getInstance().getEmojiSpan(context,
                    emoji.getId(), emoji.getCharacter());
            // Inserts at the selection start without replacing any selected text.
            inputText.getText().insert(selectionStart, icon);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

}
