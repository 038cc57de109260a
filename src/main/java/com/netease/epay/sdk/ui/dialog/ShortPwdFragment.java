/*
 * Short-password variant of the check dialog. A GridPasswordView collects the input, and each
 * change callback it fires sends that input, encoded with encodeShortPwd, to validatePwd;
 * clearInput empties the grid after a failed check.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.util.PasswordEncoder;
import com.netease.epay.sdk.view.gridpwd.GridPasswordView;
import com.netease.epay.sdk.view.gridpwd.OnPasswordChangedListener;

public class ShortPwdFragment extends CheckPwdBaseFragment implements OnPasswordChangedListener {

    GridPasswordView pwdGrid;

    @Override
    int getLayoutId() {
        return R.layout.epaysdk_frag_wallet_check_shorty;
    }

    @Override
    public void onPasswordChanged(String input) {
        PasswordEncoder passwordEncoder = new PasswordEncoder();
        // No length check happens here; whatever string the grid reports is validated.
        validatePwd(passwordEncoder.encodeShortPwd(input));
    }

    @Override
    void clearInput() {
        pwdGrid.clearPassword();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        pwdGrid = (GridPasswordView) view.findViewById(R.id.et_payshorty_pwd);
        pwdGrid.setOnPasswordChangedListener(this);
        View inputView = pwdGrid.findViewById(R.id.inputView);
        // The keyboard is requested for the grid's inner inputView after a delay, so typing can
        // start at once.
        showKeyboardDelayed(inputView);
        return view;
    }
}
