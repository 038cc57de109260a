/*
 * Turns the capture camera's torch on or off and reports whether it is on. It reaches the camera
 * by reading the capture object's private "mMediaCapturePara" field through reflection. Every
 * failure is caught and printed: a missing field, a null camera or a rejected parameter. In that
 * case setTorch leaves the flash unchanged and isTorchOn returns false.
 */
package com.netease.vshow.android.laixiu.helper;

import android.hardware.Camera;

import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMediaCapturePara;

import java.lang.reflect.Field;

class FlashlightHelper {

	public static void setTorch(lsMediaCapture mediaCapture, boolean isTurn) {

		try {
			Field mediaCapturePara = mediaCapture.getClass().getDeclaredField(
					"mMediaCapturePara");
			// The field is private, so access must be opened before get() can read it.
			mediaCapturePara.setAccessible(true);
			lsMediaCapturePara para = (lsMediaCapturePara) mediaCapturePara
					.get(mediaCapture);
			Camera camera = para.getCameraManager().getCamera();
			Camera.Parameters parameters = camera.getParameters();

			if (isTurn) {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
			} else {
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(parameters);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isTorchOn(lsMediaCapture mediaCapture) {
		boolean ret = false;
		try {
			Field mediaCapturePara = mediaCapture.getClass().getDeclaredField(
					"mMediaCapturePara");
			mediaCapturePara.setAccessible(true);
			lsMediaCapturePara para = (lsMediaCapturePara) mediaCapturePara
					.get(mediaCapture);
			Camera.Parameters parameters = para.getCameraManager().getCamera()
					.getParameters();

			// getFlashMode() can return null on cameras without a flash, so it is checked before
			// equals.
			if (parameters.getFlashMode() != null
					&& parameters.getFlashMode().equals(
							Camera.Parameters.FLASH_MODE_TORCH)) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;

	}
}
