/*
 * Turns JSON text into objects with Gson, returning null instead of throwing when parsing fails.
 */
package com.huawei.svn.hiwork.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.svn.log.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtil
{
	public static final String TAG = "JsonUtil";

	public static Object getBeanFromJson(final String jsonData, Class clazz)
	{
		final Gson gson = new Gson();
		Object obj = null;
		try
		{
			obj = gson.fromJson(jsonData, clazz);
		}
		catch (final Exception e)
		{
			/* 数据不合法 */
			Logger.debug(TAG, "getBeanFromJson error :" + e.getMessage());
		}
		return obj;
	}

	/**
	 * Parses into generic elements first, then round-trips each one through JSON into clazz; an
	 * invalid or empty array gives null rather than an empty list, and an element that fails to
	 * convert becomes a null entry.
	 */
	public static List<?> getListFromJson(final String jsonData, Class clazz)
	{
		final Gson gson = new Gson();
		Type listType = new TypeToken<List<Object>>()
		{
		}.getType();
		List<Object> clazzes = null;

		List<Object> result = null;
		try
		{
			clazzes = gson.fromJson(jsonData, listType);
		}
		catch (final Exception e)
		{
			/* 数据不合法 */
			Logger.debug(TAG, "getListFromJson error :" + e.getMessage());
		}

		if (clazzes != null && clazzes.size() > 0)
		{
			result = new ArrayList<Object>();

			for (int i = 0; i < clazzes.size(); i++)
			{
				Object obj = clazzes.get(i);
				obj = JsonUtil.getBeanFromJson(gson.toJson(obj), clazz);
				result.add(obj);
			}
		}
		return result;
	}
}
