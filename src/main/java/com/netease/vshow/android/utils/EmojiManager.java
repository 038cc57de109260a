/*
 * Builds the emoji table once per process by reflecting over the drawable resource class, so that
 * each emoji_ field becomes a bracketed token mapped to its resource name and id. addEmoji keeps
 * the token map, the token array and the panel pages in step, rebuilding every page after each
 * addition. toSpannable and getEmojiSpan then turn tokens in text into image spans through
 * setImage; the alias methods only forward to them.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatEmoji;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表情：表情符与表情图片的对应表、表情面板的分页，以及把文本中的表情符换成图片。
 * 表情图片为名为 emoji_xxx 的 drawable，表情符为 "[xxx]"（emoji_del 为删除键）；没有表情图片时文本原样显示。
 */
public class EmojiManager {
	/**
	 * The number of emojis per panel page before the delete key; every page ends up PAGE_SIZE + 1
	 * long.
	 */
	private static final int PAGE_SIZE = 20;
	private static EmojiManager instance;

	/** 表情符 -> 表情图片的资源名 */
	public Map<String, String> emojiMap = new HashMap<String, String>();
	/** 表情面板的每一页（PAGE_SIZE 个表情加一个删除键） */
	public List<List<ChatEmoji>> emojiPages = new ArrayList<List<ChatEmoji>>();
	/**
	 * The same list object as emojiPages, not a copy, so all three names see each rebuild.
	 */
	public List<List<ChatEmoji>> emojiGroups = emojiPages;
	public List<List<ChatEmoji>> emojiLists = emojiPages;
	/** 发送前替换的旧表情符及其新写法（一一对应） */
	public String[] replaceFrom = new String[0];
	public String[] replaceTo = new String[0];
	/** 全部表情符（EmojiFilter 用） */
	public String[] emojiTokens = new String[0];
	private final List<ChatEmoji> emojis = new ArrayList<ChatEmoji>();
	private final Map<String, Integer> resourceIds = new HashMap<String, Integer>();

	private EmojiManager() {
		// The order from getFields is unspecified, so the panel order is whatever reflection
		// returns.
		for (java.lang.reflect.Field f : R.drawable.class.getFields()) {
			// emoji_del is skipped because it is the delete key.
			if (f.getName().startsWith("emoji_") && !f.getName().equals("emoji_del")) {
				try {
					// f.getInt(null) works because resource ids are static int fields; an access
					// failure just skips that emoji.
					addEmoji("[" + f.getName().substring("emoji_".length()) + "]", f.getName(), f.getInt(null));
				} catch (IllegalAccessException e) {
				}
			}
		}
	}

	/**
	 * Synchronized so the reflective scan runs only once, even when the first calls come from
	 * several threads.
	 */
	public static synchronized EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	private void addEmoji(String character, String faceName, int resId) {
		ChatEmoji emoji = new ChatEmoji();
		emoji.setCharacter(character);
		emoji.setFaceName(faceName);
		emoji.setId(resId);
		emojis.add(emoji);
		emojiMap.put(character, faceName);
		resourceIds.put(character, resId);
		// Rebuilt from the key set on each call, so its order follows the HashMap, not the panel
		// order.
		emojiTokens = emojiMap.keySet().toArray(new String[0]);
		// Pages are rebuilt from the whole list on every addition, so after the last call they
		// reflect every emoji.
		emojiPages.clear();
		for (int start = 0; start < emojis.size(); start += PAGE_SIZE) {
			List<ChatEmoji> page = new ArrayList<ChatEmoji>(emojis.subList(start, Math.min(start + PAGE_SIZE, emojis.size())));
			// The last page is padded with empty ChatEmoji objects: 45 emojis give pages of 20,
			// 20, and 5 plus 15 blanks, each then followed by the delete key.
			while (page.size() < PAGE_SIZE) {
				page.add(new ChatEmoji());
			}
			ChatEmoji delete = new ChatEmoji();
			// The delete key carries only a drawable id, with no token or face name.
			delete.setId(R.drawable.face_delete_delete_1);
			page.add(delete);
			emojiPages.add(page);
		}
	}

	/** 一个表情的图片文本（输入框中插入用） */
	public SpannableString getEmojiSpan(Context context, int resId, String character) {
		// Returns null for a null or empty token, since a span needs at least one character to
		// cover.
		if (TextUtils.isEmpty(character)) {
			return null;
		}
		SpannableString span = new SpannableString(character);
		// getDimension returns pixels as a float; the cast truncates it.
		int size = (int) context.getResources().getDimension(R.dimen.emojiTextSize);
		setImage(context, span, resId, 0, character.length(), size);
		return span;
	}

	public SpannableString createEmojiSpan(Context context, int resId, String character) {
		return getEmojiSpan(context, resId, character);
	}

	/** 文本中是否含有已知的表情符 */
	public boolean hasEmoji(Context context, String text, int size) {
		if (text == null) {
			return false;
		}
		// Every known token is checked against the text, so a text with no emoji costs one
		// contains call per token.
		for (String character : emojiMap.keySet()) {
			if (text.contains(character)) {
				return true;
			}
		}
		return false;
	}

	/** 把文本中的表情符换成大小为 size 的表情图片 */
	public SpannableString toSpannable(Context context, String text, int size) {
		// Null text yields an empty span rather than an exception.
		SpannableString span = new SpannableString(text == null ? "" : text);
		String s = span.toString();
		// Every occurrence of every token gets a span; after a match the search resumes past its
		// end, so "[a][a]" gets two spans.
		for (Map.Entry<String, Integer> e : resourceIds.entrySet()) {
			int from = s.indexOf(e.getKey());
			while (from >= 0) {
				setImage(context, span, e.getValue(), from, from + e.getKey().length(), size);
				from = s.indexOf(e.getKey(), from + e.getKey().length());
			}
		}
		return span;
	}

	public SpannableString toSpannableString(Context context, String text, int size) {
		return toSpannable(context, text, size);
	}

	public SpannableString emojiSpan(Context context, String text, int size) {
		return toSpannable(context, text, size);
	}

	public SpannableString buildSpannable(Context context, String text, int size) {
		return toSpannable(context, text, size);
	}

	private static void setImage(Context context, SpannableString span, int resId, int start, int end, int size) {
		Drawable d = context.getResources().getDrawable(resId);
		// The bounds are square, size x size, regardless of the drawable's own aspect ratio.
		d.setBounds(0, 0, size, size);
		// EXCLUSIVE_EXCLUSIVE keeps the image from spreading to text typed right before or after
		// the token.
		span.setSpan(new CenteredImageSpan(d), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	}
}
