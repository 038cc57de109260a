/*
 * Record of one published version built by a VersionParser; only code, version, download address
 * and the force flag are exposed, and toString prints every field.
 */
package com.netease.vshow.android.update;

/**
 * One published version: its code, name, date, features, download address and checksum.
 */
public class UpdateInfo {

	private int code;
	private String version;
	private String time;
	private String feature;
	private String downloadUrl;
	private String md5;
	private String forceUpdate;

	public UpdateInfo(int code, String version, String time, String feature, String downloadUrl, String md5,
			String forceUpdate) {
		this.code = code;
		this.version = version;
		this.time = time;
		this.feature = feature;
		this.downloadUrl = downloadUrl;
		this.md5 = md5;
		this.forceUpdate = forceUpdate;
	}

	public int getCode() {
		return code;
	}

	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public boolean isForceUpdate() {
		// Exact, case-sensitive match: "true" or "1" give true, while null, "TRUE", "yes" or "0"
		// give false.
		return "true".equals(forceUpdate) || "1".equals(forceUpdate);
	}

	@Override
	public String toString() {
		// Null fields print as "null".
		return "UpdateInfo [code=" + code + ", version=" + version + ", time=" + time + ", feature=" + feature
				+ ", downloadUrl=" + downloadUrl + ", md5=" + md5 + ", forceUpdate=" + forceUpdate + "]";
	}
}
