/*
 * Turns a JSON object into a map from each of its keys to the integer JSONUtils.getInt reads for
 * that key. The toString method prints that map behind a label.
 */
package com.zx.android.api.data;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 各认证项的审核状态: each key of "checkStatus" with its status value.
 */
public class ItemsCheckStatus implements Serializable
{
	private static final long	serialVersionUID	= 1L;

	public Map<String, Integer>	items	= new HashMap<String, Integer>();

	public static ItemsCheckStatus parse(JSONObject jo)
	{
		// A null object yields null rather than an empty status, while an empty object yields an
		// empty map.
		if(jo == null) return null;
		ItemsCheckStatus status = new ItemsCheckStatus();
		Iterator<String> keys = jo.keys();
		while(keys.hasNext())
		{
			String key = keys.next();
			status.items.put(key, JSONUtils.getInt(jo, key));
		}
		return status;
	}

	@Override
	public String toString()
	{
		return "审核状态:" + items;
	}
}
