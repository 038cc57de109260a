/*
 * Opens the bid dialog when a sofa is tapped. It records a tracking event, sets the fragment's
 * sofaPrice to cost plus 100 and fills the dialog with either a title or an HTML line. A
 * SofaBuyResultListener carrying the index and entity receives the dialog's result.
 */
package com.netease.vshow.android.fragment;

import android.text.Html;
import android.text.Spanned;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.dialog.SofaBidDialog;
import com.netease.vshow.android.entity.SofaEntity;
import com.netease.vshow.android.view.SofaSelectListener;

class SofaClickListener implements SofaSelectListener {
    final LiveBoardFragment fragment;

    SofaClickListener(LiveBoardFragment ref) {
        fragment = ref;
    }

    @Override
    public void onSofaSelected(final int index, final SofaEntity sofaEntity) {

        // index is zero-based, so the first sofa is reported as 1.
        DATracker.getInstance().trackEvent("live_sofa", "直播间", "沙发" + (index + 1));

        // A sofa costing 500 gives 600, the same amount passed to the dialog below.
        fragment.sofaPrice = sofaEntity.getCost() + 100;
        final SofaBidDialog sofaBidDialog = new SofaBidDialog();
        String title = null;
        Spanned content = null;
        // A sofa with no holder id gets only a title; a held sofa gets only content naming the
        // holder, so the other stays null.
        if (sofaEntity.getUserId() == null) {
            title = fragment.resources.getString(R.string.live_sofa_bid_title);
        } else {
            // Images in this HTML are resolved by the fragment's image getter.
            content = Html.fromHtml(
                    "<font color='#414141'>" + sofaEntity.getNick() + "</font>"
                            + fragment.resources.getString(R.string.live_sofa_bid_content), fragment.createImageGetter(), null);
        }
        String buttonText = fragment.resources.getString(R.string.live_board_sofa_buy_button_text);
        String buttonPrice = fragment.resources.getString(R.string.live_sofa_bid_button_text);
        sofaBidDialog.setContent(title, content, buttonText, buttonPrice, sofaEntity.getCost()
                + 100);
        sofaBidDialog.setListener(new SofaBuyResultListener(this, index, sofaEntity));
        sofaBidDialog.show(fragment.fragmentManager, SofaBidDialog.class.getName());
    }
}
