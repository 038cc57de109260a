/*
 * Empty package-private class with no fields or methods.
 */
package com.netease.vshow.android.adapter;

class SignGiftDescStub {}
