/*
 * Serializable holder of two long fields, a name, a label, an int index and an array of doubles;
 * each setter stores its argument as given, with no checks, and each getter returns the stored
 * field.
 */
package com.netease.vshow.android.change.entity;

import java.io.Serializable;

public class AudioSample implements Serializable {
	private static final long serialVersionUID = 201609081404L;

	private long timestamp;
	private long duration;
	private String name;
	private String label;
	/**
	 * setValues keeps the caller's array reference and getValues returns that same array, so a
	 * change made through either side shows in the other.
	 */
	private double[] values;
	private int index;

	public void setIndex(int index) {
		this.index = index;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setValues(double[] values) {
		this.values = values;
	}

	public double[] getValues() {
		return values;
	}

	public String getName() {
		return name;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}
