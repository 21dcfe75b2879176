/*
 * JSON helpers: Gson, with a fresh instance per call, converts objects, and org.json tells a JSON
 * object from an array.
 */
package com.SelmeLix.zhutaishi.common.utils;

import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtils {

	public static String toJson(Object object) {
		return new Gson().toJson(object);
	}

	public static <T> T fromJson(String json, Type typeOfT) {
		return new Gson().fromJson(json, typeOfT);

	}

	/**
	 * Like fromJson, but text that is not the expected JSON gives null.
	 */
	public static <T> T fromJsonOrNull(String json, Type typeOfT) {
		// Gson reports malformed input through runtime exceptions, which this turns into a logged
		// null.
		try {
			return fromJson(json, typeOfT);
		} catch (RuntimeException e) {
			Log.e("123", "parse error= " + e);
			return null;
		}
	}

	/**
	 * Returns 1 for a JSON object and 2 for an array; any other value or unparseable text gives 0.
	 * For example, "[1]" gives 2 and "5" gives 0.
	 */
	public static int parseMessageType(String jsonStr) {
		Object json = null;
		try {
			json = new JSONTokener(jsonStr).nextValue();
			if (json instanceof JSONObject) {
				return 1;
			} else if (json instanceof JSONArray) {
				return 2;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}
}
