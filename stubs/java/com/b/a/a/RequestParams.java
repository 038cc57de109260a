/* Stand-in for loopj android-async-http 1.4.x RequestParams under the app's "com.b.a.a.RequestParams" name. */
package com.b.a.a;

public class RequestParams extends af {

	public void b(String key, String value) {
		add(key, value);
	}
}
