/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a request body. */
package com.netease.urs.android.http;

import java.io.IOException;
import java.io.OutputStream;

public interface HttpEntity {

	String getContentType();

	void writeTo(OutputStream out) throws IOException;
}
