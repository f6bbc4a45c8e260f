package standin.mdm;

import standin.gateway.Gateway;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in answers of the MDM engine to the app's "mdm/..." requests on the JNI bus that the
 * engine serves from the device itself: mdm_getgpsinfo asks the attached MdmCallbackApi for the
 * location (getGpsInfo), as the engine does, and answers its coordinates.
 */
public final class MdmHandlers
{
    private static final Pattern COORD = Pattern.compile("latitude=([-0-9.Ee]+), longitude=([-0-9.Ee]+)");

    static
    {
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
}
