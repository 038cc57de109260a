/*
 * Chat input bar for a live room: it builds emoji grid pages into a ViewPager with dot indicators,
 * switches between the soft keyboard and the emoji panel, and sends typed text as a group chat or
 * a yell request through the room activity. onCreate caches the activity and emoji groups, then
 * onCreateView inflates the layout and runs initGridViews, initDots, initPager and sendMessage in
 * that order, since each step uses fields set by the one before. Keyboard and panel changes reach
 * the host as Handler messages (what 0, 1 and 4), so setHandler must be called before any of them.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.action.GroupChatAction;
import com.netease.vshow.android.action.YellAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.fragment.LiveSpeakFragment;
import com.netease.vshow.android.message.AudioController;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.mobilelive.view.MLSwitchSpeakView;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.view.SoftEditText;

import java.util.ArrayList;
import java.util.List;

public class MLLiveSpeakFragment extends LiveSpeakFragment
  implements View.OnClickListener, AdapterView.OnItemClickListener
{
  RoomActivity roomActivity;
  SoftEditText chatInput;
  private EditText secondaryInput;
  ImageView faceButton;
  RelativeLayout panelLayout;
  ImageView sendButton;
  MLSwitchSpeakView switchSpeakView;
  private Context context;
  private List<EmojiAdapter> emojiAdapters;
  private ArrayList<View> emojiPages2;
  private LinearLayout indicatorContainer;
  private final ArrayList<ImageView> emojiIndicators = new ArrayList();
  private ViewPager viewPager;
  /**
   * Index of the emoji page on screen; onItemClick uses it to pick the adapter, and sendMessage
   * resets it to 0 together with the pager.
   */
  int currentPage = 0;
  private List<List<ChatEmoji>> emojiGroups;
  ImageView atButton;
  private ImageView speakIcon;
  /**
   * Host handler for keyboard and panel state messages; null until setHandler runs.
   */
  Handler handler4;
  private AudioController statsHelper;
  private LinearLayout rootView;
  private LinearLayout bottomBar;
  private final boolean enabled2 = false;
  boolean speakEnabled;

  /**
   * Looks up every child view from rootView, so it must run after the layout is inflated; it also
   * wires the input's focus, text, editor, touch and send listeners, and the at button starts
   * hidden.
   */
  private void initGridViews()
  {
    this.viewPager = ((ViewPager)this.rootView.findViewById(R.id.emoji_group));
    this.chatInput = ((SoftEditText)this.rootView.findViewById(R.id.chat_input));
    this.secondaryInput = ((EditText)this.rootView.findViewById(R.id.secondary_input));
    this.sendButton = ((ImageView)this.rootView.findViewById(R.id.send_button));
    this.switchSpeakView = ((MLSwitchSpeakView)this.rootView.findViewById(R.id.to_keyboard));
    this.indicatorContainer = ((LinearLayout)this.rootView.findViewById(R.id.jifen));
    this.faceButton = ((ImageView)this.rootView.findViewById(R.id.face_button));
    this.panelLayout = ((RelativeLayout)this.rootView.findViewById(R.id.panel_layout));
    this.atButton = ((ImageView)this.rootView.findViewById(R.id.at_user_btn));
    this.speakIcon = ((ImageView)this.rootView.findViewById(R.id.gift_btn));
    this.bottomBar = ((LinearLayout)this.rootView.findViewById(R.id.speak_bar));
    this.atButton.setOnClickListener(new SpeakClearClickListener(this));

    this.chatInput.setHint(this.roomActivity.getString(R.string.speak_chat));
    this.atButton.setVisibility(View.GONE);
    this.chatInput.setOnFocusChangeListener(new SpeakFocusListener(this));
    this.chatInput.addTextChangedListener(new SpeakTextWatcher(this));
    this.chatInput.setOnEditorActionListener(new SpeakEditorActionListener(this));
    this.chatInput.setOnTouchListener(new SpeakTouchListener(this));
    this.chatInput.setActionCallback(new SpeakSendListener(this));
    this.chatInput.setOnClickListener(this);

    this.sendButton.setOnClickListener(this);
    this.faceButton.setOnClickListener(this);

    this.switchSpeakView.setListener(new SpeakKeyboardCallback(this));
    this.sendButton.setImageResource(R.drawable.live_room_input_face_bg);
  }

  /**
   * Builds one seven-column GridView per emoji group and stores its adapter at the same index, so
   * emojiPages2 and emojiAdapters line up with emojiGroups; an empty emojiGroups gives no pages.
   */
  private void initDots() {
    this.emojiPages2 = new ArrayList<View>();
    this.emojiAdapters = new ArrayList<EmojiAdapter>();
    for (int i = 0; i < this.emojiGroups.size(); ++i) {
      GridView view = new GridView(this.context);
      EmojiAdapter emojiAdapter = new EmojiAdapter(this.context, this.emojiGroups.get(i));
      view.setAdapter(emojiAdapter);
      this.emojiAdapters.add(emojiAdapter);
      view.setOnItemClickListener(this);
      view.setNumColumns(7);
      view.setBackgroundColor(Color.TRANSPARENT);
      view.setHorizontalSpacing(1);
      view.setVerticalSpacing(1);
      // The seven columns share the full width.
      view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
      view.setCacheColorHint(Color.TRANSPARENT);
      view.setPadding(5, 0, 5, 0);
      view.setSelector(new ColorDrawable(Color.TRANSPARENT));
      view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
      view.setGravity(Gravity.CENTER);
      this.emojiPages2.add(view);
    }
  }

  /**
   * Adds one dot per emoji page and marks the first as focused; with fewer than two pages no dots
   * are added, so emojiIndicators stays empty and selectDot changes nothing.
   */
  private void initPager()
  {
    if (this.emojiPages2.size() < 2) {
      return;
    }
    for (int i = 0; i < this.emojiPages2.size(); ++i) {
      ImageView imageView = new ImageView(this.context);
      imageView.setBackgroundResource(R.drawable.feedback_indicator_bg);
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      // Sizes are raw pixels: each dot is 8 by 8 with 10 on each side, so three pages take 3 × 28
      // = 84 pixels of width.
      layoutParams.leftMargin = 10;
      layoutParams.rightMargin = 10;
      layoutParams.width = 8;
      layoutParams.height = 8;
      this.indicatorContainer.addView(imageView, layoutParams);

      if (i == 0) {
        imageView.setBackgroundResource(R.drawable.feedback_indicator_focused_bg);
      }
      this.emojiIndicators.add(imageView);
    }
  }

  /**
   * Attaches emojiPages2 to the ViewPager through a new ViewPagerAdapter, shows page 0 and sets
   * currentPage to 0 so onItemClick starts from the adapter of the visible page.
   */
  private void sendMessage()
  {
    this.viewPager.setAdapter(new ViewPagerAdapter(this.emojiPages2));
    this.viewPager.setCurrentItem(0);
    this.currentPage = 0;
    this.viewPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
  }

  // Sends the input text as a yell message.
  private void showEmojiPanel() {
    // The keyboard and panel close before any check, so they close even when the send is refused.
    hideSoftKeyboard();
    this.panelLayout.setVisibility(View.GONE);
    if (!LoginInfo.isLogin()) {
      LoginRegisterDialog dialog = new LoginRegisterDialog();
      dialog.show(this.roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
      return;
    }
    String message = this.chatInput.getText().toString();
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // The cast needs the host activity to be an MLLiveActivity; a null user here skips the balance
    // check, and the later null check still stops the send.
    User user1 = ((MLLiveActivity) this.roomActivity).getCurrentUser();

    // A yell needs a cCurrency balance of at least 1000; with 999.5 the toast shows and nothing is
    // sent.
    if ((user1 != null) && (user1.getcCurrency() < 1000.0D)) {
      String sellItemsPriceNameDiamondsLess = this.roomActivity.getResources()
          .getString(R.string.property_diamonds_less);
      Toast.makeText(this.context, sellItemsPriceNameDiamondsLess, Toast.LENGTH_LONG).show();
      return;
    }

    message = message.replace("\n", "");
    int msgLength = EmojiFilter.countWithoutEmoji(message);
    User user = this.roomActivity.getCurrentUser();
    if (user == null)
      return;
    // Non-anchors may yell at most 60 characters as counted by EmojiFilter.countWithoutEmoji;
    // anchors have no limit here.
    if ((!user.isCurrentAnchor()) && (msgLength > 60)) {
      String strMsg = this.context.getResources().getString(
          R.string.chat_check_length_large);
      Toast.makeText(this.context, strMsg, Toast.LENGTH_LONG).show();
      return;
    }
    if (TextUtils.isEmpty(message.trim()))
      return;

    String content = EmojiFilter.removeEmojiTokens(message);

    // The input is cleared before the room check, so the text is lost if the room is missing.
    this.chatInput.setText("");

    if (this.roomActivity.getRoom() == null) {
      return;
    }
    // message keeps the emoji tokens while content has them removed; the request carries both.
    YellAction chatAction = new YellAction();
    chatAction.setMessage(message);
    chatAction.setContent(content);
    String json = chatAction.toString();
    this.roomActivity.sendRequest(json);
  }

  /**
   * Checks and sends the input as a group chat: login, non-empty text, the room's chat level rule,
   * then limits by wealth, and last a GroupChatAction JSON through roomActivity.sendRequest. Every
   * early return before the input is cleared leaves the typed text in place.
   */
  final void sendGroupChatMessage() {
    // Tracking event names differ by whether the host is a FamilyActivity.
    if ((this.roomActivity instanceof FamilyActivity))
      DATracker.getInstance().trackEvent("live_publicchat_send2", "家族房", "发送文字按钮");
    else {
      DATracker.getInstance().trackEvent("live_publicchat_send1", "直播间", "发送文字按钮");
    }
    hideSoftKeyboard();
    this.panelLayout.setVisibility(View.GONE);
    if (!LoginInfo.isLogin()) {
      LoginRegisterDialog dialog = new LoginRegisterDialog();
      dialog.show(this.roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
      return;
    }
    String message = this.chatInput.getText().toString();
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // Newlines are stripped before counting, so a line break does not count toward the limits.
    message = message.replace("\n", "");
    int msgLength = EmojiFilter.countWithoutEmoji(message);
    User user = this.roomActivity.getCurrentUser();
    if (user == null) {
      return;
    }

    int wealthLevel = user.getWealthLevel();
    int wealthLevelTen = user.getType();
    String featureCodes = user.getFeatureCodes();
    // A user is room-super when any comma-separated code equals "4" exactly, so "14" or " 4" do
    // not match.
    String[] features = featureCodes.split(",");
    boolean isRoomSuper = false;
    for (int i = 0; i < features.length; ++i) {
      if (features[i].equals("4")) {
        isRoomSuper = true;
      }
    }

    Room room = this.roomActivity.getRoom();
    if (room == null) {
      return;
    }
    int chatLevel = room.getChatLevel();
    // Chat level rules apply only when the room duration is zero or below; other chatLevel values,
    // such as 0 or 2, pass with no restriction.
    if ((room.getDuration() <= 0)) {
            switch (chatLevel) {
                // -4: the user needs an entry for this room id in the room item feature map,
                // unless the user's type is 4.
                case -4:
                    if (!user.getRoomItemFeatureMap().has(String.valueOf(roomActivity.getRoomId())) && user.getType() != 4) {
                        String strMsg = roomActivity.getResources().getString(R.string.chat_void_mark);
                        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                // -3: only users of type 4 may speak.
                case -3:
                    if (user.getType() != 4) {
                        String strMsg = roomActivity.getResources().getString(R.string.chat_only_mark);
                        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                // -2: needs the room item feature entry, with no type exception.
                case -2:
                    if (!user.getRoomItemFeatureMap().has(String.valueOf(roomActivity.getRoomId()))) {
                        String strMsg = roomActivity.getResources().getString(R.string.chat_tip_mark);
                        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                    break;
                // -1: blocks every user, anchors included.
                case -1:
                    {
                        String strMsg = roomActivity.getResources().getString(R.string.chat_disable);
                        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                        return;
                    }
                // 1: wealth level 2 or higher passes; level 1 or 0 gets a toast.
                case 1:
                    if (user.getWealthLevel() > 1) {
                        break;
                    }
                    String strMsg = roomActivity.getResources().getString(R.string.chat_void_warn);
                    Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
                    return;
                // 3: wealth level 4 or higher passes; otherwise a recharge dialog opens, with
                // SpeakPanelCallback handling its buttons, and the message is not sent.
                case 3:
                    if (user.getWealthLevel() > 3) break;
                    DATracker.getInstance().trackEvent("privatechat_recharge", "充值相关", "3富以下不能私聊");
                    CommonDialogFragment dialog = new CommonDialogFragment();
                    dialog.setLayoutId(R.layout.common_dialog_small);
                    dialog.setContent(roomActivity.getResources().getString(R.string.chat_recharge_space),
                            null,
                            roomActivity.getResources().getString(R.string.chat_super_vip),
                            null,
                            null,
                            null,
                            roomActivity.getResources().getString(R.string.chat_un_super_vip),
                            roomActivity.getResources().getString(R.string.chat_vip_recharge));
                    dialog.setListener(new SpeakPanelCallback(this));
                    dialog.show(roomActivity.getSupportFragmentManager(), "CommonDialogFragment");
                    return;
            }
        }



    // Length limits skip anchors, user types 4 and 6, and room-super users above wealth level 3.
    // Examples: level 2 without room-super may send 20 counted characters and 21 is refused; level
    // 2 room-super gets 48; level 5 without room-super gets 48; level 11 without room-super has no
    // limit because neither branch matches.
    if ((!user.isCurrentAnchor()) && (wealthLevelTen != 4) && (wealthLevelTen != 6)
        && ((!isRoomSuper) || (wealthLevel <= 3)))
    {
      if (wealthLevel < 3) {
        if (isRoomSuper) {
          if (msgLength > 48) {
            String strMsg = roomActivity.getResources().getString(R.string.chat_check_length_level1);
            Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
            return;
          }
        }
        else if (msgLength > 20) {
          String strMsg = roomActivity.getResources().getString(R.string.chat_check_length_little);
          Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
          return;
        }

      }
      else if ((wealthLevel >= 3) && (wealthLevel <= 10) && 
        (msgLength > 48)) {
        String strMsg = roomActivity.getResources().getString(R.string.chat_check_length_level1);
        Toast.makeText(context, strMsg, Toast.LENGTH_LONG).show();
        return;
      }
    }
    if (TextUtils.isEmpty(message.trim()))
      return;

    // content is message with emoji tokens removed; both go into the request.
    String content = EmojiFilter.removeEmojiTokens(message);

    // The input is cleared only after every check passes, yet the room check below can still drop
    // the cleared text.
    this.chatInput.setText("");

    // The room is fetched again and null-checked before the request is built.
    room = this.roomActivity.getRoom();
    if (room == null) {
      return;
    }
    GroupChatAction chatAction = new GroupChatAction();
    chatAction.setAction("groupChat");
    // The @ target is the activity's current speak-to user; with none, an empty id is sent rather
    // than leaving it unset.
    if (this.roomActivity.getSpeakToUser() != null)
      chatAction.setAtUserId(this.roomActivity.getSpeakToUser().getUserId());
    else {
      chatAction.setAtUserId("");
    }

    chatAction.setContent(content);
    // Fly is always 0 for this group chat request.
    chatAction.setFly(0);
    chatAction.setLiveId(room.getLiveId());
    chatAction.setMessage(message);
    String json = chatAction.toString();
    this.roomActivity.sendRequest(json);
  }

  /**
   * Shows the emoji panel and swaps the face button icon; onClick runs it through
   * SpeakPanelShowTask 300 ms after hideSoftKeyboard.
   */
  final void showPanel()
  {
    if (this.panelLayout != null)
      this.panelLayout.setVisibility(View.VISIBLE);
    this.faceButton.setImageResource(R.drawable.face_keyboard_btn);
  }

  /**
   * Called from hideSoftKeyboard: hides the face and send buttons and drops input focus; onClick
   * makes both buttons visible again when it opens the panel.
   */
  final void hidePanel()
  {
    this.faceButton.setVisibility(View.GONE);
    this.sendButton.setVisibility(View.GONE);
    this.chatInput.clearFocus();
  }

  /**
   * The at button shows only while a speak-to user is set and the input is empty; typing hides it.
   */
  @Override
  public void updateSendButton()
  {
    if ((this.roomActivity.getSpeakToUser() != null) && (TextUtils.isEmpty(this.chatInput.getText())))
      this.atButton.setVisibility(View.VISIBLE);
    else
      this.atButton.setVisibility(View.GONE);
  }

  /**
   * Highlights the dot at position and resets the rest; a position outside the list leaves every
   * dot unfocused.
   */
  @Override
  public void selectDot(int position)
  {
    for (int i = 0; i < this.emojiIndicators.size(); ++i)
      if (position == i)
        this.emojiIndicators.get(i).setBackgroundResource(R.drawable.feedback_indicator_focused_bg);
      else
        this.emojiIndicators.get(i).setBackgroundResource(R.drawable.feedback_indicator_bg);
  }

  @Override
  public void setHandler(Handler handler4) {
    this.handler4 = handler4;
  }

  /**
   * Hides the input method, sends what 0 to the host handler, then calls hidePanel; throws
   * NullPointerException if setHandler has not been called.
   */
  @Override
  public void hideSoftKeyboard() {
    SystemUtil.hideSoftInput(this.context, this.chatInput);

    Message msg = this.handler4.obtainMessage();
    msg.what = 0;
    msg.sendToTarget();
    hidePanel();
  }

  @Override
  public void setGiftIconVisibility(int visibility) {
    this.speakIcon.setVisibility(visibility);
  }

  /**
   * Opens the input method and reports what 1; the buttons hidden by hidePanel stay hidden.
   */
  @Override
  public void showSoftKeyboard()
  {
    SystemUtil.showSoftInput2(this.context, this.chatInput);
    Message msg = this.handler4.obtainMessage();
    msg.what = 1;
    msg.sendToTarget();
  }

  /**
   * Hides the panel if shown and restores the face icon that showPanel replaced.
   */
  @Override
  public void hideEmojiPanel()
  {
    if ((this.panelLayout != null) && (this.panelLayout.getVisibility() == View.VISIBLE)) {
      this.panelLayout.setVisibility(View.GONE);
    }
    this.faceButton.setImageResource(R.drawable.face_icon);
  }

  /**
   * Puts the input in speak-on mode: the hint names the speak-to user, with HTML in the nick
   * unescaped, or else shows a default text; the input becomes single-line.
   */
  @Override
  public void refreshHint()
  {
    if (this.roomActivity.getSpeakToUser() != null) {
      String prefix = this.roomActivity.getResources().getString(R.string.speak_txt_speak_to);
      String suffix = this.roomActivity.getResources().getString(R.string.speak_txt_listener);
      this.chatInput.setHint(prefix + StringUtils.unescapeHtml(this.roomActivity.getSpeakToUser().getNick()) + suffix + "：");
      this.atButton.setVisibility(View.VISIBLE);
    } else {
      this.chatInput.setHint(this.roomActivity.getString(R.string.speak_text2));
    }

    this.chatInput.setSingleLine(true);
    String message = this.chatInput.getText().toString();
    // Keeps the cursor after the existing text.
    this.chatInput.setSelection(message.length());
    this.switchSpeakView.showSpeakOn();
  }

  /**
   * Closes both the emoji panel and the keyboard before showing the gift fragment, so neither
   * stays open over it.
   */
  @Override
  public void onGiftClick() {
    if ((this.roomActivity instanceof FamilyActivity))
      DATracker.getInstance().trackEvent("live_gift2", "家族房", "礼物按钮");
    else {
      DATracker.getInstance().trackEvent("live_gift1", "直播间", "礼物按钮");
    }

    hideEmojiPanel();
    hideSoftKeyboard();
    this.roomActivity.showGiftFragment();
  }

  /**
   * Moves focus off the chat input to secondaryInput; both are null before onCreateView, hence the
   * checks.
   */
  @Override
  public void focusInput()
  {
    if (this.chatInput != null) {
      this.chatInput.clearFocus();
    }

    if (this.secondaryInput != null)
      this.secondaryInput.requestFocus();
  }

  /**
   * Reverse of refreshHint: speak-off mode with multi-line input, another hint, and the at button
   * hidden.
   */
  public void bindViews()
  {
    this.atButton.setVisibility(View.GONE);
    this.chatInput.setHint(this.roomActivity.getString(R.string.speak_text));
    this.chatInput.setSingleLine(false);
    String message = this.chatInput.getText().toString();
    this.chatInput.setSelection(message.length());
    this.switchSpeakView.showSpeakOff();
  }

  @Override
  @SuppressLint({"ShowToast"})
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.chat_input:
      this.panelLayout.setVisibility(View.GONE);
      break;
    // to_keyboard hides the gift icon and reports what 4 to the host handler.
    case R.id.to_keyboard:
      setGiftIconVisibility(View.INVISIBLE);
      Message msg = this.handler4.obtainMessage();
      msg.what = 4;
      msg.sendToTarget();
      break;
    case R.id.face_button:
      LiveEventTracker.trackChatFace();
      if ((this.roomActivity instanceof FamilyActivity))
        DATracker.getInstance().trackEvent("live_face2", "家族房", "表情按钮");
      else {
        DATracker.getInstance().trackEvent("live_face1", "直播间", "表情按钮");
      }

      // The face button toggles: with the panel open it gives focus back to the input and opens
      // the keyboard; with it gone it closes the keyboard and shows the panel 300 ms later. A
      // panel set to INVISIBLE matches neither branch.
      if (this.panelLayout.getVisibility() == View.VISIBLE) {
        this.chatInput.setFocusable(true);
        this.chatInput.setFocusableInTouchMode(true);
        this.chatInput.requestFocus();
        hideEmojiPanel();
        showSoftKeyboard();
      } else if (this.panelLayout.getVisibility() == View.GONE) {
        hideSoftKeyboard();

        this.handler4.postDelayed(new SpeakPanelShowTask(this), 300L);
        this.faceButton.setVisibility(View.VISIBLE);
        this.sendButton.setVisibility(View.VISIBLE);
      }
      break;
    case R.id.send_button:
      // With the speak switch on the send button sends a group chat; with it off it sends a yell
      // through showEmojiPanel.
      if (this.switchSpeakView.isSpeakOn()) {
        LiveEventTracker.trackChatSend();
        sendGroupChatMessage();
      } else {
        LiveEventTracker.trackRadioSend();
        showEmojiPanel();
        return;
      }
    }
  }

  /**
   * The cast needs the host to be a RoomActivity; emoji groups come from the shared EmojiManager
   * and must be loaded before onCreateView builds the pages.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    this.context = getActivity();
    this.roomActivity = ((RoomActivity)getActivity());
    this.emojiGroups = EmojiManager.getInstance().emojiGroups;
    this.statsHelper = new AudioController();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated with attachToRoot false; the fragment system attaches the returned view.
    this.rootView = ((LinearLayout)inflater.inflate(R.layout.vshow_emoji_panel, container, false));
    initGridViews();
    initDots();
    initPager();
    sendMessage();
    return this.rootView;
  }

  /**
   * The item is read from the adapter at currentPage, so position indexes the group shown on the
   * visible page.
   */
  @Override
  public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
    ChatEmoji chatemoji = (ChatEmoji) this.emojiAdapters.get(this.currentPage).getItem(position);

    int selectionStart = this.chatInput.getSelectionStart();
    // The delete emoji removes a whole bracketed token before the cursor when it is a known emoji
    // key, and one character otherwise. Example: for "ab[xy]" with the cursor at 6, "[" is found
    // at 2 and "[xy]" is deleted if emojiMap holds it, else only "]".
    if (chatemoji.getId() == R.drawable.face_del_icon) {
      String body = this.chatInput.getText().toString();
      if (selectionStart > 0) {
        String imageCode = body.substring(selectionStart - 1, selectionStart);
        if ("]".equals(imageCode)) {
          int start = body.substring(0, selectionStart - 1).lastIndexOf("[");
          if (start >= 0) {
            String emoji = this.chatInput.getText().toString()
                .substring(start, selectionStart);
            if (EmojiManager.getInstance().emojiMap.get(emoji) != null) {
              this.chatInput.getText().delete(start, selectionStart);
              return;
            }
          }
          this.chatInput.getText().delete(selectionStart - 1, selectionStart);
          return;
        } else {
          // A character other than "]" is removed on its own, and flow goes on to the insertion
          // check below.
          this.chatInput.getText().delete(selectionStart - 1, selectionStart);
        }
      }
    }
    // Entries with empty text, or text containing "FrameSeperator", insert nothing; any other
    // entry goes in as a span at the cursor.
    if ((!TextUtils.isEmpty(chatemoji.getCharacter())) && (!chatemoji.getCharacter().contains("FrameSeperator")))
    {
      SpannableString spannableString = EmojiManager.getInstance().createEmojiSpan(this.context, chatemoji.getId(), chatemoji.getCharacter());

      this.chatInput.getText().insert(selectionStart, spannableString);
    }
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }
}
