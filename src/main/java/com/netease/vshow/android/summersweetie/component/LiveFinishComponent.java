/*
 * Shows the end-of-live screen inside the room activity, with follow controls and a close action.
 * attach stores the shared state and shows or hides the follow area and another view according to
 * its type. Clicks either request a follow change for the room's anchor or finish the activity.
 * The follow request goes through toggleFollow, which checks login and self-follow before calling
 * the API with a callback bound to this component and the requested value.
 */
package com.netease.vshow.android.summersweetie.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.message.ApiRequests;
import com.netease.vshow.android.summersweetie.activity.RoomActivity;
import com.netease.vshow.android.summersweetie.observer.ObservableModule;
import com.netease.vshow.android.summersweetie.observer.Observer;
import com.netease.vshow.android.summersweetie.view.CustomToast;
import com.netease.vshow.android.utils.DialogUtils;

public class LiveFinishComponent extends RelativeLayout implements View.OnClickListener, Observer {

    private ObservableModule state;

    private Button leaveButton;

    /**
     * 已确认的关注状态
     */
    boolean following;

    private boolean ready = false;

    final Context context;

    public LiveFinishComponent(Context context) {
        this(context, null);
    }

    public LiveFinishComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFinishComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        leaveButton = (Button) findViewById(R.id.leave);
    }

    /**
     * If the user is not logged in, this opens the login dialog. If the anchor's id is the current
     * user's own id, it shows a toast. Otherwise it sends the request, and FollowResultCallback
     * receives the outcome together with isFollow.
     */
    private void toggleFollow(final String anchorId, boolean isFollow) {

        if (LoginInfo.isLogin()) {
            if (LoginInfo.getUserId().equals(anchorId)) {
                // can't follow himself.
                CustomToast.makeText(context, R.string.can_not_follow_self, Toast.LENGTH_SHORT).show();
            } else {
                ApiRequests.requestFollow(anchorId, isFollow, new FollowResultCallback(this, isFollow));
            }

        } else {
            DialogUtils.showLoginDialog((Activity) context);
        }
    }

    @Override
    public void attach(ObservableModule state) {
        this.state = state;
        // Type 0 shows both views, and type 1 makes them INVISIBLE so they keep their layout
        // space; any other type leaves visibility unchanged.
        if (this.state.getType() == 0) {
            findViewById(R.id.attention_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.trash).setVisibility(View.VISIBLE);
        } else if (this.state.getType() == 1) {
            findViewById(R.id.attention_layout).setVisibility(View.INVISIBLE);
            findViewById(R.id.trash).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void release() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.attention:
                // Requests the opposite of the confirmed state; following itself is not changed in
                // this method.
                boolean f = !following;
                // Requires the context to be a RoomActivity with a non-null anchor.
                toggleFollow(((RoomActivity) context).anchor.getUserId(), f);
                break;
            case R.id.close:
                ((Activity) context).finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the back key as not handled by this view, so the superclass
        // default does not run for it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
