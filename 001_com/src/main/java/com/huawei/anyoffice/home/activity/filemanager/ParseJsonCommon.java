package com.huawei.anyoffice.home.activity.filemanager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the JSON lists the file center gets from FileConnect.
 */
public class ParseJsonCommon
{
    /**
     * A JSON array of objects as a list of cls; an empty list for a null, empty or broken text.
     */
    public static <T> List<T> parseList(String json, Class<T> cls)
    {
        List<T> list = null;
        if (json != null && json.trim().length() > 0)
        {
            try
            {
                list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
            }
            catch (JsonParseException e)
            {
                list = null;
            }
        }
        return list == null ? new ArrayList<T>() : list;
    }
}
