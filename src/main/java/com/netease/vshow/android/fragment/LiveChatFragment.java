/*
 * Shows the room's public chat as a list of JSON messages, with a back-to-bottom button, a header
 * overlay and a free-flower gift view. New messages are appended and shown at once; a 30-second
 * timer has ChatHandler cut the list to its newest 100 on the main looper, and ChatScrollListener
 * decides whether new content scrolls into view. Server messages about free gifts and wealth
 * upgrades are passed to the flower view or used to recount the user's flower threshold.
 * Registration with the room activity begins in onCreate and ends in onDestroy, which also stops
 * the timers and the flower view.
 */
package com.netease.vshow.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.ChatMsgAdapter;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.view.LiveGiftFreeFlowerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LiveChatFragment extends Fragment implements View.OnClickListener, MessageListener {
    private ImageView backToBottomButton;
    RoomActivity activity;
    Handler uiHandler;
    private RelativeLayout rootView;
    LiveBlurListView chatListView;
    ChatMsgAdapter chatAdapter;
    /**
     * Shared with ChatMsgAdapter and replaced wholesale by ChatHandler when trimmed, so other code
     * should read the field each time, not cache the list.
     */
    List<JSONObject> messages = new ArrayList<>();
    /**
     * Starts true so the first messages follow the bottom; ChatScrollListener updates it from the
     * scroll position.
     */
    boolean autoScroll = true;
    private Timer refreshTimer;
    private Timer cleanupTimer;
    private View overlayView;
    private Handler callbackHandler;
    private LiveGiftFreeFlowerView freeFlowerView;
    FragmentManager fragmentManager;

    void hideBackToBottomButton() {
        backToBottomButton.setVisibility(View.GONE);
    }

    void showBackToBottomButton() {
        backToBottomButton.setVisibility(View.VISIBLE);
    }

    /**
     * The threshold starts at 10 and grows with the user's feature codes: +10 per "8", +10 per
     * "4", and +5 for "15" or "16". Once one of those two has counted, the other is ignored, so
     * "4,15,16" gives 10 + 10 + 5 = 25.
     */
    private void updateFreeFlowerCount() {
        int flowerCount = 10;
        User myInfo = this.activity.getCurrentUser();
        boolean hasGiftOneFeature = false;
        boolean hasGiftTwoFeature = false;
        // Feature codes count only for a logged-in user whose data has loaded; otherwise the
        // threshold stays 10.
        if (LoginInfo.isLogin() && this.activity.isUserLoaded()) {
            String[] featureCodes = myInfo.getFeatureCodes().split(",");
            for (int i = 0; i < featureCodes.length; i++) {
                if (featureCodes[i].equals("8")) {
                    flowerCount += 10;
                }
                if (featureCodes[i].equals("4")) {
                    flowerCount += 10;
                }
                if (featureCodes[i].equals("15") && !hasGiftTwoFeature) {
                    hasGiftOneFeature = true;
                    flowerCount += 5;
                }
                if (featureCodes[i].equals("16") && !hasGiftOneFeature) {
                    hasGiftTwoFeature = true;
                    flowerCount += 5;
                }
            }
        }
        this.freeFlowerView.setThreshold(flowerCount);
        this.freeFlowerView.setFlowerCount(myInfo.getFreeGiftAmount());
        // Only turns highlighting on; nothing in this method turns it off.
        if (myInfo.getVip() == 1 || myInfo.getWealthLevel() >= 5) {
            this.freeFlowerView.setHighlighted(true);
        }
    }

    public void hideOverlay() {
        if (overlayView != null) {
            this.overlayView.setVisibility(View.GONE);
        }
    }

    public void setCallbackHandler(Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
     * A string that is not valid JSON is logged and reported, and the list is left unchanged.
     */
    public void addMessage(String message) {
        try {
            JSONObject msgObj = new JSONObject(message);
            this.messages.add(msgObj);
            this.chatAdapter.notifyDataSetChanged();
            if (this.autoScroll) {
                // Jumps to the last row only when the user was already at the bottom, so reading
                // older messages is not interrupted.
                this.chatListView.setSelection(this.chatListView.getCount() - 1);
            }
        } catch (JSONException jsonE) {
            jsonE.printStackTrace();
            DATracker.getInstance().trackExceptionWithCallstack(jsonE);
        }
    }

    @Override
    public void onMessage(String action, int ret, int seqNr, JSONObject params, JSONObject other) throws JSONException {
        boolean hasGiftOneFeature;
        JSONObject fromInfo;
        String[] featureCodeFrom;
        int i;
        // The two free-gift replies go straight to the flower view's handlers with all their
        // arguments.
        if (action.equals("rewardFree")) {
            this.freeFlowerView.onFlowerResponse(action, ret, seqNr, params, other);
        } else if (action.equals("giveFree")) {
            this.freeFlowerView.onSendResponse(action, ret, seqNr, params, other);
        } else if (action.equals("giftListAll") && ret == 200) {
            this.freeFlowerView.updatePolling(this.activity.isUserLoaded(), false);
            updateFreeFlowerCount();
        } else if (action.equals("sendAnchorFreeGiftMsg")) {
            // Gifts sent by the current user are skipped, so only other users' flowers are
            // animated.
            if (!this.activity.getCurrentUser().getUserId().equals(params.getJSONObject("fromUser").getString("userId"))) {
                hasGiftOneFeature = false;
                fromInfo = params.getJSONObject("fromUser");
                featureCodeFrom = fromInfo.getString("featureCodes").split(",");
                for (i = 0; i < featureCodeFrom.length; i++) {
                    if (featureCodeFrom[i].equals("4")) {
                        hasGiftOneFeature = true;
                        break;
                    }
                }
                // The flower is highlighted when the sender has wealth level 5 or more or holds
                // feature code "4".
                this.freeFlowerView.addFlower(fromInfo.getInt("wealthLevel") >= 5 || hasGiftOneFeature);
            }
        } else if (action.equals("wealthLevelUpgradeMsg") && other.getString("type").equals("boardcast")) {
            JSONObject user = params.getJSONObject("user");
            int wealthLevel = user.getInt("wealthLevel");
            if (this.activity.getCurrentUser().getUserId().equals(user.getString("userId")) && wealthLevel == 5) {
                this.freeFlowerView.setHighlighted(true);
                updateFreeFlowerCount();
            }
        }
    }

    public void showOverlay() {
        if (this.overlayView != null) {
            this.overlayView.setVisibility(View.VISIBLE);
        }
    }

    public void scrollToBottom() {
        if (chatListView != null) {
            this.chatListView.setSelection(this.chatListView.getCount() - 1);
        }
    }

    public void showFreeFlower() {
        this.freeFlowerView.startPolling(true);
    }

    public void hideFreeFlower() {
        this.freeFlowerView.stop();
    }

    @Override
    public void onClick(View v) {
        // Both tracking calls record the tap, with the event name chosen by whether the host is a
        // family room.
        switch (v.getId()) {
            case R.id.chat_to_bottom:
                scrollToBottom();
                if (activity != null) {
                    if ((activity instanceof FamilyActivity)) {
                        DATracker.getInstance().trackEvent("live_publicchat_backbottom2", "家族房", "公聊返回底部");
                        break;
                    } else {
                        DATracker.getInstance().trackEvent("live_publicchat_backbottom1", "直播间", "公聊返回底部");
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs a RoomActivity host; the cast throws for any other activity. Registering here
        // means messages can arrive before onCreateView builds the views.
        this.activity = (RoomActivity) getActivity();
        this.activity.addChatMessage(this);
        this.fragmentManager = getFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the case where onCreate did not set the activity before the view is built.
        if (this.activity == null) {
            this.activity = (RoomActivity) getActivity();
        }
        this.rootView = (RelativeLayout) inflater.inflate(2130903467, null, false);
        this.chatListView = (LiveBlurListView) this.rootView.findViewById(2131558544);
        this.chatListView.setTopBlurEnabled(false);
        this.chatListView.setBottomBlurEnabled(false);
        this.chatListView.setBlurEnabled(false);
        this.backToBottomButton = (ImageView) this.rootView.findViewById(R.id.chat_to_bottom);
        this.backToBottomButton.setOnClickListener(this);
        LinearLayout overlay = (LinearLayout) View.inflate(activity, 2130903250, null);
        overlay.setVisibility(View.GONE);
        // Added as a non-selectable header, so taps on the overlay do not count as list item
        // clicks.
        this.chatListView.addHeaderView(overlay, null, false);
        this.chatAdapter = new ChatMsgAdapter(this.activity, this.activity, this.messages);
        this.chatListView.setAdapter(this.chatAdapter);
        int height = (int) this.activity.getResources().getDimension(2131165661);
        // Transparent spacer sized by a dimension resource; showOverlay and hideOverlay toggle it.
        this.overlayView = new View(this.activity);
        this.overlayView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        this.overlayView.setBackgroundColor(Color.TRANSPARENT);
        overlay.addView(this.overlayView);
        this.chatListView.setOnScrollListener(new ChatScrollListener(this));
        // Bound to the main looper so list and adapter changes happen on the UI thread even though
        // the timer posts from its own thread.
        this.uiHandler = new ChatHandler(this, Looper.getMainLooper());
        this.refreshTimer = new Timer();
        // First check after 30 s, then every 30 s, until onDestroy cancels the timer.
        this.refreshTimer.schedule(new ChatRefreshTask(this), 30000L, 30000L);
        this.freeFlowerView = (LiveGiftFreeFlowerView) this.rootView.findViewById(R.id.free_flower_view);
        this.freeFlowerView.setListener(new GiftFreeListener(this));
        this.freeFlowerView.setLoginListener(new LoginRequiredListener(this));
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each cleanup step is null-guarded because onDestroy can run without onCreateView having
        // created these objects.
        if (this.activity != null) {
            this.activity.removeChatMessage(this);
        }
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        if (this.cleanupTimer != null) {
            this.cleanupTimer.cancel();
        }
        if (this.freeFlowerView != null) {
            this.freeFlowerView.stop();
        }
    }

}
