/*
 * Hosts the step-by-step certification flow, with package fragments shown through a PageSwitcher.
 * onCreate builds the switcher after the views and dispatches event 1 to it. Each fragment
 * registers through setCallback, which makes it the target for touch and back handling and updates
 * the three-step indicator. A back press goes first to the status overlay, then to the current
 * fragment, then to the fragment back stack, and only then to the default handling. showStatusView
 * inflates a status overlay from a ViewStub.
 */
package com.netease.vshow.android.laixiu.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.netease.vshow.android.R;
import com.netease.vshow.android.laixiu.callback.HelperHolder;
import com.netease.vshow.android.laixiu.callback.ListenerRegistrar;
import com.netease.vshow.android.laixiu.certification.ActivityInfoFragment;
import com.netease.vshow.android.laixiu.certification.AlipayAccountFragment;
import com.netease.vshow.android.laixiu.certification.BackHandledFragment;
import com.netease.vshow.android.laixiu.certification.CertificationInfoFragment;
import com.netease.vshow.android.laixiu.helper.FragmentHost;
import com.netease.vshow.android.laixiu.helper.PageSwitcher;
import com.netease.vshow.android.laixiu.view.ActivityTitleBar;

public class CertificationActivity extends BaseFragmentActivity implements HelperHolder, ListenerRegistrar {
    /**
     * The fragment that last called setCallback; null until one registers.
     */
    private BackHandledFragment state;
    private PageSwitcher helper2;
    private TextView stepOneText;
    private TextView stepTwoText;
    private TextView stepThreeText;
    private ViewStub statusStub;
    private ActivityTitleBar titleBar;
    
    /**
     * Colours the step labels and sets their bottom icons. Index 1 marks only step one active, 2
     * marks steps one and two, and 3 marks all three. Inactive steps use grey 0xFFC7C7C7 and their
     * own icons, and any other index leaves the indicator unchanged. setBounds is needed because
     * setCompoundDrawables, unlike the intrinsic-bounds variant, draws nothing for a drawable
     * without bounds.
     */
    private void updateSteps(int index) {
        switch (index) {
            case 1:
                stepOneText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable1 = getResources().getDrawable(
                        2130838923);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                        drawable1.getMinimumHeight());
                stepOneText.setCompoundDrawables(null, null, null, drawable1);

                stepTwoText.setTextColor(0xFFC7C7C7);
                Drawable drawable2 = getResources().getDrawable(
                        2130838941);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());
                stepTwoText.setCompoundDrawables(null, null, null, drawable2);

                stepThreeText.setTextColor(0xFFC7C7C7);
                Drawable drawable3 = getResources().getDrawable(
                        2130838948);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());
                stepThreeText.setCompoundDrawables(null, null, null, drawable3);
                break;
            case 2:
                stepOneText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable11 = getResources().getDrawable(
                        2130838923);
                drawable11.setBounds(0, 0, drawable11.getMinimumWidth(),
                        drawable11.getMinimumHeight());
                stepOneText.setCompoundDrawables(null, null, null, drawable11);

                stepTwoText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable22 = getResources().getDrawable(
                        2130838942);
                drawable22.setBounds(0, 0, drawable22.getMinimumWidth(),
                        drawable22.getMinimumHeight());
                stepTwoText.setCompoundDrawables(null, null, null, drawable22);

                stepThreeText.setTextColor(0xFFC7C7C7);
                Drawable drawable33 = getResources().getDrawable(
                        2130838948);
                drawable33.setBounds(0, 0, drawable33.getMinimumWidth(),
                        drawable33.getMinimumHeight());
                stepThreeText.setCompoundDrawables(null, null, null, drawable33);
                break;

            case 3:
                stepOneText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable111 = getResources().getDrawable(
                        2130838923);
                drawable111.setBounds(0, 0, drawable111.getMinimumWidth(),
                        drawable111.getMinimumHeight());
                stepOneText.setCompoundDrawables(null, null, null, drawable111);

                stepTwoText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable222 = getResources().getDrawable(
                        2130838942);
                drawable222.setBounds(0, 0, drawable222.getMinimumWidth(),
                        drawable222.getMinimumHeight());
                stepTwoText.setCompoundDrawables(null, null, null, drawable222);

                stepThreeText.setTextColor(getResources().getColor(2131493122));
                Drawable drawable333 = getResources().getDrawable(
                        2130838949);
                drawable333.setBounds(0, 0, drawable333.getMinimumWidth(),
                        drawable333.getMinimumHeight());
                stepThreeText.setCompoundDrawables(null, null, null, drawable333);
                break;

            default:
                break;
        }
    }

    private void initViews() {
        stepOneText = (TextView) findViewById(R.id.certification_step_1_text);
        stepTwoText = (TextView) findViewById(R.id.certification_step_2_text);
        stepThreeText = (TextView) findViewById(R.id.certification_step_3_text);
        statusStub = (ViewStub) findViewById(R.id.certification_status_stub);
        titleBar = (ActivityTitleBar) findViewById(R.id.titlebar);
        // The back arrow in the title bar gets its own listener, separate from onBackPressed.
        View backBtn = titleBar.findViewById(R.id.a_imageLeft);
        backBtn.setOnClickListener(new CertificationBackClickListener(this));
    }

    /**
     * The first VISIBLE call inflates the stub's layout, and the stub then reports VISIBLE, which
     * onBackPressed checks to finish directly. The close button is looked up after inflation and
     * may be absent.
     */
    public void showStatusView() {
        statusStub.setVisibility(View.VISIBLE);
        View certificationCloseBtn = findViewById(R.id.certification_close);
        if (certificationCloseBtn != null) {
            certificationCloseBtn.setOnClickListener(new CertificationCloseClickListener(this));
        }

    }

    @Override
    public void setCallback(BackHandledFragment callback) {
        this.state = callback;
        if (state instanceof CertificationInfoFragment) {
            updateSteps(1);
        } else if (state instanceof AlipayAccountFragment) {
            updateSteps(2);
        } else if (state instanceof ActivityInfoFragment) {
            updateSteps(3);
        }
    }

    @Override
    public FragmentHost getHelper() {
        return helper2;
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The current fragment may consume the whole event before any view sees it.
        if (state != null && state.handleTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }
    

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the status overlay is shown, back closes the activity whatever the fragments or
        // back stack hold.
        if (statusStub.getVisibility() == View.VISIBLE) {
            finish();
        } else if (state == null || !state.handleBackPressed()) {
            // With an empty back stack the default handling finishes the activity; otherwise the
            // previous page is restored.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            } else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903518);
        initViews();
        // The switcher is built after initViews, so getHelper returns null before this point; the
        // first dispatch uses 1.
        helper2 = new PageSwitcher(this);
        helper2.dispatchEvent(1);
    }

}
