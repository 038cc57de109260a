/*
 * Receives the title and description to use once share text has been fetched.
 */
package com.netease.vshow.android.share;

public interface ShareInfoListener {
	void onInfoLoaded(String title, String description);
}
