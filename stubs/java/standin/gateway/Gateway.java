package standin.gateway;

import com.huawei.anyoffice.home.util.AnyofficeInteractJni;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the gateway and MDM server behind the app's JNI request bus. The native
 * AnyofficeInteractJni.asnycAndroidToJni (stubs/native/svnhiwork_AnyOffice) hands each request
 * here; the handler registered for its label computes the answer from the data folder
 * (system property "standin.data", default stubs/data), and the answer goes back as the native
 * library would: AnyofficeInteractJni.jniResponseToJs, on another thread.
 */
public final class Gateway
{
    /** Answers the requests of one label. */
    public interface Handler
    {
        /** @return the answer, or null for a request this stand-in does not serve */
        Answer handle(String label, Map<String, String> params);
    }

    public static final class Answer
    {
        public final boolean success;

        public final String json;

        public Answer(boolean success, String json)
        {
            this.success = success;
            this.json = json;
        }
    }

    /** The classes whose static blocks register their handlers; each area adds its own. */
    private static final String[] HANDLER_CLASSES = {
        "standin.login.LoginHandlers",
        "standin.login.ComplianceHandlers",
        "standin.mdm.MdmHandlers",
        "standin.home.HomeHandlers",
        "standin.start.StartHandlers",
        "standin.settings.SettingsHandlers",
    };

    private static final Map<String, Handler> HANDLERS = new ConcurrentHashMap<String, Handler>();

    static
    {
        for (String name : HANDLER_CLASSES)
        {
            try
            {
                Class.forName(name);
            }
            catch (ClassNotFoundException e)
            {
                throw new IllegalStateException(name, e);
            }
        }
    }

    private Gateway()
    {
    }

    public static void register(String label, Handler handler)
    {
        HANDLERS.put(label, handler);
    }

    public static File dataDir()
    {
        return new File(System.getProperty("standin.data", "stubs/data"));
    }

    /** "k1=v1&hwspk2=v2&hwsp", as AnyofficeInteractJni flattens a request's JSON. */
    public static Map<String, String> parse(String flat)
    {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (flat != null)
        {
            for (String pair : flat.split("&hwsp"))
            {
                int eq = pair.indexOf('=');
                if (eq > 0)
                {
                    params.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return params;
    }

    /** Called by the native stand-in of asnycAndroidToJni. */
    public static long request(final String label, final String param, final int index)
    {
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                Answer answer = answer(label, param);
                if (answer == null)
                {
                    answer = new Answer(false, "{\"errorCode\":-1}");
                }
                AnyofficeInteractJni.jniResponseToJs(label, answer.json, answer.success ? 1 : 0, index);
            }
        }, "gateway-standin").start();
        return 0;
    }

    /** The answer of the handler registered for the label; null when none serves it. */
    public static Answer answer(String label, String param)
    {
        Handler handler = HANDLERS.get(label);
        return handler == null ? null : handler.handle(label, parse(param));
    }

    /** A message the server pushes (AnyofficeInteractJni.jniResponseToJsWithOneParam). */
    public static void push(String json)
    {
        AnyofficeInteractJni.jniResponseToJsWithOneParam(json);
    }
}
