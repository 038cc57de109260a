/*
 * Shows a live room's audience as one scrolling list made of sections: a head section holding the
 * anchor, an online-manager section and a paged viewer section. The hosting RoomActivity passes
 * server replies to onMessage. onMessage parses each reply into Audience objects, merges later
 * pages into the lists it already has, moves the current user and the anchor into place, sets or
 * inserts a title row at the top of each section, and hands every list to AudienceListAdapter.
 * onLoadMore and refreshAll send the matching requests back through the activity. Lifecycle order
 * matters: onAttach stores the activity before onCreate builds the list view and labels, and
 * onCreateView then adds that same list view to the inflated container.
 */
package com.netease.vshow.android.mobilelive.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.netease.vshow.android.R;
import com.netease.vshow.android.action.ListManagerAction;
import com.netease.vshow.android.action.SvipListAction;
import com.netease.vshow.android.action.UserListAction;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.blur.LiveBlurListView;
import com.netease.vshow.android.entity.Audience;
import com.netease.vshow.android.listener.MessageListener;
import com.netease.vshow.android.lib.xlistview.XListViewListener;
import com.netease.vshow.android.mobilelive.chat.AudienceListAdapter;
import com.netease.vshow.android.mobilelive.json.LiveEventTracker;
import com.netease.vshow.android.utils.Logger;
import com.netease.vshow.android.utils.SpanUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.VShowJsonParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MLLiveAudienceFragment extends Fragment implements AdapterView.OnItemClickListener,
        MessageListener, XListViewListener {
    /**
     * Set in onAttach and cast to RoomActivity, so the fragment must be hosted by one; used for
     * resources, anchor and current-user lookups, and sending requests.
     */
    private RoomActivity activity;

    private LiveBlurListView listView;

    private AudienceListAdapter adapter;

    private FrameLayout container;

    /**
     * The entry whose user id matches the room anchor; once found in either list it is taken out
     * of that list and shown alone in the head section.
     */
    private Audience selfAudience;

    /**
     * Anchor section; null until the anchor is found, and always null inside a FamilyActivity.
     */
    private List<Audience> headList;

    List<Audience> typeTwoList;

    private List<Audience> typeThreeList;

    /**
     * Null means no manager reply since the last reset, so the next reply replaces the list
     * instead of merging into it.
     */
    List<Audience> managerList;

    /**
     * Null means no viewer page since the last reset; otherwise each new page is merged in, and
     * index 0 holds the title row.
     */
    List<Audience> userList;

    /**
     * Static and filled in onCreate; index 0 is the manager title, 1 the viewer title and 3 the
     * head title.
     */
    private static String[] labels;

    /**
     * Number of viewer pages received since the last reset; onLoadMore uses it for the request
     * offset, and onMessage uses it to decide where the current user goes.
     */
    private int pageIndex;

    /**
     * Used both as the request limit and as the end-of-data test: a page shorter than this turns
     * pull-to-load off.
     */
    private final int pageSize = 30;

    private final int managerLimit = 100;

    /**
     * Server totals: [0] for managers and [1] for viewers; only [1] appears in a title.
     */
    private final int[] totals = {
            0, 0
    };

    private int tempTotal;

    private final int initialOffset = 0;

    private String currentUserId;

    /**
     * Runs resetTask every two minutes until onDestroy cancels it.
     */
    private Timer timer;

    private TimerTask resetTask;

    /**
     * Resets paging and the cached lists, then builds a new list view and adapter; onCreate calls
     * it before onCreateView adds listView to the layout. Pull-to-refresh stays off, and
     * pull-to-load starts off until the first viewer page arrives.
     */
    private void setupList() {
        pageIndex = 0;
        headList = null;
        typeThreeList = null;
        userList = null;
        managerList = null;

        listView = new LiveBlurListView(activity);
        adapter = new AudienceListAdapter(activity);

        listView.setOnItemClickListener(this);
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFooterDividersEnabled(false);
        listView.getFooterView().setTextColor(0xFF353535);

        // A zero-height header with a top blur height of 0 fills the header slot without taking
        // space.
        View dummyHeaderView = new View(activity);
        dummyHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                0));
        int headerHeight = 0;

        listView.addHeaderView(dummyHeaderView);
        listView.setTopBlurHeight(headerHeight);
        listView.setAutoLoadEnable(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    /**
     * Reuses headList, replacing its contents with just the given audience, then puts a title row
     * in front unless that audience already is a title row (show type 0). For example, the anchor
     * with show type 1 gives [title(labels[3]), anchor]. Returns null in a FamilyActivity, so the
     * adapter gets no head section.
     */
    private List<Audience> buildHeadList(Audience audience) {
        if (headList == null) {
            headList = new ArrayList<Audience>();
        }
        headList.clear();
        headList.add(audience);

        // 家族直播间不显示头部列表
        if (activity instanceof FamilyActivity) {
            headList = null;
        }

        if (headList != null && headList.size() > 0) {
            Audience audi = headList.get(0);
            if (audi.getShowType() == 0) {
                audi.setNick(labels[3]);
            } else {
                // Title rows are synthetic entries with show type 0 and user id "-1"; the same
                // shape is built for the viewer and manager sections.
                Audience userTitle = new Audience();
                userTitle.setNick(labels[3]);
                userTitle.setShowType(0);
                userTitle.setUserId(String.valueOf(-1));
                headList.add(0, userTitle);
            }
        }

        return headList;
    }

    /**
     * Appends each src item that dest does not yet contain, keeping dest's order. contains relies
     * on Audience.equals, so a repeat across pages is dropped only when equals matches it.
     */
    private void mergeUnique(List<Audience> dest, List<Audience> src) {
        for (Audience item : src) {
            if (!dest.contains(item)) {
                dest.add(item);
            }
        }
    }

    /**
     * listView already exists because onCreate ran setupList; the same instance is added to the
     * container each time the view is created.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = inflater.inflate(2130903665, null);
        container = (FrameLayout) view.findViewById(R.id.container);
        listView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        container.addView(listView);
        return view;
    }

    /**
     * Registers for chat messages so replies reach onMessage; onDetach removes the registration.
     */
    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = (RoomActivity) act;
        activity.addChatMessage(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupList();
        timer = new Timer();
        resetTask = new MLLiveAudienceResetTask(this);
        // The first run comes after 120000 ms, then runs repeat every 120000 ms.
        timer.scheduleAtFixedRate(resetTask, 120000, 120000);
        labels = new String[5];
        labels[0] = activity.getResources().getString(2131100243);
        labels[1] = activity.getResources().getString(2131101458);
        labels[2] = activity.getResources().getString(2131101000);
        labels[3] = activity.getResources().getString(2131100999);
        labels[4] = activity.getResources().getString(2131101001);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity.removeChatMessage(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Dispatches on the action name; a reply whose code is not 200 changes nothing. After each
     * handled reply, the adapter gets all five lists again, including any still null.
     */
    @Override
    public void onMessage(String action, int code, int option, JSONObject data,
            JSONObject extras) throws JSONException {
        if (action.equals("userList")) {
            if (code == 200) {
                totals[1] = data.getInt("total");
                tempTotal = data.getInt("tempTotal");

                JSONArray array = data.getJSONArray("userList");
                List<Audience> audiences = VShowJsonParser.parseAudiences(array, 4);
                // The first page since setupList or refreshAll becomes the list and is scanned for
                // the anchor, who is given the anchor level and show type 1. Later pages are
                // merged in and stop the load-more footer.
                if (userList == null) {
                    userList = audiences;
                    // 重置主播自己
                    for (Audience audience : userList) {
                        if (activity.getAnchor() != null
                                && activity.getAnchor().getUserId() != null &&
                                activity.getAnchor().getUserId().equals(audience
                                        .getUserId())) {
                            audience.setAnchorLevel(activity.getAnchor().getAnchorLevel());
                            audience.setShowType(1);
                            selfAudience = audience;
                            break;
                        }
                    }

                    // Pull-to-load is enabled only once a first page exists, so onLoadMore never
                    // runs before pageIndex is 1.
                    listView.setPullLoadEnable(true);
                } else {
                    mergeUnique(userList, audiences);
                    listView.stopLoadMore();
                }

                // For example, a 30-item page keeps loading on and a 12-item page turns it off;
                // this also applies to the first page.
                if (audiences.size() < pageSize) {
                    listView.setPullLoadEnable(false);
                }
                Logger.logDebugWithTag("ansen", "users--1--->" + userList);
                pageIndex++;
                // Moves the current user to the top of the viewers: index 0 on the first page,
                // since the title is inserted in front later; index 1 on later pages, because
                // position 0 already holds the title row from an earlier reply.
                if (activity.getCurrentUser() != null && !StringUtils.isEmpty(activity
                        .getCurrentUser().getUserId())) {
                    Audience theAudience = null;
                    for (int i = 0; i < userList.size(); i++) {
                        if (userList.get(i).getUserId().equals(activity.getCurrentUser()
                                .getUserId())) {
                            theAudience = userList.get(i);
                            userList.remove(i);
                            break;
                        }
                    }
                    if (theAudience != null) {
                        if (pageIndex == 1) {
                            userList.add(0, theAudience);
                        } else if (pageIndex > 1) {
                            userList.add(1, theAudience);
                        }
                    }
                }

                // If position 0 is already the title row it only gets the new count; otherwise a
                // title is inserted. For example, a total of 250 gives labels[1] + "(250)".
                if (userList != null && userList.size() > 0) {
                    Audience audi = userList.get(0);
                    if (audi.getShowType() == 0) {
                        // 把人数写入列表标题
                        audi.setNick(labels[1] + "(" + totals[1] + ")");
                    } else {
                        Audience userTitle = new Audience();
                        userTitle.setUserId(String.valueOf(-1));
                        userTitle.setNick(labels[1] + "(" + totals[1] + ")");
                        userTitle.setShowType(0);
                        userList.add(0, userTitle);
                    }
                }
                // Here the anchor is removed after the title is set, so the viewer title shows the
                // server total, not the list size.
                if (selfAudience != null) {
                    userList.remove(selfAudience);
                    headList = buildHeadList(selfAudience);
                }
                Logger.logDebugWithTag("ansen", "users---2-->" + userList);
                adapter.setAudiences(headList, typeTwoList, typeThreeList, managerList, userList,
                        currentUserId);
            }
        } else if (action.equals("listManagerOnline")) {
            if (code == 200) {
                // totals[0] is stored, but the manager title below counts managerList.size()
                // instead.
                totals[0] = data.getInt("total");

                JSONArray array = data.getJSONArray("managerList");
                List<Audience> audiences = VShowJsonParser.parseAudiences(array, 3);
                // Same first-reply and merge logic as the viewer branch, without paging or any
                // load-more state.
                if (managerList == null) {
                    managerList = audiences;
                    // 重置主播自己
                    for (Audience audience : managerList) {
                        if (activity.getAnchor() != null
                                && activity.getAnchor().getUserId() != null &&
                                activity.getAnchor().getUserId().equals(audience.getUserId())) {
                            audience.setAnchorLevel(activity.getAnchor().getAnchorLevel());
                            audience.setShowType(1);
                            selfAudience = audience;
                            break;
                        }
                    }
                } else {
                    mergeUnique(managerList, audiences);
                }
                // Moves the current user, if listed, to index 0 of the manager list.
                if (activity.getCurrentUser() != null && !StringUtils.isEmpty(activity
                        .getCurrentUser().getUserId())) {
                    Audience theAudience = null;
                    for (int i = 0; i < managerList.size(); i++) {
                        if (managerList.get(i).getUserId().equals(activity.getCurrentUser()
                                .getUserId())) {
                            theAudience = managerList.get(i);
                            managerList.remove(i);
                            break;
                        }
                    }
                    if (theAudience != null) {
                        managerList.add(0, theAudience);
                    }

                }
                // The anchor is removed before the title is built, so for example 5 managers
                // including the anchor give the title labels[0] + "(4)".
                if (selfAudience != null) {
                    managerList.remove(selfAudience);
                    headList = buildHeadList(selfAudience);
                }
                // 调整显示
                if (managerList != null && managerList.size() > 0) {
                    Audience audi = managerList.get(0);
                    if (audi.getShowType() == 0) {
                        // 把管理人数写入managerList
                        audi.setNick(labels[0] + "(" + managerList.size() + ")");
                    } else {
                        Audience userTitle = new Audience();
                        userTitle.setNick(labels[0] + "(" + managerList.size() + ")");
                        userTitle.setUserId(String.valueOf(-1));
                        userTitle.setShowType(0);
                        managerList.add(0, userTitle);
                    }
                }

                adapter.setAudiences(headList, typeTwoList, typeThreeList, managerList, userList,
                        currentUserId);
            }
        } else if (action.equals("getSvipUserList")) {
        }
    }

    /**
     * Called through XListViewListener when the user pulls to load. It asks for the next viewer
     * page at offset pageIndex * pageSize; for example, after two pages start is 60 and limit is
     * 30. onMessage merges the reply and increments pageIndex.
     */
    @Override
    public void onLoadMore() {
        UserListAction action = new UserListAction();
        action.setLimit(pageSize);
        action.setStart(pageIndex * pageSize);
        activity.sendRequest(action.toString());
    }

    /**
     * Sends the requests for the first viewer page (no start set), up to 100 online managers and
     * the svip list. It then clears paging and the viewer and manager lists so their next replies
     * rebuild those lists instead of merging.
     */
    public void refreshAll() {
        UserListAction action = new UserListAction();
        action.setLimit(pageSize);
        activity.sendRequest(action.toString());

        ListManagerAction action1 = new ListManagerAction();
        action1.setLimit(managerLimit);
        activity.sendRequest(action1.toString());

        SvipListAction action2 = new SvipListAction();
        action2.setLimit(pageSize);
        activity.sendRequest(action2.toString());

        pageIndex = 0;
        userList = null;
        managerList = null;
        typeTwoList = null;
    }

    /**
     * Sends an analytics event for the tapped avatar, then opens that user's info for any non-null
     * item. The anchor and the current user each get their own event. Any other id is checked in
     * managerList and then in userList, with a null list treated as empty. Each match sends a
     * position-based event, so a user in both lists sends two.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Audience audience = (Audience) parent.getAdapter().getItem(position);
        if (audience != null) {
            if (selfAudience != null && audience.getUserId().equals(selfAudience.getUserId())) {
                LiveEventTracker.trackAudienceHost();
            } else if (activity.getCurrentUser() != null
                    && audience.getUserId().equals(activity.getCurrentUser().getUserId())) {
                LiveEventTracker.trackAudienceSelf();
            } else {
                for (Audience audienceTmp : managerList != null ? managerList
                        : new ArrayList<Audience>()) {
                    if (audience.getUserId().equals(audienceTmp.getUserId())) {
                        LiveEventTracker.trackManagerAvatar(position);
                        break;
                    }
                }

                for (Audience audienceTmp : userList != null ? userList
                        : new ArrayList<Audience>()) {
                    if (audience.getUserId().equals(audienceTmp.getUserId())) {
                        LiveEventTracker.trackAudienceAvatar(position);
                        break;
                    }
                }
            }

            SpanUtils.openUserInfo(activity, audience.getUserId());
        }

    }

    /**
     * Left empty; setupList turns pull-to-refresh off.
     */
    @Override
    public void onRefresh() {
    }
}
