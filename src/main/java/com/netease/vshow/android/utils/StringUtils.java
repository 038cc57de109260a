/*
 * Static text helpers for display and input checks: number formatting, relative time labels, GBK
 * byte counting and truncation, DES encryption to hex, phone and ID pattern checks, list joining
 * and HTML entity conversion. The methods are independent except that toIntegerString and
 * formatNumberNoGrouping build on formatNumber, truncateWithEllipsis on getGbkLength, and
 * desEncrypt on toHex.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.R;
import com.netease.vshow.android.entity.LoginInfo;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class StringUtils {

	public static boolean isCurrentUser(String userId) {
		return userId.equals(LoginInfo.getUserId());
	}

	/**
	 * Works on the digit text, so the input's precision is kept. The sign and everything from the
	 * first '.' are set aside, commas are inserted every three places into the reversed integer
	 * digits, and both parts are put back. For example, "-1234567.89" reverses to "7654321",
	 * becomes "765,432,1", reverses to "1,234,567", and returns "-1,234,567.89".
	 */
	public static String addThousandsSeparator(String numberString) {
		String delimiter = ",";

		boolean negative = false;
		if (numberString.startsWith("-")) {
			negative = true;
			numberString = numberString.substring(1);
		}

		String tail = null;
		if (numberString.indexOf('.') != -1) {
			tail = numberString.substring(numberString.indexOf('.'));
			numberString = numberString.substring(0, numberString.indexOf('.'));
		}

		StringBuilder stringBuilder = new StringBuilder(numberString);
		stringBuilder.reverse();
		int i = 3;
		while (i < stringBuilder.length()) {
			stringBuilder.insert(i, delimiter);
			i += 4;
		}

		stringBuilder.reverse();
		if (negative) {
			stringBuilder.insert(0, '-');
		}
		if (tail != null) {
			stringBuilder.append(tail);
		}

		return stringBuilder.toString();
	}

	/**
	 * Cuts the formatNumber text at '.', so 12.99 gives "12". But 12.999 is first rounded to "13"
	 * and so gives "13".
	 */
	public static String toIntegerString(double value) {
		String s = formatNumber(value, false);
		if (s.contains(".")) {
			return s.substring(0, s.indexOf('.'));
		} else {
			return s;
		}
	}

	/**
	 * DecimalFormat rounds half-even to a whole number, so 1234567.5 gives "1,234,568" and 2.5
	 * gives "2".
	 */
	public static String formatIntegerWithGrouping(double value) {
		DecimalFormat inputLength = new DecimalFormat("#,###");
		return inputLength.format(value);
	}

	public static String formatNumberNoGrouping(double value) {
		return formatNumber(value, false);
	}

	/**
	 * Uses the default locale's separators and at most two fraction digits, so 3.14159 gives
	 * "3.14" and 5.0 gives "5".
	 */
	public static String formatNumber(double value, boolean enableGrouping) {
		NumberFormat defaultFormat = NumberFormat.getInstance();
		defaultFormat.setMaximumFractionDigits(2);
		defaultFormat.setGroupingUsed(enableGrouping);
		return defaultFormat.format(value);
	}

	/**
	 * Compares showTimeStamp's fields with currentTimeStamp's in the order year, month, day, hour,
	 * minute; the first field where showTimeStamp is larger picks the label. A larger year gives
	 * currentTimeStamp's full date, a larger month or day gives the date text after "年", and a
	 * larger hour or minute gives the difference followed by hour_ago or minute_ago and
	 * second_ago. Otherwise the result is "1" with minute_ago and second_ago. A zero timestamp or
	 * any exception gives "".
	 */
	public static String formatRelativeTime(Context context, long showTimeStamp, long currentTimeStamp) {

		String sendTime = context.getResources().getString(R.string.just_now);
		String just_now = context.getResources().getString(R.string.just_now);
		String minuteAgo = context.getResources().getString(R.string.minute_ago);
		String hourAgo = context.getResources().getString(R.string.hour_ago);
		String secondAgo = context.getResources().getString(R.string.second_ago);

		try {
			if (isEmpty(String.valueOf(showTimeStamp)) || isEmpty(String.valueOf(currentTimeStamp))
					|| 0 == showTimeStamp || 0 == currentTimeStamp) {
				return "";
			} else {

				// Values with fewer digits than the 13-digit reference literal are multiplied by
				// 1000 before being used as Date milliseconds. For example, 1400000000 becomes
				// 1400000000000.
				if (String.valueOf(showTimeStamp).length() < String.valueOf(1395905391000L).length())
					showTimeStamp *= 1000;
				if (String.valueOf(currentTimeStamp).length() < String.valueOf(1395905391000L).length())
					currentTimeStamp *= 1000;

				String formatS = "yyyy年MM月dd日   HH:mm:ss";
				SimpleDateFormat defaultFormat = new SimpleDateFormat(formatS);
				defaultFormat = new SimpleDateFormat("yyyy年MM月dd日");
				Date mCurrentDate = new Date(showTimeStamp);
				Date mSendedDate = new Date(currentTimeStamp);

				if (mCurrentDate.getYear() > mSendedDate.getYear()) {
					sendTime = defaultFormat.format(mSendedDate);
				} else if (mCurrentDate.getMonth() > mSendedDate.getMonth()) {
					String tmpSendTime = defaultFormat.format(mSendedDate);
					if (!isEmpty(tmpSendTime) && tmpSendTime.indexOf("月") > 0)
						sendTime = tmpSendTime.substring(tmpSendTime.indexOf("年") + 1);
					else
						sendTime = "";
				} else if (mCurrentDate.getDate() > mSendedDate.getDate()) {
					if (mCurrentDate.getDate() - mSendedDate.getDate() == 1) {
						sendTime = defaultFormat.format(mSendedDate).substring(defaultFormat.format(mSendedDate).indexOf("年") + 1);
					} else {
						String tmpSendTime = defaultFormat.format(mSendedDate);
						if (!isEmpty(tmpSendTime) && tmpSendTime.indexOf("月") > 0)
							sendTime = tmpSendTime.substring(tmpSendTime.indexOf("年") + 1);
						else
							sendTime = "";
					}
				} else if (mCurrentDate.getHours() > mSendedDate.getHours()) {
					sendTime = mCurrentDate.getHours() - mSendedDate.getHours() + hourAgo + secondAgo;
				} else if (mCurrentDate.getMinutes() > mSendedDate.getMinutes()) {
					sendTime = mCurrentDate.getMinutes() - mSendedDate.getMinutes() + minuteAgo + secondAgo;
				} else {

					if (mCurrentDate.getSeconds() >= mSendedDate.getSeconds())
						sendTime = "1" + minuteAgo + secondAgo;
					else
						sendTime = "1" + minuteAgo + secondAgo;
				}

				return sendTime;
			}
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * Counts bytes in GBK, where ASCII characters take one byte and Chinese characters take two.
	 * Returns 0 if the charset is unavailable.
	 */
	public static int getGbkLength(String text) {
		try {
			return text.getBytes("gbk").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			DATracker.getInstance().trackExceptionWithCallstack(e);
			return 0;
		}
	}

	/**
	 * DESKeySpec uses the first 8 bytes of the UTF-8 key and throws if there are fewer. The cipher
	 * uses the provider's default mode and padding, and the result is lowercase hex. Any exception
	 * gives null.
	 */
	public static String desEncrypt(String key, String src) {
		Cipher encryptCipher;
		try {
			SecretKey ke = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("utf-8")));
			encryptCipher = Cipher.getInstance("DES");
			encryptCipher.init(Cipher.ENCRYPT_MODE, ke);
			src = toHex(encryptCipher.doFinal(src.getBytes("utf-8")));
			return src;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Drops two characters at a time until the GBK length fits, then appends "...", so the result
	 * can be up to three bytes longer than byteLength. For example, "abcdef" with 3 becomes
	 * "abcd", then "ab", and returns "ab...".
	 */
	public static String truncateWithEllipsis(String content, int byteLength) {
		int max = getGbkLength(content);

		String str = content;
		if (max > byteLength) {
			content = new String(str);
			while (getGbkLength(str) > byteLength) {
				str = str.substring(0, str.length() - 2);
			}

			content = str + "...";
		}

		return content;
	}

	public static String toHex(byte[] buf) {
		char[] DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e',
				'f' };

		String result = "";

		// Masking with 0xf drops the sign bits of negative bytes, so byte -1 gives "ff" and {0x0a,
		// -1} gives "0aff".
		for (int i = 0; i < buf.length; i++) {
			result = result + DIGITS[(buf[i] >> 4) & 0xf];
			result = result + DIGITS[buf[i] & 0xf];
		}
		return result;
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 判断是否为空白字符串
	 *
	 * @param str
	 * @return true if the string is empty or it contains whitespaces only
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isValidPhone(String phoneNum) {
		if (phoneNum == null) {
			return false;
		}
		// Accepts an 11-digit number starting with 1 and a second digit from the class. It also
		// accepts 7 to 8 digits with an optional 3 to 4 digit area code and hyphen, such as
		// "010-1234567".
		Pattern pattern = Pattern.compile("(^[1][3,4,5,7,8]\\d{9}$)|(^(\\d{3,4}-)?\\d{7,8})");
		Matcher matcher = pattern.matcher(phoneNum);
		return matcher.matches();
	}

	public static boolean isValidIdCard(String idCard) {
		if (idCard == null) {
			return false;
		}

		// Alternatives are: 15 digits, optionally followed by two digits and a digit, x or X; 8 to
		// 12 letters or digits; a letter from the s/t class, 7 digits and one letter; or 16
		// digits.
		StringBuilder sb = new StringBuilder();
		sb.append("^((\\d{15}(\\d{2}[0-9xX])?)|");
		sb.append("([a-zA-Z0-9]{8,12})|");
		sb.append("([s|t|S|T][0-9]{7}[a-zA-Z]{1})|");
		sb.append("([0-9]{16}))$");
		Pattern pattern1 = Pattern.compile(sb.toString());
		Matcher matcher1 = pattern1.matcher(idCard);
		return matcher1.matches();
	}

	public static String joinWithComma(List<String> list) {
		// Null or empty input gives null rather than "". Items are joined with a bare comma, and a
		// null item appears as "null".
		if (list == null || list.size() == 0) {
			return null;
		}

		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			if (i != 0) {
				stringBuilder.append("," + list.get(i));
			} else {
				stringBuilder.append(list.get(i));
			}
		}
		return stringBuilder.toString();
	}

	public static String escapeHtml(String html) {
		html = html.replaceAll("\"", "&quot;");
		html = html.replaceAll("'", " &apos;");
		html = html.replaceAll("<", "&lt;");
		html = html.replaceAll(">", "&gt;");
		return html;
	}

	public static String unescapeHtml(String html) {
		if (TextUtils.isEmpty(html)) {
			return "";
		}
		// &amp; is replaced last, so "&amp;lt;" ends as the text "&lt;" rather than "<".
		html = html.replaceAll("<br>", "\n");
		html = html.replaceAll("&lt;", "<");
		html = html.replaceAll("&gt;", ">");
		html = html.replaceAll("&apos;", "'");
		html = html.replaceAll("&quot;", "\"");
		html = html.replaceAll("&amp;", "&");
		return html;
	}
}
