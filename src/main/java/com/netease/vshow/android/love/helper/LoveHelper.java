/*
 * Drives the live dating-room screen from numbered room events: dispatchEvent receives each event,
 * updates the six-seat guest list held on the activity, and redraws the guest grid, stage tabs and
 * host header. Most events first change per-seat guest status codes and then call processStage,
 * which rewrites each occupied seat's status from its current code, the current stage and the
 * viewer's own seat sex, and ends by refreshing the adapter. Outgoing requests are built as action
 * objects and sent as their toString text through activity.sendRaw. initAdapter has to run before
 * any event that refreshes the adapter, and the audio manager created here is stopped on release,
 * on disconnect or when the host leaves.
 */
package com.netease.vshow.android.love.helper;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.dialog.ConfirmDialog;
import com.netease.vshow.android.laixiu.dialog.TipDialog;
import com.netease.vshow.android.love.action.LoveApplyAction;
import com.netease.vshow.android.love.action.LoveFollowAction;
import com.netease.vshow.android.love.action.LoveGetGuestsAction;
import com.netease.vshow.android.love.action.LoveGetProfileAction;
import com.netease.vshow.android.love.action.LoveGroupChatAction;
import com.netease.vshow.android.love.action.LoveGuestChoiceAction;
import com.netease.vshow.android.love.action.LoveOnLineUserAction;
import com.netease.vshow.android.love.action.LoveSelectAction;
import com.netease.vshow.android.love.action.LoveUnFollowAction;
import com.netease.vshow.android.love.action.LoveUserLikeAction;
import com.netease.vshow.android.love.activity.LoveActivity;
import com.netease.vshow.android.love.activity.LovePairResult;
import com.netease.vshow.android.love.adapter.LoveUserGridAdapter;
import com.netease.vshow.android.love.entity.LoveDebateEntity;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;
import com.netease.vshow.android.love.entity.LoveGiveGiftEntity;
import com.netease.vshow.android.love.entity.LoveHost;
import com.netease.vshow.android.love.entity.LoveProfile;
import com.netease.vshow.android.love.entity.LoveSpyVoteResultEntity;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.love.observer.EventSource;
import com.netease.vshow.android.love.effect.LoveJsonParser;
import com.netease.vshow.android.love.effect.LoveUserFactory;
import com.netease.vshow.android.love.effect.PropsEffectUtil;
import com.netease.vshow.android.love.view.UserInfoDialog;
import com.netease.vshow.android.utils.ActivityNavigator;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.LogoutManager;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.EmojiFilter;
import com.netease.vshow.android.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONObject;

/**
 * dispatchEvent overrides the EventSource hook. Apart from the adapter, the grid, the audio
 * manager and the last seat-area value, all state this class reads and writes lives on the
 * LoveActivity it is given.
 */
public class LoveHelper extends EventSource {

	/**
	 * Null until initAdapter runs. Every initAdapter call replaces it, so code that calls
	 * notifyDataSetChanged relies on at least one earlier call.
	 */
	com.netease.vshow.android.love.adapter.LoveUserGridAdapter adapter;
	LoveActivity activity;
	private GridView gridView = null;
	/**
	 * Created once per helper and keyed by user id: showMessage starts a user's audio, cancelGuest
	 * stops one user's, and stopAll stops every stream.
	 */
	private com.netease.vshow.android.love.effect.AudioPlayersManager streamController;
	/**
	 * Stays -1 until a seat-area event arrives. The values 0 and 1 switch the apply button's label
	 * and icon; any other value leaves the button as it was.
	 */
	private int seatArea = -1;

	public LoveHelper(LoveActivity l) {
		activity = l;
		streamController = new com.netease.vshow.android.love.effect.AudioPlayersManager();
	}

	/**
	 * Each stage rewrites the statuses in activity.userList from their current values. Any stage
	 * value other than -1 to 4 falls through to the debate handling. The grid is refreshed at the
	 * end in every case.
	 */
	private void processStage(int stage) {
		Logger.logDebugWithTag("LoveHelper", "processStageDetail " + stage);
		if (stage == -1) {
			processStageWait();
		} else if (stage == 1) {
			processStageOne();
		} else if (stage == 2) {
			processStageTwo();
		} else if (stage == 3) {
			processStageThree();
		} else if (stage == 4) {
			processStageFour();
		} else if (stage == 0) {
			processStageZero();
		} else {
			processDebate();
		}

		// The refresh comes after the stage rule so the grid draws the rewritten statuses; adapter
		// must already exist or this call fails.
		adapter.notifyDataSetChanged();
	}

	private void initGridView(GridView gridView) {

		// A transparent selector stops the grid from drawing the default highlight behind a
		// pressed seat.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		// Seat taps are handed to GuestItemClickListener together with this helper.
		gridView.setOnItemClickListener(new GuestItemClickListener(this));
	}

	/**
	 * Order: header text and avatar first, then topic text and apply buttons chosen by sortKey,
	 * then the stage tabs for the current activity.mode.
	 */
	private void setTitleInfo(LoveHost host) {
		Logger.logDebugWithTag("LoveHelper", "setTitleInfo " + host.toString());
		setHostUi(host);
		bindHostButtons(host);
		updateStageTabs(activity.mode);
	}

	private void setUserConnected(LoveUser user) {
		// Matches by user id rather than by seat, so every seat holding that id is set to status
		// 2; seats with other ids keep their status.
		for (int i = 0; i < activity.userList.size(); i++) {
			if (user.getUserId().equals(activity.userList.get(i).getUserId())) {
				activity.userList.get(i).setGuestStatus(2);
			}
		}
	}

	/*
	 * 更新嘉宾连麦状态
	 */
	private void updateJoinStatus(String id, int seat) {
		Logger.logDebugWithTag("LoveHelper", " updateJoinStatus seat " + seat);
		// Seats are 1-based: seat 3 sets index 2 to status 2. A seat outside 1 to 6 matches no
		// index and changes nothing.
		for (int i = 0; i < 6; i++) {
			if (seat == i + 1) {
				activity.userList.get(i).setGuestStatus(2);
				Logger.logDebugWithTag("LoveHelper", "seat 嘉宾 GuestStatusSpeaking ");
			}
		}
	}

	/*
	 * 选择嘉宾心动
	 */
	private void processChoiceGuests(HashMap<String, Integer> choiceMap) {
		Logger.logDebugWithTag("LoveHelper", "processChoiceGuests..start..");
		Logger.logDebugWithTag("LoveHelper", "  choiceMap to string " + choiceMap.toString());
		// The choice map is keyed by the seat number as a string, "1" to "6", and key seatId[i]
		// maps to list index i.
		String[] seatId = new String[] { "1", "2", "3", "4", "5", "6" };
		// In stages 0 and 1 the map is ignored entirely; every other mode, including -1, applies
		// it.
		if (activity.mode != 1 && activity.mode != 0) {
			for (int i = 0; i < 6; i++) {
				if (choiceMap.get(seatId[i]) != null) {
					// Seats with a null user id are skipped even when the map has an entry for
					// them, so an empty seat never gets a choice or status 7.
					if (activity.userList.get(i).getUserId() != null) {
						// The map value is stored unchanged as the seat's choice and the seat
						// moves to status 7; for example {"2": 5} sets index 1's choice to 5.
						activity.userList.get(i).setChoiceGuest(choiceMap.get(seatId[i]));
						activity.userList.get(i).setGuestStatus(7);
						Logger.logDebugWithTag("LoveHelper", " " + (i + 1) + "选择了 " + choiceMap.get(seatId[i]));
					}
				}

			}
			Logger.logDebugWithTag("LoveHelper", "processChoiceGuests..end.");
		}

	}

	private void processPropsMsg(List<LoveExpressionEntity> list) {
		Logger.logDebugWithTag("LoveHelper", "processPropsMsg..start..");
		// An entity's seat from 1 to 6 attaches the props to that grid seat; seat 0 instead plays
		// the effect on the shared effect view; any other seat does nothing.
		for (LoveExpressionEntity entity : list) {
			for (int i = 0; i < activity.userList.size(); i++) {
				if (entity.getSeat() == i + 1) {
					Logger.logDebugWithTag("LoveHelper", "processPropsMsg..start.i:." + i);
					activity.userList.get(i).setShowProps(entity);
				}
			}
			if (entity.getSeat() == 0) {
				activity.getContentViewHelper().propsEffectView.setVisibility(View.VISIBLE);
				PropsEffectUtil.processProps(entity, activity.getContentViewHelper().propsEffectView, activity);
			}
		}
		Logger.logDebugWithTag("LoveHelper", "processPropsMsg..end..");
		// A single refresh after the whole list, rather than one per entity.
		adapter.notifyDataSetChanged();
	}

	/**
	 * Lights exactly one of four tabs: -1 the waiting tab, 0 the zero tab, 1, 2 and 3 all share
	 * the choice tab, and 4 the final tab. Any other stage value leaves all four unselected. The
	 * final tab changes only text colour and weight, with no icon.
	 */
	private void updateStageTabs(int stage) {
		Logger.logDebugWithTag("LoveHelper", "stage is " + stage);

		// The paints belong to the TextViews themselves, so setFakeBoldText below changes how
		// those views draw.
		TextPaint tv1 = activity.getContentViewHelper().stageWaitText.getPaint();
		TextPaint tv2 = activity.getContentViewHelper().stageZeroText.getPaint();
		TextPaint tv3 = activity.getContentViewHelper().stageChoiceText.getPaint();
		TextPaint tv4 = activity.getContentViewHelper().stageFinalText.getPaint();

		if (stage == -1) {
			activity.getContentViewHelper().stageWaitText.setTextColor(activity.getResources().getColor(R.color.comedy_red));
			tv1.setFakeBoldText(true);
			activity.getContentViewHelper().stageWaitIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view_selected));
		} else {
			tv1.setFakeBoldText(false);
			activity.getContentViewHelper().stageWaitText.setTextColor(activity.getResources().getColor(R.color.room_feedback_tv_bg));
			activity.getContentViewHelper().stageWaitIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view));
		}
		if (stage == 0) {
			activity.getContentViewHelper().stageZeroIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view_selected));
			activity.getContentViewHelper().stageZeroText.setTextColor(activity.getResources().getColor(R.color.comedy_red));
			tv2.setFakeBoldText(true);
		} else {
			tv2.setFakeBoldText(false);
			activity.getContentViewHelper().stageZeroIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view));
			activity.getContentViewHelper().stageZeroText.setTextColor(activity.getResources().getColor(R.color.room_feedback_tv_bg));
		}
		if (stage == 1 || stage == 2 || stage == 3) {
			tv3.setFakeBoldText(true);
			activity.getContentViewHelper().stageChoiceIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view_selected));
			activity.getContentViewHelper().stageChoiceText.setTextColor(activity.getResources().getColor(R.color.comedy_red));
		} else {
			tv3.setFakeBoldText(false);
			activity.getContentViewHelper().stageChoiceIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.circle_view));
			activity.getContentViewHelper().stageChoiceText.setTextColor(activity.getResources().getColor(R.color.room_feedback_tv_bg));
		}
		if (stage == 4) {
			activity.getContentViewHelper().stageFinalText.setTextColor(activity.getResources().getColor(R.color.comedy_red));
			tv4.setFakeBoldText(true);
		} else {
			tv4.setFakeBoldText(false);
			activity.getContentViewHelper().stageFinalText.setTextColor(activity.getResources().getColor(R.color.room_feedback_tv_bg));
		}
	}

	private void setHostUi(LoveHost host) {
		Logger.logDebugWithTag("LoveHelper", "setHostUi: " + host.getNick());
		// A null nick hides the name view; otherwise the nick is HTML-unescaped before display.
		if (host.getNick() != null) {
			activity.getContentViewHelper().hostNameText.setVisibility(View.VISIBLE);
			activity.getContentViewHelper().hostNameText.setText(StringUtils.unescapeHtml(host.getNick()));
		} else {
			activity.getContentViewHelper().hostNameText.setVisibility(View.GONE);
		}

		// Both numbers are turned into strings by appending to an empty string; giftCount is also
		// rewritten by the count push event.
		activity.getContentViewHelper().roomNumberText.setText(activity.roomNo + "");
		activity.getContentViewHelper().countText.setText(activity.giftCount + "");

		String url = host.getAvatar();

		Logger.logDebugWithTag("LoveHelper", "setHostUi:avatar  " + url);
		// A null or empty URL clears the image so the previous host's avatar does not stay on
		// screen.
		if (TextUtils.isEmpty(url)) {
			activity.getContentViewHelper().avatarImage.setImageDrawable(null);
		} else {
			ImageLoader.getInstance().displayImage(url, activity.getContentViewHelper().avatarImage);
		}

		int[] locations = new int[2];

		activity.getContentViewHelper().avatarImage.getLocationOnScreen(locations);

		// The listener is rebuilt on every call, so a tap always opens the host passed most
		// recently.
		activity.getContentViewHelper().avatarImage.setOnClickListener(new HostClickListener(this, host));
	}

	/**
	 * Two passes. First every occupied seat at status 6 drops to 5, clearing earlier votes. Then
	 * each listed 1-based seat goes to 6 unless it is empty or at 3, 4 or 7. Example: list [2, 5]
	 * with index 1 at 5 and index 4 at 7 leaves index 1 at 6 and index 4 at 7. An empty list only
	 * clears, and a seat outside 1 to 6 fails the list lookup.
	 */
	private void processVotedList(List<Integer> votedList) {

		Logger.logDebugWithTag("LoveHelper", " votedList.size() " + votedList.size());
		for (int i = 0; i < 6; i++) {
			if (activity.userList.get(i).getUserId() != null) {
				if (activity.userList.get(i).getGuestStatus() == 6) {
					activity.userList.get(i).setGuestStatus(5);
				}
			}
		}
		for (int i = 0; i < votedList.size(); i++) {
			Logger.logDebugWithTag("LoveHelper", " votedList.size() for" + votedList.size());
			int index = votedList.get(i) - 1;
			if (activity.userList.get(index).getUserId() != null) {
				if (activity.userList.get(index).getGuestStatus() != 3) {
					if (activity.userList.get(index).getGuestStatus() != 4) {
						if (activity.userList.get(index).getGuestStatus() != 7) {
							activity.userList.get(index).setGuestStatus(6);
						}
					}
				}
			}
		}
	}

	/**
	 * Occupied seats all return to status 1; empty seats keep whatever status they had.
	 */
	private void resetGuestStatus() {
		for (int i = 0; i < activity.userList.size(); i++) {
			if (activity.userList.get(i).getUserId() != null) {
				activity.userList.get(i).setGuestStatus(1);
			}
		}
	}

	/**
	 * A null sortKey is treated like "date". Any key other than date, debate or spy leaves the
	 * topic text and banner visibility as they were, but the three apply listeners are rebound on
	 * every call.
	 */
	private void bindHostButtons(final LoveHost host) {
		if (("date".equals(activity.sortKey)) || (activity.sortKey == null)) {
			activity.getContentViewHelper().topicText.setVisibility(View.GONE);
			activity.getContentViewHelper().dateBanner.setVisibility(View.VISIBLE);
		} else if ("debate".equals(activity.sortKey)) {
			activity.getContentViewHelper().topicText.setText(StringUtils.unescapeHtml(activity.extraInfo));
			activity.getContentViewHelper().topicText.setVisibility(View.VISIBLE);
			activity.getContentViewHelper().dateBanner.setVisibility(View.GONE);
		} else if ("spy".equals(activity.sortKey)) {
			activity.getContentViewHelper().topicText.setText(R.string.waitforvote_answer);
			activity.getContentViewHelper().topicText.setVisibility(View.VISIBLE);
			activity.getContentViewHelper().dateBanner.setVisibility(View.GONE);
		}
		activity.getContentViewHelper().applyButton.setOnClickListener(new ApplyButtonClickListener(this, host));
		activity.getContentViewHelper().applyIcon.setOnClickListener(new ApplyIconClickListener(this, host));
		activity.getContentViewHelper().applyText.setOnClickListener(new ApplyTextClickListener(this, host));
	}

	/*
	 * 上麦
	 */
	void applyForGuest(String userId) {
		if (!LoginInfo.isLogin()) {
			ActivityNavigator.openLogin(activity, "loveactivity");
			return;
		} else {
			if (LoginInfo.getUserId().equals(userId)) {
				ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.love_apply_self));
				return;
			} else {
				if (userId == null) {
					ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.love_apply_choice));
				}

				LoveApplyAction action = new LoveApplyAction();
				activity.sendRaw(action.toString());
			}
		}
	}

	/*
	 * 辩论赛
	 */
	private void processDebate() {
		// Same rule as the waiting and zero stages: occupied seats at status 2 keep it, every
		// other occupied seat goes to 1.
		Logger.logDebugWithTag("LoveHelper", "processDebate 辩论赛.....");

		for (int i = 0; i < 6; i++) {
			if (activity.userList.get(i).getUserId() != null) {
				Logger.logDebugWithTag("LoveHelper", "user.getUserId() != null.....");
				if (activity.userList.get(i).getGuestStatus() == 2) {
					activity.userList.get(i).setGuestStatus(2);
					Logger.logDebugWithTag("LoveHelper", "辩论赛 " + activity.userList.get(i).getUserId() + " 连麦" + activity.userList.get(i).getGuestStatus());
				} else {
					activity.userList.get(i).setGuestStatus(1);
					Logger.logDebugWithTag("LoveHelper", "等你来 " + activity.userList.get(i).getUserId() + " 禁麦" + activity.userList.get(i).getGuestStatus());
				}
			}
		}
	}

	/**
	 * userId must not be null, since equals is called on it; empty seats have null ids and never
	 * match.
	 */
	private void updateJoinCancelStatus(String userId) {
		Logger.logDebugWithTag("LoveHelper", " updateJoinCancelStatus   " + userId);
		for (LoveUser user : activity.userList) {
			if (userId.equals(user.getUserId())) {
				user.setGuestStatus(1);
				Logger.logDebugWithTag("TAG", " stoping microphone ");
			}
		}
	}

	/*
	 * 听你撩/清除心动信息
	 */
	private void processStageZero() {
		Logger.logDebugWithTag("LoveHelper", "听你撩 或清除心动信息.....");

		// Occupied seats keep status 2 and all others reset to 1, which also drops any status 3 to
		// 7 left by earlier stages.
		for (int i = 0; i < 6; i++) {
			LoveUser user = activity.userList.get(i);
			if (user.getUserId() != null) {
				if (user.getGuestStatus() == 2) {
					user.setGuestStatus(2);
				} else {
					user.setGuestStatus(1);
				}
			}
		}
	}

	/**
	 * The request carries the chosen id, the room's current round id and activity.mode as the
	 * stage.
	 */
	final void selectUser(String userId) {
		LoveSelectAction action = new LoveSelectAction();
		action.setSelectedId(userId);
		action.setRoundId(activity.room.getRoundId());
		action.setStage(activity.mode);
		activity.sendRaw(action.toString());
		Logger.logDebugWithTag("LoveHelper", "select -----> " + action.toString());
	}

	private void processStageWait() {
		Logger.logDebugWithTag("LoveHelper", "等你来.....");
		for (int i = 0; i < 6; i++) {
			if (activity.userList.get(i).getUserId() != null) {
				Logger.logDebugWithTag("LoveHelper", "user.getUserId() != null.....");
				if (activity.userList.get(i).getGuestStatus() == 2) {
					activity.userList.get(i).setGuestStatus(2);
					Logger.logDebugWithTag("LoveHelper", "等你来" + activity.userList.get(i).getUserId() + " 连麦" + activity.userList.get(i).getGuestStatus());
				} else {
					activity.userList.get(i).setGuestStatus(1);
					Logger.logDebugWithTag("LoveHelper", "等你来" + activity.userList.get(i).getUserId() + " 禁麦" + activity.userList.get(i).getGuestStatus());
				}
			}
		}
	}

	/*
	 * 心动 uid
	 */
	final void likeUser(String userId) {
		// Sends the liked id with the current round id; no stage is attached, unlike selectUser.
		LoveUserLikeAction action = new LoveUserLikeAction();
		action.setLikedId(userId);
		action.setRoundId(activity.room.getRoundId());
		Logger.logDebugWithTag("LoveHelper", "likeId:" + userId + " " + action.getAction());
		activity.sendRaw(action.toString());
	}

	/**
	 * The logged-in user's own seat always becomes 1. For other occupied seats the viewer's seat
	 * sex decides: 1 keeps status 3 on the first three seats and sets the rest of them to 4, while
	 * the last three go to 1; 2 mirrors this, so the first three go to 1 and the last three keep 3
	 * or become 4; 0, an unseated viewer, keeps 6 and sets everything else to 5.
	 */
	private void processStageOne() {
		Logger.logDebugWithTag("LoveHelper", "processStageOne  ");
		for (int i = 0; i < 6; i++) {
			LoveUser user = activity.userList.get(i);

			if (LoginInfo.getUserId().equals(user.getUserId())) {
				user.setGuestStatus(1);
			} else if (user.getUserId() != null) {
				// getMySeatSex scans the whole list on each call, but nothing in this loop changes
				// ids or sexes, so it returns the same value for all six seats.
				if (getMySeatSex() == 1) {
					if (i < 3) {
						if (user.getGuestStatus() == 3) {
							user.setGuestStatus(3);
						} else {
							user.setGuestStatus(4);
						}
					} else {
						user.setGuestStatus(1);
					}

				} else if (getMySeatSex() == 2) {
					// The log text labels sex 2 as the female-guest view, as the neighbouring
					// branches label 1 as the male-guest view and 0 as the audience view.
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 女嘉宾视角.....");
					if (i < 3) {
						user.setGuestStatus(1);
					} else {
						if (user.getGuestStatus() == 3) {
							user.setGuestStatus(3);
						} else {
							user.setGuestStatus(4);
						}
					}
				} else if (getMySeatSex() == 0) {
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 观众视角.....");
					if (user.getGuestStatus() == 6) {
						user.setGuestStatus(6);
					} else {
						user.setGuestStatus(5);
					}
				}
			}
		}
	}

	/*
	 * 头像点击的的用户 id
	 */
	final void requestProfile(String targetUserId) {

		// The request carries both the logged-in user's id and the tapped user's id.
		LoveGetProfileAction action = new LoveGetProfileAction();
		action.setUserId(LoginInfo.getUserId());
		action.setTargetUserId(targetUserId);
		activity.sendRaw(action.toString());
	}

	/**
	 * Builds six default seats for the template and passes them to initAdapter with stage -1,
	 * which replaces activity.userList and resets activity.mode to -1.
	 */
	public void loadUsers(String template) {
		List<LoveUser> list = new ArrayList<LoveUser>();
		for (int i = 0; i < 6; i++) {
			LoveUser user = LoveUserFactory.createDefaultUser(template, i, activity);
			list.add(i, user);
		}
		initAdapter(activity, list, -1, template);
	}

	/**
	 * Independent of the viewer: occupied seats keep 6 or 7 and every other occupied seat becomes
	 * 5.
	 */
	private void processStageTwo() {
		Logger.logDebugWithTag("LoveHelper", "processStageTwo ");
		for (int i = 0; i < 6; i++) {
			LoveUser user = activity.userList.get(i);
			if (user.getUserId() != null) {
				if (user.getGuestStatus() == 6) {
					user.setGuestStatus(6);
				} else if (user.getGuestStatus() == 7) {

					user.setGuestStatus(7);
				} else {
					user.setGuestStatus(5);
				}
			}
		}
	}

	final void followUser(String targetUserId) {

		LoveFollowAction action = new LoveFollowAction();
		action.setUserId(LoginInfo.getUserId());
		action.setFollowedId(targetUserId);
		activity.sendRaw(action.toString());
	}

	/**
	 * Viewer sex 1 and 0 use the same rule: the first three seats keep 6 or else become 5, and the
	 * last three keep 7 or 6 or else become 5. Viewer sex 2 sets the first three to 1 and keeps 3
	 * on the last three, else 4. The viewer's own seat gets no special case here, unlike stage
	 * one.
	 */
	private void processStageThree() {
		Logger.logDebugWithTag("LoveHelper", "processStageThree ");
		for (int i = 0; i < 6; i++) {
			LoveUser user = activity.userList.get(i);
			if (user.getUserId() != null) {
				if (getMySeatSex() == 1) {
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 男嘉宾视角.....");
					if (i < 3) {
						if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					} else {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					}

				} else if (getMySeatSex() == 2) {
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 女嘉宾视角.....");
					if (i < 3) {
						user.setGuestStatus(1);
					} else {
						if (user.getGuestStatus() == 3) {
							user.setGuestStatus(3);
						} else {
							user.setGuestStatus(4);
						}
					}
				} else if (getMySeatSex() == 0) {
					if (i < 3) {
						if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					} else {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					}
				}

			}
		}
	}

	/**
	 * Mirrors followUser with the unfollow action; both send the logged-in id and the target id.
	 */
	final void unfollowUser(String targetUserId) {
		Logger.logDebugWithTag("LoveHelper", "unfollow action send....");
		LoveUnFollowAction action = new LoveUnFollowAction();
		action.setUserId(LoginInfo.getUserId());
		action.setFollowedId(targetUserId);
		activity.sendRaw(action.toString());
	}

	/**
	 * Every branch, for both halves of the grid, applies one rule: keep 7, keep 6, otherwise 5.
	 * The viewer's seat sex therefore has no effect on the result.
	 */
	private void processStageFour() {
		Logger.logDebugWithTag("LoveHelper", "processStageFour.....");
		for (int i = 0; i < 6; i++) {
			LoveUser user = activity.userList.get(i);
			if (user.getUserId() != null) {
				if (getMySeatSex() == 1) {
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 男嘉宾视角.....");
					if (i < 3) {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					} else {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					}
				} else if (getMySeatSex() == 2) {
					Logger.logDebugWithTag("LoveHelper", "processStageDetail 女嘉宾视角" + " user.getGuestStatus():" + i + " ---> " + user.getGuestStatus());
					if (i < 3) {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					} else {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					}
				} else {
					if (i < 3) {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					} else {
						if (user.getGuestStatus() == 7) {
							user.setGuestStatus(7);
						} else if (user.getGuestStatus() == 6) {
							user.setGuestStatus(6);
						} else {
							user.setGuestStatus(5);
						}
					}
				}
			}
		}
	}

	/**
	 * Exceptions from playback are caught and dropped, so a failed stream does not stop the event
	 * handling that called this.
	 */
	private void showMessage(String id) {
		try {
			streamController.play(activity, id);
		} catch (Exception e) {
		}
	}

	/**
	 * Returns 1 or 2 from the first seat holding the logged-in id whose sex is 1 or 2; a matching
	 * seat with any other sex value is passed over and the scan goes on. With no match the result
	 * is 0, which the stage rules treat as an unseated viewer.
	 */
	final int getMySeatSex() {
		for (LoveUser user : activity.userList) {
			if (LoginInfo.getUserId().equals(user.getUserId())) {
				if (user.getSex() == 1) {
					return 1;
				} else if (user.getSex() == 2) {
					return 2;
				}
			}
		}
		return 0;
	}

	/**
	 * Stops only this id's stream; other guests' audio keeps playing.
	 */
	private void cancelGuest(String id) {
		streamController.stop(id);
	}

	/**
	 * A null sortKey gets the date notice, debate and talklater share one notice, and any other
	 * key shows nothing.
	 */
	private void showTemplateNotice() {
		if (("date".equals(activity.sortKey)) || (activity.sortKey == null)) {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.love_notice_date));
		} else if ("spy".equals(activity.sortKey)) {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.love_notice_spy));
		} else if ("debate".equals(activity.sortKey) || "talklater".equals(activity.sortKey)) {
			ToastUtil.showShortToast(activity, activity.getResources().getString(R.string.love_notice_debate));
		}
	}

	/**
	 * Like the next two requests, this one carries no fields of its own.
	 */
	private void requestGuests() {
		LoveGetGuestsAction action = new LoveGetGuestsAction();
		activity.sendRaw(action.toString());
	}

	private void requestGuestChoice() {
		LoveGuestChoiceAction action = new LoveGuestChoiceAction();
		activity.sendRaw(action.toString());
	}

	private void requestOnlineUsers() {
		LoveOnLineUserAction action = new LoveOnLineUserAction();
		activity.sendRaw(action.toString());
	}

	/**
	 * Cancel and outside taps are disabled, so the user has to pick one of the two buttons; it is
	 * shown after the audio and socket have already been closed.
	 */
	private void showStageDialog() {
		ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitle(R.string.love_news);
		dialog.setMessage(R.string.love_press_to_exit);
		dialog.setConfirmButton(R.string.love_confirm_to_exit, new DialogConfirmClickListener(this, dialog));
		dialog.setCancelButton(R.string.love_press_reserve, new DismissClickListener(this, dialog));
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * Stops every stream this helper started; the socket and the grid are left alone.
	 */
	public void release() {
		streamController.stopAll();
	}

	@Override
	public void dispatchEvent(int eventId, Object... values) {

		Logger.logDebugWithTag("LoveHelper", "evnetId is " + eventId);

		// values holds positional arguments whose types depend on the event id and are cast
		// without checks, so the caller must send the documented order for each case.
		switch (eventId) {
		// Three event ids share one path: values[0] becomes the dialog text, and showDialog also
		// posts a delayed runnable.
		case 1001:
		case 1028:
		case 1029:
			if (values != null && values.length > 0) {
				showDialog(values[0].toString());
			}
			break;

		case 1002:
			// Audio stops and the socket closes before the dialog appears, so nothing plays behind
			// it.
			streamController.stopAll();
			activity.closeSocket();
			showStageDialog();
			break;

		case 1003:
			Toast.makeText(activity, activity.getResources().getString(R.string.love_re_enter), Toast.LENGTH_SHORT).show();
			// Logs out with redirect first, then finishes the activity unless it is already
			// finishing.
			LogoutManager.getInstance(activity).logoutAndRedirect(true, false,activity);
			if (!activity.isFinishing()) {
				activity.finish();
			}
			break;

		// Room entry: values[0] is the host. The template notice is shown only when the room is
		// live. The three requests after the block are sent even when no host was passed.
		case 1004:
			Logger.logDebugWithTag("LoveHeler", " 进入房间 " + activity.sortKey);
			if (values != null && values.length > 0) {
				LoveHost host = (LoveHost) values[0];
				setTitleInfo(host);
				if (activity.room.isLiving()) {
					showTemplateNotice();
				}
				activity.host = host;
				if (activity.host.getUserId() != null) {
					activity.getContentViewHelper().hostPanel.setVisibility(View.VISIBLE);
				}
				// The host's own list becomes activity.userList; when it is null, defaults for the
				// current sortKey take its place so the grid always has seats.
				activity.userList = host.getLoveUsers();
				// 为空则填充初始值
				if (activity.userList == null) {
					activity.userList = LoveJsonParser.createDefaultUsers(activity.sortKey, activity);
				}

				// The adapter is rebuilt around the new list before processStage runs, because
				// processStage refreshes adapter.
				initAdapter(activity, activity.userList, activity.mode, activity.sortKey);
				processStage(activity.mode);
			}
			requestOnlineUsers();
			requestGuests();
			requestGuestChoice();
			break;

		case 1005:

			// 发送信息
			// A 用户是否存在、是否输入内容
			// 判断信息长度是否大于60
			EditText tv = activity.getContentViewHelper().inputEdit;

			// Chat send: logged-out users go to login instead and nothing is sent.
			if (!LoginInfo.isLogin()) {

				ActivityNavigator.openLogin(activity, "loveactivity");

			} else {
				String s = tv.getText().toString();
				if (!TextUtils.isEmpty(s)) {

					// Newlines are removed before any check, so text made only of newlines and
					// spaces is dropped at the next test.
					String st2 = s.replace("\n", "");

					if (!TextUtils.isEmpty(st2.trim())) {
						// The 60 limit counts characters without emoji as EmojiFilter measures
						// them; at 61 a toast appears and the input is left untouched for editing.
						int count = EmojiFilter.countWithoutEmoji(st2);
						if (activity.user != null) {
							if (count > 60) {
								Toast.makeText(activity, activity.getResources().getString(R.string.message_too_long), Toast.LENGTH_LONG).show();
								return;
							}

							// The input is cleared only once the message is accepted; the text
							// sent has its newlines removed but is not trimmed.
							tv.setText("");
							LoveGroupChatAction action = new LoveGroupChatAction();
							action.setMessage(st2);
							activity.sendRaw(action.toString());
							SystemUtil.hideSoftInput(activity, tv);
						}
					}
				}
			}
			break;

		case 1006:
			// 上麦广播 。
			Logger.logDebugWithTag("LoveHelper", "主持人与嘉宾连麦/取消连麦 :");
			// Join or cancel broadcast: values[0] is the user id and values[1] is the state string
			// "join" or "cancel"; any other state changes no status but still restages.
			if (values != null && values.length > 0) {
				String id = (String) values[0];
				String state = (String) values[1];

				// In the date template, join and cancel broadcasts apply only in stage 0. Other
				// templates apply them in any stage. Empty seats with a null id are skipped.
				if ("date".equals(activity.sortKey) && activity.mode == 0) {
					for (LoveUser user : activity.userList) {
						if (user.getUserId() != null && user.getUserId().equals(id)) {
							if ("join".equals(state)) {
								user.setGuestStatus(2);
							} else if ("cancel".equals(state)) {
								user.setGuestStatus(1);
							}
						}
					}
					// In date stage 0 the follow-up processStage runs the zero rule, which keeps
					// the status 2 just set and turns other occupied seats to 1.
					processStage(activity.mode);
				}
				if (!"date".equals(activity.sortKey)) {
					for (LoveUser user : activity.userList) {

						if (user.getUserId() != null && user.getUserId().equals(id)) {
							if ("join".equals(state)) {
								user.setGuestStatus(2);
							} else if ("cancel".equals(state)) {
								user.setGuestStatus(1);
							}
						}
					}
					processStage(activity.mode);
				}
			}
			break;

		case 1007:
			if (values != null && values.length > 0) {
				// values[0] must be an Integer; after the label update the grid is restaged even
				// when the area is neither 0 nor 1.
				seatArea = (Integer) values[0];
				Logger.logDebugWithTag("LoveHelper", " 上座广播 Area " + seatArea);
				if (seatArea == 0) {
					activity.getContentViewHelper().applyText.setText(R.string.love_host);
					activity.getContentViewHelper().applyIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_down));
				} else if (seatArea == 1) {
					activity.getContentViewHelper().applyText.setText(R.string.love_cancel_host);
					activity.getContentViewHelper().applyIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.love_up));
				}
				processStage(activity.mode);
			}
			break;

		case 1008:
			// 嘉宾选择心动
			Logger.logDebugWithTag("LoveHelper", "嘉宾选择心动 :");
			if (values != null && values.length > 0) {
				// Heart selection: values[0] is the chooser's selected id and values[1] the
				// chooser's 1-based seat.
				String selectedId = (String) values[0];

				int seat = (Integer) values[1];
				Logger.logDebugWithTag("LoveHelper", "seat: " + seat + "嘉宾选择心动selectedId :" + selectedId);
				// Only stages 1 and 3 change statuses here; in other stages the event just
				// restages.
				if (activity.mode == 1 || activity.mode == 3) {
					for (int i = 0; i < activity.userList.size(); i++) {
						if (activity.userList.get(i).getUserId() != null) {
							if (seat == i + 1) {
								activity.userList.get(i).setGuestStatus(3);
								Logger.logDebugWithTag("LoveHelper", "嘉宾选择心动 :selected..." + i);
							} else {
								// Other occupied seats: if the selected id is the viewer's own,
								// they go to 1. Otherwise, since && binds tighter than ||, they go
								// to 4 when the viewer is sex 1 and the seat is 1 to 3, or sex 2
								// and the seat is 4 to 6. Example: viewer sex 1, seat 2 chose, so
								// every other occupied seat becomes 4; in all remaining cases the
								// status is unchanged before processStage runs.
								if (selectedId.equals(LoginInfo.getUserId())) {
									activity.userList.get(i).setGuestStatus(1);
								} else if (getMySeatSex() == 1 && seat < 4 || getMySeatSex() == 2 && seat > 3) {
									activity.userList.get(i).setGuestStatus(4);
								}
								Logger.logDebugWithTag("LoveHelper", "嘉宾选择心动 :unselected..." + i);
							}
						}
					}
				}
				processStage(activity.mode);
			}
			break;
		case 1009:

			if (values != null && values.length > 0) {
				// values[0] is turned into a string and used as the stream id to play.
				showMessage(values[0].toString());
			}

			break;
		case 1010:

			if (values != null && values.length > 0) {
				// Each listed user's stream is started and every seat with that id is marked 2,
				// with one grid refresh after the loop.
				List<LoveUser> users = (List<LoveUser>) values[0];

				for (LoveUser user : users) {
					showMessage(user.getUserId());
					setUserConnected(user);
				}
				adapter.notifyDataSetChanged();

			}
			break;
		case 1011:

			Logger.logDebugWithTag("LoveHelper", "主持人与嘉宾连麦广播 :");
			if (values != null && values.length > 0) {

				// Audio starts for any template and stage; only the seat status update is limited
				// to date stage 0 or non-date templates.
				showMessage(values[0].toString());
				if ("date".equals(activity.sortKey) && activity.mode == 0) {
					updateJoinStatus((String) values[0], (Integer) values[1]);
					processStage(activity.mode);
				}
				if (!"date".equals(activity.sortKey)) {
					updateJoinStatus((String) values[0], (Integer) values[1]);
					processStage(activity.mode);
				}
			}
			break;

		case 1012:

			// 主持人与嘉宾 取消连麦广播（禁麦）
			Logger.logDebugWithTag("LoveHelper", "主持人与嘉宾 取消连麦广播 :");
			if (values != null && values.length > 0) {

				// The stream stops first, in every template and stage; the status change below is
				// limited like the join case.
				cancelGuest(values[0].toString());
				if ("date".equals(activity.sortKey) && activity.mode == 0) {
					updateJoinCancelStatus((String) values[0]);
					processStage(activity.mode);
				}
				if (!"date".equals(activity.sortKey)) {
					updateJoinCancelStatus((String) values[0]);
					processStage(activity.mode);
				}
			}
			break;
		case 1013:
			// 房主开始直播，改变房间的状态
			Logger.logDebugWithTag("LoveHelper", "主持人开播 :");
			// Host start needs two values: the host and the template key. sortKey is stored before
			// setTitleInfo so the banner and topic match the new template.
			if (values != null && values.length > 1) {
				LoveHost host = (LoveHost) values[0];
				activity.host = host;
				activity.sortKey = values[1].toString();

				Logger.logDebugWithTag("LoveHelper", "主持人开播  mLoveActivity.mTemplate:" + activity.sortKey);

				setTitleInfo(host);

				showTemplateNotice();

				processStage(activity.mode);

				// 更新音频状态
				showMessage(host.getUserId());
				adapter.notifyDataSetChanged();

				activity.getContentViewHelper().hostPanel.setVisibility(View.VISIBLE);
			}
			break;

		case 1014:
			if (values != null && values.length > 0) {
				Logger.logDebugWithTag("LoveHelper", "主持人停止（下坐） :");
				// Host stop: a fresh empty LoveHost replaces the old one and the mode returns to
				// -1 before the header and tabs are redrawn.
				LoveHost host = new LoveHost();
				Logger.logDebugWithTag("LoveHelper", "mstage is stop host " + activity.mode);
				activity.host = host;
				activity.mode = -1;
				// After this reset every occupied seat is 1, so the waiting-stage rule that
				// follows has no status 2 left to keep.
				resetGuestStatus();
				setTitleInfo(host);

				updateStageTabs(activity.mode);
				processStage(activity.mode);

				// The departing id's stream is stopped, and then every remaining stream as well.
				cancelGuest(values[0].toString());

				streamController.stopAll();

				adapter.notifyDataSetChanged();

				activity.getContentViewHelper().hostPanel.setVisibility(View.GONE);
			}
			break;
		case 1015:
			// 有选择心动的嘉宾。
			Logger.logDebugWithTag("LoveHelper", "选择了心动的嘉宾" + values.length);
			if (values != null) {

				@SuppressWarnings("unchecked")
				ArrayList<Integer> votedList = (ArrayList<Integer>) values[0];
				Logger.logDebugWithTag("LoveHelper", "EVENT_LOVE_SELECT_MSG " + votedList.toString());
				processVotedList(votedList);
				processStage(activity.mode);
			}
			break;
		case 1016:
			// 公布心动信息。
			Logger.logDebugWithTag("LoveHelper", " 公布心动广播 ");
			if (values != null && values.length > 0) {
				@SuppressWarnings("unchecked")
				HashMap<String, Integer> choiceMap = (HashMap<String, Integer>) values[0];

				processChoiceGuests(choiceMap);
				processStage(activity.mode);
			}
			break;
		case 1017:
			Logger.logDebugWithTag("LoveHelper", " 嘉宾上下座的广播");
			if (values != null && values.length > 0) {
				JSONObject json = (JSONObject) values[0];
				// Seat update: the JSON is parsed into users keyed by seat strings "1" to "6"; a
				// seat missing from the map gets a default user for the current template.
				HashMap<String, LoveUser> userMap = LoveJsonParser.parseUserMap(activity, json);
				boolean[] isSelf = new boolean[] { false, false, false, false, false, false };
				String[] seatId = new String[] { "1", "2", "3", "4", "5", "6" };
				for (int i = 0; i < 6; i++) {

					if (userMap.get(seatId[i]) != null) {
						LoveUser user = userMap.get(seatId[i]);
						// The incoming user takes over the status code already at that index, even
						// when a different person now sits there.
						user.setGuestStatus(activity.userList.get(i).getGuestStatus());
						activity.userList.set(i, user);

						if (LoginInfo.getUserId().equals(activity.userList.get(i).getUserId())) {
							isSelf[i] = true;
						} else {
							isSelf[i] = false;
						}
					} else {
						LoveUser user = LoveUserFactory.createDefaultUser(activity.sortKey, i, activity);
						activity.userList.set(i, user);
					}

				}
				// When the logged-in user holds none of the six seats the button offers to take a
				// seat; otherwise it offers to leave.
				if (!isSelf[0] && !isSelf[1] && !isSelf[2] && !isSelf[3] && !isSelf[4] && !isSelf[5]) {
					activity.getContentViewHelper().applyText.setText(R.string.love_host_yourself);
					activity.getContentViewHelper().applyIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.love_up1));
				} else {
					activity.getContentViewHelper().applyText.setText(R.string.love_cancel_host);
					activity.getContentViewHelper().applyIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.love_up));
				}
				// Choices and guests are requested again because the seat holders changed.
				requestGuestChoice();
				requestGuests();
				processStage(activity.mode);
				adapter.notifyDataSetChanged();

			}
			break;

		case 1018:
			if (values != null && values.length > 0) {
				// values[0] is the gift entity handed straight to the gift animation.
				LoveGiveGiftEntity entity = (LoveGiveGiftEntity) values[0];
				activity.getContentViewHelper().giftAnimationComponent.showGift(entity);
			}
			break;

		case 1019:
			Logger.logDebugWithTag("LoveHelper", " 获取场上嘉宾选择guestChoice .... ");
			if (values != null && values.length > 0) {
				@SuppressWarnings("unchecked")
				HashMap<String, Integer> choiceMap = (HashMap<String, Integer>) values[0];
				processChoiceGuests(choiceMap);
				processStage(activity.mode);
			}
			break;
		case 1020:
			Logger.logDebugWithTag("LoveHelper", " 获取已选嘉宾列表 .... ");
			if (values != null) {
				@SuppressWarnings("unchecked")
				ArrayList<Integer> votedList = (ArrayList<Integer>) values[0];
				processVotedList(votedList);
				processStage(activity.mode);
			}
			break;

		case 1021:
			if (values != null && values.length > 0) {
				// Stage change: activity.mode is written first, so the requests, tabs and stage
				// rule below all see the new stage.
				int stage = (Integer) values[0];
				activity.mode = stage;
				Logger.logDebugWithTag("LoveHelper", " 主持人流程控制 stage:" + stage);

				requestOnlineUsers();
				requestGuests();
				requestGuestChoice();
				updateStageTabs(activity.mode);
				processStage(activity.mode);
			}
			break;
		case 1025:
			Logger.logDebugWithTag("LoveHelper", " 获取资料卡 .... ");
			if (values != null && values.length > 0) {
				LoveProfile profile = (LoveProfile) values[0];
				// self is true when the profile belongs to the current host; this needs
				// activity.host to be set already.
				boolean self = profile.getUserId().equals(activity.host.getUserId());

				UserInfoDialog.getInstance().show(self, (LoveProfile) values[0], activity, new LoveViewCallback(this));
			}
			break;

		case 1026:
			if (values != null && values.length > 0) {
			}
			break;
		case 1027:
			if (values != null && values.length > 0) {
			}
			break;
		case 1030:
			// values[0] is an Intent. On a success extra the user is cleared, the socket closed
			// and a new enter token loaded, and break leaves the switch from inside the try.
			try {
				if (values != null && values.length > 0) {
					Intent intent = (Intent) values[0];
					if (intent.getBooleanExtra("success", false)) {
						activity.user = null;
						activity.closeSocket();
						activity.loadEnterToken();
						break;
					}
					int roomId = intent.getIntExtra("roomId", 0);
					// A roomId extra of 0, or the current room, is ignored; any other room
					// finishes this screen and opens that room.
					if (roomId != 0 && roomId != activity.getRoomId()) {
						activity.setRoomId(roomId);
						activity.finish();
						ActivityNavigator.openLiveRoomFromRemind(activity, roomId, 5, 0, true);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1031:
			// values[0] is an int code and values[1] a flag. With a false flag audio and socket
			// stop and a toast is shown, with no reconnect.
			if (values != null && values.length > 1) {
				int code = (Integer) values[0];
				if (!(Boolean) values[1]) {
					streamController.stopAll();
					activity.closeSocket();
					Toast.makeText(activity, activity.getResources().getString(2131101037), Toast.LENGTH_SHORT).show();
					break;
				}
				// With a true flag audio and socket stop, a toast is shown only for code 0, and a
				// new enter token is loaded.
				streamController.stopAll();
				activity.closeSocket();
				if (code == 0) {
					Toast.makeText(activity, activity.getResources().getString(2131101038), Toast.LENGTH_SHORT).show();
				}
				activity.loadEnterToken();
			}
			break;
		case 1033:
			Logger.logDebugWithTag("LoveHelper", " EVENT_LOVE_USER_LIKE ");
			break;
		case 1034:
			// 强制下线
			Toast.makeText(activity, activity.getResources().getString(R.string.error_force_logout), Toast.LENGTH_SHORT).show();
			if (!activity.isFinishing()) {
				activity.finish();
			}
			break;
		case 1035:
			Logger.logDebugWithTag("LoveHelper", "发送表情收到广播 ");
			if (values != null && values.length > 0) {

				// values[0] is the list of expression entities; processPropsMsg places them and
				// refreshes the grid.
				List<LoveExpressionEntity> entities = (List<LoveExpressionEntity>) values[0];
				processPropsMsg(entities);
				Logger.logDebugWithTag("LoveHelper", "发送表情收到广播 " + entities.get(0).getProps());

			}
			break;

		case 1036:
			if (values != null && values.length > 0) {
				LoveDebateEntity entity = (LoveDebateEntity) values[0];
				// Switches the room to the debate template with the given topic and redraws the
				// header with the current host, which must not be null.
				activity.extraInfo = entity.getTopic();
				activity.sortKey = "debate";
				Logger.logDebugWithTag("LoveHelper", "mLoveActivity.mTemplate: " + activity.sortKey);
				requestOnlineUsers();
				setTitleInfo(activity.host);
				adapter.notifyDataSetChanged();
			}
			break;

		case 1037:
			if (values != null && values.length > 0) {
				int result = (Integer) values[0];
				// Results 1, 2 and 0 each show a long toast; any other value shows nothing.
				if (result == 1) {
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.love_vote_sucess));
				} else if (result == 2) {
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.love_vote_eliminated));
				} else if (result == 0) {
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.love_vote_already));
				}

			}

			break;

		case 1038:
			if (values != null && values.length > 0) {
				LoveSpyVoteResultEntity entity = (LoveSpyVoteResultEntity) values[0];
				int result = entity.getResult();
				int spy = entity.getSeat();
				if (result == 1) {
					// Result 1 formats its message with the entity's seat number; results 2 and 3
					// use fixed text and other results show nothing.
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.lovespy_included, spy));
				} else if (result == 2) {
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.lovespy_gassed));
				} else if (result == 3) {
					ToastUtil.showLongToast(activity, activity.getResources().getString(R.string.lovespy_under));
				}

			}

			break;

		case 1039:
			if (values != null && values.length > 0) {
				int count = (Integer) values[0];
				Logger.logDebugWithTag("LoveHelper", "房间人数推送消息:" + count);
				// The pushed count is kept on the activity so setHostUi shows the same number when
				// the header is next redrawn.
				activity.giftCount = count;
				activity.getContentViewHelper().countText.setText(activity.giftCount + "");
			}
			break;

		case 1032:
			// Opens the pair result screen and then restages the grid under the current mode.
			LovePairResult.start2(activity);
			processStage(activity.mode);
			break;
		}
	}

	/*
	 * 初始化gridviewadapter
	 */
	public void initAdapter(LoveActivity activity, List<LoveUser> list, int stage, String template) {
		// The parameter named activity shadows the field: list and stage are stored on
		// this.activity, while the grid is read from the parameter's view helper.
		this.activity.userList = list;
		this.activity.mode = stage;
		gridView = activity.getContentViewHelper().gridView;
		Logger.logInfo("stage is  initAdapter " + this.activity.mode);
		// The adapter gets the same list instance as activity.userList, so in-place seat changes
		// show after notifyDataSetChanged; replacing activity.userList later needs another
		// initAdapter call.
		adapter = new LoveUserGridAdapter(this.activity.userList, this.activity.mode, activity, template);
		gridView.setAdapter(adapter);
		// The click listener and selector are set again on each call, replacing the previous ones.
		initGridView(gridView);

	}

	public void showDialog(String message) {
		// A null message shows nothing and schedules nothing.
		if (message != null) {
			TipDialog dialog = new TipDialog(activity);
			dialog.setTitleText(R.string.love_kick);
			dialog.setContent(message);
			dialog.setConfirmButton(R.string.love_yes, new DialogCloseClickListener(this, dialog));
			dialog.show();
			// The runnable is posted on activity.handler 3000 ms later whether or not the dialog
			// has been closed by then.
			activity.handler.postDelayed(new FinishActivityRunnable(this), 3000);
		}
	}

}
