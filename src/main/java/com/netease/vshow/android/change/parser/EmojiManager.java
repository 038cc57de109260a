/*
 * Loads three emoji sets from paired code and drawable-name tables and resolves each name to a
 * drawable resource. For each set it keeps a lookup map, an ordered list, and fixed-size pages for
 * a picker grid. Rendering scans text for every code of every set and attaches a centered image
 * span at each match. init must run before any parsing, because the span pass reads the
 * code-to-name maps that only loadEmojis fills; until then the lookup throws, and the parse
 * methods log the error and return the text without images. All of this state lives in a singleton
 * that is created lazily.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.ChatEmoji;
import com.netease.vshow.android.imagecache.CenteredImageSpan;
import com.netease.vshow.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiManager {
	/**
	 * Indexed by set number 0 to 2: the number of emoji slots per picker page, not counting the
	 * delete key that getPage appends.
	 */
	public static final int[] pageSizes = new int[]{20, 7, 7};
	/**
	 * Grid columns per set, using the same indexing as pageSizes.
	 */
	public static final int[] columnCounts = new int[]{7, 4, 4};
	private static EmojiManager instance;
	/**
	 * For each set, maps every emoji code to its drawable name, including codes whose drawable did
	 * not resolve.
	 */
	public HashMap<Integer, HashMap<String, String>> nameToResource = new HashMap<Integer, HashMap<String, String>>();
	public HashMap<Integer, List<ChatEmoji>> emojiLists = new HashMap<Integer, List<ChatEmoji>>();
	public HashMap<Integer, List<List<ChatEmoji>>> pagedEmojis = new HashMap<Integer, List<List<ChatEmoji>>>();
	private HashMap<Integer, String[]> resourceNames = new HashMap<Integer, String[]>();
	private HashMap<Integer, String[]> characterSets = new HashMap<Integer, String[]>();

	private EmojiManager() {
		resourceNames.clear();
		characterSets.clear();
		resourceNames.put(0, EmojiData.NAMES_0);
		resourceNames.put(1, EmojiData.NAMES_1);
		resourceNames.put(2, EmojiData.NAMES_2);
		characterSets.put(0, EmojiData.CHARS_0);
		characterSets.put(1, EmojiData.CHARS_1);
		characterSets.put(2, EmojiData.CHARS_2);
	}

	public static EmojiManager getInstance() {
		if (instance == null) {
			instance = new EmojiManager();
		}
		return instance;
	}

	/**
	 * Returns exactly size + 1 entries: this page's slice of the list, blank ChatEmoji
	 * placeholders up to size, then a delete-key entry. For example, with 45 emojis and a size of
	 * 20, page 2 holds entries 40 to 44, 15 blanks and the delete key.
	 */
	private List<ChatEmoji> getPage(int page, int size, List<ChatEmoji> list) {
		int start = page * size;
		int end = start + size;
		// Clamps the end so the last page's subList stays inside the list. The start must not
		// exceed list.size().
		end = end > list.size() ? list.size() : end;
		List<ChatEmoji> df = new ArrayList<ChatEmoji>();
		df.addAll(list.subList(start, end));
		if (df.size() < size) {
			for (int i = df.size(); i < size; i++) {
				ChatEmoji object = new ChatEmoji();
				df.add(object);
			}
		}
		if (df.size() == size) {
			ChatEmoji object = new ChatEmoji();
			object.setId(R.drawable.face_delete_delete_1);
			df.add(object);
		}
		return df;
	}

	/**
	 * Only matches that start at or after emojiId get a span, so a caller can leave a prefix
	 * untouched; both public callers pass 0. Returns whether any image span was set.
	 */
	private boolean insertEmojiSpans(Context context, SpannableString spannableString,
	                                 int emojiSize, int emojiId) {
		boolean hasEmotion = false;
		for (Map.Entry<Integer, String[]> subEntry : characterSets.entrySet()) {
			String[] value = subEntry.getValue();
			for (int i = 0; i < value.length; i++) {
				// A new case-insensitive pattern is compiled for every code on every call. A
				// backslash is placed before the code's first character, and each \] in the code
				// is rewritten as \\].
				Pattern facePattern = Pattern.compile("\\" + value[i].replace("\\]", "\\\\]"),
						Pattern.CASE_INSENSITIVE);
				Matcher matcher = facePattern.matcher(spannableString);
				while (matcher.find()) {
					String symbol = matcher.group();
					int start = matcher.start();
					if (start >= emojiId) {
						// Throws NullPointerException when init has not run, because
						// nameToResource has no entry for the set yet.
						String drawableName = nameToResource.get(subEntry.getKey()).get(symbol);
						if (!TextUtils.isEmpty(drawableName)) {
							int id = context.getResources().getIdentifier(
									drawableName,
									"drawable",
									context.getPackageName());
							if (id != 0) {
								hasEmotion = true;
								Bitmap bitmap = BitmapFactory.decodeResource(
										context.getResources(), id);
								Drawable drawable = new BitmapDrawable(bitmap);
								// Drawable names that start with "vip" or "boshen" are drawn three
								// times larger, for example 60 by 60 pixels for an emojiSize of
								// 20.
								if (drawableName.matches("vip(.*)") || drawableName.matches("boshen(.*)")) {
									drawable.setBounds(0, 0, emojiSize * 3, emojiSize * 3);
								} else {
									drawable.setBounds(0, 0, emojiSize, emojiSize);
								}

								CenteredImageSpan span = new CenteredImageSpan(drawable);
								int imageStart = matcher.start();
								int imageEnd = imageStart + symbol.length();
								// The span covers exactly the matched code, so the code's
								// characters stay in the text but are drawn as the image.
								spannableString.setSpan(span, matcher.start(), imageEnd,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
						}
					}
				}
			}
		}
		return hasEmotion;
	}

	private void loadEmojis(Context context) {
		try {
			// One try block wraps the whole loop, so an exception in any set stops loading for
			// that set and for every set after it in iteration order.
			for (Map.Entry<Integer, String[]> entry : characterSets.entrySet()) {
				String[] value = entry.getValue();
				String names[] = resourceNames.get(entry.getKey());
				List<ChatEmoji> list = new ArrayList<ChatEmoji>();
				List<List<ChatEmoji>> page = new ArrayList<List<ChatEmoji>>();
				HashMap<String, String> map = new HashMap<String, String>();

				for (int i = 0; i < value.length; i++) {
					// names is read at the same index as the code array, so the two tables are
					// paired by position.
					map.put(value[i], names[i]);
					int rId = context.getResources().getIdentifier(names[i],
							"drawable", context.getPackageName());
					// Only codes whose drawable resolves and that do not contain "FrameSeperator"
					// go into the picker list and pages.
					if (rId != 0 && !value[i].contains("FrameSeperator")) {
						ChatEmoji emojEentry = new ChatEmoji();
						emojEentry.setId(rId);
						emojEentry.setCharacter(value[i]);
						emojEentry.setFaceName(names[i]);
						list.add(emojEentry);
					}
				}
				this.nameToResource.put(entry.getKey(), map);
				this.emojiLists.put(entry.getKey(), list);
				// One more than the number of full pages: 45 emojis with a page size of 20 give
				// (int)(2.25 + 1) = 3 pages.
				int pageCount = (int) (1.0f * list.size() / pageSizes[entry.getKey()] + 1);
				if (pageCount == 0)
					pageCount++;
				for (int i = 0; i < pageCount; i++) {
					page.add(getPage(i, pageSizes[entry.getKey()], list));
				}
				pagedEmojis.put(entry.getKey(), page);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public SpannableString createImageSpan(Context context, int id, String text,
	                                       int width, int height) {
		SpannableString spannableString = null;
		// Returns null, not an empty string, for null or empty text.
		if(TextUtils.isEmpty(text))
			return spannableString;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
				id);
		Drawable drawable = new BitmapDrawable(bitmap);
		drawable.setBounds(0, 0, width, height);
		CenteredImageSpan span = new CenteredImageSpan(drawable);
		spannableString = new SpannableString(text);
		// One image span covers the whole text, so all of it renders as a single image with the
		// given bounds.
		spannableString.setSpan(span, 0, text.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}

	/**
	 * 将文本中的表情符替换为表情图片
	 */
	public SpannableString parseExpression(Context context,
	                                       SpannableString spannable, int emojiSize) {
		try {
			// Adds spans to the passed object in place and returns that same object. Failures are
			// logged and tracked but never rethrown.
			insertEmojiSpans(context, spannable, emojiSize, 0);
		} catch (Exception e) {
			Logger.logErrorWithTag("dealExpression", e.getMessage());
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return spannable;
	}

	/**
	 * 将文本中的表情符替换为表情图片
	 */
	public SpannableString parseExpressionText(Context context,
	                                           String text, int emojiSize) {
		SpannableString spannable = new SpannableString(text);
		try {
			insertEmojiSpans(context, spannable, emojiSize, 0);
		} catch (Exception e) {
			Logger.logErrorWithTag("dealExpression", e.getMessage());
			DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		return spannable;
	}

	public void init(Context context) {
		this.loadEmojis(context);
	}
}
