/*
 * Builds each name list once, when the class loads, by scanning the fields of R.drawable for a
 * prefix, then derives each CHARS list from its NAMES list position by position.
 */
package com.netease.vshow.android.change.parser;

import com.netease.vshow.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The three emoji sets of the expression panel, read from the drawables: set 0 the small emojis
 * (drawables emoji_xxx), set 1 the vip stickers (vipxxx), set 2 the boshen stickers (boshenxxx).
 * NAMES_n holds the drawable names and CHARS_n, index-aligned, the text "[xxx]" each one stands for.
 */
class EmojiData {
	/**
	 * Declaration order matters: the NAMES arrays have to be set before the CHARS lines below read
	 * them.
	 */
	static final String[] NAMES_0 = names("emoji_");
	static final String[] NAMES_1 = names("vip");
	static final String[] NAMES_2 = names("boshen");
	static final String[] CHARS_0 = chars(NAMES_0, "emoji_");
	static final String[] CHARS_1 = chars(NAMES_1, "vip");
	static final String[] CHARS_2 = chars(NAMES_2, "boshen");

	private static String[] names(String prefix) {
		List<String> list = new ArrayList<String>();
		for (java.lang.reflect.Field f : R.drawable.class.getFields()) {
			String name = f.getName();
			// emoji_del is kept out of set 0, and names starting with "vip_" are kept out of set
			// 1, even though they share those sets' prefixes.
			if (name.startsWith(prefix) && !name.equals("emoji_del") && !name.startsWith("vip_")) {
				list.add(name);
			}
		}
		return list.toArray(new String[list.size()]);
	}

	private static String[] chars(String[] names, String prefix) {
		String[] chars = new String[names.length];
		for (int i = 0; i < names.length; i++) {
			// The prefix is cut off and the rest is put in brackets, so "vip12" becomes "[12]".
			chars[i] = "[" + names[i].substring(prefix.length()) + "]";
		}
		return chars;
	}
}
