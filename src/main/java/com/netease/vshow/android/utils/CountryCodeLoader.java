/*
 * Reads a JSON array from the app's assets on the first call, turns each entry into a Country and
 * caches the resulting map in a static field for every later call.
 */
package com.netease.vshow.android.utils;

import android.content.Context;

import com.netease.vshow.android.entity.Country;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.LinkedHashMap;

/**
 * The country calling codes of the phone binding (assets/country_codes.json), keyed by code ("86"), in the
 * file's order; read once.
 */
public class CountryCodeLoader {

	private static LinkedHashMap<String, Country> countries;

	/**
	 * Synchronized so two first callers can't both parse the file; once countries is set, the
	 * context is no longer read.
	 */
	public static synchronized LinkedHashMap<String, Country> loadCountryCodes(Context context) {
		if (countries == null) {
			LinkedHashMap<String, Country> map = new LinkedHashMap<String, Country>();
			try {
				InputStream in = context.getAssets().open("country_codes.json");
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
				}
				in.close();
				JSONArray array = new JSONArray(new String(out.toByteArray(), "UTF-8"));
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					Country country = new Country();
					// countrycode and phoneregular are required, so a missing one throws and ends
					// the loop; isocode and name fall back to empty strings.
					country.setCountrycode(item.getString("countrycode"));
					country.setIsocode(item.optString("isocode"));
					country.setName(item.optString("name"));
					country.setPhoneregular(item.getString("phoneregular"));
					// A later entry with the same code replaces the earlier one but keeps the
					// earlier position in the order.
					map.put(country.getCountrycode(), country);
				}
			} catch (Exception e) {
				Logger.logErrorWithTag("CountryCodeLoader", e.toString());
			}
			// Assigned even after a failure, so whatever was parsed before the error (possibly
			// nothing) stays cached and the file is never read again.
			countries = map;
		}
		return countries;
	}
}
