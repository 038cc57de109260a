/*
 * Drives the room's bottom bar: like and gift buttons, the text box and a switch between two send
 * modes. Button clicks either forward numbered events to the shared ObservableModule or open,
 * close and send from the input area. The first tab of the speak switch sends a group chat and the
 * other sends a yell, each built as an action string and sent through the room activity. pause,
 * which attach calls once state is stored, arranges buttons for the state type and binds the
 * resize and switch listeners; the base constructor neither registers this view nor calls its
 * empty initComponent.
 */
package com.netease.vshow.android.summersweetie.component;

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
import com.netease.vshow.android.action.GroupChatAction;
import com.netease.vshow.android.action.YellAction;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.SpeaktoUser;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.summersweetie.view.ResizeRelativeLayout;
import com.netease.vshow.android.summersweetie.view.SwitchSpeakView;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.StringUtils;

/**
 * 直播间功能栏：聊天输入、点赞与礼物按钮
 */
public class LiveFunctionsComponent extends AbstractLiveComponent implements View.OnClickListener {

    final int modeText = 1;

    final int modeSpeak = 2;

    /** 需要输入的speakToUser，有些消息是可以发给特定人的 */
    private SpeaktoUser speakToUser;

    final Handler handler = new FunctionsHandler(this);

    final Context context;

    public LiveFunctionsComponent(Context context) {
        this(context, null);
    }

    public LiveFunctionsComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFunctionsComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Sends the box text as a yell after checks in this order: login, non-empty text, a balance of
     * at least 10 when a user is loaded, then at most 60 characters not counting emoji. Newlines
     * are removed first, so "a\nb" is sent as "ab". The box is cleared only once the text passes,
     * so rejected text stays for editing. Nothing is sent when the activity has no user, and with
     * no room the box is cleared but nothing is sent.
     */
    private void sendYell() {
        if (!LoginInfo.isLogin()) {
            DialogUtils.showLoginDialog((Activity) context);
        } else {
            final EditText editText = (EditText) findViewById(R.id.edittext);
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) {
                return;
            } else if (getActivity().user != null && getActivity().user.getcCurrency() < 10.0) {
                String rmind = getResources().getString(R.string.currency_reminds);
                CustomToast.makeText(context, rmind, Toast.LENGTH_LONG).show();
                return;
            }
            String m1 = content.replace("\n", "");
            int ecount = EmojiFilter.countWithoutEmoji(m1);
            if (getActivity().user != null) {
                if (ecount > 60) {
                    String rmind = context.getResources().getString(R.string.simulate_coin_premium_exceeding_restrictions_characters);
                    CustomToast.makeText(context, rmind, Toast.LENGTH_LONG).show();
                } else {
                    // Whitespace-only text is dropped without clearing the box.
                    if (TextUtils.isEmpty(m1.trim())) return;
                    editText.setText("");
                    if (getActivity().room != null) {

                        YellAction action = new YellAction();
                        action.setMessage(m1);
                        action.setContent("");
                        getActivity().sendMessage(action.toString());

                    }

                }
            }
        }
    }

    /**
     * Uses the same checks as sendYell except the balance check, and the box is cleared before the
     * room is checked. The message keeps emoji, while the content field carries the text with
     * emoji tokens removed; atUserId is the chosen target's id, or an empty string when none is
     * set.
     */
    private void sendGroupChat() {
        if (!LoginInfo.isLogin()) {
            DialogUtils.showLoginDialog((Activity) context);
        } else {
            final EditText editText = (EditText) findViewById(R.id.edittext);
            String content = editText.getText().toString();
            if (TextUtils.isEmpty(content)) return;

            String m1 = content.replace("\n", "");
            int ecount = EmojiFilter.countWithoutEmoji(m1);
            if (getActivity().user != null) {
                if (ecount > 60) {
                    String rmind = context.getResources().getString(R.string.simulate_coin_premium_exceeding_restrictions_characters);
                    CustomToast.makeText(context, rmind, Toast.LENGTH_LONG).show();
                } else {
                    if (TextUtils.isEmpty(m1.trim())) return;
                    String chatText = EmojiFilter.removeEmojiTokens(m1);
                    editText.setText("");

                    Room room = getActivity().room;
                    if (room != null) {
                        GroupChatAction action = new GroupChatAction();
                        action.setAction("groupChat");

                        if (speakToUser != null) {
                            action.setAtUserId(speakToUser.getUserId());
                        } else {
                            action.setAtUserId("");
                        }
                        action.setContent(chatText);
                        action.setFly(0);
                        action.setLiveId(room.getLiveId());
                        action.setMessage(m1);
                        getActivity().sendMessage(action.toString());
                    }

                }
            }
        }
    }

    /**
     * Runs on every pause, so each call gives the switch a fresh listener bound to this component.
     */
    private void bindSpeakSwitch() {
        final SwitchSpeakView switchSpeakView = (SwitchSpeakView) findViewById(R.id.speak_to_switch);
        switchSpeakView.setListener(new FunctionsPanelListener(this));
    }

    /**
     * 监测Activity大小的变化
     */
    private void bindResizeListener() {
        // Looked up through the activity rather than this view, so the layout is found anywhere in
        // the window; a missing id gives null and a NullPointerException on the next line.
        ResizeRelativeLayout resizeRelativeLayout = (ResizeRelativeLayout) ((Activity) context).findViewById(R.id.live_room_content);
        resizeRelativeLayout.setSizeChangedListener(new KeyboardLayoutListener(this));
    }

    @Override
    public void initComponent() {
    }

    /**
     * 设置聊天界面的【@用户】
     * @param toUser 非null时显示@提示与清除按钮；null时恢复默认提示
     */
    public void setSpeakToUser(SpeaktoUser toUser) {
       // Stored before the hint changes; sendGroupChat reads it for atUserId.
       this.speakToUser = toUser;
        SwitchSpeakView switchSpeakView = (SwitchSpeakView) findViewById(R.id.speak_to_switch);
        EditText editText = ((EditText) findViewById(R.id.edittext));
        ImageView clearUseBtn = (ImageView) findViewById(R.id.live_room_clear_asked_user_btn);
        if (toUser != null) {
            String at = getResources().getString(R.string.live_press_message_input_at);
            String speakSpit = getResources().getString(R.string.live_press_message_input_speak_spit);
            // The hint is the two resource strings placed around the target's nick, with HTML
            // entities unescaped, followed by a fixed trailing character.
            editText.setHint(at + StringUtils.unescapeHtml(toUser.getNick()) + speakSpit + "\uff1a");
            clearUseBtn.setVisibility(View.VISIBLE);
        } else {
            editText.setHint("\u548c\u5927\u5bb6\u8bf4\u70b9\u4ec0\u4e48");
            clearUseBtn.setVisibility(View.GONE);
        }
        // Both branches set single-line mode and select the first tab, while resetHint switches to
        // multi-line and the second tab; the caret moves to the end of any text already typed.
        editText.setSingleLine(true);
        editText.setSelection(editText.getText().toString().length());
        switchSpeakView.selectFirstTab();
    }

    @Override
    public boolean needsRegistration() {
        return false;
    }

    /**
     * Called from attach after state is set. Type 0 shows the first like button and the switch,
     * hides the second like button and the input button, and after 3 s runs ShowSendButtonTask on
     * the handler; type 1 does the reverse and posts no delayed task. Other types change no
     * visibility, but both listener bindings run in every case.
     */
    @Override
    public void pause() {
        if (state.getType() == 0) {
            findViewById(R.id.button_like).setVisibility(View.VISIBLE);
            findViewById(R.id.button2_like).setVisibility(GONE);
            findViewById(R.id.button_input).setVisibility(GONE);
            findViewById(R.id.live_room_switch2).setVisibility(VISIBLE);
            handler.postDelayed(new ShowSendButtonTask(this), 3000);
        } else if (state.getType() == 1) {
            findViewById(R.id.button_like).setVisibility(GONE);
            findViewById(R.id.button2_like).setVisibility(View.VISIBLE);
            findViewById(R.id.button_input).setVisibility(VISIBLE);
            findViewById(R.id.live_room_switch2).setVisibility(GONE);
        }

        bindResizeListener();
        bindSpeakSwitch();
    }

    @Override
    public void release() {
    }

    public synchronized void openInput() {
        findViewById(R.id.live_room_function_group).setVisibility(View.GONE);
        findViewById(R.id.live_room_content).setVisibility(View.VISIBLE);
        // Notifies the shared state that the input area opened, passing no arguments; closeInput
        // sends 3009.
        state.handleEvent(3008, new Object[]{});

        EditText text = (EditText) findViewById(R.id.edittext);
        // The box is made focusable before requestFocus so focus can land on it, and then the soft
        // keyboard is toggled for it.
        text.setFocusable(true);
        text.setFocusableInTouchMode(true);
        text.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public synchronized void closeInput() {
        findViewById(R.id.live_room_function_group).setVisibility(View.VISIBLE);
        findViewById(R.id.live_room_content).setVisibility(View.GONE);

        state.handleEvent(3009, new Object[]{});

        EditText text = (EditText) findViewById(R.id.edittext);
        InputMethodManager inputManager = (InputMethodManager) text.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden through the box's window token; a detached box has no token.
        inputManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
    }

    /**
     * reset input box hint
     */
    public void resetHint() {
        SwitchSpeakView switchSpeakView = (SwitchSpeakView) findViewById(R.id.speak_to_switch);
        EditText editText = ((EditText) findViewById(R.id.edittext));
        ImageView clearUseBtn = (ImageView) findViewById(R.id.live_room_clear_asked_user_btn);
        clearUseBtn.setVisibility(View.GONE);
        editText.setHint(R.string.live_room_input_hint);
        editText.setSingleLine(false);
        editText.setSelection(editText.getText().toString().length());
        switchSpeakView.selectSecondTab();
    }

    public void slideOut() {
        // Moves the bar down by its own height over 250 ms while accelerating;
        // FunctionsHideAnimationListener receives the animation's start, end and repeat callbacks.
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, this.getHeight());
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(250);
        anim.setAnimationListener(new FunctionsHideAnimationListener(this));

        startAnimation(anim);
    }

    public void slideIn() {
        // Made visible first so the slide is drawn; a view that was never laid out has height 0,
        // and the animation then moves nothing.
        this.setVisibility(View.VISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, this.getHeight(), 0);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(250);
        startAnimation(anim);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_input:
                // On the first tab this only drops the chat target and keeps that tab; otherwise
                // resetHint prepares the second tab. In both cases the input opens.
                if (((SwitchSpeakView) findViewById(R.id.speak_to_switch)).isFirstTabSelected()) {
                    setSpeakToUser(null);
                } else {
                    resetHint();
                }
                openInput();
                break;
            case R.id.button_cancel:
                state.handleEvent(3007, new Object[]{});
                break;
            case R.id.button_like:
                state.handleEvent(1013, v);
                break;
            case R.id.button2_like:
                state.handleEvent(2001, new Object[]{});
                break;
            case R.id.button_gift:
                state.handleEvent(2003, v);
                break;
            case R.id.button_send:
                // Login is checked here and again inside both send methods.
                if (!LoginInfo.isLogin()) {
                    DialogUtils.showLoginDialog((Activity) context);
                } else {
                    // The first tab sends a group chat, and any other tab sends a yell.
                    if (((SwitchSpeakView) findViewById(R.id.speak_to_switch)).isFirstTabSelected()) {
                        sendGroupChat();
                    } else {
                        sendYell();
                    }
                }
                break;
            case R.id.live_room_clear_asked_user_btn:
                setSpeakToUser(null);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById(R.id.button_input).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.button_like).setOnClickListener(this);
        findViewById(R.id.button2_like).setOnClickListener(this);
        findViewById(R.id.button_gift).setOnClickListener(this);
        findViewById(R.id.button_send).setOnClickListener(this);
        // The text box also reports clicks here, but onClick has no case for it, so they fall to
        // default.
        findViewById(R.id.edittext).setOnClickListener(this);

        final EditText editText = (EditText) findViewById(R.id.edittext);
        // SendOnEnterListener handles the keyboard's editor action for this box.
        editText.setOnEditorActionListener(new SendOnEnterListener(this));

        findViewById(R.id.live_room_clear_asked_user_btn).setOnClickListener(this);
    }

}
