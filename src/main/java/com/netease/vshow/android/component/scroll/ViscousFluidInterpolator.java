/*
 * Eases input 0..1 along a viscous-fluid curve: the input is scaled by 8, and two exponential
 * branches meet at a scaled value of 1.
 */
package com.netease.vshow.android.component.scroll;

import android.view.animation.Interpolator;

public class ViscousFluidInterpolator implements Interpolator
{
	static float normalization = 1.0F;

	public static float viscousFluid(float x)
	{
		x *= 8.0F;
		float y;
		if (x < 1.0F) {
			y = x - (1.0F - (float)Math.exp((double)(-x)));
		} else {
			float start = 0.36787945F;
			y = 1.0F - (float)Math.exp((double)(1.0F - x));
			y = start + y * 0.63212055F;
		}

		return y * normalization;
	}

	public float getInterpolation(float input)
	{
		return viscousFluid(input);
	}

	static {
		// Runs after normalization is set to 1, so this call gets the raw value at input 1.
		normalization = 1.0F / viscousFluid(1.0F);
	}
}
