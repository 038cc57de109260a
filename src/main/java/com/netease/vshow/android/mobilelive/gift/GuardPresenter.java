/*
 * Drives the live room's guard panel. It receives server replies through onMessage, keeps the
 * guard list, counts and price data, and pushes the arranged list to a GuardListView. A purchase
 * starts in openGuard, which opens a page for result with the stored item id and prices.
 * onBuyResult checks the returned extras, sends a buy request and keeps its quantity and unit,
 * which handleBuyRoomItem later uses for its dialogs and the currency deduction. openGuard refuses
 * and refetches until a roomItemInfo reply has supplied the prices.
 */
package com.netease.vshow.android.mobilelive.gift;

import android.content.Intent;
import android.content.res.Resources;
import android.text.Html;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.action.BuyGuardAction;
import com.netease.vshow.android.action.GuardInfoAction;
import com.netease.vshow.android.action.GuardListAction;
import com.netease.vshow.android.activity.SpecialActivity;
import com.netease.vshow.android.dialog.CommonDialogFragment;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.entity.GuardEntity;
import com.netease.vshow.android.entity.GuardInfoEntity;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.mobilelive.activity.MLLiveActivity;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GuardPresenter implements MessageListener {

    /**
     * View that receives the arranged list; it may be null, in which case refreshGuardList only
     * updates state.
     */
    private GuardListView listener;
    /**
     * Replaced rather than only mutated by the list handlers and by refreshGuardList, so a list
     * obtained earlier from getGuards can go stale.
     */
    private List<GuardEntity> guards = new ArrayList<GuardEntity>();
    private int totalCount;
    private int onlineCount;
    final MLLiveActivity activity;
    /**
     * Prices and item id from the last roomItemInfo reply; they are zero until then, and openGuard
     * requires all three to be non-zero.
     */
    private int priceMonth;
    private int priceYear;
    private int itemId;
    /**
     * Quantity and unit of the last buy request sent by onBuyResult; handleBuyRoomItem reads them
     * for its texts and cost, and unit is null until a request has been sent.
     */
    private int quantity;
    private String unit;

    public GuardPresenter(MLLiveActivity activity) {
        this.activity = activity;
    }

    /**
     * With status 200, parses the list and takes totalCount and onlineCount from the reply. isNull
     * is true for absent as well as null keys, so either count falls back to the parsed list size.
     * The list is then rearranged and published.
     */
    private void handleGuardList(String arg0, int arg1, int arg2, JSONObject arg3, JSONObject arg4) throws JSONException {
        if (arg1 == 200) {
            guards.clear();
            guards = VShowJsonParser.parseGuardList(arg3);
            int tc = guards.size();
            if (!arg3.isNull("totalCount")) {
                tc = arg3.getInt("totalCount");
            }

            int oc = guards.size();
            if (!arg3.isNull("onlineCount")) {
                oc = arg3.getInt("onlineCount");
            }
            refreshGuardList(tc, oc);
        }
    }

    /**
     * Stores item id and prices here for openGuard and hands a GuardInfoEntity to the activity;
     * onBuyResult later compares its item id against that entity. A reply without guard, or with a
     * status other than 200, changes nothing.
     */
    private void handleRoomItemInfo(String arg0, int arg1, int arg2, JSONObject arg3, JSONObject arg4) throws JSONException {
        if (arg1 == 200 && !arg3.isNull("guard")) {
            JSONObject guard = arg3.getJSONObject("guard");
            itemId = guard.getInt("itemId");
            priceMonth = guard.getInt("priceMonth");
            priceYear = guard.getInt("priceYear");
            GuardInfoEntity entity = new GuardInfoEntity();
            entity.setGuardPriceMonth(priceMonth);
            entity.setGuardPriceYear(priceYear);
            entity.setItemId(itemId);
            activity.setGuardInfo(entity);
        }
    }

    /**
     * Status 10001 shows a dialog with the cost, status 200 shows a success dialog with the expiry
     * date and charges the user, and any other status shows a pay-failed toast.
     */
    private void handleBuyRoomItem(String arg0, int arg1, int arg2, JSONObject arg3, JSONObject arg4) throws JSONException {
        if (arg1 == 10001) {

            CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.setLayoutId(R.layout.gift_noconsume_dialog);
            String titleContent = activity.getString(R.string.noconsume_title);
            String topContent = activity.getString(R.string.noconsume_message_open_one) + quantity;
            String price = null;
            if (unit.equals("m")) {
                topContent = topContent + activity.getString(R.string.noconsume_message_open_two) + activity.getAnchorUserId() + activity.getString(R.string.noconsume_message_open_three);
                // The img src is the numeric drawable id, which GuardImageGetter parses back; the
                // cost is quantity times the unit price, so 3 months at 100 shows 300.
                price = "<img src='" + R.drawable.gold_min + "'" + "/>" + " <font color='#FF0000'>" + quantity * priceMonth + "</font>";
            } else if (unit.equals("y")) {
                topContent = topContent + activity.getString(R.string.noconsume_message_open_year_two) + activity.getAnchorUserId() + activity.getString(R.string.noconsume_message_open_three);
                price = "<img src='" + R.drawable.gold_min + "'" + "/>" + " <font color='#FF0000'>" + quantity * priceYear + "</font>";
            }

            String content = activity.getString(R.string.noconsume_diamond_tip_open_one) + price + activity.getString(R.string.noconsume_diamond_tip_open_two);
            String confrim = activity.getString(R.string.noconsume_confirm);
            String cancel = activity.getString(R.string.noconsume_cancel);
            fragment.setContent(titleContent, null, topContent, null, null, Html.fromHtml(content, createImageGetter(), null), confrim, cancel);
            // RechargeDialogListener opens the recharge page on cancel and only logs on confirm.
            fragment.setListener(new RechargeDialogListener(this));
            fragment.show(activity.getSupportFragmentManager(), CommonDialogFragment.class.getName());
        } else if (arg1 != 200) {
            Toast.makeText(activity, activity.getResources().getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
        } else {
            // expireTime is taken as epoch milliseconds and shown as a year-month-day date in the
            // device's default time zone.
            long expireTime = arg3.getLong("expireTime");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
            Date d = new Date();
            d.setTime(expireTime);
            String time = sdf.format(d.getTime());

            CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.setLayoutId(R.layout.gift_noconsume_dialog);
            String title = activity.getString(R.string.gift_package_just_success);
            String content = activity.getString(R.string.noconsume_message_one) + quantity;
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (unit.equals("m")) {
                content = content + activity.getString(R.string.noconsume_message_open_two) + activity.getAnchorUserId() + activity.getString(R.string.noconsume_message_open_three);
                int a = quantity;
                a = a + month;
            } else if (unit.equals("y")) {
                content = content + activity.getString(R.string.noconsume_message_open_year_two) + activity.getAnchorUserId() + activity.getString(R.string.noconsume_message_open_three);
                int a = quantity;
                a = a + year;
            }
            String expire = activity.getString(R.string.noconsume_validity_date);
            String tg = "<font color='#FF0000'>" + time + "</font>";

            expire = expire + tg;
            String cancel = activity.getString(R.string.cancel2);
            String confrim = activity.getString(R.string.knight_view_rule);
            fragment.setContent(title, null, content, null, null, Html.fromHtml(expire, createImageGetter(), null), cancel, confrim);
            fragment.setListener(new OpenGuardDialogListener(this));
            fragment.show(activity.getSupportFragmentManager(), CommonDialogFragment.class.getName());

            DATracker.getInstance().trackEvent("live_rider_purchase_succeed", "直播间", "成功");
            LiveEventTracker.trackKnightSuccess();
            // Deducts the same cost from the locally held balance as the recharge dialog would
            // show; for example, 2 years at 500 subtracts 1000. The new balance is passed to the
            // gold manager when one exists.
            if (activity.getCurrentUser() != null) {
                int dc = 0;
                if (unit.equals("m")) {
                    dc = quantity * priceMonth;
                } else if (unit.equals("y")) {
                    dc = quantity * priceYear;
                }
                activity.getCurrentUser().setcCurrency(activity.getCurrentUser().getcCurrency() - dc);
                if (activity.getGoldManager() != null) {
                    activity.getGoldManager().notifyCurrency(activity.getCurrentUser().getcCurrency());
                }
            }
        }
    }

    /**
     * Handles a guardBuyMsg push the same way as a guardList reply, with the same fallbacks for
     * the counts.
     */
    private void handleGuardBuyMsg(String arg0, int arg1, int arg2, JSONObject arg3, JSONObject arg4) throws JSONException {

        if (arg1 == 200) {
            guards.clear();
            guards = VShowJsonParser.parseGuardList(arg3);
            int tc = guards.size();
            if (!arg3.isNull("totalCount")) {
                tc = arg3.getInt("totalCount");
            }

            int oc = guards.size();
            if (!arg3.isNull("onlineCount")) {
                oc = arg3.getInt("onlineCount");
            }
            this.totalCount = tc;
            this.onlineCount = oc;
            refreshGuardList(tc, oc);
        }
    }

    private Resources resources() {
        return activity.getResources();
    }

    public GuardListView getListener() {
        return listener;
    }


    /**
     * Orders guards for display and returns a new list, removing the picked entries from the list
     * passed in. The prince goes first. If the logged-in user is a guard, their entry comes next;
     * otherwise a placeholder GuardEntity(0) fills that slot. When the user is the prince, their
     * entry leads and no placeholder is added. Without a prince, the user's entry or a placeholder
     * leads. The remaining guards follow in their original order.
     */
    public List<GuardEntity> arrangeGuards(List<GuardEntity> guards) {

        List<GuardEntity> ret = new ArrayList<GuardEntity>();
        GuardEntity princeEntity = null;
        int princeIndex = -1;
        GuardEntity selfEntity = null;
        int selfIndex = -1;
        boolean hasPrince = false;
        boolean hasSelf = false;
        boolean hasSelfPrince = false;
        // Records the last prince found and the logged-in user's entry; a user id counts as a
        // match only while logged in.
        for (int i = 0; i < guards.size(); ++i) {
            GuardEntity tmp = guards.get(i);
            if (tmp.isGuardPrince()) {
                princeEntity = tmp;
                princeIndex = i;
                hasPrince = true;
            }

            if (LoginInfo.isLogin() && tmp.getUserId() != null && tmp.getUserId().equals(LoginInfo.getUserId())) {

                if (tmp.isGuardPrince()) {
                    selfEntity = tmp;
                    selfIndex = i;
                    hasSelfPrince = true;
                    hasSelf = true;
                } else {
                    selfEntity = tmp;
                    selfIndex = i;
                    hasSelf = true;
                }
            }
        }
        if (hasPrince) {

            if (hasSelfPrince) {
                if (selfEntity != null) {
                    ret.add(selfEntity);
                    guards.remove(selfIndex);
                }
                // the current user is the prince and has already been taken out above
                if (princeEntity != null && princeEntity != selfEntity) {
                    guards.remove(princeIndex);
                }
            } else if (hasSelf) {

                if (princeEntity != null) {
                    ret.add(princeEntity);
                    guards.remove(princeIndex);
                }
                if (selfEntity != null) {
                    ret.add(selfEntity);
                    // Removing the prince first shifts later entries down by one. With [A, prince,
                    // self], the prince leaves index 1 and self moves from index 2 to 1, so
                    // selfIndex-1 is removed and the result is [prince, self, A].
                    if (princeIndex < selfIndex) {
                        guards.remove(selfIndex-1);
                    } else {
                        guards.remove(selfIndex);
                    }
                }
            } else {
                if (princeEntity != null) {
                    ret.add(princeEntity);
                    guards.remove(princeIndex);
                }
                GuardEntity ge = new GuardEntity(0);
                ret.add(ge);
            }
            ret.addAll(guards);
        } else {

            if (hasSelf) {
                if (selfEntity != null) {
                    ret.add(selfEntity);
                    guards.remove(selfIndex);
                }
            } else {
                GuardEntity ge = new GuardEntity(0);
                ret.add(ge);
            }
            ret.addAll(guards);
        }
        return ret;
    }

    /**
     * Stores the counts, rearranges the list and pads it with placeholders to at least six entries
     * before handing it to the view. For example, two guards, no prince and the user not among
     * them give a placeholder plus two guards, and three more placeholders make six.
     */
    public void refreshGuardList(int totalCount, int onlineCount) {
        this.totalCount = totalCount;
        this.onlineCount = onlineCount;

        guards = arrangeGuards(guards);

        int size = guards.size();
        if (size < 6) {

            for (int i = 0; i < 6-size; ++i) {

                GuardEntity entity = new GuardEntity(0);
                guards.add(entity);
            }
        }

        if (listener != null) {

            listener.showGuards(guards, totalCount, onlineCount);
        }
    }

    /**
     * Handles the result of the page that openGuard starts with request code 10000; requestCode
     * itself is not checked. Only result code 10001 proceeds, and any other result shows a
     * pay-failed toast.
     */
    public void onBuyResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == 10001) {

            int itemId = data.getIntExtra("itemId", 0);
            int priceMonth = data.getIntExtra("guardPriceMonth", 0);
            int priceYear = data.getIntExtra("guardPriceYear", 0);
            int quantity = data.getIntExtra("quantity", 0);
            String unit = data.getStringExtra("unit");
            String userId = data.getStringExtra("userId");
            String token = data.getStringExtra("newToken");
            // Monthly purchases must be 1 to 11 and yearly purchases 1 to 2. A quantity outside
            // these ranges shows pay failed, while other unit values pass both checks.
            if (unit.equals("m") && (quantity > 11 || quantity <= 0)) {

                Toast.makeText(activity, resources().getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            if (unit.equals("y") && (quantity > 2 || quantity <= 0)) {

                Toast.makeText(activity, resources().getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
                return;
            }

            // The returned user id and token must match the current login; otherwise the result is
            // dropped without any message.
            if (userId == null || !userId.equals(LoginInfo.getUserId())) {

                return;
            }

            if (token == null || !token.equals(LoginInfo.getNewToken())) {
                return;
            }

            // The item id must be non-zero and match the activity's guard info. Only then is the
            // buy request sent, and its quantity and unit are kept for handleBuyRoomItem.
            if (itemId != 0 && itemId == activity.getGuardInfo().getItemId()) {
                BuyGuardAction action = new BuyGuardAction();
                action.setItemId(itemId);
                action.setQuantity(quantity);
                action.setUnit(unit);
                activity.sendRequest(action.toString());

                this.quantity = quantity;
                this.unit = unit;
            }

        } else {

            Toast.makeText(activity, resources().getString(R.string.pay_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public void setListener(GuardListView listener) {
        this.listener = listener;
    }

    /**
     * Dispatches messages by action name and ignores names not listed. Each handler treats the
     * second argument as the status and compares it with 200 or 10001.
     */
    @Override
    public void onMessage(String actionName, int aid, int serviceCode, JSONObject response, JSONObject extraJson) throws JSONException {

        if (actionName.equals("guardList")) {

            handleGuardList(actionName, aid, serviceCode, response, extraJson);
        } else if (actionName.equals("roomItemInfo")) {

            handleRoomItemInfo(actionName, aid, serviceCode, response, extraJson);
        } else if (actionName.equals("buyRoomItem")) {

            handleBuyRoomItem(actionName, aid, serviceCode, response, extraJson);
        } else if (actionName.equals("guardBuyMsg")) {
            handleGuardBuyMsg(actionName, aid, serviceCode, response, extraJson);
        }
    }

    public List<GuardEntity> getGuards() {
        return guards;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    /**
     * Starts a purchase. When logged in and the item id and both prices are known, it opens the
     * purchase page for result, passing those values and the URL-encoded anchor user id in the
     * query string. Otherwise it shows a toast and requests the guard info again. Logged-out users
     * get the login dialog instead.
     */
    public void openGuard() {

        if (LoginInfo.isLogin()) {

            Intent i = new Intent(activity, SpecialActivity.class);
            if (priceMonth != 0 && priceYear != 0 && itemId != 0) {
                String name = null;
                try {
                    name = URLEncoder.encode(activity.getAnchorUserId(), "utf-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    DATracker.getInstance().trackExceptionWithCallstack(e);
                }
                i.putExtra("url","http://www.liveshow.example/special/openguard?itemId="+itemId+"&guardPriceMonth="+priceMonth+"&guardPriceYear="+priceYear+"&nick="+name);
                i.putExtra("title",activity.getString(R.string.gift_package));
                activity.startActivityForResult(i, 10000);
            } else {

                Toast.makeText(activity, R.string.unusual_situation_information, Toast.LENGTH_SHORT).show();
                fetchGuardInfo();
            }

        } else {

            LoginRegisterDialog f = new LoginRegisterDialog();
            f.show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
        }
    }

    public void fetchGuardList() {

        GuardListAction action = new GuardListAction();
        if (activity != null) {

            activity.sendRequest(action.toString());
        }
    }

    /**
     * Sends a guard info request; openGuard calls this when the item id or either price is still
     * zero.
     */
    public void fetchGuardInfo() {

        GuardInfoAction action = new GuardInfoAction();
        if (activity != null) {

            activity.sendRequest(action.toString());
        }
    }

    /**
     * Builds the image getter used when rendering dialog HTML, so img tags whose src is a drawable
     * id show a scaled icon.
     */
    public Html.ImageGetter createImageGetter() {

        return new GuardImageGetter(this);
    }
}
