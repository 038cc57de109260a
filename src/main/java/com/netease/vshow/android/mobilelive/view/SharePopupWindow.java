/*
 * Full-screen share popup for a room screen. It shows a grid of share targets, hands the tapped
 * target's share type to a ShareHelper, and records a DATracker event for that share. The hosting
 * context must be a RoomActivity, which also supplies the room id and the resources used for
 * toasts. A package-visible sharing flag blocks further taps until a ShareFlagResetTask clears it;
 * a new task is passed along with each share. The IUiListener callbacks show a toast for cancel,
 * success or error, and success also reports the share with the room id.
 */
package com.netease.vshow.android.mobilelive.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.FamilyActivity;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.entity.ShareItem;
import com.netease.vshow.android.mobilelive.chat.ShareItemAdapter;
import com.netease.vshow.android.share.ShareHelper;
import com.netease.vshow.android.share.ShareItemProvider;
import com.netease.vshow.android.utils.ShareReporter;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.List;

public class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener, IUiListener
{
    private Context context;
    private ShareHelper shareManager;
    private List<ShareItem> shareItems = new ArrayList<ShareItem>(0);
    private View contentView;
    private RoomActivity roomActivity;
    /**
     * Set when a share starts and cleared only by ShareFlagResetTask; while it is true, grid taps
     * are ignored.
     */
    boolean sharing = false;

    public SharePopupWindow(Context context)
    {
        super(context);
        this.context = context;
        // Throws ClassCastException unless the context passed in is a RoomActivity.
        roomActivity = (RoomActivity) this.context;
        // Order matters: initView creates contentView, and loadShareItems looks up its grid and
        // close button inside it; the share manager is prepared last.
        initView();
        loadShareItems();
        initShareManager();
    }
    
    /**
     * Sends one DATracker event per share type and picks the family-room variant when the host is
     * a FamilyActivity; a type not listed, such as 2, sends nothing.
     */
    private void trackShare2(ShareItem shareItme) {
		boolean isFamily = false;
		if (roomActivity instanceof FamilyActivity) {
			isFamily = true;
		}

		switch (shareItme.getShareType()) {
		case 4:
			if (!isFamily) {
				DATracker.getInstance().trackEvent("live_share_qzone1", "主播间",
						"qq空间分享");
			} else {
				DATracker.getInstance().trackEvent("live_share_qzone2", "家族房",
						"qq空间分享");
			}
			break;
		case 0:
			if (!isFamily) {
				DATracker.getInstance().trackEvent("live_share_weixin_friend1",
						"主播间", "微信朋友圈分享");
			} else {
				DATracker.getInstance().trackEvent("live_share_weixin_friend2",
						"家族房", "微信朋友圈分享");
			}
			break;
		case 1:
			if (!isFamily) {
				DATracker.getInstance().trackEvent("live_share_weixin1", "主播间",
						"微信好友分享");
			} else {
				DATracker.getInstance().trackEvent("live_share_weixin2", "家族房",
						"微信好友分享");
			}
			break;
		case 6:
			if (!isFamily) {
				DATracker.getInstance().trackEvent("live_share_yinxin1", "主播间",
						"易信好友分享");
			} else {
				DATracker.getInstance().trackEvent("live_share_yinxin2", "家族房",
						"易信好友分享");
			}
			break;
		case 5:
			if (!isFamily) {
				DATracker.getInstance().trackEvent("live_share_yinxin_friend1",
						"主播间", "易信朋友圈分享");
			} else {
				DATracker.getInstance().trackEvent("live_share_yinxin_friend2",
						"家族房", "易信朋友圈分享");
			}
			break;
		}
	}
    
    private void initView()
    {
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.zt_share_popup_window, null);
        this.setContentView(contentView);
        this.setWidth(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        // A non-null background is what lets outside touches reach the dismiss logic; it stays
        // fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setAnimationStyle(R.style.share_anim_style);
    }

    private void initShareManager()
    {
        shareManager = new ShareHelper();
        shareManager.prepare(roomActivity);
    }

    /**
     * Refetches the item list and installs a fresh adapter built over that same list, so a grid
     * position always indexes shareItems directly.
     */
    public void loadShareItems()
    {
        shareItems = ShareItemProvider.getShareItems(context, 1);
        GridView gv = (GridView)contentView.findViewById(R.id.bobo_share_gird);
        gv.setOnItemClickListener(this);
        gv.setAdapter(new ShareItemAdapter(roomActivity, shareItems));

        ImageView lay = (ImageView) contentView.findViewById(R.id.close_share);
        lay.setOnClickListener(new DismissClickListener(this));
    }

    @Override
    public void onCancel()
    {
        String text = roomActivity.getResources().getString(R.string.zt_share_cancel);
        Toast.makeText(roomActivity, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onComplete(Object arg0)
    {
        String text = roomActivity.getResources().getString(R.string.zt_share_complete);
        Toast.makeText(roomActivity, text, Toast.LENGTH_SHORT).show();
        // The room id becomes a string through concatenation, and the report label is fixed
        // whichever item was shared.
        ShareReporter.reportShare(roomActivity.getRoomId() + "", "QQ");
        DATracker.getInstance().trackShare("示例娱乐", "BoBo Android App", "qq空间");
    }

    @Override
    public void onError(UiError arg0)
    {
        Toast.makeText(roomActivity, arg0.errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!sharing)
        {
            // The position maps straight into shareItems because the adapter was built from this
            // list.
            ShareItem shareItem = shareItems.get(position);
            // The flag is set before execute, so a second tap that arrives while the share is in
            // progress is dropped.
            sharing = true;
            shareManager.execute(roomActivity, shareItem.getShareType(), new ShareFlagResetTask(this));
            // Tracking runs right after execute is called, whatever the share's outcome.
            trackShare2(shareItem);
        }

    }

}
