/*
 * Declares one callback that receives an integer video error code.
 */
package com.netease.LSMediaCapture;

public interface lsVideoCaptureHandler {
	public void onVideoError(int error);
}
