/*
 * Two ready JSON message strings, differing only in their anchorMotion value.
 */
package com.netease.vshow.android.laixiu.action;

public class AnchorMotionAction {

	public static final String MOTION_TO_FOREGROUND = "{\"anchorMotion\":\"F\"}";

	public static final String MOTION_TO_BACKGROUND = "{\"anchorMotion\":\"B\"}";

}
