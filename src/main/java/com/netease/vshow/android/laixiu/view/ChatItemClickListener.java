/*
 * Click handler for one chat row that opens the user info dialog for the row's sender, skipping
 * entries whose user id is empty. The list view's context is cast to Activity, so the row must
 * live in an Activity context.
 */
package com.netease.vshow.android.laixiu.view;

import android.app.Activity;
import android.view.View;

import com.netease.vshow.android.laixiu.dialog.UserInfoDialog;
import com.netease.vshow.android.laixiu.entity.ChatInfoEntity;
import com.netease.vshow.android.utils.StringUtils;

class ChatItemClickListener implements View.OnClickListener {
    final LiveChatMessageAdapter adapter;
    final ChatInfoEntity entity;

    ChatItemClickListener(LiveChatMessageAdapter adapter, ChatInfoEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void onClick(View arg0) {
        if (!StringUtils.isEmpty(entity.getUserId())) {
            UserInfoDialog.create((Activity) adapter.view.context, entity.getUserId()).show();
        }
    }
}
