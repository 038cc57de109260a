/*
 * Lets the user search among the users they follow. onCreate finds the views, creates the Handler,
 * installs the listeners and at once asks BoboApiClient for the follow list, showing the load
 * view's spinner meanwhile. The search field starts disabled, and separate listener classes handle
 * entering search mode, text changes, clearing and cancelling. search swaps any pending task for
 * either a refresh task, on an empty query, or a filter task for the query, and posts it on the
 * Handler, so at most one search task waits in the queue at a time.
 */
package com.netease.vshow.android.change.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.BaseFragmentActivity;
import com.netease.vshow.android.change.adapter.ChatSearchUserAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.parser.StringUtils;
import com.netease.vshow.android.change.view.CommonActivityBar;
import com.netease.vshow.android.entity.User;
import com.netease.vshow.android.view.LoadView;

import java.util.ArrayList;
import java.util.List;

/**
 * Feature	Search Private Letter
 */
public class ChatSearchActivity extends BaseFragmentActivity {

    RecyclerView recyclerView;
    EditText searchEdit;
    CommonActivityBar titleBar;
    RelativeLayout searchLayout;
    ImageView clearButton;
    TextView cancelView;
    LoadView loadView;
    List<User> results = new ArrayList<User>();
    List<User> filteredUsers = new ArrayList<User>();
    ChatSearchUserAdapter adapter;

    int offset = 0;
    private Handler handler;
    private Runnable searchRunnable;
    boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_chat_private_letter);
        initViews();
        // Created before initListeners so a search set off through the text watcher finds a
        // Handler; it binds to the looper of the thread running onCreate.
        handler = new Handler();
        initListeners();
        loadData();
    }

    private void initViews()
    {
        recyclerView = (RecyclerView) findViewById(R.id.user_list);
        searchEdit = (EditText) findViewById(R.id.chat_search_edit);
        titleBar = (CommonActivityBar) findViewById(R.id.activity_bar);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        clearButton = (ImageView) findViewById(R.id.action_clear);
        cancelView = (TextView) findViewById(R.id.action_cancel);
        loadView = (LoadView) findViewById(R.id.load_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A disabled EditText ignores both typing and clicks, so the field stays inert until it is
        // enabled again.
        searchEdit.setClickable(false);
        searchEdit.setEnabled(false);
    }

    private void initListeners()
    {
        loadView.setErrorRetryListener(new LoadDataClickListener(this));
        searchEdit.setOnClickListener(new SearchModeClickListener(this));
        searchEdit.addTextChangedListener(new ChatSearchTextWatcher(this));
        cancelView.setOnClickListener(new ChatSearchDismissClickListener(this));
        clearButton.setOnClickListener(new ChatSearchClearClickListener(this));
    }

    final void resetSearch()
    {
        titleBar.setVisibility(View.VISIBLE);
        searchLayout.setSelected(false);
        searchEdit.setSelected(false);
        cancelView.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
        offset = 0;
        // setText fires every attached TextWatcher, including the ChatSearchTextWatcher added in
        // initListeners.
        searchEdit.setText("");
        loadView.hideAll();
    }

    public void loadData() {
        // The flag is raised before the request so the callback and listeners can tell a load is
        // underway; the error-retry listener on the load view leads back here.
        loading = true;
        loadView.startLoading();
        BoboApiClient.loadMyFollowList(new ChatSearchUsersCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a task still in the queue so it does not run against a destroyed activity.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
    }

    public void search(String s) {
        // Removing the earlier task only matters if the looper has not run it yet; e.g. typing "a"
        // then "ab" before the queue drains discards the "a" filter task.
        if (searchRunnable != null) {
            handler.removeCallbacks(searchRunnable);
        }
        // Cleared at once, before the posted task runs, so old matches never mix with the new
        // query's.
        filteredUsers.clear();

        // Only the exact empty string picks the refresh task; a query of a single space goes to
        // the filter task.
        if (StringUtils.isEqual(s.toString(), "")) {
            searchRunnable = new ChatSearchRefreshTask(this);
        } else {
            searchRunnable = new ChatSearchFilterTask(this, s);
        }

        // Posted with no delay, so the task runs on the next pass of the main looper rather than
        // inside this call.
        handler.post(searchRunnable);
    }

}
