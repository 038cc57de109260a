/*
 * Turns accelerometer readings into shake levels. When any axis exceeds a threshold, the phone
 * vibrates for 500 ms and the handler gets message 2, 1 or 0 for the strongest tier reached.
 * Accuracy changes are ignored.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Vibrator;

public class ShakeListener implements SensorEventListener {

	private Context context;
	Vibrator vibrator = null;
	private Handler handler;

	public ShakeListener(Context context, Handler handler) {
		this.context = context;
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		this.handler = handler;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;

		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			// Tiers are tested from strongest down, so one event sends at most one message. For
			// example, values (3, 15, 9.8) fail the 16 test, pass 14, and send 1. Readings at or
			// below 12 on every axis send nothing.
			if ((Math.abs(values[0]) > 16 || Math.abs(values[1]) > 16 || Math.abs(values[2]) > 16)) {
				vibrator.vibrate(500);
				handler.obtainMessage(2).sendToTarget();

			} else if ((Math.abs(values[0]) > 14 || Math.abs(values[1]) > 14 || Math.abs(values[2]) > 14)) {
				vibrator.vibrate(500);
				handler.obtainMessage(1).sendToTarget();

			} else if ((Math.abs(values[0]) > 12 || Math.abs(values[1]) > 12 || Math.abs(values[2]) > 12)) {
				vibrator.vibrate(500);
				handler.obtainMessage(0).sendToTarget();

			}
		}
	}
}
