/*
 * Turns the downloaded text into an UpdateInfo; null means no newer version.
 */
package com.netease.vshow.android.update;

/**
 * Reads the version description the update check downloads.
 */
public interface VersionParser {

	public UpdateInfo parse(String response);
}
