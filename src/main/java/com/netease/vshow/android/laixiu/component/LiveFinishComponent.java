/*
 * End-of-live screen. show() hides the soft keyboard and disables the exit button. For a logged-in
 * user it then calls getAnchorWithApplyRecommend when the count is 0, or requests the follow
 * status when the count is 1. enableFinish later arms the exit button with a FinishClickListener.
 * updateTimeDisplay animates the live duration by chaining three AutoCountViews, seconds then
 * minutes then hours, through their count listeners. onAttached must run before show or
 * requestSummary, because both read roomState.
 */
package com.netease.vshow.android.laixiu.component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.laixiu.activity.RoomActivity;
import com.netease.vshow.android.laixiu.helper.ApiRequest;
import com.netease.vshow.android.laixiu.home.AnchorSession;
import com.netease.vshow.android.laixiu.callback.Observer;
import com.netease.vshow.android.laixiu.callback.Subject;
import com.netease.vshow.android.laixiu.view.AutoCountView;
import com.netease.vshow.android.laixiu.view.CustomToast;
import com.netease.vshow.android.utils.ActivityNavigator;

public class LiveFinishComponent
        extends RelativeLayout implements View.OnClickListener, Observer {
    /**
     * Set false by every show() and true by enableFinish.
     */
    private boolean ready = false;
    final Context context;
    private Button submitButton;
    private Subject roomState;
    /**
     * Starts false. The follow button sends the negation of this value.
     */
    boolean followed;


    public LiveFinishComponent(Context context) {
        this(context, null);
    }

    public LiveFinishComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveFinishComponent(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
        this.context = context;
    }

    /**
     * Splits the seconds into hours, minutes and seconds. For 3725 s: 3725 % 60 = 5 s, 3725 / 60 =
     * 62 and 62 % 60 = 2 min, 3725 / 3600 = 1 h. Hours are not capped, so 90000 s gives 25.
     * seconds1 holds the hour view and seconds2 the minute view. Only the second view starts
     * animating: its listener receives the minute view and value, the minute listener receives the
     * hour view, and FinishDismissListener follows the hours.
     */
    void updateTimeDisplay(long seconds, int count) {
        int countSeconds = (int) (seconds % 60);
        int countMinutes = (int) ((seconds / 60) % 60);
        int countHours = (int) (seconds / 3600);

        AutoCountView seconds1 = (AutoCountView) findViewById(R.id.COUNT_HOUR);
        AutoCountView seconds2 = (AutoCountView) findViewById(R.id.COUNT_MINUTE);
        AutoCountView final_ = (AutoCountView) findViewById(R.id.COUNT_SECOND);
        final_.setCountListener(new DelayedCountCallback(this, seconds2, countMinutes));
        seconds2.setCountListener(new CountCallback(this, seconds1, countHours));
        seconds1.setCountListener(new FinishDismissListener(this));
        final_.animateCount(Integer.valueOf(countSeconds));
    }

    /**
     * A user who is not logged in is sent to login. A logged-in user acting on their own id gets a
     * toast and no request is sent. Long.valueOf throws NumberFormatException if userId is not
     * numeric.
     */
    private void toggleFollow(String userId, boolean followed) {
        if (LoginInfo.isLogin()) {
            if (LoginInfo.getUserId().equals(userId)) {
                CustomToast.makeText(context, R.string.message_self_operation, Toast.LENGTH_SHORT).show();
            } else {
                ApiRequest.follow(
                        Long.valueOf(userId),
                        followed, new FollowResponseHandler(this, followed));
            }
        } else {
            ActivityNavigator.openLogin(context, "watchactivity");
        }
    }

    public void show() {
        // Hides the keyboard only when some view holds focus, using that view's window token.
        if (((Activity) context).getCurrentFocus() != null) {
            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        setVisibility(View.VISIBLE);
        // Every show() starts with the exit button disabled and without a listener until
        // enableFinish runs.
        ready = false;
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(null);
        findViewById(R.id.CERT_BUTTON).setOnClickListener(this);
        findViewById(R.id.FOLLOW_BUTTON).setOnClickListener(this);
        if (LoginInfo.isLogin()) {
            // Counts other than 0 and 1, or a null liveAnchor, send no request.
            if (roomState.getCount() == 0) {
                if (((RoomActivity) context).liveAnchor != null) {
                    ApiRequest.getAnchorWithApplyRecommend(context, new FinishVerifyCallback(this));
                }
            } else if (roomState.getCount() == 1) {
                if (((RoomActivity) context).liveAnchor != null) {
                    ApiRequest.hasFollowed(LoginInfo.getUserId(),
                            ((RoomActivity) context).liveAnchor.getUserId(), new FinishFollowCallback(this));
                }
            }
        }

    }

    /**
     * Must come after show(), since show resets the button to disabled. The given activity is
     * passed to the click listener.
     */
    public void enableFinish(final Activity activity) {
        ready = true;
        submitButton.setEnabled(true);
        submitButton.setOnClickListener(new FinishClickListener(this, activity));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        submitButton = (Button) findViewById(R.id.EXIT_BUTTON);
    }

    @Override
    public void onAttached(Subject subject) {
        // Stores the subject that show and requestSummary read. The verify views are visible for
        // count 0, and invisible but still laid out for count 1.
        this.roomState = subject;
        if (roomState.getCount() == 0) {
            findViewById(R.id.FINISH_VERIFY).setVisibility(View.VISIBLE);
            findViewById(R.id.FINISH_VERIFY_TIP).setVisibility(View.VISIBLE);
        } else if (roomState.getCount() == 1) {
            findViewById(R.id.FINISH_VERIFY).setVisibility(View.INVISIBLE);
            findViewById(R.id.FINISH_VERIFY_TIP).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDetached() {
        //ignore
    }

    public void requestSummary() {
        // Only count 0 requests end-of-live data, using the room id of the logged-in anchor from
        // AnchorSession.
        if (roomState.getCount() == 0) {
            ApiRequest.getLiveEndData(AnchorSession.getInstance().getLoginAnchor().getRoomId(), new LiveEndCallback(this));
        } else if (roomState.getCount() == 1) {
            // ignore...
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false leaves the back key unconsumed by this view. Other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onChanged() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.CERT_BUTTON:
                // Opens certification, then finishes the hosting activity, which requires the
                // context to be an Activity.
                ActivityNavigator.openCertification(context);
                ((Activity) context).finish();
                break;
            case R.id.FOLLOW_BUTTON:
                // liveAnchor must be set by the time this button is clicked. The request carries
                // the opposite of the current followed value.
                toggleFollow(((RoomActivity) context).liveAnchor.getUserId(), !followed);
                break;
            default:
                break;
        }
    }
}
