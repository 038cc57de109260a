/*
 * Opens PropPurchaseActivity for the tapped prop. It passes the fragment's coin balance under
 * "UserBoCoin" and the Prop under "Prop", after logging an analytics event that includes the
 * prop's name. Taps are ignored while props is null or empty.
 */
package com.netease.vshow.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.activity.PropPurchaseActivity;
import com.netease.vshow.android.entity.Prop;

class ToolCardItemClickListener implements OnItemClickListener
{
	final ToolCardFragment fragment;

	ToolCardItemClickListener(final ToolCardFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3)
	{
		if (fragment.props != null && fragment.props.size() > 0)
        {
			// position indexes props directly, which relies on the list rows matching props one to
			// one, as PropDetailAdapter is built from the same list.
			Prop prop = fragment.props.get(position);
			DATracker.getInstance().trackEvent("discover_shop_tool_card", "发现","商城 " + prop.getName());
			Intent intent = new Intent(fragment.getActivity(), PropPurchaseActivity.class);
			intent.putExtra("UserBoCoin", fragment.userCoin);
			intent.putExtra("Prop", prop);
			fragment.startIntent(intent);
		}
	}
}
