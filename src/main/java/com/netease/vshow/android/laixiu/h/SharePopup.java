/*
 * Popup with three share targets. A tap reads the current anchor and room from the hosting
 * RoomActivity, maps the tapped view to a numeric platform id and passes everything to
 * LiveRoomHelper.shareRoom, then closes the popup.
 */
package com.netease.vshow.android.laixiu.h;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.helper.LiveRoomHelper;
import com.netease.vshow.android.share.ShareManager;

/**
 * 分享PopupWindow
 */
public class SharePopup extends PopupWindow implements View.OnClickListener{

    /**
     * Must be a RoomActivity, because onClick casts it.
     */
    private Context context;

    public SharePopup(Context context) {
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_share_to, null);
        bindClicks(contentView);
        setContentView(contentView);

        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a non-null background drawable, so a touch outside
        // the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void bindClicks(View contentView) {
        contentView.findViewById(R.id.rll_share_sina).setOnClickListener(this);
        contentView.findViewById(R.id.rll_share_weixin).setOnClickListener(this);
        contentView.findViewById(R.id.rll_share_weixin_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Throws ClassCastException if the popup was built with any other kind of context.
        RoomActivity ctx = (RoomActivity) context;
        // Without a room or an anchor, nothing is shared and the popup stays open.
        if (ctx.room == null || ctx.liveAnchor == null) {
            return;
        }
        String userId = ctx.liveAnchor.getUserId();
        int roomId = ctx.room.getRoomId();
        String cover = ctx.liveAnchor.getLiveCoverUrl();
        // Falls back to the avatar when the live cover URL is null or empty.
        if (TextUtils.isEmpty(cover)) {
            cover = ctx.liveAnchor.getAvatar();
        }
        // Stays -1 for any view other than the three bound in bindClicks, and that value is still
        // passed to shareRoom.
        int pid = -1;
        switch (v.getId()) {
            case R.id.rll_share_sina:
                pid = 2;
                break;
            case R.id.rll_share_weixin:
                pid = 0;
                break;
            case R.id.rll_share_weixin_friend:
                pid = 1;
                break;
        }
        LiveRoomHelper.shareRoom(ctx, ShareManager.getInstance(), pid, ctx.liveAnchor.getNick(), userId, roomId, cover, true, null);
        dismiss();
    }
}
