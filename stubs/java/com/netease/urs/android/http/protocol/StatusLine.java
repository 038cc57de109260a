/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): the response status. */
package com.netease.urs.android.http.protocol;

public class StatusLine {

	private final int statusCode;
	private final String reasonPhrase;

	public StatusLine(int statusCode, String reasonPhrase) {
		this.statusCode = statusCode;
		this.reasonPhrase = reasonPhrase;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getReasonPhrase() {
		return reasonPhrase;
	}

	@Override
	public String toString() {
		return statusCode + " " + reasonPhrase;
	}
}
