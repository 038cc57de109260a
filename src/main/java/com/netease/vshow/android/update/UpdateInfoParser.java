/*
 * Parses an XML update response into an UpdateInfo. Every <item> element carries a field name in
 * its first attribute and the value in its second. Each recognised name fills one local, and the
 * UpdateInfo is built once the document ends. Any XML or IO error is printed, sent to DATracker,
 * and gives a null result.
 */
package com.netease.vshow.android.update;

import android.util.Xml;

import com.netease.mobidroid.DATracker;
import com.netease.vshow.android.utils.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateInfoParser implements VersionParser {

	private static final String logTag = UpdateInfoParser.class.getSimpleName();

	@Override
	public UpdateInfo parse(String respons) {

		// code stays 0 and the other fields stay null when the response has no matching item.
		int code = 0;
		String downloadUrl = null;
		String version = null;
		String time = null;
		String feature = null;
		String md5 = null;
		String isForceUpdate  = null ;
		XmlPullParser xmlPullParser = Xml.newPullParser();
		ByteArrayInputStream stream = new ByteArrayInputStream(respons.getBytes());
		Logger.logInfoWithTag(logTag, "responData:" + respons);
		UpdateInfo info = null;
		try {
			xmlPullParser.setInput(stream, "UTF-8");
			int event = xmlPullParser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {

				switch (event) {

				case XmlPullParser.START_TAG:
					String name = xmlPullParser.getName();
					if (name.equals("item")) {
						// Attributes are read by position, not by name, so attribute order decides
						// the result. For example, <item k="version" v="2.1"/> sets version to
						// "2.1". An item repeated later overwrites an earlier value.
						String attrName = xmlPullParser.getAttributeValue(0);
						if (attrName.equals("downloadUrl")) {

							downloadUrl = xmlPullParser.getAttributeValue(1);
						}

						else if (attrName.equals("version")) {

							version = xmlPullParser.getAttributeValue(1);
						} else if (attrName.equals("code")) {
							// A non-numeric value throws NumberFormatException out of parse, since
							// only XML and IO exceptions are caught.
							code = Integer.parseInt(xmlPullParser
									.getAttributeValue(1));
						} else if (attrName.equals("feature")) {
							feature = xmlPullParser.getAttributeValue(1);
						} else if (attrName.equals("time")) {
							time = xmlPullParser.getAttributeValue(1);
						}

						else if (attrName.equals("md5")) {
							md5 = xmlPullParser.getAttributeValue(1);
						}
						
						else if (attrName.equals("forceUpdate")) {
							isForceUpdate = xmlPullParser.getAttributeValue(1);
						}
					}
					break;
				}
				event = xmlPullParser.next();
			}
			// This is reached only if the whole document was read without an exception.
			info = new UpdateInfo(code, version, time, feature, downloadUrl,
					md5, isForceUpdate);
			Logger.logInfoWithTag(logTag, "xml get version :"
					+ info.toString());

		} catch (XmlPullParserException e) {
			e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
		} catch (IOException e) {
			e.printStackTrace();
                DATracker.getInstance().trackExceptionWithCallstack(e);
		}
		// This is null when parsing threw, because info is assigned only after the loop ends.
		return info;

	}

}
