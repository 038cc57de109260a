/*
 * When run, makes EmojiInputFragment's emojiPanel visible; because it touches a view, it has to
 * run on the UI thread.
 */
package com.netease.vshow.android.fragment;

import android.view.View;

class ShowLoadViewRunnable implements Runnable
{
	final EmojiInputFragment fragment;

	ShowLoadViewRunnable(final EmojiInputFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
		fragment.emojiPanel.setVisibility(View.VISIBLE);
	}
}
