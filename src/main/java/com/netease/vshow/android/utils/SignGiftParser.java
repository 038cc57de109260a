/*
 * Pulls gift elements from an asset XML file with a pull parser and turns each one into a
 * SignGift, in document order. Elements with other names are passed over. Any failure stops the
 * reading but keeps the gifts already collected, so the caller always gets a list, possibly empty.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.util.Xml;

import com.netease.vshow.android.entity.SignGift;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the sign-in gift table from an XML file in the assets: one
 * {@code <gift name image thumb show count description/>} element per reward, in the order of their day counts.
 */
public class SignGiftParser {

    public static ArrayList<SignGift> loadSignGifts(String fileName, Context context) {
        ArrayList<SignGift> gifts = new ArrayList<SignGift>();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "gift".equals(parser.getName())) {
                    SignGift gift = new SignGift(parser.getAttributeValue(null, "name"),
                            parser.getAttributeValue(null, "image"),
                            parser.getAttributeValue(null, "description"),
                            Integer.parseInt(parser.getAttributeValue(null, "count")));
                    // thumb and show may be absent, in which case getAttributeValue yields null
                    // and the setters receive null.
                    gift.setThumb(parser.getAttributeValue(null, "thumb"));
                    gift.setShow(parser.getAttributeValue(null, "show"));
                    gifts.add(gift);
                }
                event = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // in stays null when the asset cannot be opened, so only an opened stream is closed. A
            // failure to close is printed and the list is still returned.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return gifts;
    }
}
