/*
 * Dialog shown after payment. It computes the amount actually paid, lists the discount and
 * red-paper deductions, offers fingerprint payment when a card is bound, and shows the first
 * reward red paper if one exists. All figures come from the static PayData.response. Cancelling,
 * or tapping the close icon or any other view wired here except the fingerprint button, posts the
 * string "succ_pay_paying" on the default EventBus. The isClose argument decides whether the
 * fingerprint button is active.
 */
package com.netease.epay.sdk.ui.dialog;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.epay.sdk.R;
import com.netease.epay.sdk.core.PayData;
import com.netease.epay.sdk.discount.Hongbao;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.view.StrokeColorButton;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;

public class PayResultFragment extends RiskDialogFragment implements View.OnClickListener{

    /**
     * The flag is stored in the arguments under "isClose" so it survives fragment re-creation;
     * onCreateView reads it back and defaults to false when there are no arguments.
     */
    public static PayResultFragment newInstance(boolean isCLose) {
        Bundle args = new Bundle();
        args.putBoolean("isClose", isCLose);
        PayResultFragment fragment = new PayResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling by the back key or an outside touch, which setCancelable(true) allows, posts
        // the same event as the close icon.
        EventBus.getDefault().post("succ_pay_paying");
    }

    @Override
    public void onClick(View v) {
        // Only btnFinger opens the fingerprint dialog, and it is wired only when isClose is true;
        // the close icon falls through to the event post.
        if (v.getId() == R.id.btnFinger) {
            FingerprintDialog.showDialog(((BaseActivity) getActivity()));
        } else {
            EventBus.getDefault().post("succ_pay_paying");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the back key and outside touches cancel the dialog, which leads to onCancel.
        setCancelable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        boolean isCLose = false;
        Bundle arg = getArguments();
        if (arg != null) {
            isCLose = arg.getBoolean("isClose");
        }
        View view = inflater.inflate(R.layout.epaysdk_frag_pay_result, null);
        view.findViewById(R.id.iv_frag_close_c).setOnClickListener(this);

        // Paid amount is the order amount minus the red paper and minus the discount, each skipped
        // when null; for example 100.00 − 5.00 − 10.00 shows ￥85.00.
        BigDecimal finalAmount = PayData.response.orderAmount;
        if (PayData.response.hongbaoAmount != null) {
            finalAmount = finalAmount.subtract(PayData.response.hongbaoAmount);
        }
        if (PayData.response.discountAmount != null) {
            finalAmount = finalAmount.subtract(PayData.response.discountAmount);
        }
        TextView tvAmount = (TextView) view.findViewById(R.id.tv_pay_discount);
        // 实付金额
        tvAmount.setText("￥" + finalAmount);
        // 原金额
        if (finalAmount != null && finalAmount.compareTo(PayData.response.orderAmount) == 0) {
            view.findViewById(R.id.tv_amount_old).setVisibility(View.GONE);
        } else {
            ((TextView) view.findViewById(R.id.tv_amount_old)).setText("￥" + PayData.response.orderAmount);
            ((TextView) view.findViewById(R.id.tv_amount_old)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // 优惠详情
        if (PayData.response.hasDiscount) {
            // 优惠金额
            TextView tvYouhui = (TextView) view.findViewById(R.id.tv_pay_youhui);
            // BigDecimal.compareTo returns 1 only when the value is strictly above zero; a zero
            // discount hides its row together with the divider.
            if (PayData.response.discountAmount.compareTo(BigDecimal.ZERO) == 1) {
                tvYouhui.setText("-￥" + PayData.response.discountAmount);
            } else {
                view.findViewById(R.id.rl_zhifu_youhui).setVisibility(View.GONE);
                if (view.findViewById(R.id.v_divier) != null) {
                    view.findViewById(R.id.v_divier).setVisibility(View.GONE);
                }
            }
            // 红包金额
            TextView tvRedpaper = (TextView) view.findViewById(R.id.tv_pay_redpaper);
            // The same rule applies to the red paper row; the two rows share one divider, so a
            // zero in either one hides it.
            if (PayData.response.hongbaoAmount.compareTo(BigDecimal.ZERO) == 1) {
                tvRedpaper.setText("-￥" + PayData.response.hongbaoAmount);
            } else {
                view.findViewById(R.id.rl_zhifu_hongbao).setVisibility(View.GONE);
                if (view.findViewById(R.id.v_divier) != null) {
                    view.findViewById(R.id.v_divier).setVisibility(View.GONE);
                }
            }
        } else {
            view.findViewById(R.id.llDiscount).setVisibility(View.GONE);
        }
        // 指纹支付
        if (PayData.isCardBound) {
            view.findViewById(R.id.finger).setVisibility(View.VISIBLE);
            StrokeColorButton button = (StrokeColorButton) view.findViewById(R.id.btnFinger);
            // When isClose is false the button is disabled and drawn gray with the "已开启" label;
            // when true it is enabled, clickable and loses its compound drawables.
            button.setEnabled(isCLose);
            if (isCLose) {
                button.setOnClickListener(this);
                button.setCompoundDrawables(null, null, null, null);
            } else {
                button.setBackgroundDrawable(button.createStrokeDrawable(0xFFCCCCCC));// gray
                button.setTextColor(0xFF999999);
                button.setText("已开启");
                button.setPadding(25, 0, 0, 0);
            }
        } else {
            view.findViewById(R.id.finger).setVisibility(View.GONE);
        }
        // 红包信息
        if (PayData.response == null || PayData.response.rewardHongbaos == null || PayData.response.rewardHongbaos.size() <= 0) {
            view.findViewById(R.id.ll_redpaper).setVisibility(View.GONE);
            return view;
        }
        SpannableString sp = new SpannableString("￥" + PayData.response.rewardHongbaos.get(0).amount);
        // The currency sign at index 0 is sized 12dp and the rest 21dp, with true meaning
        // device-independent units; for "￥8" the spans cover [0,1) and [1,2).
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(21, true), 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView) view.findViewById(R.id.tv_redpaper)).setText(sp);
        ((TextView) view.findViewById(R.id.tv_redpaper_msg)).setText(PayData.response.rewardHongbaos.get(0).message);
        ((TextView) view.findViewById(R.id.tv_redpaper_deadline)).setText(PayData.response.rewardHongbaos.get(0).deadline);
        return view;
    }
}
