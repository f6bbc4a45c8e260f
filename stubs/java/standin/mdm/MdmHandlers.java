package standin.mdm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.gateway.Gateway;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the MDM engine and server to the app's "mdm/..." requests on the JNI bus.
 * mdm_getgpsinfo asks the attached MdmCallbackApi for the location (getGpsInfo), as the engine
 * does, and answers its coordinates. The terminal screens' requests are answered from this
 * device's record at the server, the data folder's mdm/asset.json (asset information, violations,
 * the user's other devices, the location-report switch); unregistering and removing another
 * device change that record for the rest of the run. A registration (mdm_registerAsset) is kept
 * as sent in mdm/registration.json under the state folder, and waits for approval when the
 * record's registerApproval is "manual"; otherwise it becomes this device's asset at once. The
 * device is registered while its record holds an asset (the SDK's MDM check at login asks).
 */
public final class MdmHandlers
{
    private static final Pattern COORD = Pattern.compile("latitude=([-0-9.Ee]+), longitude=([-0-9.Ee]+)");

    private static JSONObject record;

    static
    {
        Gateway.register("mdm/mdm_getAssetInfo", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                JSONObject asset = record().optJSONObject("asset");
                return asset == null ? new Gateway.Answer(false, "{\"errcode\":\"1\"}")
                        : new Gateway.Answer(true, asset.toString());
            }
        });
        Gateway.register("mdm/mdm_getViolationInfo", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                JSONArray items = record().optJSONArray("violations");
                return new Gateway.Answer(true, "{\"items\":" + (items == null ? "[]" : items.toString()) + "}");
            }
        });
        Gateway.register("mdm/mdm_unregister", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                synchronized (MdmHandlers.class)
                {
                    boolean registered = record().remove("asset") != null;
                    return new Gateway.Answer(true, "{\"errcode\":\"" + (registered ? "0" : "1") + "\"}");
                }
            }
        });
        Gateway.register("mdm/mdm_get_PostLocationEn", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                return new Gateway.Answer("1".equals(record().optString("postLocationEn")), "{}");
            }
        });
        Gateway.register("mdm/mdm_getDeviceList", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                JSONArray devices = record().optJSONArray("otherDevices");
                return new Gateway.Answer(true, "{\"data\":" + (devices == null ? "[]" : devices.toString()) + "}");
            }
        });
        Gateway.register("mdm/mdm_removeDevice", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                synchronized (MdmHandlers.class)
                {
                    JSONArray devices = record().optJSONArray("otherDevices");
                    String id = params.get("DeviceID");
                    for (int i = 0; devices != null && i < devices.length(); i++)
                    {
                        if (devices.optJSONObject(i).optString("deviceId").equals(id))
                        {
                            devices.remove(i);
                            return new Gateway.Answer(true, "{\"errcode\":\"0\"}");
                        }
                    }
                    return new Gateway.Answer(false, "{\"errcode\":\"1\"}");
                }
            }
        });
        Gateway.register("mdm/mdm_registerAsset", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                File file = new File(new File(System.getProperty("standin.state", "target/standin-state"), "mdm"),
                        "registration.json");
                try
                {
                    file.getParentFile().mkdirs();
                    Files.write(file.toPath(), new JSONObject(params).toString().getBytes(Charset.forName("UTF-8")));
                }
                catch (IOException e)
                {
                    return new Gateway.Answer(false, "{\"errcode\":\"1\"}");
                }
                // 1: waiting for the administrator's approval; 2: registered at once.
                boolean manual = "manual".equals(record().optString("registerApproval"));
                if (!manual)
                {
                    registerNow(params);
                }
                return new Gateway.Answer(true, "{\"state\":" + (manual ? 1 : 2) + "}");
            }
        });
        Gateway.register("mdm/mdm_getgpsinfo", new Gateway.Handler()
        {
            @Override
            public Gateway.Answer handle(String label, Map<String, String> params)
            {
                Object api = MdmServer.api();
                if (api == null)
                {
                    return new Gateway.Answer(false, "{\"errorCode\":1}");
                }
                String info;
                try
                {
                    Method getGpsInfo = api.getClass().getMethod("getGpsInfo", int.class, String.class);
                    info = (String) getGpsInfo.invoke(api, 1, "");
                }
                catch (Exception e)
                {
                    return new Gateway.Answer(false, "{\"errorCode\":1}");
                }
                String latitude = "";
                String longitude = "";
                Matcher m = info == null ? null : COORD.matcher(info);
                if (m != null && m.find())
                {
                    latitude = m.group(1);
                    longitude = m.group(2);
                }
                return new Gateway.Answer(true, "{\"latitude\":\"" + latitude + "\",\"longitude\":\"" + longitude + "\"}");
            }
        });
    }

    private MdmHandlers()
    {
    }

    private static synchronized void registerNow(Map<String, String> params)
    {
        try
        {
            record().put("asset", new JSONObject(params));
        }
        catch (JSONException e)
        {
            throw new IllegalStateException(e);
        }
    }

    /** Whether this device is registered: its record at the server holds an asset. */
    public static synchronized boolean registered()
    {
        return record().has("asset");
    }

    /** This device's record at the server, read from the data folder on first use. */
    private static synchronized JSONObject record()
    {
        if (record == null)
        {
            try
            {
                File file = new File(MdmServer.dataDir(), "asset.json");
                record = new JSONObject(new String(Files.readAllBytes(file.toPath()), Charset.forName("UTF-8")));
            }
            catch (IOException e)
            {
                record = new JSONObject();
            }
            catch (JSONException e)
            {
                record = new JSONObject();
            }
        }
        return record;
    }
}
