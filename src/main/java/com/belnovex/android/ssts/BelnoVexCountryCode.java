/*
 * Lists every ISO country code the platform knows as JSON objects holding the two-letter,
 * three-letter and ICU numeric codes, e.g. cd_2 KR, cd_3 KOR, cd_num 410.
 */
package com.belnovex.android.ssts;

import android.icu.util.Region;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 국가 코드 표 (ISO 3166-1: 2자리, 3자리, 숫자 코드)
 */
public class BelnoVexCountryCode {

	public static JSONArray getCountryCodes() throws JSONException {
		JSONArray codes = new JSONArray();
		for (String cd2 : Locale.getISOCountries()) {
			codes.put(new JSONObject()
					.put("cd_2", cd2)
					.put("cd_3", new Locale("", cd2).getISO3Country())
					.put("cd_num", Region.getInstance(cd2).getNumericCode()));
		}
		return codes;
	}
}
