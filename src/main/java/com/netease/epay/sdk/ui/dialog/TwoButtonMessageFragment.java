/*
 * Two-button message dialog whose behaviour is chosen by a mode string. newInstance stores the
 * retcode, message and mode; onCreateView shows the message and binds a presenter for that mode as
 * the TwoButtonListener. Clicks on the left or right button go to that presenter, which receives
 * this fragment and, for some modes, the retcode. An unknown mode leaves no listener, so every
 * later click only shows an error toast.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.addcard.DeleteCardConfirmPresenter;
import com.netease.epay.sdk.addcard.ExitConfirmDialogPresenter;
import com.netease.epay.sdk.addcard.FingerprintPayDisablePresenter;
import com.netease.epay.sdk.addcard.PayPwdDialogPresenter;
import com.netease.epay.sdk.addcard.PwdErrorDialogPresenter;
import com.netease.epay.sdk.addcard.PwdLockDialogPresenter;
import com.netease.epay.sdk.addcard.SetPasswordPromptPresenter;
import com.netease.epay.sdk.util.LogUtil;
import com.netease.epay.sdk.util.ToastUtil;

public class TwoButtonMessageFragment extends RiskDialogFragment implements View.OnClickListener {
    private Button leftButton;
    private Button rightButton;
    private TwoButtonListener listener;

    public static TwoButtonMessageFragment newInstance(String code, String msg, String mode) {
        TwoButtonMessageFragment fragment = new TwoButtonMessageFragment();
        Bundle args = new Bundle();
        args.putString("sdk_twobtnmsg_retcode", code);
        // The message is stored under the title key and shown in the message view.
        args.putString("sdk_twobtnmsg_title", msg);
        args.putString("sdk_twobtnmsg_mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Call only after onCreateView, since both buttons are assigned there.
     */
    public void setButtonTexts(String leftText, String rightText) {
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }


    @Override
    public void onClick(View v) {
        // With no presenter bound, whether from an unknown mode or missing arguments, a click
        // shows an error toast instead.
        if (listener != null) {
            if (v == leftButton) {
                listener.onLeftClick();
            } else if (v == rightButton) {
                listener.onRightClick();
            }
        } else {
            ToastUtil.showToast(getActivity(), "出错了");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_twobtnmsg, null);

        final TextView tvMsg = (TextView) view.findViewById(R.id.tv_twobtnmsg_msg);
        leftButton = (Button) view.findViewById(R.id.btn_twobtnmsg_dialog_left);
        rightButton = (Button) view.findViewById(R.id.btn_twobtnmsg_dialog_right);
        leftButton.setOnClickListener(TwoButtonMessageFragment.this);
        rightButton.setOnClickListener(TwoButtonMessageFragment.this);

        // Arguments are optional here; without them the message is not set and no listener is
        // bound.
        Bundle data = getArguments();
        if (data != null) {
            String mode = data.getString("sdk_twobtnmsg_mode");
            String retcode = data.getString("sdk_twobtnmsg_retcode");
            String msg = data.getString("sdk_twobtnmsg_title");
            tvMsg.setText(msg);
            // Each mode maps to one presenter; pay also passes the message, while verifyPwd,
            // wallet_verifyPwd and cancelCard_confirm pass the retcode.
            if ("pay".equals(mode)) {
                listener = new PayPwdDialogPresenter(this, retcode, msg);
            } else if ("exit_add_card".equals(mode)) {
                listener = new ExitConfirmDialogPresenter(this);
            } else if ("verifyPwd".equals(mode)) {
                listener = new PwdErrorDialogPresenter(this, retcode);
            } else if ("wallet_verifyPwd".equals(mode)) {
                listener = new PwdLockDialogPresenter(this, retcode);
            } else if ("cancelCard_confirm".equals(mode)) {
                listener = new DeleteCardConfirmPresenter(retcode, this);
            } else if ("closeFinger_confirm".equals(mode)) {
                listener = new FingerprintPayDisablePresenter(this);
            } else if ("min_amount_without_pwd".equals(mode)) {
                listener = new SetPasswordPromptPresenter(this);
            } else {
                ToastUtil.showToast(getActivity(), "出错了");
                LogUtil.e("TwoButtonMessageFragment未找到支持的模式，当前模式:" + mode);
            }
        }

        return view;
    }


}
