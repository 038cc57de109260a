/*
 * Copies the fetched title and description into the ShareHelper's fields, replacing the defaults
 * prepare set.
 */
package com.netease.vshow.android.share;

class RoomShareInfoListener implements ShareInfoListener {

	final ShareHelper owner;

	RoomShareInfoListener(ShareHelper owner) {
		this.owner = owner;
	}

	@Override
	public void onInfoLoaded(String title, String description) {
		owner.title = title;
		owner.description = description;
	}

}
