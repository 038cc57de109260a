/* Stand-in for Gson's Gson class as obfuscated in the app ("com.a.a.j"): a(Object) hands on to the real com.google.gson.Gson.toJson. */
package com.a.a;

import com.google.gson.Gson;

public class j {

	private final Gson gson = new Gson();

	public String a(Object src) {
		return gson.toJson(src);
	}
}
