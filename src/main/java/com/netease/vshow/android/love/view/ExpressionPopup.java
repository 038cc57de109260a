/*
 * Bottom-anchored popup that shows the ExpressionManager pages as swipeable five-column grids with
 * a page indicator, and sends the tapped expression as a props action through the room activity.
 * The constructor inflates the layout, builds one GridView per page and installs the content.
 * currentPage is shared with the page-change listener set in setupPages, and onItemClick uses it
 * with the tapped position to find the expression. Sending is allowed only for the host or a
 * seated user, and onReady registers a SendPropsCallback under the sendProps key to toast the
 * reply.
 */
package com.netease.vshow.android.love.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.change.adapter.ViewPagerAdapter;
import com.netease.vshow.android.laixiu.view.IndicatorView;
import com.netease.vshow.android.love.action.LoveSendPropsAction;
import com.netease.vshow.android.love.adapter.LoveExpressionAdapter;
import com.netease.vshow.android.love.effect.ExpressionManager;
import com.netease.vshow.android.love.entity.LoveExpressionEntity;
import com.netease.vshow.android.love.entity.LoveUser;
import com.netease.vshow.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPopup extends LoveRoomPopup implements AdapterView.OnItemClickListener {

    private ViewPager viewPager;
    /**
     * Index of the page whose grid is shown; onItemClick reads it to pick the page list, so it
     * must match the pager's visible page or a tap maps to the wrong expression.
     */
    int currentPage = 0;
    private View contentView;
    private ViewPagerAdapter pagerAdapter;
    /**
     * One inner list per pager page; grid positions index into the inner list.
     */
    private List<List<LoveExpressionEntity>> expressionPages;
    private List<View> pageViews = new ArrayList<View>();
    private List<LoveExpressionAdapter> gridAdapters = new ArrayList<LoveExpressionAdapter>();
    IndicatorView indicator;

    public ExpressionPopup(Context context) {
        super(context);
        // Inflated with no parent, so the view is attached only when set as the popup's content.
        this.contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.uf_love_view_popup_expression, null);
        this.viewPager = (ViewPager) contentView.findViewById(R.id.expression_gallery);
        this.indicator = (IndicatorView) this.contentView.findViewById(R.id.expression_paging_indicator);
        this.expressionPages = ExpressionManager.getInstance().pages;
        // The send button only closes the popup; it sends nothing itself.
        contentView.findViewById(R.id.send).setOnClickListener(new PopupDismissClickListener(this));
        setupPages();
        setContentView(contentView);
    }

    /**
     * Returns true when any user in the list has a non-null id equal to userID; a null or empty
     * list gives false, and users with null ids are skipped.
     */
    private boolean containsUser(List<LoveUser> users, String userID)
    {
        if(users == null || users.size() <= 0) return false;

        for(LoveUser user: users)
        {
            if(user.getUserId() != null && user.getUserId().equals(userID))
                return true;
        }
        return false;
    }

    private void setupPages() {
        // Fresh lists on each call, so a rebuild does not append to views from an earlier setup.
        pageViews = new ArrayList<View>();
        gridAdapters = new ArrayList<LoveExpressionAdapter>();
        // One grid per page; with zero pages the pager is empty and the indicator gets a count of
        // 0.
        for (int i = 0; i < expressionPages.size(); ++i) {
            GridView gridView = new GridView(context);
            LoveExpressionAdapter adapter = new LoveExpressionAdapter(context, expressionPages.get(i));
            gridView.setAdapter(adapter);
            gridAdapters.add(adapter);
            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(5);
            gridView.setBackgroundColor(Color.TRANSPARENT);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(Color.TRANSPARENT);
            gridView.setSelector(R.drawable.uf_pipi_list_item_selector);
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            gridView.setGravity(Gravity.CENTER);
            pageViews.add(gridView);
        }

        pagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(currentPage);
        viewPager.setOnPageChangeListener(new ExpressionPageChangeListener(this));
        indicator.setHighlightRange(R.drawable.indicator_normal, R.drawable.indicator_highlight);
        indicator.setItemCount(expressionPages.size());
        // The indicator starts at 0 and the pager at currentPage, both 0 when called from the
        // constructor.
        indicator.setSelectedIndex(0);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void onReady() {
        // Registers the reply handler so a sendProps response shows a success or error toast.
        callbacks.put("sendProps", new SendPropsCallback(this));
    }

    @Override
    public boolean isReadyToShow() {
        return true;
    }

    /**
     * Shows the popup at the bottom of the screen when hidden, otherwise dismisses it, so one
     * control opens and closes it.
     */
    public void toggle() {
        if (!isShowing()) {
            Logger.logDebugWithTag("ansen", "showPopupWindow---->");
            showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        } else {
            dismiss();
        }
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.user != null) {
            String userID = activity.user.getUserId();
            // Only the host or a user found in userList may send; anyone else gets a toast asking
            // them to take a seat first.
            if (((activity.host != null && userID.equals(activity.host.getUserId())) || containsUser(activity.userList,userID))) {
                // Example: currentPage 1 and position 3 pick the fourth expression of the second
                // page.
                LoveExpressionEntity expression = expressionPages.get(currentPage).get(position);

                LoveSendPropsAction action = new LoveSendPropsAction();
                action.setProps(expression.getDescribtion());
                // The expression's description is the props value carried in the raw action text.
                activity.sendRaw(action.toString());

                // Closes the popup once the action has been sent.
                if (isShowing()) {
                    dismiss();
                }
            } else {
                Toast.makeText(context, "请先上座，才可以送表情", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a current user the tap only shows a data-error toast.
            Toast.makeText(context, "数据获取出错", Toast.LENGTH_SHORT).show();
        }

    }

}
