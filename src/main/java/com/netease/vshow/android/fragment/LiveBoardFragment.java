/*
 * Runs the board area of a live room, which shows a guard list panel or a sofa panel and briefly
 * slides in notices for guard purchases and for high-wealth entries and upgrades. Room messages
 * reach onMessage. It rebuilds the guard and sofa lists, deducts the current user's currency after
 * a purchase, shows a toast or dialog on failure, and queues notice tasks. The enqueue methods
 * share one FIFO messageQueue guarded by the fragment's monitor. A task is posted 500 ms after it
 * becomes the only entry, and processNextMessage then removes it and posts the next one, or posts
 * a reset runnable when the queue is empty. The view fields stay null until onCreateView binds
 * them, so view-touching methods depend on that call having run.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GuardInfoAction;
import com.netease.vshow.android.action.GuardListAction;
import com.netease.vshow.android.action.SofaAction;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LiveAnchor;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.CurrencyUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.view.BoardContentProvider;
import com.netease.vshow.android.view.BoardGiftView;
import com.netease.vshow.android.view.BoardGuardView;
import com.netease.vshow.android.view.BoardHighLevelUserEnterView;
import com.netease.vshow.android.view.BoardHighLevelUserUpgradeView;
import com.netease.vshow.android.view.BoardPromoteGuardView;
import com.netease.vshow.android.view.BoardSofaView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registers itself with the RoomActivity as a MessageListener in onCreateView, so room messages
 * arrive in onMessage from then on.
 */
public class LiveBoardFragment extends Fragment implements MessageListener {
    private static final String logTag = LiveBoardFragment.class.getName();

    /**
     * Replaced as a whole by each guardList or guardBuyMsg message, then reordered by
     * arrangeGuards and padded to at least six entries in refreshGuards.
     */
    private List<GuardEntity> guardEntities = new ArrayList<GuardEntity>();
    /**
     * Number of months or years in the current guard purchase. The buyRoomItem branch multiplies
     * it by the unit price, so 3 months at a priceMonth of 100 costs 300.
     */
    private int quantity;
    /**
     * The host activity, taken from getActivity() in onCreateView. requestGuardList, takeSofa and
     * requestGuardInfo skip sending while it is null.
     */
    RoomActivity roomActivity;
    Resources resources;
    FragmentManager fragmentManager;

    /**
     * 用于处理骑士/沙发，以及弹幕之外的其他的信息，包括用户进场信息，用户升级信息，用户送礼信息
     */
    RelativeLayout boardContainer;
    /**
     * Guard and sofa panels are children of the inflated layout itself. switchBoard therefore
     * never adds them to or removes them from boardContainer.
     */
    BoardGuardView guardBoard;
    BoardSofaView sofaBoard;
    // 用于显示高等级进房动效
    BoardHighLevelUserEnterView userEnterBoard;
    // 用于显示高等级升级信息
    BoardHighLevelUserUpgradeView userUpgradeBoard;
    /**
     * 礼物信息的显示
     */
    private BoardGiftView giftBoard;
    /**
     * 骑士/沙发面板推广
     */
    BoardPromoteGuardView promoteGuardBoard;
    /**
     * Hidden by switchBoard during a transition and made visible again by processNextMessage once
     * the queue is empty. Its icon alternates between the hide and show drawables.
     */
    private ImageButton toggleButton;
    /**
     * 用于标示当前显示的是哪个面板
     */
    int boardIndex = 0;
    /**
     * Set once in onCreateView from boardIndex. showCurrentBoard slides out this view, or the
     * content view it supplies when it is a BoardContentProvider.
     */
    View currentBoard;
    /**
     * itemId, priceMonth and priceYear come from a roomItemInfo reply. openGuardPage opens the
     * purchase page only when all three are non-zero.
     */
    private int itemId;
    private int priceMonth; // 计费金额
    private int priceYear; // 计费金额
    /**
     * Expected to be "m" or "y" and set before a buyRoomItem result arrives, because that branch
     * calls equals on it to choose the monthly or yearly text and price.
     */
    private String renewalPeriod;
    /**
     * Created when the fragment is constructed, so queued tasks and the reset runnable run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * The user's show/hide choice. When false, switchBoard keeps the guard and sofa panels still
     * and animates only notice views over a dark container background.
     */
    boolean showBoard = true;
    /**
     * Defaults to false. While false, only SVIP users trigger entry and dashboard notices; when
     * true, ordinary users above wealth level 10 trigger them as well.
     */
    boolean enableWealthNotice;
    /**
     * Records the panel most recently slid in by showCurrentBoard.
     */
    View shownBoard;

    /**
     * Starts empty and becomes six seats after the first refreshSofas. The list index equals the
     * seat position, which the takeSofa handlers depend on when they replace a seat with remove
     * and add.
     */
    private List<SofaEntity> sofaEntities = new ArrayList<SofaEntity>();
    /**
     * Price shown in red in the dialog for the takeSofa failure status 10001.
     */
    int sofaPrice;

    /**
     * Starts the switch-status request as soon as the fragment object exists, before any view is
     * created. The reply goes to SofaStatusResponseHandler.
     */
    public LiveBoardFragment() {
        loadSwitchStatus();
    }

    /**
     * Posts a single "codes" parameter to the switch-status endpoint, using ApiClient's
     * array-response call.
     */
    private void loadSwitchStatus() {
        RequestParams params = new RequestParams();
        params.put("codes", "ROOM_ROOL_SCREEN_CODE");
        String url = "http://www.liveshow.example/spe-data/api/switch/getStatus.htm";
        ApiClient.postArray(url, params, new SofaStatusResponseHandler(this));
    }

    /**
     * Makes the container visible first so the drop-in can be seen. It clears any running
     * animations, then moves container and toggle together from one own height above to their
     * resting place over 150 ms.
     */
    final void slideInBoard() {
        toggleButton.setImageResource(R.drawable.live_btn_hidekt);
        boardContainer.setVisibility(View.VISIBLE);
        boardContainer.clearAnimation();
        toggleButton.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(150);
        animation.setInterpolator(new LinearInterpolator());
        boardContainer.startAnimation(animation);
        toggleButton.startAnimation(animation);
    }

    /**
     * Reverse of slideInBoard: moves both views up by their own height. Visibility is not changed
     * here; BoardFadeListener is notified when the animation ends. Attaching the listener after
     * startAnimation still works because the animation runs on later frames.
     */
    final void slideOutBoard() {
        toggleButton.setImageResource(R.drawable.live_btn_showkt);
        boardContainer.clearAnimation();
        toggleButton.clearAnimation();
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f);
        animation.setDuration(150);
        animation.setInterpolator(new LinearInterpolator());
        boardContainer.startAnimation(animation);
        toggleButton.startAnimation(animation);
        animation.setAnimationListener(new BoardFadeListener(this));
    }

    /**
     * Removes the temporary views that the previous switchBoard attached and tagged. A view that
     * still has a parent would make the next addView throw, and clearing the tags stops the same
     * view from being removed twice.
     */
    final void clearTaggedViews() {

        if (boardContainer.getTag(R.id.tag_board_current_out) != null) {
            View boardCurrentOut = (View) boardContainer.getTag(R.id.tag_board_current_out);
            cancelAnimation(boardCurrentOut);
            boardCurrentOut.setVisibility(View.GONE);
            boardContainer.removeView(boardCurrentOut);
            boardContainer.setTag(R.id.tag_board_current_out, null);
        }

        if (boardContainer.getTag(R.id.tag_board_next_in) != null) {
            View boardNextIn = (View) boardContainer.getTag(R.id.tag_board_next_in);
            cancelAnimation(boardNextIn);
            boardNextIn.setVisibility(View.GONE);
            boardContainer.removeView(boardNextIn);
            boardContainer.setTag(R.id.tag_board_next_in, null);
        }
    }

    /**
     * Hides all six panels. showCurrentBoard calls this before switchBoard, which makes the two
     * chosen views visible again.
     */
    final void hideAllBoards() {
        guardBoard.setVisibility(View.GONE);
        sofaBoard.setVisibility(View.GONE);
        promoteGuardBoard.setVisibility(View.GONE);
        userEnterBoard.setVisibility(View.GONE);
        userUpgradeBoard.setVisibility(View.GONE);
        giftBoard.setVisibility(View.GONE);
    }

    /**
     * Indexes seats by position, skipping entries without a user id; a later entry for the same
     * position overwrites an earlier one. It then builds exactly six seats, 0 to 5, and fills gaps
     * with empty SofaEntity objects. Positions outside 0 to 5 are dropped. For example, users at
     * positions 2 and 4 give [empty, empty, s2, empty, s4, empty].
     */
    public List<SofaEntity> fillSofaSeats(List<SofaEntity> sofas) {
        Map<Integer, SofaEntity> sofaEntityHashMap = new HashMap<Integer, SofaEntity>();
        for (int i = 0; i < sofas.size(); i++) {
            SofaEntity sofaEntity = sofas.get(i);
            if (sofaEntity.getUserId() != null) {
                sofaEntityHashMap.put(sofaEntity.getPosition(), sofaEntity);
            }
        }
        List<SofaEntity> newSofas = new ArrayList<SofaEntity>();
        for (int i = 0; i < 6; i++) {
            if (sofaEntityHashMap.containsKey(i)) {
                newSofas.add(sofaEntityHashMap.get(i));
            } else {
                newSofas.add(new SofaEntity());
            }
        }
        return newSofas;
    }

    /**
     * Sends the guard list request only once roomActivity is set. The reply comes back through
     * onMessage as "guardList".
     */
    public void requestGuardList() {
        GuardListAction request = new GuardListAction();
        if (roomActivity != null) {
            roomActivity.sendRequest(request.toString());
        }
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    /**
     * Reorders the list with arrangeGuards and pads it with GuardEntity(0) up to six. For example,
     * four arranged entries get two placeholders. Both listeners are attached again on every call.
     */
    public void refreshGuards(int totalNum, int todayNum) {
        guardEntities = arrangeGuards(guardEntities);
        int size = guardEntities.size();
        if (size < 6) {
            for (int i = 0; i < (6 - size); i++) {
                GuardEntity guardEntity = new GuardEntity(0);
                guardEntities.add(guardEntity);
            }
        }
        guardBoard.setGuards(guardEntities, totalNum, todayNum);
        guardBoard.setGuardListener(new GuardClickListener(this));
        guardBoard.setSelectListener(new BoardCloseListener(this));
    }

    /**
     * Sends the seat position, the seat's current cost and the raise amount. The result arrives in
     * onMessage as "takeSofa", and other users' seat changes arrive as "takeSofaMsg".
     */
    public void takeSofa(int position, SofaEntity sofaEntity, int raiseNum) {
        SofaAction request = new SofaAction();
        request.setPosition(position);
        request.setCurWorth(sofaEntity.getCost());
        request.setRaise(raiseNum);
        if (roomActivity != null) {
            roomActivity.sendRequest(request.toString());
        }
        Logger.logDebugWithTag(logTag, "sofaMessage--->" + request.toString());
    }

    /**
     * 将出来的消息放进消息队列排队，规则参考消息处理函数中的阐述.
     */
    public void enqueueSofaMessage(final SpannableString contentMessage,
                                   final String options, final boolean isSVip) {
        // Holds the same monitor as enqueueNotice, enqueueRichMessage and processNextMessage, so
        // adding a task and checking the size happen atomically with the removal.
        synchronized (this) {
            messageQueue.add(new SpannableBoardShowTask(this, contentMessage,
                    options, isSVip));
            // Only a task that finds the queue empty is posted here; any later one waits until
            // processNextMessage removes the head. For example, three quick enqueues post only the
            // first, and the other two then run one after another.
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Cancels and clears the view's animation only when one is attached and has already ended.
     * Null views are ignored and any exception is swallowed.
     */
    public void cancelAnimation(View view) {
        if (view != null) {
            try {
                Animation animation = view.getAnimation();
                if (animation != null && animation.hasEnded()) {
                    animation.cancel();
                    view.clearAnimation();
                }
            } catch (Exception e) {
            }
        }

    }

    /**
     * 切换前后台面板.
     */
    public void switchBoard(final View boardCurrentOut, final View boardNextIn) {

        try {
            Logger.logInfoWithTag("LiveBoardFragment", "4");
            // Counts switchBoard calls; the count is only written to the log below.
            animationCount++;
            Logger.logInfoWithTag("devuser", "开始动画: " + animationCount);

            /**
             * 用两个动画切换：当前面板向上滑出，下一个面板从下方滑入。
             */


            if (boardNextIn == null || boardCurrentOut == null) {
                return;
            }

            // Both views are made visible before animating so the outgoing and incoming panels can
            // be seen crossing, and the container is shown even if the user had hidden it.
            boardCurrentOut.setVisibility(View.VISIBLE);
            boardNextIn.setVisibility(View.VISIBLE);
            boardContainer.setVisibility(View.VISIBLE);
            // The toggle stays hidden for the whole transition. processNextMessage restores it
            // once no tasks remain.
            toggleButton.setVisibility(View.GONE);

            // Detaches the previous transition's notice views before new ones are added, so the
            // container holds at most one tagged outgoing and one tagged incoming view.
            clearTaggedViews();
            boardCurrentOut.clearAnimation();
            boardNextIn.clearAnimation();

            // Guard and sofa panels already sit in the layout. Any other view is attached to fill
            // the container and is tagged so clearTaggedViews can detach it at the next switch.
            if ((boardCurrentOut instanceof BoardGuardView) || (boardCurrentOut instanceof BoardSofaView)) {

            } else {
                boardCurrentOut.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));

                boardContainer.setTag(R.id.tag_board_current_out, boardCurrentOut);
                boardContainer.addView(boardCurrentOut);
            }

            if ((boardNextIn instanceof BoardGuardView) || (boardNextIn instanceof BoardSofaView)) {

            } else {
                boardNextIn.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT));
                boardContainer.setTag(R.id.tag_board_next_in, boardNextIn);
                boardContainer.addView(boardNextIn);
            }

            // Fresh animations are created on each call. slideUp leaves through the top and
            // slideDown enters from below, each taking 500 ms.
            Animation slideUp = createSlideUpAnimation();
            Animation slideDown = createSlideDownAnimation();
            // Holds the animation that receives BoardAnimationListener. It ends up as slideDown in
            // every branch, and when the incoming view animates that is the animation it runs.
            Animation animation = slideUp;

            Animation.AnimationListener animationListener = new BoardAnimationListener(this);
            // With the board hidden by the user, a guard or sofa panel is not animated out. It is
            // made invisible and the container gets a dark background, so the notice appears on
            // its own.
            if (!showBoard) {
                if ((boardCurrentOut instanceof BoardGuardView) || (boardCurrentOut instanceof BoardSofaView)) {
                    boardCurrentOut.setVisibility(View.INVISIBLE);
                    animation = slideDown;
                    boardContainer.setBackgroundColor(Color.parseColor("#f62d2d2d"));
                } else {
                    boardCurrentOut.startAnimation(slideUp);
                }
            } else {
                boardCurrentOut.startAnimation(slideUp);

            }

            // Same rule for the incoming view: a guard or sofa panel stays invisible while the
            // board is hidden, and only a notice view slides in.
            if (!showBoard) {
                if ((boardNextIn instanceof BoardGuardView) || (boardNextIn instanceof BoardSofaView)) {
                    boardNextIn.setVisibility(View.INVISIBLE);
                } else {
                    boardNextIn.startAnimation(slideDown);
                    animation = slideDown;
                }
            } else {
                boardNextIn.startAnimation(slideDown);
                animation = slideDown;

            }

            animation.setAnimationListener(animationListener);
            Logger.logInfoWithTag("LiveBoardFragment", "5");

        } catch (Exception e) {
            messageLock.unlock();
        }
    }

    public void setRenewalPeriod(String renewalPeriod) {
        this.renewalPeriod = renewalPeriod;
    }

    @Override
    public void onMessage(String messageType, int statusCode,
            int operationCode, JSONObject respBody, JSONObject respHead)
            throws JSONException {

        // While acceptMessages is false, every message except "guardList" is ignored, so the guard
        // list keeps updating.
        if (!acceptMessages && !"guardList".equals(messageType)) {
            return;
        }

        String type = null;

        // type stays null when the head has no "type" field.
        if (!respHead.isNull("type")) {
            type = respHead.getString("type");

        }

        if (messageType.equals("guardList") && statusCode == 200) {
            Logger.logDebugWithTag(logTag, "respBody---->" + respBody);// guardList命令
            guardEntities.clear();
            guardEntities = VShowJsonParser.parseGuardList(respBody);
            // Both counts fall back to the parsed list size when the body lacks them. For example,
            // three parsed guards and no "totalCount" give a total of 3.
            int totalNum = guardEntities.size();
            if (!respBody.isNull("totalCount")) {
                totalNum = respBody.getInt("totalCount");
            }
            int todayNum = guardEntities.size();
            if (!respBody.isNull("onlineCount")) {
                todayNum = respBody.getInt("onlineCount");
            }
            refreshGuards(totalNum, todayNum);
            // Redraws the sofas from the current seat list along with the guards.
            refreshSofas(sofaEntities);

        } else if (messageType.equals("takeSofa")) {
            if (statusCode == 200) {
                DATracker.getInstance().trackEvent("live_sofa_succeed", "直播间",
                        "抢沙发成功");
                SofaEntity sofaEntity = new SofaEntity();
                sofaEntity.setPosition(respBody.getInt("position"));
                sofaEntity.setCost(respBody.getInt("cost"));
                sofaEntity.setUserId(respBody.getJSONObject("user").getString(
                        "userId"));
                sofaEntity.setAvatar(respBody.getJSONObject("user").getString(
                        "avatar"));
                sofaEntity.setNick(respBody.getJSONObject("user").getString(
                        "nick"));

                if(!respBody.isNull("user")){
                    final JSONObject userObject = respBody.getJSONObject("user");
                    if (!userObject.isNull("mobileSVipType")) {
                        sofaEntity.setSVipUser(userObject.getInt("mobileSVipType") == 1);
                    }
                }

                // Replaces the seat in place. Removing index p and inserting at p keeps six seats
                // in position order; for position 2, the old seat 2 goes and the new one takes
                // index 2.
                sofaEntities.remove(sofaEntity.getPosition());
                sofaEntities.add(sofaEntity.getPosition(), sofaEntity);

                Toast.makeText(roomActivity,
                        roomActivity.getResources().getString(R.string.takeSofayes),
                        Toast.LENGTH_SHORT).show();

                refreshSofas(sofaEntities);

                // Deducts the sofa cost from the locally held currency and pushes the new balance
                // to the gift panel, if it exists, so both stay in step without a new request.
                if ((roomActivity.getCurrentUser()) != null) {
                    roomActivity.getCurrentUser()
                            .setcCurrency(
                                    (roomActivity.getCurrentUser())
                                            .getcCurrency()
                                    - sofaEntity.getCost());
                    if (roomActivity.getGiftFragment() != null) {
                        roomActivity.getGiftFragment()
                                .updateCurrency(
                                        (roomActivity.getCurrentUser())
                                                .getcCurrency());
                    }
                }
                CurrencyUtils.reportSofaConsumption(getActivity()
                        .getApplicationContext(), sofaEntity.getCost());
            } else if (statusCode == 10001) {
                DATracker.getInstance().trackEvent("live_sofa_quit", "直播间",
                        "抢沙发失败");
                CommonDialogFragment dialog = new CommonDialogFragment();
                String title = resources.getString(R.string.iDCoin);
                Spanned subTitle = null;
                String content = resources.getString(R.string.cCoinNotEnough);
                // The img tag's src is the drawable's resource id as a number. The ImageGetter
                // returned by createImageGetter is what turns it into a drawable.
                Spanned info = Html.fromHtml(
                        content
                                + "<img src='" + R.drawable.roller_dialog_img_coin + "'/> <font color='#FF0000'>"
                                + this.sofaPrice + "</font>"
                                + resources.getString(R.string.cCoinPurchase),
                        this.createImageGetter(), null);
                String positive = resources.getString(R.string.recharge);
                String negative = resources.getString(R.string.cancle);
                dialog.setListener(new BoardPanelListener(this));
                int dialogId = R.layout.common_dialog_fragment_align_left;
                dialog.setLayoutId(dialogId);
                dialog.setContent(title, subTitle, null, info, null, null,
                        negative, positive);
                dialog.show(fragmentManager,
                        CommonDialogFragment.class.getName());
            } else if (statusCode == 10019) {
                Toast.makeText(roomActivity,
                        roomActivity.getResources().getString(R.string.superVipSofa),
                        Toast.LENGTH_SHORT).show();
                DATracker.getInstance().trackEvent("live_sofa_quit", "直播间",
                        "抢沙发失败");
            } else {
                DATracker.getInstance().trackEvent("live_sofa_quit", "直播间",
                        "抢沙发失败");
                Toast.makeText(roomActivity,
                        roomActivity.getResources().getString(R.string.takeSofaFailed),
                        Toast.LENGTH_SHORT).show();
            }

        } else if (messageType.equals("takeSofaMsg")) {
            // Same seat update as the "takeSofa" branch, but with no currency change or success
            // toast. The sofa board is redrawn only when the seated user id differs from
            // LoginInfo.getNewToken().
            if (statusCode == 200) { // 抢沙发成功
                SofaEntity sofaEntity = new SofaEntity();
                sofaEntity.setPosition(respBody.getInt("position"));
                sofaEntity.setCost(respBody.getInt("cost"));
                sofaEntity.setUserId(respBody.getJSONObject("user").getString(
                        "userId"));
                sofaEntity.setAvatar(respBody.getJSONObject("user").getString(
                        "avatar"));
                sofaEntity.setNick(respBody.getJSONObject("user").getString(
                        "nick"));

                if(!respBody.isNull("user")){
                    final JSONObject userObject = respBody.getJSONObject("user");
                    if (!userObject.isNull("mobileSVipType")) {
                        sofaEntity.setSVipUser(userObject.getInt("mobileSVipType") == 1);
                    }
                }

                sofaEntities.remove(sofaEntity.getPosition());
                sofaEntities.add(sofaEntity.getPosition(), sofaEntity);
                String userid = sofaEntity.getUserId();
                if (!userid.equals(LoginInfo.getNewToken())) {
                    refreshSofas(sofaEntities);
                }
            } else {
                Toast.makeText(roomActivity,
                        roomActivity.getResources().getString(R.string.takeSofaFailed),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (messageType.equals("roomItemInfo")) {
            // Stores the guard item id and the monthly and yearly prices, and passes them on to
            // the activity as a GuardInfoEntity. Replies without a "guard" object change nothing.
            if (statusCode == 200) {
                if(!respBody.isNull("guard")){
                    JSONObject rider = respBody.getJSONObject("guard");
                    itemId = rider.getInt("itemId");
                    priceMonth = rider.getInt("priceMonth");
                    priceYear = rider.getInt("priceYear");
                    GuardInfoEntity guardInfoEntity = new GuardInfoEntity();
                    guardInfoEntity.setGuardPriceMonth(priceMonth);
                    guardInfoEntity.setGuardPriceYear(priceYear);
                    guardInfoEntity.setItemId(itemId);
                    roomActivity.setGuardInfo(guardInfoEntity);
                }
            }

        } else if (messageType.equals("buyRoomItem")) {
            if (statusCode == 200) {
                // expireTime is taken as epoch milliseconds and formatted as a year-month-day
                // date, which is shown in red as the expiry date.
                long expireTime = respBody.getLong("expireTime");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                Date date = new Date();
                date.setTime(expireTime);
                String dataString = sdf.format(Long.valueOf(date.getTime()));

                CommonDialogFragment dialog = new CommonDialogFragment();
                int dialogId = R.layout.common_dialog_fragment_form;
                dialog.setLayoutId(dialogId);
                String title = resources.getString(R.string.promote_buy_success);
                Spanned subTitle = null;
                // The text is built as success prefix, quantity, period word ("m" for month, "y"
                // for year), unescaped anchor nick, member word.
                String subMessage = resources.getString(R.string.promote_buy_successful)
                        + quantity;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);

                String info;
                if (renewalPeriod.equals("m")) {
                    subMessage += resources.getString(R.string.promote_month)
                            + StringUtils
                            .unescapeHtml(roomActivity.getAnchor().getNick())
                            + resources
                            .getString(R.string.promote_member);
                    int expireMonth = quantity + month;
                } else if (renewalPeriod.equals("y")) {
                    subMessage += resources.getString(R.string.promote_year)
                            + StringUtils
                            .unescapeHtml(roomActivity.getAnchor().getNick())
                            + resources
                            .getString(R.string.promote_member);
                    int expireYear = quantity + year;

                }

                info = resources.getString(R.string.promote_expire_time)
                        + "<font color='#FF0000'>" + dataString + "</font>";
                String bottomMessage = info;
                String positive = resources.getString(R.string.promote_continue_recharge);
                String negative = resources.getString(R.string.promote_return);
                dialog.setContent(title, subTitle, subMessage, null, null,
                        Html.fromHtml(bottomMessage, createImageGetter(), null),
                        negative, positive);
                dialog.setListener(new RiderPurchaseCallback(this));
                dialog.show(fragmentManager,
                        CommonDialogFragment.class.getName());

                DATracker.getInstance().trackEvent(
                        "live_rider_purchase_succeed", "直播间", "成功");

                // Deducts quantity × unit price from the local balance and updates the gift panel,
                // if it exists. For example, 2 months at a priceMonth of 30 subtracts 60.
                if ((roomActivity.getCurrentUser()) != null) {
                    int price = 0;
                    int unitPrice = 0;
                    if (renewalPeriod.equals("m")) {
                        price = quantity * priceMonth;
                        unitPrice = priceMonth;
                    } else if (renewalPeriod.equals("y")) {
                        price = quantity * priceYear;
                        unitPrice = 12;
                    }

                    (roomActivity.getCurrentUser()).setcCurrency((roomActivity.getCurrentUser()).getcCurrency() - price);

                    if ((roomActivity.getGiftFragment()) != null) {
                        (roomActivity.getGiftFragment())
                                .updateCurrency((roomActivity.getCurrentUser()).getcCurrency());
                    }

                    CurrencyUtils.reportKnightConsumption(roomActivity
                            .getApplicationContext(), itemId, unitPrice, price);
                }

            } else if (statusCode == 10001) {
                CommonDialogFragment dialog = new CommonDialogFragment();
                int dialogId = R.layout.common_dialog_fragment_form;
                dialog.setLayoutId(dialogId);
                String title = resources.getString(R.string.riderRechargeNotEnoughCoin);
                Spanned subTitle = null;
                String subMessage = resources.getString(R.string.promote_one_account_open)
                        + quantity;
                String info = null;
                String positive;
                String negative;
                Spanned bottomMessage;
                if (renewalPeriod.equals("m")) {
                    subMessage += resources.getString(R.string.promote_month)
                            + StringUtils
                            .unescapeHtml(roomActivity.getAnchor().getNick())
                            + resources
                            .getString(R.string.promote_member);
                    info = "<img src='"
                            + R.drawable.roller_dialog_img_coin + "'/> <font color='#FF0000'>"
                            + quantity * priceMonth + "</font>";
                } else if (renewalPeriod.equals("y")) {
                    subMessage += resources.getString(R.string.promote_year)
                            + StringUtils
                            .unescapeHtml(roomActivity.getAnchor().getNick())
                            + resources
                            .getString(R.string.promote_member);
                    info = "<img src='"
                            + R.drawable.roller_dialog_img_coin + "'/> <font color='#FF0000'>"
                            + quantity * priceYear + "</font>";
                }
                bottomMessage = Html.fromHtml(resources.getString(R.string.promote_total_coin)
                        + info + resources.getString(R.string.promote_recharge),
                        createImageGetter(), null);
                positive = resources.getString(R.string.recharge);
                negative = resources.getString(R.string.cancle);
                dialog.setContent(title, subTitle, subMessage, null, null,
                        bottomMessage, positive, negative);
                dialog.setListener(new RiderRechargeCallback(this));
                dialog.show(fragmentManager,
                        CommonDialogFragment.class.getName());
            } else {
                Toast.makeText(roomActivity,
                        roomActivity.getResources().getString(R.string.promote_buy_fail),
                        Toast.LENGTH_SHORT).show();
            }
        } else if (messageType.equals("guardBuyMsg")) {
            // Parses the guard list exactly as in the "guardList" branch. It then queues a guard
            // notice with the buyer's and anchor's unescaped nicks, but only when the body carries
            // a "user" object and both the parsed user and the anchor exist.
            if (statusCode == 200) {
                guardEntities.clear();
                guardEntities = VShowJsonParser.parseGuardList(respBody);
                int totalNum = guardEntities.size();
                if (!respBody.isNull("totalCount")) {
                    totalNum = respBody.getInt("totalCount");
                }
                int todayNum = guardEntities.size();
                if (!respBody.isNull("onlineCount")) {
                    todayNum = respBody.getInt("onlineCount");
                }
                refreshGuards(totalNum, todayNum);

                //添加飞幕通知
                if(!respBody.isNull("user")){
                    User user = VShowJsonParser.parseUserLenient(respBody.getJSONObject("user"));
                    LiveAnchor anchor = roomActivity.getAnchor();
                    if(user != null && anchor != null){
                        enqueueNotice(StringUtils.unescapeHtml(user.getNick()), StringUtils.unescapeHtml(anchor.getNick()), user.isSVipUser());
                    }
                }

            }
        }
        // A dashboard reply queues a wealth notice if the user is SVIP, or if enableWealthNotice
        // is on and the level is above 10, provided someone is logged in. A non-SVIP user at level
        // 11 with the flag on qualifies; one at level 10 does not.
        if (messageType.equals("dashboard") && type.equals("reply")) {
            //达到一定等级后发飞幕通知
            final JSONObject userObject = respBody.getJSONObject("user");
            final String nick = userObject.getString("nick");
            final int wealthLevel = userObject.getInt("wealthLevel");
            boolean isSVipUser = false;
            if (!userObject.isNull("mobileSVipType")) {
                isSVipUser = userObject.getInt("mobileSVipType") == 1;
            }

            //普通用户达到一定等级后的飞幕。如果是超级VIP，不做等级的判断
            if ((!isSVipUser && enableWealthNotice && wealthLevel > 10) || isSVipUser) {
                if (LoginInfo.isLogin()) {
                    //加个飞幕
                    enqueueSofaMessage(SpanUtils.wealthLevelSpan(roomActivity, wealthLevel), StringUtils.unescapeHtml(nick), isSVipUser);
                }
            }

        } else if ("enter".equals(messageType) && "boardcast".equals(type)) { //通用进房的广播
            //达到一定等级后通知某人进入,除了自己
            final JSONObject userObject = respBody.getJSONObject("user");
            final String nick = userObject.getString("nick");
            final int wealthLevel = userObject.getInt("wealthLevel");
            final String userId = userObject.getString("userId");
            boolean isSVipUser = false;
            if (!userObject.isNull("mobileSVipType")) {
                isSVipUser = userObject.getInt("mobileSVipType") == 1;
            }
            //普通用户达到一定等级后的飞幕
            if ((!isSVipUser && enableWealthNotice && wealthLevel > 10) || isSVipUser) {
                // Without a logged-in user object on roomActivity, no entry counts as the user's own.
                if (roomActivity.getCurrentUser() == null || !userId.equals(roomActivity.getCurrentUser().getUserId())) {//不给自己飞
                    //加个飞幕
                    enqueueSofaMessage(SpanUtils.wealthLevelSpan(roomActivity, wealthLevel), StringUtils.unescapeHtml(nick), isSVipUser);
                }
            }

        } else if( messageType.equals("giftLiveTopMsg") ) {
            Logger.logInfoWithTag("giftLiveTopMsg","giftLiveTopMsg: respBody: " + respBody);
            // The gift comes from the embedded "gift" object when present. Otherwise its id is
            // looked up in the gift fragment's catalogue.
            Gift gift = null;
            if( !respBody.isNull("gift") ) {
                gift = VShowJsonParser.parseGift(respBody.getJSONObject("gift"));
            } else {
                long giftId = respBody.getLong("giftId");
                gift = roomActivity.getGiftFragment().findGiftById((int) giftId);
            }
            final JSONObject userObject = respBody.getJSONObject("fromUser");
            final String nick = userObject.getString("nick");
            final int num = respBody.getInt("num"); // 礼物数量
            boolean isSVipUser  = false;
            if (!userObject.isNull("mobileSVipType")) {
                isSVipUser = userObject.getInt("mobileSVipType") == 1;
            }
            showGiftNotice(nick, gift.getImageUrl(), num, gift.getName(), isSVipUser);
        } else if (messageType.equals("wealthLevelUpgradeMsg") && type.equals("boardcast")) {
            final JSONObject userObject = respBody.getJSONObject("user");
            final String nick = userObject.getString("nick");
            final int wealthLevel = userObject.getInt("wealthLevel");

            boolean isSVipUser = false;
            if (!userObject.isNull("mobileSVipType")) {
                isSVipUser = userObject.getInt("mobileSVipType") == 1;
            }

            if ((wealthLevel <= 10 && roomActivity.getCurrentUser() != null && roomActivity.getCurrentUser().getUserId().equals(userObject.getString("userId"))) || wealthLevel > 10) {
                final SpannableString wealthLevelSpan = SpanUtils.wealthLevelSpan(roomActivity, wealthLevel);
                enqueueRichMessage(wealthLevelSpan, StringUtils.unescapeHtml(nick), isSVipUser);
            }
        }

    }

    public void showGiftNotice(String nickName, String imagePath, int count, String types, boolean isSVipUser) {
    }


    /**
     * 将出来的消息放进消息队列排队，规则参考消息处理函数中的阐述.
     */
    public void enqueueNotice(String contentMessage, String optionMessage,
                              boolean isSVip) {
        // Same single-start scheduling as enqueueSofaMessage, but queues a GuardBoardShowTask
        // built from plain strings.
        synchronized (this) {
            messageQueue.add(new GuardBoardShowTask(this, contentMessage,
                    optionMessage, isSVip));
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Switched by setAcceptMessages; onMessage reads it first.
     */
    private boolean acceptMessages = true;

    public void setAcceptMessages(boolean acceptMessages) {
        this.acceptMessages = acceptMessages;
    }

    /**
     * Scans for the prince guard (the last one wins if several) and for the logged-in user's
     * entry. Output order: user first if the user is the prince; prince then user if the user is
     * only a guard; prince then a GuardEntity(0) placeholder if the user is not a guard. With no
     * prince, it is the user or a placeholder, then the rest in original order. It removes moved
     * entries from the input list.
     */
    public List<GuardEntity> arrangeGuards(List<GuardEntity> guardEntityList) {
        List<GuardEntity> finalList = new ArrayList<GuardEntity>();
        GuardEntity princeGuard = null;
        boolean existPrinceGuard = false;
        int princeIndexOld = -1;

        GuardEntity myGuard = null;
        boolean isGuard = false;
        int myIndexOld = -1;

        boolean isPrince = false;
        for (int i = 0; i < guardEntityList.size(); i++) {
            GuardEntity guardEntity = guardEntityList.get(i);
            int currentIndex = i;
            if (guardEntity.isGuardPrince()) {
                princeGuard = guardEntity;
                princeIndexOld = currentIndex;
                existPrinceGuard = true;
            }
            if (LoginInfo.isLogin() && guardEntity.getUserId() != null
                    && guardEntity.getUserId().equals(LoginInfo.getUserId())) {
                if (guardEntity.isGuardPrince()) {
                    isPrince = true;
                }
                myGuard = guardEntity;
                myIndexOld = currentIndex;
                isGuard = true;
            }
        }

        if (existPrinceGuard) {
            if (isPrince) {
                if (myGuard != null) {
                    finalList.add(myGuard);
                    guardEntityList.remove(myIndexOld);
                }
                // 自己就是太子骑士时已在上面移除，不再重复移除
                if (princeGuard != null && princeIndexOld != myIndexOld) {
                    // When the prince is someone else, its index drops by one if it came after the
                    // user entry already removed.
                    guardEntityList.remove(princeIndexOld < myIndexOld ? princeIndexOld : princeIndexOld - 1);
                }
            } else {
                if (isGuard) {
                    if (princeGuard != null) {
                        finalList.add(princeGuard);
                        guardEntityList.remove(princeIndexOld);
                    }
                    if (myGuard != null) {
                        finalList.add(myGuard);
                        // Removing the prince first moves every later element down by one. With
                        // [A, P, Me, B], removing P at index 1 leaves Me at index 1, giving the
                        // final order [header, P, Me, A, B].
                        if (princeIndexOld < myIndexOld) {
                            guardEntityList.remove(myIndexOld - 1);
                        } else {
                            guardEntityList.remove(myIndexOld);
                        }
                    }
                } else {
                    if (princeGuard != null) {
                        finalList.add(princeGuard);
                        guardEntityList.remove(princeIndexOld);
                    }
                    // Placeholder shown in the slot that a guard who is not the user would
                    // otherwise take.
                    GuardEntity hintGuard = new GuardEntity(0);
                    finalList.add(hintGuard);
                }
            }

            finalList.addAll(guardEntityList);
        } else {

            if (isGuard) {
                if (myGuard != null) {
                    finalList.add(myGuard);
                    guardEntityList.remove(myIndexOld);
                }
            } else {
                GuardEntity hintGuard = new GuardEntity(0);
                finalList.add(hintGuard);
            }
            finalList.addAll(guardEntityList);
        }

        // A GuardEntity(2) header goes in front only when the logged-in user is among the guards.
        if (isPrince || isGuard) {
            GuardEntity headGuard = new GuardEntity(2);
            finalList.add(0, headGuard);
        }
        return finalList;
    }

    /**
     * Sends the guard info request once roomActivity is set. The request text is also logged.
     */
    public void requestGuardInfo() {
        GuardInfoAction request = new GuardInfoAction();
        if (roomActivity != null) {
            roomActivity.sendRequest(request.toString());
        }
        Logger.logDebugWithTag(logTag,
                "GuardInfoMessage--->" + request.toString());
    }

    /**
     * Package-visible counter updated by switchBoard.
     */
    int animationCount = 0;

    /**
     * The head is the task being shown or waiting to run; only processNextMessage removes it. All
     * access holds the fragment's monitor.
     */
    private Queue<Runnable> messageQueue = new LinkedList<Runnable>();

    Lock messageLock = new ReentrantLock();

    /**
     * Posted 5 s after the last queued task is removed. Each time it is posted again, the earlier
     * pending copy is cancelled first.
     */
    private Runnable resetRunnable = new BoardRefreshRunnable(this);

    /**
     * 将出来的消息放进消息队列排队，规则参考消息处理函数中的阐述.
     */
    public void enqueueRichMessage(final SpannableString contentMessage,
                                   final String options, final boolean isSVip) {
        // Same scheduling as the other enqueue methods, but queues an AlternateBoardShowTask.
        synchronized (this) {
            messageQueue.add(new AlternateBoardShowTask(this, contentMessage,
                    options, isSVip));
            if (messageQueue.size() == 1) {
                handler.postDelayed(messageQueue.peek(), 500);
            }
        }
    }

    /**
     * Records the choice and applies it at once: the hide icon with a visible container, or the
     * show icon with the container gone. The board views must already be bound.
     */
    public void setShowBoard(boolean isShowBoard) {
        Logger.logInfoWithTag(logTag, "setShowBoardState isShowBoard: " + isShowBoard);
        showBoard = isShowBoard;
        if (showBoard) {
            toggleButton.setImageResource(R.drawable.live_btn_hidekt);
            boardContainer.setVisibility(View.VISIBLE);
        } else {
            toggleButton.setImageResource(R.drawable.live_btn_showkt);
            boardContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A logged-in user with known prices opens SpecialActivity with request code 10000. Its URL
     * carries the item id, both prices and the UTF-8 URL-encoded anchor nick. Without prices it
     * shows a toast and requests the info again; without login it shows the login dialog.
     */
    public void openGuardPage() {
        if (LoginInfo.isLogin()) {
            Intent intent = new Intent(roomActivity, SpecialActivity.class);
            if (priceMonth != 0 && priceYear != 0 && itemId != 0) {
                String nick = null;
                try {
                    nick = URLEncoder.encode(roomActivity.getAnchor().getNick(), "utf-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e1);
                }

                String guardInfo = "http://www.liveshow.example/special/openguard?itemId=" + itemId
                        + "&guardPriceMonth=" + priceMonth + "&guardPriceYear="
                        + priceYear + "&nick=" + nick;
                intent.putExtra("url", guardInfo);
                intent.putExtra("title", resources.getString(R.string.promote_rider));
                startActivityForResult(intent, 10000);
            } else {
                Toast.makeText(roomActivity, resources.getString(R.string.promote_get_message),
                        Toast.LENGTH_SHORT).show();
                requestGuardInfo();
            }
        } else {
            LoginRegisterDialog dialog = new LoginRegisterDialog();
            dialog.show(fragmentManager, "loginWindowDialogFragment");
        }
    }

    /**
     * fillSofaSeats always returns a new six-seat list, so passing sofaEntities itself is fine.
     * The listeners are attached again on every refresh.
     */
    public void refreshSofas(List<SofaEntity> sofaEntityList) {
        sofaEntities = fillSofaSeats(sofaEntityList);
        sofaBoard.showSofas(sofaEntities);
        sofaBoard.setSofaListener(new SofaClickListener(this));
        sofaBoard.setSelectionListener(new EmptyBoardListener(this));
    }

    public Html.ImageGetter createImageGetter() {
        return new SofaImageGetter(this);
    }

    /**
     * The outgoing view is currentBoard itself for a guard or sofa panel, and otherwise the
     * content view from its BoardContentProvider. boardIndex 0 slides in the guard panel and 1 the
     * sofa panel. Any other index leaves all panels hidden, and currentBoard is not changed here.
     */
    public void showCurrentBoard() {
        Logger.logInfoWithTag("LiveBoardFragment", "10");
        // 细节参照switchBoard中的动画
        View boardIn;
        if ((currentBoard instanceof BoardGuardView)
                || (currentBoard instanceof BoardSofaView)) {
            boardIn = currentBoard;
        } else {
            BoardContentProvider contentProvider = (BoardContentProvider) currentBoard;
            boardIn = contentProvider.getContentView();
        }

        /**
         * 隐藏所有的Board
         */
        hideAllBoards();

        switch (boardIndex) {
            case 0:
                shownBoard = guardBoard;
                switchBoard(boardIn, guardBoard);
                break;
            case 1:
                shownBoard = sofaBoard;
                switchBoard(boardIn, sofaBoard);
                break;

        }

    }

    /**
     * 处理下一条消息：取出队首消息，若还有消息则延时显示下一条，否则5秒后复位；
     * 队列为空时恢复面板的初始显示状态.
     */
    public void processNextMessage() {
        // Shares the monitor with the enqueue methods, so a task added during removal is either
        // posted here or finds the queue empty and posts itself.
        synchronized (this) {
            Logger.logInfoWithTag("LiveBoardFragment", "7");
            Logger.logInfoWithTag("devuser", "messageQueue.size(): " + messageQueue.size());
            if (!messageQueue.isEmpty()) {
                // Removes the task that just finished; the next one, if any, becomes the head.
                messageQueue.remove();

                Logger.logInfoWithTag("LiveBoardFragment", "8");
                if (messageQueue.size() > 0) {
                    /**
                     * 延后500毫秒，等待切换 否则会没有显示时间
                     */
                    handler.postDelayed(messageQueue.peek(), 500);
                    Logger.logInfoWithTag("LiveBoardFragment", "11");
                } else {
                    Logger.logInfoWithTag("LiveBoardFragment", "9");
                    // Removing first keeps at most one reset pending, however often the queue
                    // drains.
                    handler.removeCallbacks(resetRunnable);
                    handler.postDelayed(resetRunnable, 5000);
                }
            } else {
                // With nothing queued, shows the toggle again and applies the user's show/hide
                // choice to the container and icon, the same way setShowBoard does.
                Logger.logInfoWithTag("LiveBoardFragment", "回到最初 mIsShowBoard: " + showBoard);
                toggleButton.setVisibility(View.VISIBLE);
                if (showBoard) {
                    toggleButton.setImageResource(R.drawable.live_btn_hidekt);
                    boardContainer.setVisibility(View.VISIBLE);
                } else {
                    toggleButton.setImageResource(R.drawable.live_btn_showkt);
                    boardContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Moves the view from its place to one full own height above over 500 ms at constant speed, so
     * it leaves through the top.
     */
    public TranslateAnimation createSlideUpAnimation() {
        TranslateAnimation slideUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
        slideUp.setDuration(500);
        slideUp.setInterpolator(new LinearInterpolator());
        return slideUp;
    }

    /**
     * 创建一个从下到上的动画
     */
    public TranslateAnimation createSlideDownAnimation() {
        // Starts one own height below and ends in place after 500 ms at constant speed.
        TranslateAnimation slideDown = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        slideDown.setDuration(500);
        slideDown.setInterpolator(new LinearInterpolator());
        return slideDown;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host must be a RoomActivity, or this cast throws.
        roomActivity = (RoomActivity) getActivity();
        fragmentManager = roomActivity.getSupportFragmentManager();
        resources = roomActivity.getResources();
        // Registers for room messages; from here onMessage can be called with the views bound
        // below.
        roomActivity.addChatMessage(this);
        View view = inflater.inflate(R.layout.fragment_board, null);

        boardContainer = (RelativeLayout) view.findViewById(R.id.board_contaner);
        toggleButton = (ImageButton) view.findViewById(R.id.btn_toggle);

        guardBoard = (BoardGuardView) view.findViewById(R.id.board_guard);
        sofaBoard = (BoardSofaView) view.findViewById(R.id.board_sofa);
        promoteGuardBoard = (BoardPromoteGuardView) view
                .findViewById(R.id.board_guard_promote);
        userEnterBoard = (BoardHighLevelUserEnterView) view
                .findViewById(R.id.board_high_level_user_enter);
        userUpgradeBoard = (BoardHighLevelUserUpgradeView) view
                .findViewById(R.id.board_high_level_user_upgrade);

        giftBoard = (BoardGiftView) view.findViewById(R.id.board_gift);

        toggleButton.setOnClickListener(new BoardToggleListener(this));

        // Draws the initial state from the lists held so far. With none loaded, the guard list
        // gets placeholders up to six and the sofa board gets six empty seats.
        refreshGuards(0, 0);
        refreshSofas(sofaEntities);

        // Only indexes 0 and 1 set currentBoard; any other value leaves it null.
        switch (boardIndex) {
            case 0:
                currentBoard = guardBoard;
                break;
            case 1:
                currentBoard = sofaBoard;
                break;
        }

        // The board starts hidden, showing the show icon.
        setShowBoard(false);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the guard panel only if onCreateView bound it.
        if (guardBoard != null) {
            guardBoard.reset();
        }
    }
}
