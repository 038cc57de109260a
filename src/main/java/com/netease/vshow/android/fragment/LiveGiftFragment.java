/*
 * Runs the gift panel of a live room: it keeps per-tab gift lists, fills a GiftPagerAdapter and
 * page indicators, and sends gift, all-in and lucky-money requests through the host RoomActivity.
 * onAttach creates giftMap and registers the fragment for room messages, onCreate starts the
 * recommended-gift requests, and onCreateView wires the pager, tabs and the number/send view. Most
 * data arrives through onMessage. A giftListAll reply fills gifts and the groups, and outside
 * rooms 1000 to 1009 it then asks for MV info and the package list, whose replies look entries up
 * in gifts. Methods that touch pagerAdapter, numberSendView, the tabs or the panel layouts need
 * onCreateView to have run first.
 */
package com.netease.vshow.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.GiftAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.LiveActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.adapter.GiftAdapter;
import com.netease.vshow.android.adapter.GiftPagerAdapter;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.Gift;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.entity.LuckyMoneyEntity;
import com.netease.vshow.android.entity.PacketSend;
import com.netease.vshow.android.http.ApiClient;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.utils.CurrencyUtils;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;
import com.netease.vshow.android.utils.VShowJsonParser;
import com.netease.vshow.android.view.LiveGiftNumberSendListView;
import com.netease.vshow.android.view.LiveGiftNumberSendView;
import com.netease.vshow.android.view.WrapContentHeightViewPager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.RequestParams;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener,MessageListener {

    /**
     * Host activity, cast from the Activity given to onAttach, so the host must be a RoomActivity.
     * Every request, toast, dialog and balance read goes through it.
     */
    RoomActivity roomActivity;
    FragmentManager fragmentManager;
    private RadioButton normalTab;
    private RadioButton advancedTab;
    private RadioButton packageTab;
    private RadioButton luckyMoneyTab;
    private LiveGiftNumberSendListView numberListView;

    /**
     * Gift lists keyed by group name. onAttach creates the "normal", "advanced", "special" and
     * "package" keys, and a gift whose group is not one of these is never added. "luckymoney" has
     * no entry, so updateIndicators handles that tab on its own.
     */
    Map<String ,List<Gift>> giftMap;
    GiftPagerAdapter pagerAdapter;
    private Gift selectedGift;
    /**
     * The gift whose image is "packet". It is taken out of the normal list when giftListAll
     * arrives, handed to the adapter separately, and compared against giftId in sendGift replies.
     */
    Gift packetGift;

    private View topView;
    WrapContentHeightViewPager viewPager;
    private LuckyMoneyEntity luckyMoneyEntity;
    private LinearLayout indicatorContainer;
    /**
     * Send count saved when the lucky-money tab opens and restored when another tab is chosen.
     * Zero means nothing was saved, and then the count is left alone.
     */
    private int beforeGiftNum;

    /**
     * Full gift catalogue, replaced on each giftListAll reply. findGiftById and the package
     * builders use it as the source of type, effect, price and image data.
     */
    private List<Gift> gifts = new ArrayList<>();

    /**
     * The current user's package entries. The list is final and only mutated in place. Amounts are
     * decremented locally on send replies and overwritten by giftPackageUpdateMsg.
     */
    private final List<Gift> packageGifts = new ArrayList<>();
    /**
     * Time of the last failed sendGift reply. It is updated on every failure, even a suppressed
     * one, so failures less than 2000 ms apart show only the first toast.
     */
    private long lastErrorTime = 0;

    RelativeLayout giftPanelLayout;

    LinearLayout bottomLayout;

    /**
     * Whether an MV is running. Only sendGift reads it, to allow type-6 gifts; mvInfo, mvStart and
     * startMVFundingMsg set it.
     */
    private boolean mvActive = false;
    /**
     * Gifts per pager page, used only to count indicator dots. The lucky-money list uses 3
     * instead.
     */
    private int pageSize = 10;

    /**
     * Selected tab: "normal", "advanced", "package" or "luckymoney". It is empty until
     * onCreateView sets "normal", and it picks both the adapter data and the tracking events.
     */
    String currentTab = "";

    /**
     * Posts the delayed combo-tip hide. It is bound to the looper of the thread that constructs
     * the fragment.
     */
    private Handler handler = new Handler();

    private ArrayList<ImageView> indicators = new ArrayList<ImageView>();
    /**
     * Option lists passed unchanged to every setGiftData call. The size of luckyMoneyList decides
     * the number of lucky pages, and whether a sent packet gift opens the lucky pages or
     * re-requests the config.
     */
    List<Integer> countOptions = new ArrayList<Integer>();
    List<Integer> amountOptions = new ArrayList<Integer>();
    List<LuckyMoneyEntity> luckyMoneyList = new ArrayList<LuckyMoneyEntity>();

    private int pageIndex = 1;
    /**
     * True shows the single default lucky-money page. Every switchTab resets it to true; it
     * becomes false only after a packet gift succeeds while luckyMoneyList is non-empty.
     */
    boolean showDefaultLucky = true;
    /**
     * Sender and recipient ids used by sendGiftDirect. Both are null until the first giftListAll
     * reply caches them.
     */
    private String fromUserId;
    private String toUserId;
    
    LiveGiftNumberSendView numberSendView;

    /**
     * Gift and count of the previous non-packet sendGift, read by the combo check.
     */
    private Gift lastGift;
    private long lastGiftCount;
    /**
     * Number of qualifying sends in a row. It drives when the combo tip appears.
     */
    private int comboCount = 0;

    /**
     * Hides the combo tip. Each post is preceded by removeCallbacks on the repeat paths, so the
     * 3000 ms window restarts instead of stacking.
     */
    private final ToastRunnable  comboHideRunnable = new ToastRunnable(this);

    /**
     * Sends a gift by id with no balance check of its own; callers check first. The recipient is
     * the anchor if there is one, else the current user when that user is the anchor, else a fixed
     * id string. sendAllInGift uses it with count 1.
     */
    private void sendGiftById(final int giftId, final int count) {

        // Counts up to 9999 are sent. Larger counts only show the over-maximum toast, and nothing
        // is sent.
        if (count <= 9999) {
            GiftAction action = new GiftAction();
            action.setFrom(roomActivity.getCurrentUser().getUserId());
            action.setGiftId(giftId);
            action.setNum(count);
            if (roomActivity.getAnchor() != null) {
                action.setTo(roomActivity.getAnchor().getUserId());
            } else {
                if (roomActivity.getUserInfo().isAnchor()) {
                    action.setTo(roomActivity.getUserInfo().getUserId());
                }else {
                    // Fallback recipient id, used when there is no anchor and the current user is
                    // not an anchor.
                    action.setTo("-4967268709775686499");
                }

            }
            roomActivity.sendRequest(action.toString());
        } else {
            String errorMessage = roomActivity.getResources().getString(R.string.live_gift_send_over_max);
            Toast.makeText(roomActivity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Sends only if the currency balance covers price × count. For example, price 10 and count 99
     * need at least 990. Otherwise it opens the recharge dialog. A count above 1314 can pass this
     * check and is then refused by sendGiftWithTrack.
     */
    private void trySendGift(final Gift gift, final long count) {
        if (roomActivity.getCurrentUser().getcCurrency() >= gift.getPrice() * count) {
            sendGiftWithTrack(gift, count);
        } else {
            showRechargeDialog();
        }
    }

    /**
     * Rebuilds the indicator dots for a tab. A null map leaves the old dots in place. A tab key
     * missing from the map gives 0 pages. The lucky tab has 1 page in default mode, else
     * ceil(luckyMoneyList size / 3). For example, 23 normal gifts with pageSize 10 give 3 dots.
     */
    void updateIndicators(Map<String ,List<Gift>> map,String type) {
        if(map != null){
            indicatorContainer.removeAllViews();
            indicators.clear();
            int pageCount = 1;
            if(!type.equals("luckymoney")){
                pageCount = pageCount(map.get(type), pageSize);
            }else {
                if(showDefaultLucky){
                    pageCount = 1;
                }else {
                    pageCount = pageCount(luckyMoneyList, 3);
                }
            }
            // A single page gets no dots. The container and the indicators list are still cleared,
            // so selectIndicator then does nothing.
            if (pageCount >= 2) {
                for (int i = 0; i < pageCount; i++) {
                    ImageView imageView = new ImageView(roomActivity);

                    imageView.setBackgroundResource(R.drawable.indicator_big_normal);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    params.leftMargin = 25;
                    params.rightMargin = 25;
                    indicatorContainer.addView(imageView, params);
                    if (i == 0) {
                        // The first dot starts focused, which matches the setCurrentItem(0) that
                        // follows each update.
                        imageView.setBackgroundResource(R.drawable.indicator_big_focused);
                    }
                    indicators.add(imageView);
                }
            }
        }

    }

    /**
     * Ceiling division with a positive pageSize expected. For example, 21 items at 10 per page
     * give 21/10 = 2 with remainder 1, so 3 pages. A null or empty list gives 0, not 1.
     */
    public int pageCount(List array, int pageSize) {
        if (array != null && array.size() > 0) {
            int pageCount = array.size() / pageSize;
            if (array.size() % pageSize > 0) {
                pageCount++;
            }
            return pageCount;
        }
        return 0;
    }

    /**
     * Linear search of the full catalogue that returns the first gift with this id, or null. The
     * message handlers use it to turn reply ids back into Gift objects, including the MV gift id
     * 70.
     */
    public Gift findGiftById(int giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Like findGiftById but takes a long id and returns a fresh blank Gift instead of null, so
     * callers can read fields without a null check.
     */
    public Gift findGiftOrEmpty(long giftId) {
        if (gifts != null) {
            for (int i = 0; i < gifts.size(); i++) {
                Gift gift = gifts.get(i);
                if (gift.getGiftId() == giftId) {
                    return gift;
                }
            }
        }
        return new Gift();
    }

    /**
     * Same search over a given list. onMessage uses it against packageGifts to find the user's own
     * package entry rather than the catalogue gift.
     */
    private Gift findGiftInList(List<Gift> gifts,int giftId) {
        for (int i = 0; i < gifts.size(); i++) {
            Gift gift = gifts.get(i);
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }


    /**
     * Sends a currency gift to the same recipient rule as sendGiftById, with a cap of 1314. The
     * success event is tracked when the request is sent, not when the server confirms it. Family
     * rooms and other rooms log under different keys.
     */
    private void sendGiftWithTrack(final Gift gift, final long count) {
        if (count <= 1314) {
            GiftAction action = new GiftAction();
            action.setFrom(roomActivity.getCurrentUser().getUserId());
            action.setGiftId(gift.getGiftId());
            action.setNum(count);
            if (roomActivity.getAnchor() != null) {
                action.setTo(roomActivity.getAnchor().getUserId());
            } else {
                if (roomActivity.getUserInfo().isAnchor()) {
                    action.setTo(roomActivity.getUserInfo().getUserId());
                } else {
                    action.setTo("-4967268709775686499");
                }
            }
            roomActivity.sendRequest(action.toString());
            if (roomActivity instanceof FamilyActivity) {
                DATracker.getInstance().trackEvent("live_gift_sendSucess2", "家族房","送礼成功次数");
            } else{
                DATracker.getInstance().trackEvent("live_gift_sendSucess1", "直播间","送礼成功次数");
            }
        } else {
            String errorMessage = roomActivity.getResources().getString(R.string.live_gift_send_over_max);
            Toast.makeText(roomActivity, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Does nothing when the user is not logged in; no login dialog is shown. The lucky type sends
     * one packet of the total price. The average type sends perNum packets costing perNum ×
     * perPrice; for example, 5 × 20 sends 100. Both need the balance to be strictly greater than
     * the cost, unlike the >= used for gifts.
     */
    void sendLuckyMoney(LuckyMoneyEntity entity) {
        if (LoginInfo.isLogin()) {
            if (entity != null) {
                // Any type other than lucky or average, or an average entity with a zero count or
                // price, is silently ignored.
                if (entity.getType().equals(LuckyMoneyFragment.TYPE_LUCKY)) {
                    // A lucky entity with a total of zero or less sends nothing and shows nothing.
                    if (entity.getTotalPrice() > 0) {
                        if (roomActivity.getCurrentUser().getcCurrency() > entity.getTotalPrice()) {
                            DATracker.getInstance().trackEvent("red_paper_fortune_send", "撒手气红包","点击撒手气红包");
                            PacketSend send = new PacketSend();
                            send.setcCurrency(entity.getTotalPrice());
                            send.setPacketNum(1);
                            send.setStrategy(PacketSend.LUCKY_TYPE);
                            Logger.logDebugWithTag("jordan","hongbao send1--->"+send.toString());
                            roomActivity.sendRequest(send.toString());
                        } else {
                            showRechargeDialog();
                        }
                    }
                } else if (entity.getType().equals(LuckyMoneyFragment.TYPE_AVERAGE) && entity.getPerNum() > 0 && entity.getPerPrice() > 0) {
                    if (roomActivity.getCurrentUser().getcCurrency() > entity.getPerNum() * entity.getPerPrice()) {
                        DATracker.getInstance().trackEvent("red_paper_average_send", "撒平均红包","点击撒平均红包");
                        PacketSend send = new PacketSend();
                        send.setcCurrency(entity.getPerNum() * entity.getPerPrice());
                        send.setPacketNum(entity.getPerNum());
                        send.setStrategy(PacketSend.AVG_TYPE);
                        Logger.logDebugWithTag("jordan","hongbao send2--->"+send.toString());
                        roomActivity.sendRequest(send.toString());
                    } else {
                        showRechargeDialog();
                    }
                }
            } else {
                String message = roomActivity.getResources().getString(2131100299);
                Toast.makeText(roomActivity, message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requires login, logs an ALL IN event whose key depends on host type and current tab, then
     * sends exactly one unit through sendGiftById if the balance covers one price. Tabs other than
     * normal and advanced log only the generic event.
     */
    final void sendAllInGift(Gift gift) {
        if (!LoginInfo.isLogin()) {
            new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            DATracker.getInstance().trackEvent("live_gift", "ALL IN","赠送礼物");
            if (roomActivity instanceof LiveActivity) {
                if ("normal".equals(currentTab)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_hot1", "主播间","普通ALL IN");
                } else if ("advanced".equals(currentTab)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_advanced1", "主播间","高级ALL IN");
                }
            } else if (roomActivity instanceof FamilyActivity) {
                if ("normal".equals(currentTab)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_hot2", "家族房","普通ALL IN");
                } else if ("advanced".equals(currentTab)) {
                    DATracker.getInstance().trackEvent("live_phone_gift_all_in_advanced2", "家族房","高级ALL IN");
                }
            }
            if (roomActivity.getCurrentUser().getcCurrency() >= gift.getPrice() * 1) {
                sendGiftById(gift.getGiftId(), 1);
            } else {
                showRechargeDialog();
            }
        }
    }

    /**
     * Main send path. It checks login, records combo state for non-packet gifts, then routes by
     * type: 2 uses the package amount, 11 the boquan balance, 6 needs an active MV, and every
     * other type goes through trySendGift against currency. A null gift shows a toast.
     */
    final void sendGift(Gift gift, int count) {
        if (LoginInfo.isLogin()) {
            if (gift != null) {
                // Packet gifts are only tracked here and never touch the combo state.
                if (!StringUtils.isEmpty(gift.getImage()) && gift.getImage().equals("packet")) {
                    DATracker.getInstance().trackEvent("red_paper_send", "送元宝红包","点击赠送原包红包");
                } else {
                    // combo hint when the same gift and count are sent again
                    if (comboCount == 1) {
                        // A send qualifies when an effect-less gift has count 11 or more, or any
                        // effect gift has count 1 or more, because && binds tighter than ||.
                        // Trace: the first send sets comboCount to 1 with no tip. A second
                        // qualifying send of any gift shows the tip and makes it 2.
                        if (gift.getEffect() == 0 && count >= 11 || gift.getEffect() > 0 && count >= 1) {
                            numberSendView.showTip(roomActivity.getResources().getString(2131099987));
                            handler.postDelayed(comboHideRunnable, 3000L);
                        } else {
                            comboCount = 0;
                        }
                    } else if (lastGift != null && lastGiftCount != 0L) {
                        if (gift.getEffect() == 0 && count >= 11 || gift.getEffect() > 0 && count >= 1) {
                            if (lastGift.getGiftId() == gift.getGiftId() && lastGiftCount == count) {
                                handler.removeCallbacks(comboHideRunnable);
                                numberSendView.showTip(roomActivity.getResources().getString(2131099987));
                                handler.postDelayed(comboHideRunnable, 3000L);
                            } else {
                                comboCount = 0;
                                handler.removeCallbacks(comboHideRunnable);
                                numberSendView.showTip(roomActivity.getResources().getString(2131099987));
                                handler.postDelayed(comboHideRunnable, 3000L);
                            }
                        } else {
                            comboCount = 0;
                        }
                    }
                    // Runs on every non-packet send, so a non-qualifying send that reset the count
                    // still leaves comboCount at 1.
                    comboCount++;
                    lastGift = gift;
                    lastGiftCount = count;
                }
                if (gift.getType() == 2) {
                    // Package gifts are limited by the stock held. For example, amount 3 with
                    // count 5 shows the toast and sends nothing.
                    if (gift.getAmount() < count) {
                        Toast.makeText(roomActivity, roomActivity.getResources().getString(2131100550), Toast.LENGTH_SHORT).show();
                    } else {
                        sendGiftDirect(gift, count);
                    }
                } else if (gift.getType() == 11) {
                    // Type 11 is paid in boquan, so the check is boquan against price × count, not
                    // currency.
                    if (roomActivity.getCurrentUser().getBoquan() < gift.getPrice() * count) {
                        Toast.makeText(roomActivity, roomActivity.getResources().getString(2131100549), Toast.LENGTH_SHORT).show();
                    } else {
                        sendGiftDirect(gift, count);
                    }
                } else if (gift.getType() == 6) {
                    if (!mvActive) {
                        String message = roomActivity.getResources().getString(2131100287);
                        Toast.makeText(roomActivity, message, Toast.LENGTH_LONG).show();
                    } else {
                        sendGiftDirect(gift, count);
                    }
                } else {
                    trySendGift(gift, (long) count);
                }
            } else {
                String message = roomActivity.getResources().getString(2131100299);
                Toast.makeText(roomActivity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        }
    }

    /**
     * Sends with the cached fromUserId and toUserId and no balance check, limit or tracking.
     * Before the first giftListAll reply both ids are null.
     */
    public void sendGiftDirect(Gift gift, int count) {
        GiftAction action = new GiftAction();
        action.setFrom(fromUserId);
        action.setGiftId(gift.getGiftId());
        action.setNum(count);
        action.setTo(toUserId);
        roomActivity.sendRequest(action.toString());
    }

    /**
     * Focuses the dot at position and clears the rest. A position with no dot leaves every dot
     * normal.
     */
    public void selectIndicator(int position) {
        for (int i = 0; i < indicators.size(); i++) {
            if (position == i) {
                indicators.get(i).setBackgroundResource(R.drawable.indicator_big_focused);
            } else {
                indicators.get(i).setBackgroundResource(R.drawable.indicator_big_normal);

            }
        }
    }

    /**
     * The map is built here, before any view or message exists, so the message handlers can always
     * call giftMap.get on the four keys. The fragment is also registered as a message listener
     * here, and onDetach removes it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.roomActivity = (RoomActivity)activity;
        giftMap = new HashMap<>();
        giftMap.put("normal",new ArrayList<Gift>());
        giftMap.put("advanced",new ArrayList<Gift>());
        giftMap.put("special",new ArrayList<Gift>());
        giftMap.put("package",new ArrayList<Gift>());
        roomActivity.addChatMessage(this);
        roomActivity.onRoomStateChanged(1);
    }

    /**
     * The recommended-gift requests start before the view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestRecommendGifts();
    }
    
    
    /**
     * Also pushes the gift to the number/send view when that view exists. Unlike onItemClick, it
     * leaves the selected flags of the gifts unchanged.
     */
    public void setSelectedGift(Gift gift) {
        selectedGift = gift;
        if (numberSendView != null) {
            numberSendView.setGift(gift);
        }
    }

    /**
     * Sends one unit to the usual recipient with no balance check, and tracks success on send like
     * sendGiftWithTrack.
     */
    public void sendSingleGift(Gift gift) {
        if (!LoginInfo.isLogin()) {
            new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
        } else {
            GiftAction action = new GiftAction();
            action.setFrom(roomActivity.getCurrentUser().getUserId());
            action.setGiftId(gift.getGiftId());
            action.setNum(1L);
            if (roomActivity.getAnchor() != null) {
                action.setTo(roomActivity.getAnchor().getUserId());
            } else {
                if (roomActivity.getUserInfo().isAnchor()) {
                    action.setTo(roomActivity.getUserInfo().getUserId());
                }else {
                    action.setTo("-4967268709775686499");
                }
            }
            roomActivity.sendRequest(action.toString());

            if (roomActivity instanceof FamilyActivity) {
                DATracker.getInstance().trackEvent("live_gift_sendSucess2", "家族房","送礼成功次数");
            } else{
                DATracker.getInstance().trackEvent("live_gift_sendSucess1", "直播间","送礼成功次数");
            }
        }
    }

    /**
     * The entity is stored even before onCreateView, but it reaches the number/send view only if
     * that view already exists.
     */
    public void setLuckyMoney(LuckyMoneyEntity luckyMoneyEntity) {
        this.luckyMoneyEntity = luckyMoneyEntity;
        if(numberSendView != null){
            numberSendView.setLuckyMoney(this.luckyMoneyEntity);
        }
    }


    /**
     * Star rooms group gifts by needFeature STAR_ROOM and ignore status and roomShowType; a group
     * missing from giftMap is skipped.
     */
    private void updateStarGifts() {
        // Package gifts (type 2) are never added to the star groups.
        for (Gift gift : gifts) {
            if (gift.getType() != 2) {
                if (gift.getNeedFeature().equals("STAR_ROOM")) {
                    if (giftMap.get(gift.getGiftGroup()) != null) {
                        giftMap.get(gift.getGiftGroup()).add(gift);
                    }
                }
            }
        }
        // Only the adapter is refreshed here; the giftListAll handler updates the indicators
        // afterwards.
        pagerAdapter.setGiftData(giftMap,currentTab,countOptions,amountOptions,luckyMoneyList,packetGift,showDefaultLucky);
    }

    /**
     * Posted over HTTP with type "diamonds" and index 0. The reply goes to a
     * GiftListResponseHandler holding this fragment. onItemClick calls it for the gift with id -1.
     */
    private void requestMobileGifts() {

        String url = "http://www.gift-service.example/spe-data/api/getMobileGifts.htm";
        RequestParams params = new RequestParams();
        params.put("type","diamonds");
        params.put("index",0);
        ApiClient.postArray(url, params,new GiftListResponseHandler(this));

    }

    /**
     * Sent as a JSON action over the room connection. The reply comes back through onMessage under
     * "giftPackageList".
     */
    private void requestPackageList() {
        String url = "{\"action\":\"giftPackageList\"}";
        roomActivity.sendRequest(url);
    }

    /**
     * Its reply arrives in onMessage as "mvInfo" and sets mvActive.
     */
    private void requestMvInfo() {
        String url = "{\"action\":\"mvInfo\"}";
        roomActivity.sendRequest(url);

    }

    /**
     * Asks the room connection for the full catalogue. The reply, "giftListAll" in onMessage,
     * builds every gift group.
     */
    public void requestGiftList() {
        String url = "{\"action\":\"giftListAll\"}";
        roomActivity.sendRequest(url);
    }

    /**
     * Shows the balance truncated to a whole number. For example, 12.99 is shown as "12".
     * numberSendView must already exist.
     */
    public void updateCurrency(double cCurrency) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);// 最多保留两位小数
        nf.setGroupingUsed(false);
        numberSendView.setCurrencyText("" + (long) cCurrency);
    }

    /**
     * Same display rule as updateCurrency, for the boquan balance.
     */
    public void updateBoquan(double boquan) {
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(2);// 最多保留两位小数
        nf.setGroupingUsed(false);
        numberSendView.setBoquanText("" + (long) boquan);
    }

    public void setShowDefaultLucky(boolean showDefaultLucky) {
        this.showDefaultLucky = showDefaultLucky;
    }


    /**
     * Shows the panel and puts the number/send view in mode 0. On the lucky tab it re-runs
     * switchTab, which resets showDefaultLucky, so reopening always starts on the default lucky
     * page.
     */
    public void showGiftPanel() {


        giftPanelLayout.setVisibility(View.VISIBLE);

        bottomLayout.setVisibility(View.VISIBLE);
        numberSendView.setMode(0);

        if(currentTab.equals("luckymoney")){
            switchTab("luckymoney");
            numberSendView.hidePanel();
        }
    }

    /**
     * Unchecks all four tabs and checks the one matching type. An unknown type leaves none checked
     * but still becomes currentTab. Forcing showDefaultLucky to true here is why a successful
     * packetSend lands on the default lucky page.
     */
    public void switchTab(String type) {
        setShowDefaultLucky(true);
        normalTab.setChecked(false);
        advancedTab.setChecked(false);
        luckyMoneyTab.setChecked(false);
        packageTab.setChecked(false);
        if (type.equals("normal")) {
            normalTab.setChecked(true);
        } else if (type.equals("advanced")) {
            advancedTab.setChecked(true);
        } else if(type.equals("package")){
            packageTab.setChecked(true);
        } else if(type.equals("luckymoney")){
            luckyMoneyTab.setChecked(true);
        }
        currentTab = type;
        // The adapter is given the new data before the indicators are counted and the pager jumps
        // back to page 0, so page and dot stay in step.
        pagerAdapter.setGiftData(giftMap,currentTab,countOptions,amountOptions,luckyMoneyList,packetGift,showDefaultLucky);
        updateIndicators(giftMap, currentTab);
        viewPager.setCurrentItem(0, true);
        numberSendView.setMode(0);
    }

    /**
     * Inflates without a parent, builds the pager with this fragment as item-click listener,
     * starts the lucky config request, wires the tabs with normal selected, sizes the top area and
     * hooks the number/send view callbacks.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gift_live,null);
        fragmentManager = roomActivity.getSupportFragmentManager();

        indicatorContainer = (LinearLayout) view.findViewById(R.id.indicator_container);

        giftPanelLayout = (RelativeLayout) view.findViewById(R.id.panel_layout);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom_layout);

        viewPager = (WrapContentHeightViewPager) view.findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));
        // The adapter is built with the fragment manager from getFragmentManager(), not a child
        // fragment manager.
        pagerAdapter = new GiftPagerAdapter(getFragmentManager(),roomActivity,this);
        pagerAdapter.setOnItemClickListener(this);
        viewPager.setAdapter(pagerAdapter);

        // The lucky config is requested every time the view is created, so luckyMoneyList reloads
        // after view recreation.
        requestLuckyConfig();

        normalTab = (RadioButton) view.findViewById(R.id.tab_normal);
        advancedTab = (RadioButton) view.findViewById(R.id.tab_advanced);
        packageTab = (RadioButton) view.findViewById(R.id.tab_package);
        luckyMoneyTab = (RadioButton) view.findViewById(R.id.tab_luckymoney);

        normalTab.setOnClickListener(this);
        advancedTab.setOnClickListener(this);
        packageTab.setOnClickListener(this);
        luckyMoneyTab.setOnClickListener(this);
        // Set without calling switchTab, so no adapter data is pushed yet; the giftListAll reply
        // pushes it.
        currentTab = "normal";
        normalTab.setChecked(true);

        topView = view.findViewById(R.id.top_view);
        topView.setOnClickListener(this);


        DisplayMetrics metric = new DisplayMetrics();
        Display display = SystemUtil.getDefaultDisplay(roomActivity);
        display.getMetrics(metric);
        int width = metric.widthPixels;

        // The top area's height is width × 3/4 plus the panel margin minus the navigation bar
        // height. For example, a 1080 px wide screen gives 810 + margin - bar. Taps on this area
        // are handled in onClick.
        int height = width * 3 / 4;

        int maginHeight = roomActivity.getResources().getDimensionPixelSize(R.dimen.gift_panel_margin_height);
        int navigationBarHeight = SystemUtil.getNavigationBarSize(roomActivity).y;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height + maginHeight - navigationBarHeight);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        topView.setLayoutParams(params);

        Logger.logDebugWithTag("jordan","navigationBarHeight-------->"+navigationBarHeight);
        Logger.logDebugWithTag("jordan","marginHeight-------->"+maginHeight);

        numberListView = (LiveGiftNumberSendListView) view.findViewById(R.id.number_send_list);

        // Each callback is created with a reference to this fragment.
        numberSendView = (LiveGiftNumberSendView) view.findViewById(R.id.number_send_view);
        numberSendView.setListView(numberListView);
        numberSendView.setSendListener(new GiftSendCallback(this));
        numberSendView.setLuckyListener(new LuckyMoneyClickListener(this));
        numberSendView.setPanelListener(new RechargeCallback(this));
        numberSendView.setCountListener(new GiftPanelHideListener(this));
        numberSendView.setLoginListener(new LoginPromptListener(this));
        numberSendView.setConfirmListener(new GiftPanelShowListener(this));
        return view;
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Unregisters the listener added in onAttach, so messages stop arriving once the fragment
     * leaves the activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        roomActivity.removeChatMessage(this);
    }

    
    /**
     * Posts the key "hongbao_gift" to the common-config endpoint; the reply goes to a
     * LuckyMoneyResponseHandler. It is called from onCreateView and again when a packet gift
     * succeeds with no lucky config loaded.
     */
    public void requestLuckyConfig() {
        RequestParams params = new RequestParams();
        params.put("key", "hongbao_gift");

        ApiClient.postArray("http://www.gift-service.example/spe-data/api/common-config/get.htm",params,new LuckyMoneyResponseHandler(this));

    }
    
    /**
     * Makes two posts, each with its own handler instance: the recommended list with plat "2", and
     * the default send count with no parameters.
     */
    public void requestRecommendGifts() {
        RequestParams params = new RequestParams();
        params.put("plat", "2");
        ApiClient.postArray("http://www.gift-service.example/spe-data/api/appRecommendUtil/getRecommendGiftList.htm", params, new RecommendGiftResponseHandler(this));
        ApiClient.postArray("http://www.gift-service.example/spe-data/api/appRecommendUtil/getRecommendSendGiftDefaultNum.htm", null, new RecommendGiftResponseHandler(this));
    }

    /**
     * Only these exact counts play the advanced animation. For example, 520 plays it and 521 does
     * not.
     */
    public void playGiftEffect(Gift gift, int count) {

        if (count == 50 || count == 99 || count == 100 || count == 365 || count == 520 || count == 1314 || count == 3344 || count == 9999) {
            roomActivity.getGiftAnimationFragment().sendAdvancedGift(gift, count, null);
        }
    }

    /**
     * The third string, taken from R.string.confirm, is passed as the dialog's cancel text. The
     * button action is a GiftRechargeCallback holding this fragment.
     */
    public void showRechargeDialog() {
        String message = roomActivity.getResources().getString(R.string.insufficient_cash);
        String title = roomActivity.getResources().getString(R.string.live_recharge);
        String cancel = roomActivity.getResources().getString(R.string.confirm);
        DialogUtils.showConfirmDialog(roomActivity, message, title, cancel, new GiftRechargeCallback(this));
    }

    /**
     * Dispatches on the message name in room. Nearly every branch acts only on errorCode 200, and
     * a missing required field throws JSONException to the caller.
     */
    @Override
    public void onMessage(String room, int errorCode, int seq, JSONObject msg, JSONObject extra) throws JSONException {

        // A balance pushed by the server replaces the local one outright, which corrects any local
        // deductions made on send replies.
        if (room.equals("cCurrencyUpdate")) {
            double cCurrency = msg.getDouble("cCurrency");
            Logger.logDebugWithTag("jordan","cCurrency------>"+cCurrency);
            roomActivity.getCurrentUser().setcCurrency(cCurrency);
            updateCurrency(cCurrency);
        } else if (room.equals("sendGift")) {
            // Success needs code 200 and one of the two gift actions. Any other combination,
            // including 200 with another action, takes the error-toast branch.
            if (errorCode == 200 && (msg.getString("action").equals("sendAnchorGiftMsg") || msg.getString("action").equals("sendUserGiftMsg"))) {
                DATracker.getInstance().trackEvent("live_gift_sendSucess", "直播间礼物","直播间送礼成功");

                final int num = msg.getInt("num");
                int giftId = msg.getInt("giftId");
                // Consumption is reported before the catalogue lookup, so an unknown id is still
                // reported but nothing else happens for it.
                CurrencyUtils.reportGiftConsumption(roomActivity.getApplicationContext(), giftId, num);
                Gift gift = findGiftById(giftId);
                if (gift != null) {
                    // The local balance is updated without waiting for a cCurrencyUpdate. Type 12
                    // and the default branch deduct currency, type 11 deducts boquan, and type 2
                    // reduces the package stock. For example, price 10 × 3 deducts 30.
                    if (gift.getType() == 12) {
                        roomActivity.getCurrentUser().setcCurrency(roomActivity.getCurrentUser().getcCurrency() - gift.getPrice() * num);
                        updateCurrency(roomActivity.getCurrentUser().getcCurrency());
                    } else if (gift.getType() == 11) {
                        roomActivity.getCurrentUser().setBoquan(roomActivity.getCurrentUser().getBoquan() - gift.getPrice() * num);
                        updateBoquan(roomActivity.getCurrentUser().getBoquan());
                    } else if (gift.getType() == 2) {
                        Gift pack = findGiftInList(packageGifts,giftId);
                        if(pack != null) {
                            Logger.logDebugWithTag("LiveGiftFragment","pack.getAmount----->"+pack.getAmount());

                            // Stock goes down by the sent count. For example, 5 − 2 leaves 3,
                            // while 2 − 2 = 0 removes the entry.
                            if (pack.getAmount() - num > 0) {
                                pack.setAmount(pack.getAmount() - num);
                            } else {
                                packageGifts.remove(pack);
                            }
                            // The package tab is always rebuilt as the user's own entries followed
                            // by the special gifts.
                            giftMap.get("package").clear();
                            giftMap.get("package").addAll(packageGifts);
                            giftMap.get("package").addAll(giftMap.get("special"));
                            // If the entry is still there, a plain notify is enough. A removed
                            // entry may change the page count, so the data, dots and page are all
                            // reset.
                            if(findGiftInList(packageGifts,giftId) != null){
                                pagerAdapter.notifyDataSetChanged();
                            }else {
                                pagerAdapter.setGiftData(giftMap, currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                                updateIndicators(giftMap, currentTab);
                                viewPager.setCurrentItem(0, true);
                            }
                        }

                    } else {
                        roomActivity.getCurrentUser().setcCurrency(roomActivity.getCurrentUser().getcCurrency() - gift.getPrice() * num);
                        updateCurrency(roomActivity.getCurrentUser().getcCurrency());
                    }

                    // The effect animation and the count effect are independent, so one gift can
                    // trigger both.
                    if (gift.getEffect() > 0 && roomActivity.isLiveAvailable()) {
                        roomActivity.getGiftAnimationFragment().sendAdvancedGift(gift,0,null);
                    }
                    if (roomActivity.isLiveAvailable()) {
                        playGiftEffect(gift, num);
                    }
                    
                    String give = roomActivity.getResources().getString(R.string.live_give);
                    String success = roomActivity.getResources().getString(R.string.send_success);
                    Toast.makeText(roomActivity, num + give + gift.getName() + success,
                            Toast.LENGTH_SHORT).show();
                }

                // Success of the packet gift leads to the lucky tab. With a loaded config it
                // switches to the full lucky pages; otherwise it shows a toast and fetches the
                // config again.
                if (packetGift != null) {
                    if (giftId == packetGift.getGiftId()) {

                        DATracker.getInstance().trackEvent("red_paper_Success","送出元宝红包","成功送出元宝红包");
                        if(luckyMoneyList.size() > 0){
                            showDefaultLucky = false;
                            pagerAdapter.setGiftData(giftMap,currentTab,countOptions,amountOptions,luckyMoneyList,packetGift,showDefaultLucky);
                            updateIndicators(giftMap, currentTab);
                            viewPager.setCurrentItem(0, true);
                        }else {
                            Toast.makeText(roomActivity,roomActivity.getResources().getString(R.string.live_request_hongbao_config),Toast.LENGTH_SHORT).show();
                            requestLuckyConfig();
                        }

                    }
                }
            } else {
                // Shows the server's error text when present, else the generic failure string, at
                // most once per 2000 ms window.
                if (System.currentTimeMillis() - lastErrorTime > 2000) {
                    if (msg.getString("error") != null && !msg.getString("error").equals("")) {
                        Toast.makeText(roomActivity, msg.getString("error"), Toast.LENGTH_SHORT).show();
                    } else {
                        String error = roomActivity.getResources().getString(R.string.gift_send_fail);
                        Toast.makeText(roomActivity, error, Toast.LENGTH_SHORT).show();
                    }
                }
                lastErrorTime = System.currentTimeMillis();

            }
        } else if (room.equals("sendAnchorGiftMsg")) {
            // Plays effects for gifts sent by others. The user's own gifts are skipped because the
            // sendGift reply already animates them.
            if (errorCode == 200) {
                if (!msg.getJSONObject("fromUser").getString("userId").equals(roomActivity.getCurrentUser().getUserId())) {

                    final int num = msg.getInt("num");
                    int giftId = msg.getInt("giftId");
                    Gift gift = null;
                    for (Gift giftEntity : gifts) {
                        if (giftEntity.getGiftId() == giftId) {
                            gift = giftEntity;
                            break;
                        }
                    }

                    if (gift != null) {
                        if (!msg.getJSONObject("fromUser").isNull("mobileSVipType")) {
                            if (msg.getJSONObject("fromUser").getInt("mobileSVipType") == 1) {
                            }
                        }

                        if (gift.getEffect() > 0 && roomActivity.isLiveAvailable()) {
                            roomActivity.getGiftAnimationFragment().sendAdvancedGift(gift,0,null);
                        }
                        if (roomActivity.isLiveAvailable()) {
                            playGiftEffect(gift, num);
                        }
                    }
                }
            }
        }else if (room.equals("giftPackageList")) {
            // Rebuilds packageGifts from the server list. An entry is kept only if its id is in
            // the catalogue, which supplies the image URL, type and effect. This needs gifts to be
            // loaded already; giftListAll sends this request only after parsing. An empty list
            // clears packageGifts but leaves the package group and the pager as they were.
            if (errorCode == 200) {
                Logger.logDebugWithTag("jordan","giftPackageList----->");
                JSONArray packagesJsonArray = msg.getJSONArray("packageList");
                packageGifts.clear();
                if (packagesJsonArray.length() > 0) {
                    for (int i = 0; i < packagesJsonArray.length(); i++) {

                        JSONObject packJson = packagesJsonArray.getJSONObject(i);
                        Gift gift = new Gift();
                        gift.setImage(packJson.getString("image"));
                        gift.setPrice(packJson.getInt("price"));
                        gift.setGiftId(packJson.getInt("giftId"));
                        gift.setName(packJson.getString("name").trim());
                        gift.setUserId(packJson.getLong("userId"));
                        gift.setAmount(packJson.getInt("amount"));
                        // star and cornerMark are optional and keep the Gift defaults when null.
                        if (!packJson.isNull("star")) {
                            gift.setStar(packJson.getInt("star"));
                        }
                        if (!packJson.isNull("cornerMark")) {
                            gift.setCornerMark(packJson.getInt("cornerMark"));
                        }
                        gift.setGiftGroup("package");
                        Gift giftEntity = findGiftById(gift.getGiftId());
                        if(giftEntity != null){
                            gift.setImageUrl(giftEntity.getImageUrl());
                            gift.setType(giftEntity.getType());
                            gift.setEffect(giftEntity.getEffect());
                            packageGifts.add(gift);
                        }
                    }

                    giftMap.get("package").clear();
                    giftMap.get("package").addAll(packageGifts);
                    giftMap.get("package").addAll(giftMap.get("special"));

                    pagerAdapter.setGiftData(giftMap,currentTab,countOptions,amountOptions,luckyMoneyList,packetGift,showDefaultLucky);
                    updateIndicators(giftMap, currentTab);
                    viewPager.setCurrentItem(0, true);
                }
            }
        }else if(room.equals("giftPackageUpdateMsg")){

            // Applies a pushed stock change only if it belongs to the current user, by comparing
            // the id string with String.valueOf(userId).
            if (errorCode == 200) {
                Logger.logDebugWithTag("jordan","giftPackageUpdateMsg----->");
                JSONObject packageJson = msg.getJSONObject("giftPackage");

                long userId = packageJson.getLong("userId");
                int giftId = packageJson.getInt("giftId");

                if(roomActivity.getCurrentUser().getUserId().equals(String.valueOf(userId))){

                    Gift pack = findGiftInList(packageGifts,giftId);
                    int amount = packageJson.getInt("amount");
                    if(pack != null){
                        // The server amount is absolute, not a delta. Zero removes the entry. Only
                        // the adapter is refreshed here, not the indicators.
                        pack.setAmount(amount);
                        if(amount == 0){
                            packageGifts.remove(pack);
                        }
                        giftMap.get("package").clear();
                        giftMap.get("package").addAll(packageGifts);
                        giftMap.get("package").addAll(giftMap.get("special"));
                        pagerAdapter.setGiftData(giftMap,currentTab,countOptions,amountOptions,luckyMoneyList,packetGift,showDefaultLucky);

                    }else {
                        // Builds the entry from the full gift list; if the id is not in that list
                        // the update is skipped.
                        Gift giftEntity = findGiftById(giftId);
                        if (giftEntity == null) {
                            return;
                        }
                        // Copies the display and pricing fields from the catalogue gift, so the
                        // new entry looks like the one loaded from giftPackageList.
                        Gift gift = new Gift();
                        gift.setAmount(amount);
                        gift.setGiftId(giftId);
                        gift.setImage(giftEntity.getImage());
                        gift.setImageUrl(giftEntity.getImageUrl());
                        gift.setType(giftEntity.getType());
                        gift.setEffect(giftEntity.getEffect());
                        gift.setName(giftEntity.getName());
                        gift.setPrice(giftEntity.getPrice());
                        gift.setUserId(userId);
                        gift.setGiftGroup("package");
                        gift.setStar(giftEntity.getStar());
                        gift.setCornerMark(giftEntity.getCornerMark());
                        packageGifts.add(gift);
                        giftMap.get("package").clear();
                        giftMap.get("package").addAll(packageGifts);
                        giftMap.get("package").addAll(giftMap.get("special"));
                        pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);

                    }
                }

            }

        } else if (room.equals("giftListAll")) {
            // Replaces the catalogue, shares it with the activity and clears the three catalogue
            // groups. Gifts are then regrouped, the packet gift is pulled out, special gifts are
            // appended to the package list, and the recipient ids used by sendGiftDirect are
            // cached.
            if (errorCode == 200) {
                Logger.logDebugWithTag("jordan","giftListAll----->");
                gifts = VShowJsonParser.parseGiftList(msg.getJSONArray("giftList"));
                roomActivity.setGiftList(gifts);
                giftMap.get("normal").clear();
                giftMap.get("advanced").clear();
                giftMap.get("special").clear();
                // Rooms 1000 to 1009 use star grouping and send no MV or package request.
                if (roomActivity.getRoomId() >= 1000 && roomActivity.getRoomId() <= 1009) {
                    updateStarGifts();
                } else {
                    for (Gift gift : gifts) {
                        Logger.logDebugWithTag("taylor",gift.getGiftId()+"");
                        if (gift.getType() != 2) {
                            // A gift is listed only when its status is 1, its group is non-empty
                            // and known, and its roomShowType has bit 4 in family rooms or bit 1
                            // elsewhere. For example, roomShowType 5 shows in both, and 4 only in
                            // family rooms.
                            if(gift.getStatus() == 1){
                                String giftGroup = gift.getGiftGroup();
                                if(giftGroup != null && !TextUtils.isEmpty(giftGroup)){
                                    if ((giftMap.get(giftGroup) != null)) {
                                        if (roomActivity instanceof FamilyActivity) {
                                            if ((gift.getRoomShowType() & 4) != 0) {
                                                giftMap.get(giftGroup).add(gift);
                                            }
                                        }else {
                                            if ((gift.getRoomShowType() & 1) != 0) {
                                                giftMap.get(giftGroup).add(gift);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // These requests are sent only after gifts is set, so their replies can look
                    // ids up in the catalogue.
                    requestMvInfo();
                    requestPackageList();
                }
                // The packet gift is kept out of the normal grid and held in packetGift for the
                // adapter.
                for (int i = 0; i < giftMap.get("normal").size(); i++) {
                    Gift gift = giftMap.get("normal").get(i);
                    if(!StringUtils.isEmpty(gift.getImage())){
                        if (gift.getImage().equals("packet")) {
                            packetGift = gift;
                            giftMap.get("normal").remove(packetGift);
                            Logger.logDebugWithTag("jordan","去除元宝红包数据---->");
                        }
                    }
                }

                // The special gifts appear after the user's own entries on the package tab.
                giftMap.get("package").addAll(giftMap.get("special"));
                pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                updateIndicators(giftMap, currentTab);
                viewPager.setCurrentItem(0, true);
                // The recipient falls back to the room's user info id when there is no anchor.
                // These ids are what sendGiftDirect uses for package, boquan and MV gifts.
                fromUserId = roomActivity.getCurrentUser().getUserId();
                if(roomActivity.getAnchor() != null){
                    toUserId = roomActivity.getAnchor().getUserId();
                }else {
                    toUserId = roomActivity.getUserInfo().getUserId();
                }

            }
        } else if (room.equals("mvInfo")) {

            if (errorCode == 200) {
                Logger.logDebugWithTag("mvInfo",msg.toString());

                // An MV counts as active only when it is present, not expired and has status 0.
                // The MV gift, id 70, is then put first in the normal list if the catalogue has
                // it.
                if (msg.isNull("mv")) {
                    this.mvActive = false;
                } else {
                    JSONObject mv = msg.getJSONObject("mv");
                    boolean finished = mv.getBoolean("expired");
                    int status = mv.getInt("status");
                    if (!finished && status == 0) {
                        this.mvActive = true;
                        Gift gift = findGiftById(70);
                        if (gift != null) {
                            giftMap.get("normal").add(0,gift);
                            pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                        }
                    } else {
                        this.mvActive = false;
                    }
                }
            }
        } else if (room.equals("mvStart")) {
            // Turns MV mode on and adds gift 70 to the front of the normal list, as mvInfo does.
            if (errorCode == 200) {
                String mvStart = roomActivity.getResources().getString(R.string.mv_prompt);
                Toast.makeText(roomActivity,mvStart,Toast.LENGTH_LONG).show();
                this.mvActive = true;
                Gift gift = findGiftById(70);
                if (gift != null) {
                    giftMap.get("normal").add(0,gift);
                    pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                }
            }
        }else if (room.equals("startMVFundingMsg")) {
            // Acts only when the room's user info id equals the MV's anchorId.
            if (errorCode == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if(roomActivity.getUserInfo().getUserId().equals(String.valueOf(anchorId))){
                    String mvStart = roomActivity.getResources().getString(R.string.mv_start);
                    Toast.makeText(roomActivity,mvStart,Toast.LENGTH_LONG).show();
                    this.mvActive = true;
                    Gift gift = findGiftById(70);
                    if (gift != null) {
                        giftMap.get("normal").add(0,gift);
                        pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                    }
                }
            }
        } else if (room.equals("mvFundingSuccessMsg")) {
            // Plays gift 70's animation when live is available, and shows the success toast even
            // if the gift is not in the catalogue.
            if (errorCode == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if(roomActivity.getUserInfo().getUserId().equals(String.valueOf(anchorId))){
                    Gift mvGift = findGiftById(70);
                    if (mvGift != null) {

                        if (roomActivity.isLiveAvailable()) {
                            roomActivity.getGiftAnimationFragment().sendAdvancedGift(mvGift,0,null);
                        }

                    }
                    String mvSuccess = roomActivity.getResources().getString(R.string.mv_sucess);
                    Toast.makeText(roomActivity,mvSuccess,Toast.LENGTH_LONG).show();
                }
            }
        } else if (room.equals("mvFundingFailMsg")) {
            if (errorCode == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if(roomActivity.getUserInfo().getUserId().equals(String.valueOf(anchorId))){
                    String mvFailed = roomActivity.getResources().getString(R.string.mv_fail);
                    Toast.makeText(roomActivity,mvFailed,Toast.LENGTH_LONG).show();
                    // Takes gift 70 off the front of the normal list if it is there.
                    if(giftMap.get("normal").get(0).getGiftId() == 70){
                        giftMap.get("normal").remove(0);
                        pagerAdapter.setGiftData(giftMap,currentTab, countOptions, amountOptions, luckyMoneyList, packetGift,showDefaultLucky);
                    }
                }
            }
        } else if (room.equals("mvSoleSuccessMsg")) {
            if (errorCode == 200) {
                JSONObject mv = msg.getJSONObject("mv");
                long anchorId = mv.getLong("anchorId");
                if(roomActivity.getUserInfo().getUserId().equals(String.valueOf(anchorId))){
                    String mvProtect = roomActivity.getResources().getString(R.string.mv_proetect);
                    Toast.makeText(roomActivity,mvProtect,Toast.LENGTH_LONG).show();
                }
            }
        } else if (room.equals("packetSend")) {
            // After a packet is sent, the tab switches to lucky money on its default page, the
            // send is tracked by strategy (0 and 1 have their own keys), and the user info is
            // refreshed. No balance is deducted locally.
            if (errorCode == 200) {
                showToast(roomActivity.getResources().getString(R.string.live_luckymoney_success));
                switchTab("luckymoney");

                int strategy = 0;
                if(!msg.isNull("strategy")){
                    strategy = msg.getInt("strategy");
                }

                if(strategy == 0){
                    DATracker.getInstance().trackEvent("red_paper_fortune_Success","撒出手气红包","成功送出手气红包");
                }else if(strategy == 1){
                    DATracker.getInstance().trackEvent("red_paper_average_Success","撒出平均红包","成功送出平均红包");
                }

                roomActivity.refreshUserInfo();
            }else {
                // A failed packet shows the server's error text if present, else the generic
                // lucky-money failure string.
                if(!msg.isNull("error")){
                    String message = msg.getString("error");
                    Toast.makeText(roomActivity,message,Toast.LENGTH_SHORT).show();
                }else {
                    String lucky_send_fail = roomActivity.getResources().getString(R.string.lucky_send_fail);
                    Toast.makeText(roomActivity,lucky_send_fail,Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
    
    
    /**
     * Long toast using the centered custom layout with white message text.
     */
    private void showToast(String message) {
        Toast customToast = new Toast(roomActivity);
        customToast.setDuration(Toast.LENGTH_LONG);
        LayoutInflater mInflater = (LayoutInflater) roomActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = mInflater.inflate(R.layout.layout_center_toast, null);
        TextView tvMessage = (TextView) layout.findViewById(R.id.message_text);
        tvMessage.setTextColor(Color.WHITE);
        tvMessage.setText(message);
        customToast.setView(layout);
        customToast.show();
    }

    @Override
    public void onClick(View v) {
        // Tapping the top area in mode 1 returns to the gift panel. Otherwise it hides the gift
        // fragment and sets the soft input to hidden with resize.
        switch (v.getId()){
            case R.id.top_view:
                if (numberSendView.getMode() == 1){
                    showGiftPanel();
                }else {
                    roomActivity.hideGiftFragment();
                    roomActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                }
                break;
            case R.id.tab_normal:
                // Tapping the tab already selected does nothing. Leaving the lucky tab restores
                // the count saved when it was opened. Only the package tab shows the number panel.
                if(!currentTab.equals("normal")){
                    switchTab("normal");
                    numberSendView.hidePanel();
                    if (beforeGiftNum != 0) {
                        numberSendView.setCount(beforeGiftNum);
                    }
                }
                break;
            case R.id.tab_advanced:
                if(!currentTab.equals("advanced")){
                    switchTab("advanced");
                    numberSendView.hidePanel();
                    if (beforeGiftNum != 0) {
                        numberSendView.setCount(beforeGiftNum);
                    }
                }
                break;
            case R.id.tab_package:
                if(!currentTab.equals("package")){
                    switchTab("package");
                    numberSendView.showPanel();
                    if (beforeGiftNum != 0) {
                        numberSendView.setCount(beforeGiftNum);
                    }
                }
                break;
            case R.id.tab_luckymoney:
                if(!currentTab.equals("luckymoney")){
                    DATracker.getInstance().trackEvent("gift_red paper", "礼物栏-红包","在礼物栏里点开红包的tab");
                    switchTab("luckymoney");
                    numberSendView.hidePanel();
                    // The current count is saved before being forced to 1, so another tab can put
                    // it back later.
                    beforeGiftNum = numberSendView.getCount();
                    Logger.logDebugWithTag("jordan","mBeforeGiftNum---->"+beforeGiftNum);
                    numberSendView.setCount(1);
                }
                break;
        }
    }

    /**
     * Returns the number/send view's mode, not its count.
     */
    public int getNumberCount() {
        return numberSendView.getMode();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are ignored until the user is loaded. The adapter must be a GiftAdapter for the
        // cast to work.
        if (roomActivity.isUserLoaded()) {
            Gift gift = (Gift) ((GiftAdapter) parent.getAdapter()).getItem(position);
            // Types 12 and 13 ask for confirmation first, and type 12 on the normal or advanced
            // tab gets wording specific to that tab. The GiftTypeCallback holds this fragment and
            // the gift.
            if (gift.getType() == 12 || gift.getType() == 13) {
                String message = roomActivity.getResources().getString(R.string.send)+" " + gift.getName() + "?";
                if(gift.getType() == 12){
                    if(currentTab.equals("normal")){
                        message = roomActivity.getResources().getString(R.string.send)+" " +roomActivity.getResources().getString(R.string.gift_normal_gift) + gift.getName() + roomActivity.getResources().getString(R.string.gift_hot_send) + "?";
                    }else if(currentTab.equals("advanced")){
                        message = roomActivity.getResources().getString(R.string.send)+" " +roomActivity.getResources().getString(R.string.gift_advanced_gift) + gift.getName() + roomActivity.getResources().getString(R.string.gift_hot_send) + "?";
                    }
                }
                String title = roomActivity.getResources().getString(R.string.gift_continue);
                String cancel = roomActivity.getResources().getString(R.string.cancel);
                DialogUtils.showConfirmDialog(roomActivity, message, title, cancel, new GiftTypeCallback(this, gift));
            }else{
                // Id -1 is a special entry: it opens login for guests and otherwise requests the
                // mobile gift list.
                if (gift.getGiftId() == -1){
                    if (!LoginInfo.isLogin()) {
                        new LoginRegisterDialog().show(roomActivity.getSupportFragmentManager(), "loginWindowDialogFragment");
                    }else {
                        requestMobileGifts();
                    }
                } else {
                    // Selection moves even for user type 6; that user only gets a toast instead of
                    // the gift being loaded into the number/send view.
                    if (selectedGift != null) {
                        selectedGift.setSelected(false);
                    }
                    gift.setSelected(true);
                    pagerAdapter.notifyDataSetChanged();
                    selectedGift = gift;
                    if (roomActivity.getCurrentUser().getType() != 6) {
                        numberSendView.setGift(gift);
                        numberSendView.setMode(0);
                    } else {
                        String request_login = roomActivity.getResources().getString(R.string.request_login);
                        Toast.makeText(roomActivity, request_login, Toast.LENGTH_SHORT).show();
                        
                    }
                }
            }
        }
    }

}
