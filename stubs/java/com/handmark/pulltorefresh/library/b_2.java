/* Stand-in for Android-PullToRefresh 2.1.1 LoadingLayoutProxy under its obfuscated name ("b_2"): sets labels on every loading layout added with a(f). */
package com.handmark.pulltorefresh.library;

import com.handmark.pulltorefresh.library.a.f;

import java.util.HashSet;

public class b_2 implements a_2 {

	private final HashSet<f> layouts = new HashSet<f>();

	/** addLayout */
	public void a(f layout) {
		if (layout != null) {
			layouts.add(layout);
		}
	}

	@Override
	public void a(String label) {
		for (f layout : layouts) {
			layout.a(label);
		}
	}

	@Override
	public void b(String label) {
		for (f layout : layouts) {
			layout.b(label);
		}
	}

	@Override
	public void c(String label) {
		for (f layout : layouts) {
			layout.c(label);
		}
	}
}
