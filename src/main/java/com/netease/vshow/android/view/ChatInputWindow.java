/*
 * A popup for whispering to one user in a live room: it lists received messages, offers an input
 * field with a paged emoji picker, and checks the room's chat rules before sending. One window is
 * shared through obtain and clearInstance, and obtain also replaces the static handler that
 * addMessage and dismiss notify. Incoming messages enter the shared messages list through
 * addMessage. A Timer task and ChatMessageHandler trim that list to the newest 30 on the main
 * thread, while ChatScrollListener decides whether new rows scroll the list down. Sending runs
 * from the send button or editor action into sendMessage, which ends by passing a WhisperAction
 * string to the room activity.
 */
package com.netease.vshow.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.WhisperAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ChatMessageAdapter;
import com.netease.vshow.android.adapter.EmojiAdapter;
import com.netease.vshow.android.adapter.ViewPagerAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.Room;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.EmojiManager;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class ChatInputWindow extends PopupWindow implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private static ChatInputWindow instance;

	Context context;
	RoomActivity roomActivity;
	private View contentView;
	private ViewPager emojiPager;
	private ArrayList<View> emojiPages;
	private List<List<ChatEmoji>> emojiGroups;
	private List<EmojiAdapter> emojiAdapters;
	private LinearLayout dotContainer;
	/**
	 * Page indicator dots, one per emoji page; the list stays empty when there are fewer than two
	 * pages.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();
	/** 当前表情页 */
	int currentPage = 0;
	ChatMessageAdapter messageAdapter;
	EditText inputEdit;
	private Button sendButton;
	ImageView clearInputButton;
	ImageView faceButton;
	RelativeLayout facePanel;
	private ImageView backButton;
	private ImageView closeButton;
	private TextView nickLabel;
	/**
	 * Written by InputFocusListener each time the input gains or loses focus.
	 */
	boolean inputFocused;
	private ImageView scrollDownButton;

	private boolean targetSVip;
	private String targetNick;
	private String targetUserId;

	/**
	 * Parsed messages shown by messageAdapter; ChatMessageHandler may swap in a trimmed copy, so
	 * always read it through this field.
	 */
	List<JSONObject> messages = new ArrayList<JSONObject>();
	LiveBlurListView messageList;
	/**
	 * True while the list sits within two rows of its end, as set by ChatScrollListener;
	 * addMessage and the trim handler jump to the last row only when it is set.
	 */
	boolean autoScroll = true;

	/**
	 * Handler from the latest obtain call; addMessage and dismiss send to it, so obtain must run
	 * before either is used.
	 */
	private static Handler sHandler;

	/**
	 * Main-looper handler that receives trim requests from the timer thread and runs the delayed
	 * face-panel show.
	 */
	Handler uiHandler;

	private boolean pendingShow = false;

	/**
	 * Runs ChatTrimTask; dismiss cancels it and sets it to null, and show2 then builds a new one.
	 */
	private Timer trimTimer;

	/**
	 * Returns the shared window and creates it only when none exists, so the context of later
	 * calls is ignored until clearInstance runs; the handler is replaced on every call.
	 */
	public static ChatInputWindow obtain(Context context, Handler handler) {
		if (instance == null) {
			instance = new ChatInputWindow(context);
		}
		sHandler = handler;
		return instance;
	}

	/**
	 * Cancels the shared window's timer and forgets the window, so the next obtain builds a new
	 * one with a fresh context and timer.
	 */
	public static void clearInstance() {
		if (instance != null && instance.trimTimer != null) {
			instance.trimTimer.cancel();
		}
		instance = null;
	}

	/**
	 * The context must be a RoomActivity because the constructor casts it; the layout is inflated
	 * and all listeners are wired before the window is first shown.
	 */
	public ChatInputWindow(Context ctx) {
		super(ctx);
		context = ctx;
		roomActivity = (RoomActivity) context;
		contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.dialog_whisper_input_win, null);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setAnimationStyle(R.style.ChatInputWinAnimation);
		emojiGroups = EmojiManager.getInstance().emojiLists;

		messageList = (LiveBlurListView) contentView
				.findViewById(R.id.whisperList);
		scrollDownButton = (ImageView) contentView
				.findViewById(R.id.scrollDownButton);
		scrollDownButton.setOnClickListener(this);
		messageList.setPullRefreshEnable(false);
		messageList.setPullLoadEnable(false);
		messageList.setBlurEnabled(false);
		messageAdapter = new ChatMessageAdapter(roomActivity, messages);
		messageList.setAdapter(messageAdapter);
		messageList.setOnScrollListener(new ChatScrollListener(this));
		// Bound to the main looper so that messages sent from the Timer thread update the list on
		// the UI thread.
		uiHandler = new ChatMessageHandler(this, Looper.getMainLooper());
		trimTimer = new Timer();
		// The first trim check comes after 30 000 ms and repeats every 30 000 ms until the timer
		// is cancelled.
		trimTimer.schedule(new ChatTrimTask(this), 1000 * 30, 30 * 1000);

		// findViews must come before initDots and initPager, which use dotContainer and
		// emojiPager, and initEmojiPages must precede both because they count and page its views.
		findViews();
		initEmojiPages();
		initDots();
		initPager();
	}

	final void hideScrollDown() {
		scrollDownButton.setVisibility(View.GONE);
	}

	final void showScrollDown() {
		scrollDownButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds one 7-column GridView per emoji group, each with its own adapter stored in
	 * emojiAdapters at the same index; every grid reports clicks to onItemClick.
	 */
	private void initEmojiPages() {
		emojiPages = new ArrayList<View>();
		emojiAdapters = new ArrayList<EmojiAdapter>();
		for (int i = 0; i < emojiGroups.size(); i++) {
			GridView gv = new GridView(context);
			EmojiAdapter adapter = new EmojiAdapter(context, emojiGroups.get(i));
			gv.setAdapter(adapter);
			emojiAdapters.add(adapter);
			gv.setOnItemClickListener(this);
			gv.setNumColumns(7);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			gv.setCacheColorHint(Color.TRANSPARENT);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			gv.setGravity(Gravity.CENTER);
			emojiPages.add(gv);
		}
	}

	private void initDots() {
		// With zero or one page no dots are made, and selectDot then has nothing to change.
		if (emojiPages.size() < 2) {
			return;
		}
		for (int i = 0; i < emojiPages.size(); i++) {
			ImageView iv = new ImageView(context);
			iv.setBackgroundResource(R.drawable.a31);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			dotContainer.addView(iv, layoutParams);

			// The first dot gets the selected drawable to match page 0, which initPager chooses.
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.a32);
			}

			dots.add(iv);
		}
	}

	/**
	 * Resets currentPage to 0 along with the pager, because onItemClick reads emojis from the
	 * adapter at currentPage.
	 */
	private void initPager() {
		emojiPager.setAdapter(new ViewPagerAdapter(emojiPages));
		emojiPager.setCurrentItem(0);
		currentPage = 0;
		emojiPager.setOnPageChangeListener(new EmojiPageChangeListener(this));
	}

	/**
	 * Gives the dot at position the selected drawable and every other dot the plain one; a
	 * position outside the list leaves all dots plain.
	 */
	public void selectDot(int position) {
		for (int i = 0; i < dots.size(); i++) {
			if (position == i) {
				dots.get(i).setBackgroundResource(R.drawable.a32);
			} else {
				dots.get(i).setBackgroundResource(R.drawable.a31);
			}
		}
	}

	/**
	 * Toggles the window. It stays hidden when no target user could be resolved. Closing it also
	 * stops the trim timer, and opening it here starts the timer again.
	 */
	public void show2(View parent) {
		// updateTarget runs first so the title and hint match the current speak-to user; the
		// window opens only once a target id and nick have been resolved at some point.
		updateTarget();
		if (targetUserId == null || targetNick == null) {
			return;
		}
		if (!isShowing()) {
			// dismiss cancels the timer and sets it to null, so a window reopened after a dismiss
			// gets a new timer here.
			if (trimTimer == null) {
				trimTimer = new Timer();
				trimTimer.schedule(new ChatTrimTask(this), 1000 * 30, 30 * 1000);
			}
			showAsDropDown(parent, 0, 0);
		} else {
			dismiss();
			if (trimTimer != null) {
				trimTimer.cancel();
			}
		}
	}

	/**
	 * Parses obj as JSON and appends it to messages; nothing is added when parsing fails.
	 */
	public void addMessage(String obj, boolean showSysMessage) {
		try {
			JSONObject cmdObject = new JSONObject(obj);
			messages.add(cmdObject);
			messageAdapter.notifyDataSetChanged();
			// Jumps to the last row only while the user is near the bottom; a user who has
			// scrolled up keeps their place and sees the scroll-down button instead.
			if (autoScroll) {
				messageList.setSelection(messageList.getCount() - 1);
			}

			// Only non-system messages notify the handler from obtain, with what set to 8.
			if (!showSysMessage) {
				Message message = sHandler.obtainMessage();
				message.what = 8;
				message.sendToTarget();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
	}

	public void scrollToBottom() {
		if (messageList != null) {
			messageList.setSelection(messageList.getCount() - 1);
		}
	}

	public void findViews() {
		emojiPager = (ViewPager) contentView.findViewById(R.id.faceViewPager);
		inputEdit = (EditText) contentView.findViewById(R.id.editText);
		sendButton = (Button) contentView.findViewById(R.id.sendBtn);
		backButton = (ImageView) contentView.findViewById(R.id.backButton);
		dotContainer = (LinearLayout) contentView.findViewById(R.id.dotLayout);

		faceButton = (ImageView) contentView.findViewById(R.id.faceButton);
		facePanel = (RelativeLayout) contentView.findViewById(R.id.facePanel);
		clearInputButton = (ImageView) contentView
				.findViewById(R.id.clearInputButton);
		closeButton = (ImageView) contentView.findViewById(R.id.closeBtn);
		nickLabel = (TextView) contentView.findViewById(R.id.title);

		// The clear button starts hidden; updateClearButton shows it later only when a speak-to
		// user is set and the input is empty.
		clearInputButton.setOnClickListener(new ClearSpeakToClickListener(this));
		clearInputButton.setVisibility(View.GONE);
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		inputEdit.setOnEditorActionListener(new EditorActionListener(this));

		inputEdit.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		contentView.findViewById(R.id.backLayout).setOnClickListener(this);
	}

	public void hideKeyboard() {
		SystemUtil.hideSoftInput(context, inputEdit);
	};

	/**
	 * Checks, in order: login, non-empty input, a current user and room, the room chat level, a
	 * per-user length limit, and finally the wealth rule for whispers. Any failed check shows a
	 * prompt or dialog and returns without sending.
	 */
	final void sendMessage() {
		hideKeyboard();
		facePanel.setVisibility(View.GONE);
		// When not logged in, a login dialog is shown and the typed text stays in the field.
		if (!LoginInfo.isLogin()) {
			final LoginRegisterDialog loginDg = new LoginRegisterDialog();
			loginDg.show(roomActivity.getSupportFragmentManager(),
					"loginWindowDialogFragment");
		} else {
			String sendingMessage = inputEdit.getText().toString();
			if (!TextUtils.isEmpty(sendingMessage)) {
				// Newlines are removed before counting, so the length limits below see the text as
				// a single line.
				sendingMessage = sendingMessage.replace("\n", "");
				int emojiEscaped = EmojiFilter.countWithoutEmoji(sendingMessage);

				User currentUser = roomActivity.getCurrentUser();

				Logger.logDebugWithTag("ansen", "currentUser---->"
						+ currentUser);
				// With no current user or no room, nothing happens and the text stays in place.
				if (currentUser != null && roomActivity.getRoom() != null) {
					int wealthLevel = currentUser.getWealthLevel();
					int type = currentUser.getType();

					boolean isVip = false;
					String featureCodes = currentUser.getFeatureCodes();
					// isVip becomes true when any comma-separated feature code equals "4"; for
					// example "1,4" gives true and "14" gives false.
					String[] stringFeatureCodes = featureCodes.split(",");
					for (int i = 0; i < stringFeatureCodes.length; i++) {
						if (stringFeatureCodes[i].equals("4")) {
							isVip = true;
						}
					}

					int chatLevel = roomActivity.getRoom().getChatLevel();
					// A room with a positive duration skips every chat-level check below.
					if (roomActivity.getRoom().getDuration() > 0) {

					} else {
						// Each level either lets the user pass by breaking out or shows a prompt
						// and returns; levels not listed, such as 0 or 2, pass unchecked.
						switch (chatLevel) {
						// Passes only users of type 4 or users whose room item feature map has an
						// entry for this room id.
						case -4:// 禁言
							if (currentUser.getRoomItemFeatureMap().has(
									String.valueOf(roomActivity.getRoomId()))
									|| currentUser.getType() == 4) {

							} else {
								String prompt = roomActivity.getResources()
										.getString(
												R.string.live_room_input_prompt_speakingAll);
								Toast toast = Toast.makeText(roomActivity,
										prompt, Toast.LENGTH_LONG);
								toast.show();
								return;
							}
							break;

						// Only type 4 users pass.
						case -3:// 私聊禁言
							if (currentUser.getType() == 4) {

							} else {
								String prompt = roomActivity.getResources()
										.getString(
												R.string.live_room_input_prompt_whisperingSpeakingAll);
								Toast toast = Toast.makeText(roomActivity,
										prompt, Toast.LENGTH_LONG);
								toast.show();
								return;
							}
							break;

						// Only users whose room item feature map has an entry for this room id
						// pass.
						case -2:
							if (currentUser.getRoomItemFeatureMap().has(
									String.valueOf(roomActivity.getRoomId()))) {

							} else {
								String prompt = roomActivity.getResources()
										.getString(R.string.whisper_denied);
								Toast toast = Toast.makeText(roomActivity,
										prompt, Toast.LENGTH_LONG);
								toast.show();
								return;
							}
							break;
						// Nobody passes this level.
						case -1:
							String prompt = roomActivity.getResources()
									.getString(
											R.string.live_room_input_prompt_speakingDeny);
							Toast toast = Toast.makeText(roomActivity, prompt,
									Toast.LENGTH_LONG);
							toast.show();
							return;
						// Wealth level 1 or lower is refused, and level 2 passes.
						case 1:
							// 2富以下不能说话
							if (currentUser.getWealthLevel() <= 1) {
								String prompt3 = roomActivity.getResources()
										.getString(R.string.live_room_input_prompt_2);
								Toast toast3 = Toast.makeText(roomActivity,
										prompt3, Toast.LENGTH_LONG);
								toast3.show();
								return;
							}

							break;
						// Wealth level 3 or lower gets a tracked recharge dialog instead of a
						// toast; RechargeDialogListener opens the recharge entry on confirm.
						case 3:
							// 3富以下不能说话
							if (currentUser.getWealthLevel() <= 3) {
								DATracker tracker = DATracker.getInstance();
								tracker.trackEvent("privatechat_recharge",
										"充值相关", "3富以下不能私聊"); // 3富以下不能私聊
								final CommonDialogFragment dg = new CommonDialogFragment();
								dg.setLayoutId(R.layout.common_dialog_layout);
								dg.setContent(roomActivity.getResources().getString(
										R.string.live_room_input_prompt_3),
										null, roomActivity.getResources()
												.getString(
														R.string.live_room_input_prompt_3_all),
										null, null, null, roomActivity
												.getResources()
												.getString(R.string.cancel),
										roomActivity.getResources().getString(
												R.string.recharge));
								dg.setListener(new RechargeDialogListener(this));
								dg.show(roomActivity.getSupportFragmentManager(),
										"CommonDialogFragment");
								return;
							}

							break;
						default:
							break;
						}
					}
					// 非主播用户的发言长度限制

					if (!currentUser.isCurrentAnchor()
							&& type != 4
							&& type != 6
							&& (!isVip || wealthLevel <= 3)) {
						// This block is reached only by non-anchor users of types other than 4 and
						// 6 who are either not VIP or VIP with wealth at most 3. Below level 3 the
						// limit is 48 for VIP users and 20 for others; from 3 to 10 it is 48;
						// above 10 no limit applies. For example, a non-VIP at level 2 whose
						// countWithoutEmoji result is 25 is refused, while the same text passes at
						// level 5.
						boolean needBreak = false;
						if (wealthLevel < 3) {
							if (isVip) { // 指定用户(VIP用户)
								if (emojiEscaped > 48) {
									String prompt4 = roomActivity
											.getResources()
											.getString(
													R.string.live_room_input_prompt_sizelong);
									Toast toast4 = Toast.makeText(
											roomActivity, prompt4,
											Toast.LENGTH_LONG);
									toast4.show();
									needBreak = true;
								}
							} else { // 非指定用户(非VIP用户)
								if (emojiEscaped > 20) {
									String prompt2 = roomActivity
											.getResources()
											.getString(
													R.string.live_room_input_prompt_sizelong_non_vip);
									Toast toast2 = Toast.makeText(
											roomActivity, prompt2,
											Toast.LENGTH_LONG);
									toast2.show();
									needBreak = true;
								}
							}
						} else if (wealthLevel >= 3 && wealthLevel <= 10) {
							if (emojiEscaped > 48) {
								String prompt4 = roomActivity
										.getResources()
										.getString(
												R.string.live_room_input_prompt_sizelong);
								Toast toast4 = Toast.makeText(roomActivity,
										prompt4, Toast.LENGTH_LONG);
								toast4.show();
								needBreak = true;
							}
						}
						if (needBreak) {
							return;
						}
					}

					// A message made only of spaces passes the earlier empty check but is stopped
					// here.
					String input = sendingMessage.trim();
					if (!TextUtils.isEmpty(input)) {
						String originalMsg = sendingMessage;
						// Emoji tokens are stripped for the action content, while the untouched
						// text is sent as the message.
						sendingMessage = EmojiFilter
								.removeEmojiTokens(sendingMessage);
						// The field is cleared here, before the wealth rule below, so it ends up
						// empty whether or not the whisper is sent.
						inputEdit.setText("");
						Room room = roomActivity.getRoom();
						if (room != null) {
							// Anchors, type 6 users and users at wealth level 3 or higher may
							// whisper. Everyone else gets the tracked recharge dialog handled by
							// WhisperRechargeDialogListener, and no request is sent.
							if (currentUser.isCurrentAnchor()
									|| type == 6
									|| wealthLevel >= 3) {

							} else {
								DATracker tracker = DATracker.getInstance();
								tracker.trackEvent("privatechat_recharge",
										"充值相关", "3富以下不能私聊");
								final CommonDialogFragment dg = new CommonDialogFragment();
								dg.setLayoutId(R.layout.common_dialog_layout);
								dg.setContent(roomActivity.getResources().getString(
										R.string.live_room_input_prompt_3),
										null, roomActivity.getResources()
												.getString(
														R.string.live_room_input_prompt_3_all),
										null, null, null, roomActivity
												.getResources()
												.getString(R.string.cancel),
										roomActivity.getResources().getString(
												R.string.recharge));
								dg.setListener(new WhisperRechargeDialogListener(this));
								dg.show(roomActivity.getSupportFragmentManager(),
										"CommonDialogFragment");
								return;
							}

							// The whisper goes to the room activity as the action's string form,
							// addressed to the target that updateTarget resolved.
							WhisperAction action = new WhisperAction();
							action.setContent(sendingMessage);
							action.setLiveId(room.getLiveId());
							action.setMessage(originalMsg);
							action.setTargetUserId(targetUserId);
							roomActivity.sendRequest(action.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Besides closing the window, cancels the trim timer, sets it to null, and sends what 9 to the
	 * handler from obtain, so obtain must have run before any dismiss.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (trimTimer != null) {
			trimTimer.cancel();
			trimTimer = null;
		}
		Message message = sHandler.obtainMessage();
		message.what = 9;
		message.sendToTarget();
	}

	/**
	 * Resolves the whisper target: the room's speak-to user first, then the anchor if it has a
	 * user id; only the speak-to user can carry SVip. If neither exists, a tip is shown and the
	 * target fields keep their previous values. The method then refreshes the title colour, nick,
	 * hint and clear button.
	 */
	public void updateTarget() {
		if (roomActivity.getSpeakToUser() != null) {
			targetUserId = roomActivity.getSpeakToUser().getUserId();
			targetNick = roomActivity.getSpeakToUser().getNick();
			targetSVip = roomActivity.getSpeakToUser().isSVipUser();
		} else {
			if (roomActivity.getAnchor() != null
					&& roomActivity.getAnchor().getUserId() != null) {
				targetUserId = roomActivity.getAnchor().getUserId();
				targetNick = roomActivity.getAnchor().getNick();
				targetSVip = false;
			} else {
				if (roomActivity.getSpeakToUser() != null) {
					targetUserId = roomActivity.getSpeakToUser().getUserId();
					targetNick = roomActivity.getSpeakToUser().getNick();
					targetSVip = false;
				} else {
					Toast.makeText(
							roomActivity,
							roomActivity.getResources().getString(
									R.string.live_room_tip), Toast.LENGTH_SHORT).show();
				}
			}
		}

		// SVip targets get the colour #ff420e for the nick, and all others get 0xffffffff.
		if (targetSVip) {
			int textColor = Color.parseColor("#ff420e");
			nickLabel.setTextColor(textColor);
		} else {
			nickLabel.setTextColor(0xffffffff);
		}
		nickLabel.setText(targetNick);

		// The hint reads the prompt text, then the nick, then the whisper suffix.
		inputEdit.setHint(roomActivity.getResources().getString(
				R.string.live_room_input_prompt)
				+ targetNick
				+ roomActivity.getResources().getString(
						R.string.live_room_input_prompt_whisper));

		updateClearButton();
	}


	/**
	 * Tapping the input hides the emoji panel, and both close and back dismiss the window.
	 */
	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editText:
			facePanel.setVisibility(View.GONE);
			break;
		case R.id.faceButton:
			if (roomActivity instanceof FamilyActivity) {
				DATracker.getInstance().trackEvent("live_face2", "家族房", "表情按钮");
			} else {
				DATracker.getInstance().trackEvent("live_face1", "直播间", "表情按钮");
			}
			// A visible panel is hidden. A gone panel is shown 300 ms after the keyboard is
			// hidden, through ShowFacePanelRunnable, which lets the keyboard close first. An
			// INVISIBLE panel is left as it is.
			if (facePanel.getVisibility() == View.VISIBLE) {
				facePanel.setVisibility(View.GONE);
			} else {
				if (facePanel.getVisibility() == View.GONE) {
					hideKeyboard();
					uiHandler.postDelayed(new ShowFacePanelRunnable(this), 300);
				}
			}
			break;
		case R.id.scrollDownButton:
			scrollToBottom();
			break;
		case R.id.sendBtn:
			sendMessage();
			break;
		case R.id.closeBtn:
			dismiss();
			break;
		case R.id.backLayout:
			dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the emoji from the adapter at currentPage rather than from parent, so currentPage must
	 * match the page the user tapped.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ChatEmoji emoji = (ChatEmoji) emojiAdapters.get(currentPage).getItem(position);

		int selectionStart = inputEdit.getSelectionStart();
		// The f000 entry acts as delete. Example: for "hi[ab]" with the cursor at 6, the last char
		// is "]" and the last "[" before it is at 2. "[ab]" is deleted when emojiMap knows it,
		// giving "hi"; otherwise only "]" is removed, giving "hi[ab". At cursor 0 nothing is
		// deleted.
		if (emoji.getId() == R.drawable.f000) {
			String content = inputEdit.getText().toString();
			if (selectionStart > 0) {
				// 如果光标最是在表情符结尾，则删除掉整个表情符[]
				String endChar = content.substring(selectionStart - 1,
						selectionStart);
				if ("]".equals(endChar)) {
					// 截取到表情符的起始位置
					int startCharIndex = content
							.substring(0, selectionStart - 1)
							.lastIndexOf("[");
					if (startCharIndex >= 0) {
						String curChar = inputEdit.getText().toString()
								.substring(startCharIndex, selectionStart);
						if (EmojiManager.getInstance().emojiMap.get(curChar) != null) {
							inputEdit.getText().delete(startCharIndex,
									selectionStart);
							return;
						}
					}
					inputEdit.getText().delete(selectionStart - 1,
							selectionStart);
					return;
				} else {
					// For any other char, one char is deleted and the code falls through to the
					// insert check, which uses the cursor position read before the delete.
					inputEdit.getText().delete(selectionStart - 1,
							selectionStart);
				}
			}
		}
		// Inserts the emoji's span at the cursor; entries whose character is empty or contains
		// "FrameSeperator" insert nothing.
		if (!TextUtils.isEmpty(emoji.getCharacter())
				&& !emoji.getCharacter().contains("FrameSeperator")) {
			SpannableString span = EmojiManager.getInstance().getEmojiSpan(context,
					emoji.getId(), emoji.getCharacter());
			inputEdit.getText().insert(selectionStart, span);
		}
	}

	/**
	 * Shows the clear button only when a speak-to user is set and the input is empty, and hides it
	 * otherwise.
	 */
	public void updateClearButton() {
		if (roomActivity.getSpeakToUser() == null
				|| !TextUtils.isEmpty(inputEdit.getText())) {
			clearInputButton.setVisibility(View.GONE);
		} else {
			clearInputButton.setVisibility(View.VISIBLE);
		}
	}
}
