/*
 * Drop-down menu for a dynamic item, offering follow, comment and report entries whose labels and
 * visibility depend on an integer type. Showing it first asks the server whether the current user
 * follows the item's title, and FollowStateCallback updates the follow label from the reply.
 * Tapping the follow entry starts a type-specific request before notifying the DynamicMoreActions
 * host. Type 0 or 1 toggles the follow state through FollowToggleCallback. Type 5 opens a confirm
 * dialog whose openLogin branch triggers doFollow and FollowRequestCallback. Those callbacks reach
 * back into the package-visible fields context, followTextView, entity, position, adapter and
 * actionListener.
 */
package com.netease.vshow.android.change.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.HomeListAdapter;
import com.netease.vshow.android.change.api.BoboApiClient;
import com.netease.vshow.android.change.entity.ShowInfo;
import com.netease.vshow.android.change.listener.SwipeStateListener;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.utils.DialogUtils;
import com.netease.vshow.android.utils.Logger;

public class DynamicMorePopup extends PopupWindow implements View.OnClickListener {

    private View contentView;
    Context context;
    private int type;

    TextView followTextView;
    private TextView commentTextView;
    private TextView reportTextView;
    private boolean showReport;
    private DynamicMoreActions actions;

    /**
     * Optional. Only the adapter-taking constructor sets it, and FollowToggleCallback refreshes it
     * after a toggle reply.
     */
    HomeListAdapter adapter;
    /**
     * Left null unless setActionListener is called. FollowRequestCallback notifies it with
     * position after a status 1 reply.
     */
    SwipeStateListener actionListener;
    ShowInfo entity;
    int position;
    /**
     * Written by FollowStateCallback from the server's followed flag. It stays false until that
     * reply arrives.
     */
    boolean followed = false;

    public DynamicMorePopup(boolean showReport, int position, int type, ShowInfo info, Context context, DynamicMoreActions actions) {
        super(context);
        this.position = position;
        this.actions = actions;
        this.context = context;
        this.type = type;
        this.showReport = showReport;
        this.entity = info;

        // initView has already called bindViews, so this second call finds the same views and
        // assigns the same listeners again. The report entry is forced visible only when
        // showReport is true.
        initView();
        bindViews();
    }

    public DynamicMorePopup(HomeListAdapter followShowAdapter, boolean showReport, int position, int type, ShowInfo info, Context context, DynamicMoreActions actions) {
        super(context);
        this.position = position;
        this.actions = actions;
        this.context = context;
        this.type = type;
        this.showReport = showReport;
        this.adapter = followShowAdapter;
        this.entity = info;

        initView();
        bindViews();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.layout_dynamic_more_popup, null);
        bindViews();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Types 0 and 1 show all three entries, with the follow or cancel label. Types 2 to 4 only
     * force the report entry visible. Type 5 relabels the follow entry as pick and shows it with
     * report. Any other value leaves the layout's defaults.
     */
    private void updateTypeView(int type) {
        Logger.logDebugWithTag("liang", "type is " + type);
        switch (type) {

            case 0: // 全都显示
            	followTextView.setText(R.string.follow_hint_follow);
            	followTextView.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.VISIBLE);
                reportTextView.setVisibility(View.VISIBLE);
                break;
            case 1:
                followTextView.setText(R.string.follow_hint_cancel);
                followTextView.setVisibility(View.VISIBLE);
                commentTextView.setVisibility(View.VISIBLE);
                reportTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 3:
            case 4:
                reportTextView.setVisibility(View.VISIBLE);
                break;
            case 5:
                followTextView.setText(R.string.pick);
                followTextView.setVisibility(View.VISIBLE);
                reportTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

    }

    private void checkFollowState() {
        // Skips the request when the title is null or equals the current user id, so the label
        // keeps whatever updateTypeView set.
        if (entity.getTitle() != null && !entity.getTitle().equals(LoginInfo.getUserId()))
            ApiRequests.requestHasFollowed(LoginInfo.getUserId(), entity.getTitle(), new FollowStateCallback(this));
    }

    private void bindViews() {

        followTextView = (TextView) contentView.findViewById(R.id.tv_follow);
        commentTextView = (TextView) contentView.findViewById(R.id.tv_comment);
        reportTextView = (TextView) contentView.findViewById(R.id.tv_report);

        followTextView.setOnClickListener(this);
        commentTextView.setOnClickListener(this);
        reportTextView.setOnClickListener(this);
        if (showReport) {
            reportTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 5 goes to the confirm dialog and types 0 and 1 toggle follow. Any other type sends no
     * request, though onClick still notifies the host.
     */
    private void onTypeAction() {
        if (type == 5) {
            doReport();
        } else if (type == 1 || type == 0)
            doBlock();
    }

    private void doReport() {
        String activityReportResult = context.getResources().getString(R.string.activity_report_result);
        String reportHint = context.getResources().getString(R.string.pick);
        String reportSubmit = context.getResources().getString(R.string.report_submit);
        // The context is cast to Activity, so this entry needs the popup to be built with an
        // Activity context.
        DialogUtils.showConfirmDialog((Activity) context, activityReportResult, reportSubmit, reportHint, new PopupActionCallback(this));
    }

    final void doFollow() {
        // Sends the entity's id to deleteThread. FollowRequestCallback toasts the server message
        // and, on status 1, reports position to actionListener.
        BoboApiClient.deleteThread(entity.getId(), new FollowRequestCallback(this));
    }

    private void doBlock() {
        // The second argument is true exactly when rank is 0: rank 0 sends true, rank 1 sends
        // false. FollowToggleCallback flips rank on success.
        BoboApiClient.setFollow(entity.getTitle(), entity.getRank() == 0, new FollowToggleCallback(this));
    }

    public void show(View view) {
        // The follow-state request is sent before updateTypeView sets the label. If its reply
        // arrives afterwards, FollowStateCallback's label replaces the label chosen for the type.
        checkFollowState();
        updateTypeView(type);
        // A y offset of minus the anchor's height lifts the popup from below the anchor, so its
        // top lines up with the anchor's top.
        showAsDropDown(view, 0, -view.getHeight());
    }

    public void setActionListener(SwipeStateListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_follow:
            	// The type-specific request is started before the host's onFollow callback runs.
            	onTypeAction();
            	actions.onFollow();
                break;
            case R.id.tv_report:
                actions.onReport();
                break;
            case R.id.tv_comment:
                actions.onComment();
                break;
        }
    }
}
