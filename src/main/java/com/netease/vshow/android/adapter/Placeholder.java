/*
 * Declares an empty package-private class with no members.
 */
package com.netease.vshow.android.adapter;

class Placeholder {
}
