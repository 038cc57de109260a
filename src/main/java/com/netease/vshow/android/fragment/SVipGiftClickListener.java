/*
 * Opens SVipMallGiftPurchaseActivity for the tapped gift, passing the fragment's userBoCoin as
 * "UserBoCoin" and the gift as "Gift", and goes through openActivity so the slide transition
 * applies. A tap does nothing before the adapter exists or when the item isn't an SVipMallGift.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.netease.vshow.android.activity.SVipMallGiftPurchaseActivity;
import com.netease.vshow.android.entity.SVipMallGift;

class SVipGiftClickListener implements AdapterView.OnItemClickListener {

    SVipGiftClickListener(SVipMallFragment sVipMallFragment) {
        fragment = sVipMallFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (fragment.adapter != null) {
            Object obj = fragment.adapter.getItem(position);
            if (obj != null && (obj instanceof SVipMallGift)) {
                Intent intent = new Intent(fragment.getActivity(), SVipMallGiftPurchaseActivity.class);
                intent.putExtra("UserBoCoin", fragment.userBoCoin);
                // The cast picks the putExtra overload for the gift type, so SVipMallGift must be
                // Parcelable or Serializable.
                intent.putExtra("Gift", (SVipMallGift) obj);
                fragment.openActivity(intent);
            }
        }
    }

    final SVipMallFragment fragment;
}
