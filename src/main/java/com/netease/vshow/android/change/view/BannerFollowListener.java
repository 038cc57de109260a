/*
 * Mirrors follow changes onto a banner item: the item's visible flag tracks the follow state, and
 * the follow UI is updated even when item is null.
 */
package com.netease.vshow.android.change.view;

class BannerFollowListener implements FollowChangeListener {

	final CycleBannerVideoItem banner;

	BannerFollowListener(CycleBannerVideoItem banner) {
		this.banner = banner;
	}

	@Override
	public void onFollow() {
		if (banner.item != null) {
			banner.item.setVisible(true);
		}
		banner.showFollowed();
	}

	@Override
	public void onUnfollow() {
		if (banner.item != null) {
			banner.item.setVisible(false);
		}
		banner.showUnfollowed();
	}
}
