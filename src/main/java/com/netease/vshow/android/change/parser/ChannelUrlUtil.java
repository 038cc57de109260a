/*
 * Appends a distChannel query parameter, valued by ChannelUtil.resolveChannel, to a URL.
 */
package com.netease.vshow.android.change.parser;

import android.content.Context;

import com.netease.vshow.android.utils.ChannelUtil;

public class ChannelUrlUtil {

    public static String appendChannel( Context context, String url ) {
        if ( url == null || url.length() == 0 ) {
            return url;
        }

        // A URL already holding a '?' gets the parameter after '&'; null or empty input returns
        // unchanged.
        if ( url.contains( "?" ) ) {
            url = url + "&distChannel=" + ChannelUtil.resolveChannel( context );
        } else {
            url = url + "?distChannel=" + ChannelUtil.resolveChannel( context );
        }
        return url;
    }
}
