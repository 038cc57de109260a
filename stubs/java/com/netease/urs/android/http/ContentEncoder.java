/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): encodes a request body (e.g. gzip) while it is written. */
package com.netease.urs.android.http;

import java.io.InputStream;
import java.io.OutputStream;

public interface ContentEncoder {

	void encode(InputStream in, OutputStream out);
}
