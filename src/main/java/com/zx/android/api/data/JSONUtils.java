/*
 * Wraps JSONObject's opt lookups, so a missing key yields a default value instead of a
 * JSONException; put is the one helper that can fail.
 */
package com.zx.android.api.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils
{
	public static JSONObject getJSONObject(JSONObject jo, String key)
	{
		return jo.optJSONObject(key);
	}

	public static JSONArray getJSONArray(JSONObject jo, String key)
	{
		return jo.optJSONArray(key);
	}

	public static int getInt(JSONObject jo, String key)
	{
		return jo.optInt(key);
	}

	/**
	 * A missing or non-numeric key makes optDouble return NaN, so the float result is NaN rather
	 * than 0.
	 */
	public static float getFloat(JSONObject jo, String key)
	{
		return (float)jo.optDouble(key);
	}

	public static long getLong(JSONObject jo, String key)
	{
		return jo.optLong(key);
	}

	public static String getString(JSONObject jo, String key)
	{
		return jo.optString(key);
	}

	public static boolean getBoolean(JSONObject jo, String key)
	{
		return jo.optBoolean(key);
	}

	public static void put(JSONObject jo, String key, Object value)
	{
		try
		{
			jo.putOpt(key, value);
		}
		catch(JSONException e)
		{
			e.printStackTrace();
			// Rethrows the checked failure as an unchecked InternalError naming the key and value.
			throw new InternalError("put..."+key+"/"+value);
		}
		return;
	}
}
