/*
 * Location helpers. getLocation reads the cached network-provider fix as {longitude, latitude}.
 * getAddressFromLocation reverse-geocodes two coordinates into one line of text, and isInTaiwan
 * searches that text for Chinese and Latin spellings of Taiwan.
 */
package com.netease.vshow.android.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

	public static boolean isInTaiwan(Context context, double x, double y) {
		String address = getAddressFromLocation(context, x, y);
		// A failed lookup yields an empty string, so the result is false.
		return address.contains("台湾") || address.contains("台灣") || address.contains("臺灣") || address.contains("TAIWAN")
				|| address.contains("Taiwan") || address.contains("taiwan");
	}

	public static double[] getLocation(Context context) {
		double x_longitude = 0;
		double y_latitude = 0;

		try {
			LocationManager locManger = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			List<String> providers = locManger.getAllProviders();
			Location location = null;
			// Only the last known network fix is read; no update is requested, so location may be
			// null.
			if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
				location = locManger.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}

			if (location != null) {
				x_longitude = location.getLongitude();
				y_latitude = location.getLatitude();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		double[] result = { 0, 0 };
		// If either coordinate is exactly 0, the result stays {0, 0}.
		if (x_longitude != 0 && y_latitude != 0) {
			result[0] = x_longitude;
			result[1] = y_latitude;
		}
		return result;
	}

	public static String getAddressFromLocation(Context context, double x, double y) {
		Geocoder geoCoder = new Geocoder(context, Locale.getDefault());
		String addressStr = "";
		try {
			// Up to 5 results are requested, but the loop stops after the first and joins its
			// first three address lines.
			List<Address> addrList = geoCoder.getFromLocation(x, y, 5);
			if (addrList != null && addrList.size() > 0) {
				for (int i = 0; addrList.size() > i; i++) {
					Address address = addrList.get(i);
					addressStr += address.getAddressLine(0) + ", " + address.getAddressLine(1) + ", " + address.getAddressLine(2);
					break;
				}
			}

			// A non-null empty list yields its toString, "[]", instead of an empty string.
			if ("".equals(addressStr) && addrList != null)
				addressStr = addrList.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return addressStr;
	}

}
