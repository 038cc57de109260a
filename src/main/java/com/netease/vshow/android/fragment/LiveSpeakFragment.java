/*
 * Chat input bar for a room screen, plus a paged emoji keyboard, that turns typed text into a
 * group chat request. onCreate takes the hosting RoomActivity and the shared emoji pages.
 * onCreateView binds the views, then builds the grid pages, the dots and the pager, in that order,
 * because each step reads the list the previous one built. sendMessage runs login, empty-text,
 * chat-level and length checks before handing a GroupChatAction string to the activity. Keyboard,
 * face and publish actions also post messages to the Handler from setHandler, which the host must
 * supply first.
 */
package com.netease.vshow.android.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GroupChatAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.LoginActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.context.VshowApplication;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.message.AudioController;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.TempKeyStore;
import com.netease.vshow.android.view.SoftEditText;

import java.util.ArrayList;
import java.util.List;

public class LiveSpeakFragment extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    SoftEditText inputEdit;
    Button sendButton;
    ImageView giftButton;
    ImageView faceButton;
    ImageView clearButton;
    private EditText focusEdit;
    private LinearLayout rootView;
    private ImageView tagIcon;
    private ImageView giftIcon;
    private LinearLayout loginPanel;
    private View inputPanel;
    private TextView statusText;
    private Button loginButton;

    private Context context;

    private LinearLayout dotContainer;
    private RelativeLayout emojiPanel;
    private ViewPager emojiPager;
    private final ArrayList<ImageView> dotViews = new ArrayList<ImageView>();

    private VshowApplication application;

    private ArrayList<View> emojiGridViews;
    /**
     * Taken from the EmojiManager singleton in onCreate; each inner list becomes one GridView page
     * in initGridViews, and emojiAdapters holds the matching adapter at the same index.
     */
    private List<List<ChatEmoji>> emojiPages;

    private List<EmojiAdapter> emojiAdapters;
    private AudioController keyboardHelper;

    /**
     * Index of the visible emoji page; onItemClick picks its adapter by this value rather than
     * from the clicked parent, so it has to follow the pager.
     */
    int currentPage = 0;

    private final boolean enabled = false;
    boolean pendingFlag;
    /**
     * Used without a null check by hideSoftKeyboard, showSoftKeyboard and the face and publish
     * clicks, so setHandler must run before any of them.
     */
    Handler handler;

    /**
     * Set in onCreate by casting getActivity(), so hosting this fragment in any other activity
     * type fails there with a ClassCastException.
     */
    RoomActivity roomActivity;

    /**
     * Applies EmojiManager's parallel replaceFrom/replaceTo arrays in index order, so an earlier
     * replacement can create or remove a match for a later pair. The loop length comes from
     * replaceFrom, so replaceTo must be at least as long.
     */
    private String replaceEmojiCodes(String paramString) {
        String inputStr = paramString;
        int length = EmojiManager.getInstance().replaceFrom.length;
        for (int i = 0; i < length; i++) {

            if (inputStr.contains(EmojiManager.getInstance().replaceFrom[i])) {
                inputStr = inputStr.replace(EmojiManager.getInstance().replaceFrom[i],
                        EmojiManager.getInstance().replaceTo[i]);
            }
        }

        return inputStr;
    }

    /**
     * Needs roomActivity from onCreate for the hint text. The clear button starts hidden, and
     * refreshHint or updateSendButton show it later.
     */
    private void bindViews() {
        emojiPager = ((ViewPager) rootView.findViewById(R.id.emoji_pager));
        inputEdit = (SoftEditText) rootView
                .findViewById(R.id.common_speak_edit);
        focusEdit = (EditText) rootView.findViewById(R.id.fake_focus_edit);
        tagIcon = (ImageView) rootView.findViewById(R.id.speakbtn_icon);
        sendButton = (Button) rootView.findViewById(R.id.speak_send_btn);
        giftButton = (ImageView) rootView.findViewById(R.id.speak_btn_gift);
        dotContainer = (LinearLayout) rootView
                .findViewById(R.id.emoji_dot_container);
        faceButton = (ImageView) rootView.findViewById(R.id.activity_face_btn);
        emojiPanel = (RelativeLayout) rootView
                .findViewById(R.id.emoji_panel_layout);
        clearButton = (ImageView) rootView
                .findViewById(R.id.replace_nick_btn);
        giftIcon = (ImageView) rootView.findViewById(R.id.speak_gift_icon);
        loginPanel = (LinearLayout) rootView.findViewById(R.id.login_panel);
        inputPanel = rootView.findViewById(R.id.speak_input_layout);
        clearButton.setOnClickListener(new SpeakCancelClickListener(this));
        inputEdit.setHint(roomActivity.getString(R.string.chat_input_hit));
        clearButton.setVisibility(View.GONE);
        inputEdit.setOnFocusChangeListener(new SpeakFocusChangeListener(this));
        inputEdit.addTextChangedListener(new SpeakTextWatcher(this));
        inputEdit.setOnEditorActionListener(new SpeakEditorActionListener(this));
        inputEdit.setOnTouchListener(new SpeakTouchListener(this));
        inputEdit.setKeyboardListener(new SpeakKeyboardListener(this));
        loginButton = (Button) rootView.findViewById(R.id.speak_login_btn);
        statusText = (TextView) rootView.findViewById(R.id.speakbtn_text);
        inputEdit.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        giftButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rootView.findViewById(R.id.speak_btn_publsh).setOnClickListener(this);
    }

    // one grid view per emoji page
    private void initGridViews() {
        emojiGridViews = new ArrayList<View>();
        emojiAdapters = new ArrayList<EmojiAdapter>();
        for (int i = 0; i < emojiPages.size(); i++) {
            GridView gridView = new GridView(context);
            EmojiAdapter adapter = new EmojiAdapter(context, emojiPages.get(i));
            gridView.setAdapter(adapter);
            emojiAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            gridView.setGravity(Gravity.CENTER);
            emojiGridViews.add(gridView);
        }
    }

    // page indicator dots, only when there is more than one page
    private void initDots() {
        if (emojiGridViews.size() < 2) {
            return;
        }

        for (int i = 0; i < emojiGridViews.size(); i++) {
            ImageView dotView = new ImageView(context);
            dotView.setBackgroundResource(R.drawable.dot_normal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT));
            params.leftMargin = 10;
            params.rightMargin = 10;
            params.width = 8;
            params.height = 8;
            dotContainer.addView(dotView, params);
            if (i == 0) {
                // The first dot starts in the selected d1 style, matching the pager starting at
                // item 0 in initPager.
                dotView.setBackgroundResource(R.drawable.d1);
            }
            dotViews.add(dotView);
        }
    }

    private void initPager() {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(
                emojiGridViews);
        emojiPager.setAdapter(viewPagerAdapter);
        emojiPager.setCurrentItem(0);
        // Reset alongside the pager so onItemClick reads page 0's adapter until the page listener
        // changes it.
        currentPage = 0;
        emojiPager.setOnPageChangeListener(new PagePageChangeListener(this));

    }

    /**
     * Validation order matters: keyboard and emoji panel are hidden before anything else, so even
     * a rejected send closes them. A logged-out user gets the login dialog and the text stays in
     * the box. Nothing is sent, and the box is not cleared, unless both the current user and the
     * room are non-null.
     */
    void sendMessage() {
        if (roomActivity instanceof FamilyActivity) {
            DATracker.getInstance().trackEvent("live_publicchat_send2", "家族房", "发送文字按钮");
        } else {
            DATracker.getInstance().trackEvent("live_publicchat_send1", "直播间", "发送文字按钮");
        }
        hideSoftKeyboard();
        hideEmojiPanel();
        if (!LoginInfo.isLogin()) {
            LoginRegisterDialog loginRegisterDialog = new LoginRegisterDialog();
            loginRegisterDialog.show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
            return;
        }
        String txt = inputEdit.getText().toString();
        if (TextUtils.isEmpty(txt)) {
            return;
        }
        txt = txt.replace("\n", "");
        // Newlines are dropped before code replacement, and the length used by the limits below
        // counts the result with emoji excluded.
        final String message = replaceEmojiCodes(txt);

        int strLength = EmojiFilter.countWithoutEmoji(message);
        User loginUser = roomActivity.getCurrentUser();
        if (loginUser != null && roomActivity.getRoom() != null) {
            int wealthLevel = (loginUser).getWealthLevel();
            int loginUserType = (loginUser).getType();
            // isMonky is true when the comma-separated feature codes include exactly "4"; an entry
            // with surrounding spaces would not match.
            String[] featureNums = loginUser.getFeatureCodes().split(",");
            boolean isMonky = false;
            for (int i = 0; i < featureNums.length; i++) {
                if (featureNums[i].equals("4")) {
                    isMonky = true;
                }
            }
            int chatLevel = roomActivity.getRoom().getChatLevel();
            // Chat-level gates apply only when the room duration is zero or negative; a positive
            // duration skips the whole switch. Each failing case shows a toast or dialog and
            // returns, and levels not listed fall through with no restriction.
            if (roomActivity.getRoom().getDuration() <= 0) {
                switch (chatLevel) {
                    case -1: {
                        String errorMsg = roomActivity.getResources().getString(R.string.forbid_all);
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    case -4:
                        if (!loginUser.getRoomItemFeatureMap().has(String.valueOf(roomActivity.getRoomId())) &&
                                (loginUser).getType() != 4) {
                            String errorMsg = roomActivity.getResources().getString(R.string.forbid_no_vip);
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    case -3:
                        if ((loginUser).getType() != 4) {
                            String errorMsg = roomActivity.getResources().getString(2131100302);
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    case -2: {
                        if (!loginUser.getRoomItemFeatureMap().has(String.valueOf(roomActivity.getRoomId()))) {
                            String errorMsg = roomActivity.getResources().getString(R.string.forbid_big_vip);
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    }
                    case 1: {
                        if ((loginUser).getWealthLevel() <= 1) {
                            String errorMsg = roomActivity.getResources().getString(R.string.forbid_bool_level);
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                        break;
                    }
                    case 3: {
                        // Level 3 with wealth 3 or lower does not toast; it opens a two-button
                        // service dialog whose buttons are handled by SpeakServiceCallback.
                        if ((loginUser).getWealthLevel() <= 3) {
                            DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
                            CommonDialogFragment commonDialog =
                                    new CommonDialogFragment();
                            commonDialog.setLayoutId(R.layout.dialog_service);
                            String title = roomActivity.getResources().getString(R.string.forbid_contact_limit);
                            String tip = roomActivity.getResources().getString(R.string.forbid_contact_limit_tip);
                            String confirm = roomActivity.getResources().getString(R.string.to_recharge);
                            String cancel = roomActivity.getResources().getString(R.string.call_service);
                            commonDialog.setContent(title, null, tip, null, null,
                                    null, confirm, cancel);
                            commonDialog.setListener(new SpeakServiceCallback(this));
                            commonDialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
                            return;
                        }

                        break;
                    }
                }
            }
            // message length limits by wealth level
            if (!loginUser.isCurrentAnchor() && loginUserType != 4 &&
                    loginUserType != 6) {
                if (!isMonky || wealthLevel <= 3) {
                    if (wealthLevel < 3) {
                        if (isMonky) {
                            if (strLength > 48) {
                                String errorMsg = roomActivity.getResources().getString(R.string.beyond_48_words);
                                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            if (strLength > 20) {
                                String errorMsg = roomActivity.getResources().getString(R.string.beyond_20_words);
                                Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    } else if (wealthLevel >= 3 && wealthLevel <= 10) {
                        if (strLength > 48) {
                            String errorMsg = roomActivity.getResources().getString(R.string.beyond_48_words);
                            Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
            }

            // A whitespace-only message passes the earlier empty check but is dropped here without
            // clearing the box.
            if (!TextUtils.isEmpty(message.trim())) {
                // Two forms go out: content has emoji tokens stripped, while message keeps them.
                // atUserId is the empty string when no speak-to user is set.
                final String content = EmojiFilter.removeEmojiTokens(message);
                inputEdit.setText("");
                Room room = roomActivity.getRoom();
                if (room != null) {
                    GroupChatAction req = new GroupChatAction();
                    req.setAction("groupChat");
                    if (roomActivity.getSpeakToUser() != null) {
                        req.setAtUserId(roomActivity.getSpeakToUser().getUserId());
                    } else {
                        req.setAtUserId("");
                    }
                    req.setContent(content);
                    req.setFly(0);
                    req.setLiveId(room.getLiveId());
                    req.setMessage(message);
                    roomActivity.sendRequest(req.toString());
                }
            }
        }
    }

    private void showEmojiPanel() {
        if (emojiPanel != null) {
            emojiPanel.setVisibility(View.VISIBLE);
        }
        faceButton.setImageResource(R.drawable.face_panel_shown);
    }

    /**
     * Shows the clear button only when a speak-to user is set and the box is empty; typing hides
     * it.
     */
    public void updateSendButton() {
        if (roomActivity.getSpeakToUser() != null && TextUtils.isEmpty(inputEdit.getText())) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
    }

    public void selectDot(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            if (position == i) {
                dotViews.get(i).setBackgroundResource(R.drawable.d1);
            } else {
                dotViews.get(i).setBackgroundResource(R.drawable.dot_normal);
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setStatus(final String status) {
        if (statusText != null) {
            statusText.setText(status);
        }
    }

    public void toggleInputPanel(boolean shown) {
        if (inputPanel == null || loginPanel == null) {
            return;
        }
        if (shown) {
            inputPanel.setVisibility(View.VISIBLE);
            loginPanel.setVisibility(View.GONE);
        } else {
            inputPanel.setVisibility(View.GONE);
            loginPanel.setVisibility(View.VISIBLE);
        }
    }

    public void hideSoftKeyboard() {
        SystemUtil.hideSoftInput(context, inputEdit);
        // The what code 0 here, 1 in showSoftKeyboard and 4 in onClick are the only signals sent
        // to the host handler.
        Message message = handler.obtainMessage();
        message.what = 0;
        message.sendToTarget();
    }

    public void setGiftIconVisibility(int visible) {
        giftIcon.setVisibility(visible);
    }

    public void showSoftKeyboard() {
        SystemUtil.showSoftInput2(context, inputEdit);
        Message message = handler.obtainMessage();
        message.what = 1;
        message.sendToTarget();
    }

    public void hideEmojiPanel() {
        if (emojiPanel != null && emojiPanel.getVisibility() == View.VISIBLE) {
            emojiPanel.setVisibility(View.GONE);
        }
        faceButton.setImageResource(R.drawable.face_panel_hide);
    }

    /**
     * With a speak-to user the hint becomes prefix + HTML-unescaped nick + postfix + a full-width
     * colon, and the clear button is shown. Independently, an empty box shows the gift button and
     * any text shows the send button instead.
     */
    public void refreshHint() {
        if (roomActivity.getSpeakToUser() != null) {
            String prefix = roomActivity.getResources().getString(
                    R.string.anchor_info_hint_prefix);
            String postfix = roomActivity.getResources().getString(
                    R.string.anchor_info_hint_postfix);
            inputEdit.setHint(prefix
                    + StringUtils.unescapeHtml(roomActivity
                    .getSpeakToUser().getNick())
                    + postfix + "\uff1a");
            clearButton.setVisibility(View.VISIBLE);
        } else {
            inputEdit.setHint(roomActivity.getString(R.string.chat_input_hit));
        }
        if (TextUtils.isEmpty(inputEdit.getText())) {
            sendButton.setVisibility(View.GONE);
            giftButton.setVisibility(View.VISIBLE);
        } else {
            sendButton.setVisibility(View.VISIBLE);
            giftButton.setVisibility(View.GONE);
        }
    }

    public void onGiftClick() {
        if (roomActivity instanceof FamilyActivity) {
            DATracker.getInstance().trackEvent("live_gift2", "家族房", "礼物按钮");
        } else {
            DATracker.getInstance().trackEvent("live_gift1", "直播间", "礼物按钮");
        }
        hideEmojiPanel();
        hideSoftKeyboard();
        roomActivity.showGiftFragment();
    }

    /**
     * Moves focus from the real input to the hidden focusEdit, so the input no longer holds focus.
     */
    public void focusInput() {
        if (null != inputEdit) {
            inputEdit.clearFocus();
        }
        if (null != focusEdit) {
            focusEdit.requestFocus();
        }
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.speak_btn_gift:
                onGiftClick();
                break;
            case R.id.speak_login_btn: {
                Intent intent = new Intent(roomActivity, LoginActivity.class);
                TempKeyStore.setLoginFrom(roomActivity.getApplicationContext(),
                        ActivityNavigator.getActivityTagWithSpecial(roomActivity));
                // Every login click records its source through TempKeyStore; the extra
                // login_entrance value is added only when the host is a LiveActivity or
                // FamilyActivity.
                if (roomActivity instanceof LiveActivity
                        || roomActivity instanceof FamilyActivity) {
                    intent.putExtra("login_entrance", "live_login" + "/live_register");
                }
                roomActivity.startActivity(intent);
                break;
            }
            case R.id.activity_face_btn:
                if (roomActivity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("live_face2", "家族房", "表情按钮");
                } else {
                    DATracker.getInstance().trackEvent("live_face1", "直播间", "表情按钮");
                }

                // Panel VISIBLE: hide it and bring back the keyboard. Panel GONE: hide the
                // keyboard and run SpeakRefreshRunnable 300 ms later. A panel that is INVISIBLE
                // matches neither branch and the click does nothing beyond tracking.
                if (emojiPanel.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                    showSoftKeyboard();
                } else if (emojiPanel.getVisibility() == View.GONE) {
                    hideSoftKeyboard();
                    handler.postDelayed(new SpeakRefreshRunnable(this), 300);
                }
                break;
            case R.id.common_speak_edit:
                hideEmojiPanel();
                break;
            case R.id.speak_btn_publsh: {
                if (roomActivity instanceof FamilyActivity) {
                    DATracker.getInstance().trackEvent("zhibojian_gong2", "家族房", "公聊私聊切换");
                } else {
                    DATracker.getInstance().trackEvent("zhibojian_gong1", "直播间", "公聊私聊切换");
                }
                // INVISIBLE keeps the gift icon's layout space, unlike GONE.
                setGiftIconVisibility(View.INVISIBLE);
                Message msg = handler.obtainMessage();
                msg.what = 4;
                msg.sendToTarget();
                break;
            }
            case R.id.speak_send_btn:
                sendMessage();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        roomActivity = (RoomActivity) getActivity();
        emojiPages = EmojiManager.getInstance().emojiPages;
        keyboardHelper = new AudioController();
        application = (VshowApplication) roomActivity.getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (LinearLayout) inflater.inflate(
                R.layout.live_activity_speak_layout, container, false);
        bindViews();
        initGridViews();
        initDots();
        initPager();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The item is read from the adapter of currentPage, not from parent, so position is an
        // index into that page's emoji list.
        EmojiAdapter emojiAdapter = emojiAdapters.get(currentPage);
        ChatEmoji chatEmoji = (ChatEmoji) emojiAdapter.getItem(position);
        int selection = inputEdit.getSelectionStart();

        // the delete key removes a whole emoji token or a single character
        if (chatEmoji.getId() == R.drawable.face_cancel) {
            String text = inputEdit.getText().toString();
            if (selection > 0) {
                String text2 = text.substring(selection - 1, selection);
                if ("]".equals(text2)) {
                    int start = text.substring(0, selection - 1)
                            .lastIndexOf("[");
                    if (start >= 0) {
                        String endStr = inputEdit.getText().toString()
                                .substring(start, selection);
                        if (EmojiManager.getInstance().emojiMap.get(endStr) != null) {
                            inputEdit.getText().delete(start, selection);
                            return;
                        }
                    }
                    inputEdit.getText().delete(selection - 1, selection);
                    return;
                } else {

                    // No return on this path, so the insert check below still runs for the delete
                    // item.
                    inputEdit.getText().delete(selection - 1, selection);
                }
            }
        }
        // Only items with a non-empty character that does not contain "FrameSeperator" are
        // inserted, as a span, at the cursor position read before any deletion.
        if (!TextUtils.isEmpty(chatEmoji.getCharacter())
                && !chatEmoji.getCharacter().contains(
                "FrameSeperator")) {
            SpannableString spannableString = EmojiManager.getInstance().getEmojiSpan(context,
                    chatEmoji.getId(), chatEmoji.getCharacter());
            inputEdit.getText().insert(selection, spannableString);
        }
    }

}
