/*
 * Runs the bottom control bar of a live room: camera switch, beautify, mic, yell-mode and
 * text-input buttons, plus a message box that sends either a yell or a group chat through
 * getActivity().sendChat. onFinishInflate routes every button click to onClick. onClick either
 * dispatches a numeric event on roomState or drives the input box. The SwitchSpeakView tab decides
 * whether the send button calls sendGroupChat or sendYell. speakToUser is set through setSpeakTo
 * and shared between the hint text and the at-user id of group chats. onDetached picks the visible
 * buttons from roomState.getCount() and is where the resize and tab listeners get bound.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.action.GroupChatAction;
import com.netease.vshow.android.laixiu.action.YellAction;
import com.netease.vshow.android.laixiu.entity.Room;
import com.netease.vshow.android.laixiu.entity.SpeaktoUser;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.laixiu.view.ResizeRelativeLayout;
import com.netease.vshow.android.laixiu.view.SwitchSpeakView;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.StringUtils;

public class LiveFunctionsComponent extends AbstractLiveComponent implements View.OnClickListener {
  final int modeSpeak = 1;
  final int modeGroup = 2;
  /**
   * Target of a directed group chat; null sends to everyone with an empty at-user id. Only
   * setSpeakTo writes it.
   */
  private SpeaktoUser speakToUser;
  /**
   * onDetached posts ShowVisibilityTask on this handler.
   */
  final Handler handler = new LayoutChangeHandler(this);
  /**
   * Used for resources, toasts and login navigation, and cast to Activity in bindResizeListener,
   * so it must be an Activity for that call to work.
   */
  final Context context;

  public LiveFunctionsComponent(Context context) {
    this(context, null);
  }

  public LiveFunctionsComponent(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveFunctionsComponent(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
  }

  @Override
  public void registerHandlers() {

  }

  /**
   * Sends the box text as a yell. It does nothing when not logged in or when the box is empty. If
   * anchorUser is present with currency below 10, it shows a low-balance toast and keeps the text.
   * After newlines are stripped, more than 60 counted characters shows a length tip without
   * clearing the box: 60 passes, 61 is rejected. The box is cleared only when anchorUser is
   * non-null and the trimmed text is non-empty. That clearing happens even if room then turns out
   * null, in which case nothing is sent.
   */
  private void sendYell() {
    if (LoginInfo.isLogin()) {
      EditText public_message = (EditText) findViewById(R.id.public_message);
      String message = public_message.getText().toString();
      if (TextUtils.isEmpty(message)) {
        return;
      }
      if (getActivity().anchorUser != null && getActivity().anchorUser.getcCurrency() < 10) {
        String notenough =
            getResources().getString(R.string.tip_text_tips_without_enough_balancewithout_prom);
        CustomToast.makeText(context, notenough, Toast.LENGTH_LONG).show();
        return;
      }
      // Newlines are removed before counting, so a multi-line entry is counted and sent as one
      // line.
      message = message.replace("\n", "");
      int count = EmojiFilter.countWithoutEmoji(message);
      if (getActivity().anchorUser != null) {
        if (count > 60) {
          String tipText1 = context.getResources().getString(R.string.tips_for_speaking_over_60);
          CustomToast.makeText(context, tipText1, Toast.LENGTH_LONG).show();
        } else {
          if (!TextUtils.isEmpty(message.trim())) {
            public_message.setText("");
            Room mLiveInfo = getActivity().room;
            if (mLiveInfo != null) {
              YellAction yell = new YellAction();
              yell.setMessage(message);
              // The yell carries its text in message and an empty content.
              yell.setContent("");
              getActivity().sendChat(yell.toString());
            }
          }
        }
      }
    }
  }

  /**
   * Follows the same flow as sendYell, but with no balance check and no trimmed-empty check, so
   * whitespace-only text is sent. The groupChat action puts the text in both content and message,
   * sets fly to 0 and takes the live id from room.
   */
  private void sendGroupChat() {
    if (LoginInfo.isLogin()) {
      EditText public_message = (EditText) findViewById(R.id.public_message);
      String message = public_message.getText().toString();
      if (TextUtils.isEmpty(message)) {
        return;
      }
      message = message.replace("\n", "");
      int count = EmojiFilter.countWithoutEmoji(message);
      if (getActivity().anchorUser != null) {
        if (count > 60) {
          String tipText1 = context.getResources().getString(R.string.tips_for_speaking_over_60);
          CustomToast.makeText(context, tipText1, Toast.LENGTH_LONG).show();
        } else {
          public_message.setText("");
          Room mLiveInfo = getActivity().room;
          if (mLiveInfo != null) {
            GroupChatAction action = new GroupChatAction();
            action.setAction("groupChat");
            // Without a target, the at-user id is the empty string rather than null.
            if (speakToUser != null) {
              action.setAtUserId(speakToUser.getUserId());
            } else {
              action.setAtUserId("");
            }
            action.setContent(message);
            action.setFly(0);
            action.setLiveId(mLiveInfo.getLiveId());
            action.setMessage(message);
            getActivity().sendChat(action.toString());
          }
        }
      }
    }
  }

  @Override
  public boolean isReady() {
    return false;
  }

  @Override
  public void onDetached() {
    // Count 0 shows only camera switch and close, then runs ShowVisibilityTask after 3000 ms.
    // Count 1 shows beautify, mic and input, and hides camera switch and close. Any other count
    // leaves visibility as it is.
    if (roomState.getCount() == 0) {
      findViewById(R.id.btn_camera_swich).setVisibility(View.VISIBLE);
      findViewById(R.id.btn_beautify).setVisibility(View.GONE);
      findViewById(R.id.btn_mic).setVisibility(View.GONE);
      findViewById(R.id.input_text).setVisibility(View.GONE);
      findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
      handler.postDelayed(new ShowVisibilityTask(this), 3000);
    } else if (roomState.getCount() == 1) {
      findViewById(R.id.btn_camera_swich).setVisibility(View.GONE);
      findViewById(R.id.btn_beautify).setVisibility(View.VISIBLE);
      findViewById(R.id.btn_mic).setVisibility(View.VISIBLE);
      findViewById(R.id.input_text).setVisibility(View.VISIBLE);
      findViewById(R.id.btn_close).setVisibility(View.GONE);
    }
    // Binding runs for every count, including counts that changed no visibility.
    bindResizeListener();
    bindSwitchSpeak();
  }

  private void bindResizeListener() {
    // The resize layout is looked up in the whole Activity window, not inside this component.
    ResizeRelativeLayout resizeLayout =
        (ResizeRelativeLayout) ((Activity) context).findViewById(R.id.public_message_div);
    resizeLayout.setOnSizeChangedListener(new LayoutSizeListener(this));
  }

  private void bindSwitchSpeak() {
    SwitchSpeakView view = (SwitchSpeakView) findViewById(R.id.switch_speak_view);
    view.setStateListener(new FunctionsListener(this));
  }

  @Override
  public void onChanged() {

  }

  /**
   * A non-null user makes the hint the menu_speak_to text, the nick, menu_speak_to_prep and a
   * full-width colon, and shows the close-reply button. A null user restores a fixed hint and
   * hides that button. Either way the box turns single-line, the cursor moves to the end and the
   * switch goes to its on tab.
   */
  public void setSpeakTo(SpeaktoUser user) {
    speakToUser = user;
    SwitchSpeakView view = (SwitchSpeakView) findViewById(R.id.switch_speak_view);
    EditText sendMsg = ((EditText) findViewById(R.id.public_message));
    ImageView closeReplyButton = (ImageView) findViewById(R.id.close_reply_edittext);
    if (user != null) {
      String to = getResources().getString(R.string.menu_speak_to);
      String preHint = getResources().getString(R.string.menu_speak_to_prep);
      sendMsg.setHint(to + StringUtils.unescapeHtml(user.getNick()) + preHint + "："); // 取unescape后的昵称
      closeReplyButton.setVisibility(View.VISIBLE);
    } else {
      sendMsg.setHint("和大家说点什么");
      closeReplyButton.setVisibility(View.GONE);
    }
    sendMsg.setSingleLine(true);
    // The selection uses the current text length so the cursor lands after existing text; for
    // example, 5 typed characters put it at index 5.
    sendMsg.setSelection(sendMsg.getText().toString().length());
    view.selectOnTab();
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // public_message is also registered here, but onClick has no case for its id, so its clicks
    // fall through the switch.
    findViewById(R.id.input_text).setOnClickListener(this);
    findViewById(R.id.btn_yell_mode).setOnClickListener(this);
    findViewById(R.id.btn_camera_swich).setOnClickListener(this);
    findViewById(R.id.btn_beautify).setOnClickListener(this);
    findViewById(R.id.btn_mic).setOnClickListener(this);
    findViewById(R.id.btn_send).setOnClickListener(this);
    findViewById(R.id.public_message).setOnClickListener(this);
    findViewById(R.id.close_reply_edittext).setOnClickListener(this);
  }

  /**
   * Swaps the function buttons for the message box, dispatches event 3008, focuses the box and
   * toggles the soft keyboard. It is synchronized on this component, as hideInput is.
   */
  public synchronized void showInput() {
    findViewById(R.id.functions_view).setVisibility(View.GONE);
    findViewById(R.id.public_message_div).setVisibility(View.VISIBLE);
    roomState.dispatchEvent(3008);
    EditText public_message = (EditText) findViewById(R.id.public_message);
    public_message.setFocusable(true);
    public_message.setFocusableInTouchMode(true);
    public_message.requestFocus();
    InputMethodManager m =
        (InputMethodManager) public_message.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the keyboard's current state rather than forcing it open.
    m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  /**
   * Reverses showInput: it brings back the buttons, hides the box, dispatches 3009 and hides the
   * keyboard using the box's window token.
   */
  public synchronized void hideInput() {
    findViewById(R.id.functions_view).setVisibility(View.VISIBLE);
    findViewById(R.id.public_message_div).setVisibility(View.GONE);
    roomState.dispatchEvent(3009);
    EditText public_message = (EditText) findViewById(R.id.public_message);
    InputMethodManager m =
        (InputMethodManager) public_message.getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    m.hideSoftInputFromWindow(public_message.getWindowToken(), 0);
  }

  /**
   * Gives the box its everyone-mode look: close-reply hidden, the hint_group_msgtext hint,
   * multiple lines allowed and the switch on its off tab. Unlike setSpeakTo(null), it leaves
   * speakToUser unchanged.
   */
  public void resetHint() {
    SwitchSpeakView view = (SwitchSpeakView) findViewById(R.id.switch_speak_view);
    EditText public_message = (EditText) findViewById(R.id.public_message);
    ImageView closeReplyButton = (ImageView) findViewById(R.id.close_reply_edittext);
    closeReplyButton.setVisibility(View.GONE);
    public_message.setHint(R.string.hint_group_msgtext);
    public_message.setSingleLine(false);
    public_message.setSelection(public_message.getText().toString().length());
    view.selectOffTab();
  }

  /**
   * Slides the whole component down by its own height over 250 ms; HideAnimationListener handles
   * the end of the slide.
   */
  public void slideOut() {
    TranslateAnimation ashow = new TranslateAnimation(0, 0, 0, getHeight());
    ashow.setInterpolator(new AccelerateInterpolator());
    ashow.setDuration(250);
    ashow.setAnimationListener(new HideAnimationListener(this));
    startAnimation(ashow);
  }

  /**
   * The view is made visible before the slide starts; for example, a 120 px bar starts 120 px
   * below its place and rises to 0.
   */
  public void slideIn() {
    setVisibility(View.VISIBLE);
    TranslateAnimation translater = new TranslateAnimation(0, 0, getHeight(), 0);
    translater.setInterpolator(new AccelerateDecelerateInterpolator());
    translater.setDuration(250);
    startAnimation(translater);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.input_text:
        SwitchSpeakView switchView = (SwitchSpeakView) findViewById(R.id.switch_speak_view);
        // With speak on, setSpeakTo(null) clears the target and also keeps the on tab; with speak
        // off, only the hint is reset.
        if (switchView.isSpeakOn()) {
          setSpeakTo(null);
        } else {
          resetHint();
        }
        showInput();
        break;
      case R.id.btn_yell_mode:
        // Bar buttons become roomState events by number; the camera and mic cases also pass the
        // clicked view.
        roomState.dispatchEvent(3007);
        break;
      case R.id.btn_camera_swich:
        roomState.dispatchEvent(1013, view);
        break;
      case R.id.btn_beautify:
        roomState.dispatchEvent(2001);
        break;
      case R.id.btn_mic:
        roomState.dispatchEvent(2003, view);
        break;
      case R.id.btn_send:
        // When not logged in, the login screen opens. Otherwise the on tab sends a group chat and
        // the off tab sends a yell.
        if (!LoginInfo.isLogin()) {
          ActivityNavigator.openLogin(context, "watchactivity");
        } else {
          SwitchSpeakView speakView = (SwitchSpeakView) findViewById(R.id.switch_speak_view);
          if (speakView.isSpeakOn()) {
            sendGroupChat();
          } else {
            sendYell();
          }
        }
        break;
      case R.id.close_reply_edittext:
        setSpeakTo(null);
        break;
    }
  }

}
