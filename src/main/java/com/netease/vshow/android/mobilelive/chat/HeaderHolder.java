/*
 * Caches the nick view of a type 0 header row.
 */
package com.netease.vshow.android.mobilelive.chat;

import android.widget.TextView;

class HeaderHolder{
	final AudienceListAdapter owner;
	
	HeaderHolder(AudienceListAdapter audienceListAdapter) {
		this.owner = audienceListAdapter;
	}
	TextView nick;
}
