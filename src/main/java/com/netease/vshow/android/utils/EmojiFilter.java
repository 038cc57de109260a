/*
 * Works on the emoji tokens held by EmojiManager. It can strip them from text, or count text
 * length with each token weighted as two units.
 */
package com.netease.vshow.android.utils;

public class EmojiFilter {
	public static String removeEmojiTokens(String text) {
		String[] emojiTokens = EmojiManager.getInstance().emojiTokens;
		for (int i = 0; i < emojiTokens.length; i++) {
			String emojiToken = emojiTokens[i];
			emojiToken = emojiToken.replace("\\]", "\\\\]");
			// A backslash is put before the token's first character so that character is matched
			// literally by replaceAll, which treats the token as a regex.
			emojiToken = "\\" + emojiToken;
			text = text.replaceAll(emojiToken, "");
		}

		return text;
	}

	public static int countWithoutEmoji(String text) {
		String[] emojiTokens = EmojiManager.getInstance().emojiTokens;
		int plusCount = 0;
		for (int i = 0; i < emojiTokens.length; i++) {
			String emojiToken = emojiTokens[i];
			int emojiTokenLength = emojiToken.length();
			int index = text.indexOf(emojiToken);
			// Each occurrence is cut out and the search restarts on the shortened text. So three
			// occurrences add 3 to plusCount, and 6 to the result.
			while (index != -1) {
				text = text.substring(0, index)
						+ text.substring(index + emojiTokenLength);
				index = text.indexOf(emojiToken);
				plusCount++;
			}
		}

		// each removed emoji token counts as two units
		return StringUtils.getGbkLength(text) + plusCount * 2;
	}
}
