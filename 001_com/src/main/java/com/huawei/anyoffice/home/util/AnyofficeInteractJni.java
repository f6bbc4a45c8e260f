/*
 * Carries requests from Java to a native layer and routes the native replies back.
 * javaRequestToJni flattens a JSON parameter object into key=value pairs, each ending in &hwsp. It
 * also records the caller's callback and context under the request index, then calls the native
 * asnycAndroidToJni. Native replies arrive in jniResponseToJs, which for indexes 10001 to 20000
 * either posts message 1002 to the caller's ParentActivity handler or runs the callback directly.
 * Notices arrive in jniResponseToJsWithOneParam and are posted to the main thread. The static
 * callers map is shared by these paths, and getRequestIndex hands out indexes in the same range.
 */
package com.huawei.anyoffice.home.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.log.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JNI interact
 */
public class AnyofficeInteractJni
{

    /**
     * Maps each request index to its callback and context; a ConcurrentHashMap lets requests,
     * replies and removeContext update it from different threads.
     */
    @SuppressLint("UseSparseArrays")
    private static Map<Integer, CallBackParam> callers = new ConcurrentHashMap<Integer, CallBackParam>();

    /**
     * Last index handed out; getRequestIndex increments before returning, so the first index
     * returned is 10002.
     */
    private static int requestIndex = 10001;

    /**
     * Bound to the main looper so notices reach NoticeManager on the UI thread, whichever thread
     * the native call arrives on.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static long javaRequestToJni(Context context, String label, String param, int index,
            CallBackInterface callback)
    {
        Log.debug("JNI: AnyOfficeJMapteractJni", "javaRequestToJni start");
        long result = 0;
        String userStr = "";
        // A timestamp string that, for the welcome-page label only, replaces each backslash before
        // parsing, because JSONObject would otherwise read backslashes as escape sequences.
        String unique = ("" + System.currentTimeMillis());
        if (!TextUtils.isEmpty(param))
        {
            StringBuffer paramBuffer = new StringBuffer();
            String param_new = param;
            // 反斜杠先替换为唯一串，解析后再还原
            if ("hiwork/hiwork_setWelcomepage".equalsIgnoreCase(label))
            {
                if (param_new.contains("\\"))
                {
                    param_new = param_new.replace("\\", unique);
                }
            }
            JSONObject paramJo = null;
            try
            {
                paramJo = new JSONObject(param_new);
                Iterator iterator = paramJo.keys();
                String key = null;
                String value = null;
                while (iterator.hasNext())
                {
                    // Each pair is written as key, '=', value and then &hwsp, in the order keys()
                    // yields them; for example {"a":"1","b":"2"} becomes a=1&hwspb=2&hwsp.
                    key = (String)iterator.next();

                    // Keys spelled exactly userName= or password= are inserted at position 0
                    // instead of appended, so they lead the string, with the one met last placed
                    // first.
                    if (key.equals("userName=") || key.equals("password="))
                    {
                        value = paramJo.getString(key);
                        paramBuffer = paramBuffer.insert(0, key + "=" + value + "&hwsp");
                    }
                    else
                    {
                        value = paramJo.getString(key);
                        paramBuffer = paramBuffer.append(key + "=" + value + "&hwsp");
                    }
                }
                userStr = paramBuffer.toString();
                if (userStr.contains(unique))
                {
                    userStr = userStr.replace(unique, "\\");
                }
            }
            catch (JSONException e)
            {
                Log.e("JNI: AnyOfficeJMapteractJni",
                        "AnyofficeInteractJni -> javaRequestToJni throw JSONException");
                // On malformed JSON the raw param is sent as it came, without flattening.
                userStr = param;
            }
        }
        // A null callback leaves no entry, so a reply for that index in range is only logged as
        // having no caller.
        if (callback != null)
        {
            callers.put(index, new CallBackParam(callback, context));
        }
        Log.debug("JNI: AnyOfficeJMapteractJni", "javaRequestToJni end");
        // The native result is returned unchanged; a null or empty param is sent as an empty
        // string.
        result = asnycAndroidToJni(label, userStr, index);

        return result;
    }

    public static void jniResponseToJsWithOneParam(String param)
    {
        final String json = param;

        // Empty input and the exact string {msgCode:'alarm'} are dropped before anything is
        // posted.
        if (TextUtils.isEmpty(json) || "{msgCode:'alarm'}".equals(json))
        {
            Log.e("JNI: AnyOfficeJMapteractJni",
                    "AnyofficeInteractJni -> jniResponseToJsWithOneParam  param is null");
            return;
        }

        mainHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                NoticeManager.getNoticeManager().onMessage(json);
            }
        });
    }

    public static int jniResponseToJs(String label, String param, int success, int index)
    {
        boolean result = true;

        if (label != null)
        {

            // Only indexes from 10001 to 20000 are matched to callers, which is the range
            // getRequestIndex produces.
            if (index > 10000 && index <= 20000)
            {
                CallBackParam call = callers.get(index);
                if (call != null)
                {
                    // With a context, the reply goes to that ParentActivity's handler as message
                    // 1002; the callback is not run here and the map entry is kept.
                    if (call.getContext() != null)
                    {
                        Message msg = new Message();
                        msg.what = 1002;
                        Bundle bundle = new Bundle();

                        bundle.putInt("index", index);
                        bundle.putString("label", label);
                        bundle.putString("param", param);
                        bundle.putBoolean("success", success == 1 ? true : false);
                        bundle.putInt("index", index);
                        msg.setData(bundle);
                        ParentActivity activity = (ParentActivity)call.getContext();
                        activity.handler.sendMessage(msg);
                    }
                    else if (call.getCallback() != null)
                    {
                        Log.debug("JNI: AnyOfficeJMapteractJni",
                                "AnyofficeInteractJni -> jniResponseToJs call.getContext() == null");

                        call.getCallback().onCallback(label, param, success == 1 ? true : false);
                        removeCaller(index);
                    }
                }
                else
                {
                    Log.e("JNI: AnyOfficeJMapteractJni",
                            "AnyofficeInteractJni -> jniResponseToJs callers.get(index:" + index
                                    + ") == null");
                }
            }
            else
            {
                Message msg = new Message();
                Bundle bundle = new Bundle();
                bundle.putString("id", "2");
                bundle.putString("label", label);
                bundle.putString("param", param);
                bundle.putInt("success", success);
                bundle.putInt("index", index);
                msg.setData(bundle);
                Log.debug("JNI: AnyOfficeJMapteractJni",
                        "AnyofficeInteractJni -> jniResponseToJs -end: id = 2");
            }
        }
        else
        {
            Log.debug("JNI: AnyOfficeJMapteractJni",
                    "AnyofficeInteractJni -> jniResponseToJs label is null -end failed");
            result = false;
        }
        // Returns 0 only when label is null; otherwise 1, even when no caller was found for the
        // index.
        return result ? 1 : 0;
    }

    public static synchronized int getRequestIndex()
    {
        // Cycles through 10001 to 20000: at 20000 it wraps to 10001, so 10,000 distinct indexes
        // are in use before one repeats.
        if (requestIndex < 20000)
        {

            requestIndex++;
        }
        else
        {
            requestIndex = 10001;
        }
        return requestIndex;
    }

    /**
     * Keeps each callback registered for this context but drops the context, so later replies take
     * the direct-callback branch instead of that activity's handler. Replacing values during
     * iteration is permitted on a ConcurrentHashMap.
     */
    public static void removeContext(Context context)
    {
        for (Map.Entry<Integer, CallBackParam> entry : callers.entrySet())
        {
            if (context == entry.getValue().getContext())
            {
                callers.put(entry.getKey(),
                        new CallBackParam(entry.getValue().getCallback(), null));
            }
        }
    }

    public static CallBackParam getCaller(int index)
    {
        return callers.get(index);
    }

    public static void removeCaller(int index)
    {
        if (callers.containsKey(index))
        {
            callers.remove(index);
        }
    }

    /**
     * Implemented in native code; javaRequestToJni returns its long result as is.
     */
    public native static long asnycAndroidToJni(String label, String param, int index);

}
