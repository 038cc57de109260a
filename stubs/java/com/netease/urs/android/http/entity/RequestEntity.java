/* Stand-in for the URS SDK HTTP layer (com.netease.urs.android.http, used by com.netease.loginapi): a body made from an object (its JSON when it is a JsonEntity), passed through the content encoder when one is set. */
package com.netease.urs.android.http.entity;

import com.netease.urs.android.http.ContentEncoder;
import com.netease.urs.android.http.JsonEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class RequestEntity extends ProgressEntity {

	private final Object content;
	private ContentEncoder contentEncoder;

	public RequestEntity(Object content) {
		this.content = content;
	}

	public void setContentEncoder(ContentEncoder encoder) {
		contentEncoder = encoder;
	}

	@Override
	public String getContentType() {
		return content instanceof JsonEntity ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8";
	}

	@Override
	protected byte[] getContent() throws IOException {
		String text = content instanceof JsonEntity ? ((JsonEntity) content).toJson() : String.valueOf(content);
		byte[] bytes = text.getBytes("UTF-8");
		if (contentEncoder == null) {
			return bytes;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		contentEncoder.encode(new ByteArrayInputStream(bytes), out);
		return out.toByteArray();
	}
}
