/*
 * A serializable record of one past live session: its start time, duration and cover URL. Records
 * are identified by start time alone, and two shared formatters render that time either as a full
 * date with clock time or as clock time only.
 */
package com.netease.vshow.android.laixiu.entity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	
	public static final String DURATION = "duration";
	public static final String LIVE_BEGIN = "liveBegin";
	public static final String LIVE_COVER_URL = "liveCoverUrl";
	
	private long duration;
	private long liveBegin;
	private String liveCoverUrl;
	
	/**
	 * Both formatters use Locale.CHINA and the device's default time zone. liveBegin is read as
	 * milliseconds since the epoch, which is what new Date(long) expects.
	 */
	private static SimpleDateFormat sStartTimeDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
	private static SimpleDateFormat sStartTimeTimeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
	
	@Override
	public boolean equals(Object o) {
		if(o instanceof LiveRecordInfo) {
			LiveRecordInfo info = (LiveRecordInfo)o;
			// Duration and cover URL are ignored, so two records with the same start time are
			// equal.
			return liveBegin == info.getLiveBegin();
		}
		return false;
	}
	
	public long getDuration() {
		return duration;
	}

	public long getLiveBegin() {
		return liveBegin;
	}
	
	public String getLiveBeginDateString() {
		return sStartTimeDateFormat.format(new Date(liveBegin));
	}

	public String getLiveBeginTimeString() {
		return sStartTimeTimeFormat.format(new Date(liveBegin));
	}

	public String getLiveCoverUrl() {
		return liveCoverUrl;
	}

	@Override
	public int hashCode() {
		// Long's hashCode folds the high and low 32 bits together with XOR. Like equals, it looks
		// only at liveBegin.
		return Long.valueOf(liveBegin).hashCode();
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setLiveBegin(long liveBegin) {
		this.liveBegin = liveBegin;
	}

	public void setLiveCoverUrl(String liveCoverUrl) {
		this.liveCoverUrl = liveCoverUrl;
	}

}
