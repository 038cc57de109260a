/*
 * Title-and-message dialog with one confirm button that dismisses it. Both newInstance overloads
 * go through create: a plain string message gets no link handling, while a SpannableString turns
 * on isNeedMovement, so links in the text become clickable and the dialog closes itself in
 * onPause.
 */
package com.netease.epay.sdk.ui.dialog;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.SdkConfig;

public class TitleMsgDialogFragment extends RiskDialogFragment implements View.OnClickListener {
    private Button confirmButton;
    /**
     * Copied from the arguments in onCreateView and read again in onPause.
     */
    private boolean needMovement;


    private static TitleMsgDialogFragment create(String title, CharSequence msg, boolean isNeedMovement, boolean isReturnPayFragment) {
        TitleMsgDialogFragment fragment = new TitleMsgDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putCharSequence("msg", msg);
        bundle.putBoolean("isNeedMovement", isNeedMovement);
        bundle.putBoolean("isReturnPayFragment", isReturnPayFragment);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static TitleMsgDialogFragment newInstance(String title, String msg) {
        return create(title, msg, false, false);
    }

    public static TitleMsgDialogFragment newInstance(String title, SpannableString msg, boolean isReturnPayFragment) {
        return create(title, msg, true, isReturnPayFragment);
    }

    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            // Dismissing while allowing state loss means a tap after the state is saved does not
            // throw.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.epaysdk_frag_title_msg, null);
        // 取参数
        Bundle data = getArguments();
        String title = data.getString("title");
        CharSequence msg = data.getCharSequence("msg");
        needMovement = data.getBoolean("isNeedMovement");

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_titlemsg_title);
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_titlemsg_msg);
        // The link colour comes from SdkConfig.colorPrimary and only matters for link spans in a
        // SpannableString message.
        tvMsg.setLinkTextColor(SdkConfig.colorPrimary);

        confirmButton = (Button) view.findViewById(R.id.btn_titlemsg_confirm_c);
        confirmButton.setOnClickListener(TitleMsgDialogFragment.this);

        tvTitle.setText(title);
        tvMsg.setText(msg);
        if (needMovement) {
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A dialog built with a SpannableString closes whenever the fragment pauses; one with a
        // plain message stays open.
        if (needMovement) {
            dismissAllowingStateLoss();
        }
    }
}
