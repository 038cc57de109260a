/*
 * Base dialog for checking the payment password. A subclass supplies the layout and input widget,
 * encodes what the user enters and calls validatePwd, which shows loading and sends the encoded
 * value to validate_pwd.htm. ValidatePwdResponseListener then handles the reply: on success it
 * reads quickPayId and bizType, which onCreate copies from the arguments, and on failure it calls
 * clearInput.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.net.BaseRequest;
import com.netease.epay.sdk.net.BaseResponse;

public abstract class CheckPwdBaseFragment extends RiskDialogFragment {
    String quickPayId;
    int bizType;// 1为解绑，2、3为发送事件

    /**
     * Maps type to a subclass: shortPwd gives ShortPwdFragment and pwd gives LongPwdFragment; any
     * other type returns null with no arguments set.
     */
    public static CheckPwdBaseFragment newInstance(String type, String quickPayId, int bizType) {
        CheckPwdBaseFragment fragment = null;
        if ("shortPwd".equals(type)) {
            fragment = new ShortPwdFragment();
        } else if ("pwd".equals(type)) {
            fragment = new LongPwdFragment();
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            bundle.putString("WalletCheckPwdBaseFrag_quickPayId", quickPayId);
            bundle.putInt("WalletCheckPwdBaseFrag_bizType", bizType);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    /**
     * Opens the two-button dialog in wallet_verifyPwd mode, which TwoButtonMessageFragment binds
     * to PwdLockDialogPresenter, passing the server's retcode and retdesc.
     */
    void showTwoButtonDialog(BaseResponse response, FragmentActivity activity) {
        String mode = "wallet_verifyPwd";
        TwoButtonMessageFragment twoButtonMessageFragment = TwoButtonMessageFragment.newInstance(response.retcode, response.retdesc, mode);
        twoButtonMessageFragment.show(getFragmentManager(), "twoButtonMsg");
    }

    abstract int getLayoutId();

    void onCloseClick(View v) {
        dismiss();
    }

    abstract void clearInput();

    protected void validatePwd(String encodedPwd) {
        BaseRequest request = new BaseRequest(true);
        request.addParam("password", encodedPwd);
        showLoading("");
        request.startRequest("validate_pwd.htm", new ValidatePwdResponseListener(this));
    }

    String getTitle() {
        return "请输入支付密码";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            quickPayId = args.getString("WalletCheckPwdBaseFrag_quickPayId");
            bizType = args.getInt("WalletCheckPwdBaseFrag_bizType");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), null);

        TextView titleTextView = (TextView) view.findViewById(R.id.tv_frag_title_x);

        if (titleTextView != null) {
            String title = getTitle();

            titleTextView.setText(title);
        }

        // Unlike the title view, the close view has no null check, so every subclass layout must
        // contain iv_frag_close_c.
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(new CheckPwdCloseClickListener(this));

        return view;
    }
}
