/*
 * Lets a user type a song name and order it from a live room. The send button and the keyboard's
 * done action both run sendSong, which checks, in order, that the text is not blank, the user is
 * loaded, the room is live, the user is logged in, the user type is not 6 and the user's currency
 * meets a threshold set by the anchor's level, before showing the order dialog. In chat mode the
 * send button instead opens login or the recharge entry. activity is read in onCreateView, so
 * sendSong and onClick depend on the view having been created.
 */
package com.netease.vshow.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.netease.vshow.android.R;
import com.netease.vshow.android.activity.RoomActivity;
import com.netease.vshow.android.dialog.LoginRegisterDialog;
import com.netease.vshow.android.dialog.OrderSongDialog;
import com.netease.vshow.android.entity.LoginInfo;
import com.netease.vshow.android.utils.DensityUtils;
import com.netease.vshow.android.utils.StringUtils;
import com.netease.vshow.android.utils.SystemUtil;

public class LiveSongInputFragment extends Fragment implements OnClickListener, OnEditorActionListener {
    private LinearLayout songPanel;
    private EditText inputField;
    Button sendButton;

    RoomActivity activity;

    boolean chatMode, canSend = true;

    private Handler resultHandler;

    private TextWatcher textWatcher = new SongInputTextWatcher(this);

    /**
     * Blank text or a user not yet loaded makes this return silently, with no toast or dialog.
     */
    private void sendSong(String text) {
        if (!StringUtils.isBlank(text) && activity.isUserLoaded()) {
            if (activity.isLive()) {
                if (LoginInfo.isLogin()) {
                    if (activity.getCurrentUser().getType() != 6) {
                        // Threshold by anchor level: 11 or more needs 1500, 6 to 10 needs 1000,
                        // below 6 needs 500; e.g. level 8 with 999 fails and with 1000 passes,
                        // since the test is >=.
                        int consumpterCurrency = 500;
                        if (activity.getAnchor().getAnchorLevel() >= 11) {
                            consumpterCurrency = 1500;
                        } else if (activity.getAnchor().getAnchorLevel() >= 6) {
                            consumpterCurrency = 1000;
                        }
                        if (activity.getCurrentUser().getcCurrency() >= consumpterCurrency) {
                            OrderSongDialog liveSongDialogFragment = new OrderSongDialog();
                            Bundle songNameBundle = new Bundle();
                            songNameBundle.putString("songName", text);
                            // The dialog receives the typed song name and an aslId of 0 through
                            // its arguments.
                            songNameBundle.putLong("aslId", 0l);
                            liveSongDialogFragment.setArguments(songNameBundle);
                            liveSongDialogFragment.setHandler(resultHandler);
                            liveSongDialogFragment.show(activity.getSupportFragmentManager(), "liveSongDialogFragment");

                            // The keyboard is hidden only after the dialog is shown, and only on
                            // this success path.
                            SystemUtil.hideSoftInput(activity, inputField);
                        } else {

                            // Too little currency clears the input, replaces the hint with a
                            // resource string and sets canSend to false.
                            canSend = false;
                            inputField.setText("");
                            inputField.setHint(activity.getResources().getString(2131100546));

                        }
                    } else {
                        // A user whose type is 6 sees the room_can_order_song_only_viplevel
                        // message instead of the dialog.
                        String str = activity.getResources().getString(R.string.room_can_order_song_only_viplevel);
                        Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // 注册或登录对话框
                    LoginRegisterDialog loginRegisterDialogFragment = new LoginRegisterDialog();
                    loginRegisterDialogFragment
                            .show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");

                }
            } else {
                // Ordering when the room is not live shows the room_can_order_song_only_public
                // message.
                String str = activity.getResources().getString(R.string.room_can_order_song_only_public);
                Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.btn_send:
            // Outside chat mode the typed text is ordered; in chat mode a logged-out user gets the
            // login dialog and a logged-in user the recharge entry.
            if (!chatMode) {
                sendSong(inputField.getText().toString());
            } else {
                if (!LoginInfo.isLogin()) {
                    LoginRegisterDialog loginRegisterDialogFragment = new LoginRegisterDialog();
                    loginRegisterDialogFragment
                            .show(activity.getSupportFragmentManager(), "loginWindowDialogFragment");
                } else {
                    activity.showRechargeEntry();
                }
            }

            break;

        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_song_input, null);

        activity = (RoomActivity) getActivity();

        inputField = (EditText) view.findViewById(R.id.et_input);
        sendButton = (Button) view.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        sendButton.setText(R.string.order_song);
        // The 44 size is scaled by DensityUtils and applied in raw pixels, so it is not scaled
        // again as sp.
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtils.getScaledSize(activity, 44.0F));

        inputField.setInputType(InputType.TYPE_CLASS_TEXT);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        // Focus is requested at creation so the field is ready for typing.
        inputField.requestFocus();
        inputField.setOnEditorActionListener(this);
        inputField.addTextChangedListener(textWatcher);

        songPanel = (LinearLayout) view.findViewById(R.id.layout_song_panel);

        return view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Done runs the same order path as the button and consumes the event; other actions return
        // false and keep default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            sendSong(inputField.getText().toString());
            return true;
        }
        return false;
    }
}
