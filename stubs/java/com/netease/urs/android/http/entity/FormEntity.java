/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a URL-encoded form body. */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.NameValuePair;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.List;

public class FormEntity extends ProgressEntity {

	private final List<NameValuePair> params;
	private final String charset;

	public FormEntity(List<NameValuePair> params, String charset) {
		this.params = params;
		this.charset = charset;
	}

	@Override
	public String getContentType() {
		return "application/x-www-form-urlencoded; charset=" + charset;
	}

	@Override
	protected byte[] getContent() throws IOException {
		StringBuilder sb = new StringBuilder();
		for (NameValuePair pair : params) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(pair.getName(), charset)).append('=');
			if (pair.getValue() != null) {
				sb.append(URLEncoder.encode(pair.getValue(), charset));
			}
		}
		return sb.toString().getBytes(charset);
	}
}
