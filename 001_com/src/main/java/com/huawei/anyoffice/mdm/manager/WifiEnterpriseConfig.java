/*
 * Exposes android.net.wifi.WifiEnterpriseConfig through reflection, so callers can set EAP
 * settings without referring to that class directly. The constructor first resolves Method handles
 * by scanning the class's declared methods by name. It then reads the public enterpriseConfig
 * field of the given WifiConfiguration, and each wrapper method invokes its handle on that object.
 * Caught reflective exceptions are logged and swallowed: setters return without effect, and
 * getters return a fallback of -1, 0 or null. The nested Eap and Phase2 classes only hold lists of
 * names.
 */
package com.huawei.anyoffice.mdm.manager;

import android.net.wifi.WifiConfiguration;

import com.huawei.anyoffice.log.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;

public class WifiEnterpriseConfig {

    /**
     * Filled in by initializeMethods. Each handle stays null when the class or a method with that
     * name is not found.
     */
    Method setEapMethodHandle;
    Method getEapMethodHandle;
    Method setPhase2MethodHandle;
    Method getPhase2MethodHandle;
    Method setIdentityHandle;
    Method getIdentityHandle;
    Method setAnonymousIdentityHandle;
    Method getAnonymousIdentityHandle;
    Method setPasswordHandle;
    Method getCaCertificateAliasHandle;
    Method setCaCertificateHandle;
    Method getCaCertificateHandle;
    Method getClientCertificateAliasHandle;
    Method setClientKeyEntryHandle;
    Method getClientCertificateHandle;


    private String logTag = "WifiEnterpriseConfig";
    /**
     * Stays null when the class lookup fails, and in that case no handle is set.
     */
    private Class<?> wifiEnterpriseConfigClass;
    /**
     * EnterpriseConfig 的实例
     */
    private Object enterpriseConfig = null;

    /**
     * 取得 WifiEnterpriseConfig 的实例，并调用方法时无需因API Level不同反复判断
     */
    public WifiEnterpriseConfig(WifiConfiguration config) {
        // Handles are resolved before the null check, so they are set even when config is null.
        // enterpriseConfig then stays null.
        Log.e("mdm-WifiEnterpriseConfig", "begin to instance WifiEnterpriseConfig");
        initializeMethods();
        if(config == null) {
            Log.e("mdm-WifiEnterpriseConfig", "instance WifiEnterpriseConfig err for WifiConfiguration is null");
            return;
        }
        Field enterpriseConfigField;
        try {
            // getField finds only public fields, including inherited ones. When the field is
            // absent, the NoSuchFieldException branch leaves enterpriseConfig null.
            enterpriseConfigField = config.getClass().getField("enterpriseConfig");
            this.enterpriseConfig = enterpriseConfigField.get(config);
            if(enterpriseConfig == null) {
                Log.e("mdm-WifiEnterpriseConfig", "get WifiEnterpriseConfig field from WifiConfiguration failed");
            } else {
                Log.info("mdm-WifiEnterpriseConfig", "get WifiEnterpriseConfig field from WifiConfiguration success");
            }
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "WifiEnterpriseConfig IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "WifiEnterpriseConfig IllegalAccessException");
        } catch (NoSuchFieldException e) {
            Log.e(logTag, "WifiEnterpriseConfig NoSuchFieldException");
        }
    }

    private void initializeMethods() {
        try {
            // The class is loaded by its fully qualified name. If the lookup fails, the method
            // returns with every handle still null.
            wifiEnterpriseConfigClass = Class.forName("android.net.wifi.WifiEnterpriseConfig");
        } catch (ClassNotFoundException e) {
            Log.e("mdm-WifiEnterpriseConfig", "initializeMethod failed to get WifiEnterpriseConfig class");
            return;
        }

        // getDeclaredMethods lists only the methods declared on the class itself, in no specified
        // order. If a name is overloaded, the handle keeps whichever overload comes last in that
        // array. Names are compared after trim, with exact case.
        Method[] methods = wifiEnterpriseConfigClass.getDeclaredMethods();
        for(Method method : methods) {
            if(method.getName().trim().equals("setEapMethod")) {
                setEapMethodHandle = method;
            } else if(method.getName().trim().equals("getEapMethod")) {
                getEapMethodHandle = method;
            } else if(method.getName().trim().equals("setPhase2Method")) {
                setPhase2MethodHandle = method;
            } else if(method.getName().trim().equals("getPhase2Method")) {
                getPhase2MethodHandle = method;
            } else if(method.getName().trim().equals("setIdentity")) {
                setIdentityHandle = method;
            } else if(method.getName().trim().equals("getIdentity")) {
                getIdentityHandle = method;
            } else if(method.getName().trim().equals("setAnonymousIdentity")) {
                setAnonymousIdentityHandle = method;
            } else if(method.getName().trim().equals("getAnonymousIdentity")) {
                getAnonymousIdentityHandle = method;
            } else if(method.getName().trim().equals("setPassword")) {
                setPasswordHandle = method;
            } else if(method.getName().trim().equals("getCaCertificateAlias")) {
                getCaCertificateAliasHandle = method;
            } else if(method.getName().trim().equals("setCaCertificate")) {
                setCaCertificateHandle = method;
            } else if(method.getName().trim().equals("getCaCertificate")) {
                getCaCertificateHandle = method;
            } else if(method.getName().trim().equals("getClientCertificateAlias")) {
                getClientCertificateAliasHandle = method;
            } else if(method.getName().trim().equals("setClientKeyEntry")) {
                setClientKeyEntryHandle = method;
            } else if(method.getName().trim().equals("getClientCertificate")) {
                getClientCertificateHandle = method;
            }
        }
    }

    public void setEapMethod(int eapMethod) {
        try {
            // Invokes the handle on the stored config, with the int boxed to Integer for invoke.
            // Any of the three caught exceptions is logged, and the call returns with nothing set.
            setEapMethodHandle.invoke(enterpriseConfig, eapMethod);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setEapMethod IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setEapMethod IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setEapMethod InvocationTargetException");
        }
    }

    public int getEapMethod() {
        try {
            // The result is cast to Integer and unboxed. After a caught exception the method falls
            // through to return -1.
            return (Integer) getEapMethodHandle.invoke(enterpriseConfig);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "getEapMethodName IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "getEapMethodName IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "getEapMethodName InvocationTargetException");
        }
        return -1;
    }

    public void setPhase2Method(int phase2Method) {
        try {
            setPhase2MethodHandle.invoke(enterpriseConfig, phase2Method);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setPhase2Method IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setPhase2Method IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setPhase2Method InvocationTargetException");
        }
    }

    public int getPhase2Method() {
        try {
            // Works like getEapMethod, except that the fallback after a caught exception is 0
            // instead of -1.
            return (Integer) getPhase2MethodHandle.invoke(enterpriseConfig);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "getPhase2Method IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "getPhase2Method IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "getPhase2Method InvocationTargetException");
        }
        return 0;
    }

    public void setIdentity(String identity) {
        try {
            // Forwards identity as the only argument. Caught failures are only logged.
            setIdentityHandle.invoke(enterpriseConfig, identity);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setIdentity IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setIdentity IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setIdentity InvocationTargetException");
        }
    }

    public String getIdentity() {
        try {
            // Returns the String from the platform getter, or null when one of the three
            // exceptions is caught.
            return (String) getIdentityHandle.invoke(enterpriseConfig);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "getIdentity IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "getIdentity IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "getIdentity InvocationTargetException");
        }
        return null;
    }

    public void setAnonymousIdentity(String anonymousIdentity) {
        try {
            // Uses the handle found under the name setAnonymousIdentity and forwards the value as
            // the only argument.
            setAnonymousIdentityHandle.invoke(enterpriseConfig, anonymousIdentity);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setAnonymousIdentity IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setAnonymousIdentity IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setAnonymousIdentity InvocationTargetException");
        }
    }

    public void setPassword(String password) {
        try {
            // The password is forwarded as given to the platform setter. Caught failures are only
            // logged.
            setPasswordHandle.invoke(enterpriseConfig, password);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setPassword IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setPassword IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setPassword InvocationTargetException");
        }
    }

    public String getCaCertificateAlias() {
        try {
            // Returns the alias that the platform getter reports, or null after a caught
            // exception.
            return (String) getCaCertificateAliasHandle.invoke(enterpriseConfig);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "getCaCertificateAlias IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "getCaCertificateAlias IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "getCaCertificateAlias InvocationTargetException");
        }
        return null;
    }

    public void setCaCertificate(X509Certificate cert) {
        try {
            // The certificate object is forwarded to setCaCertificate on the stored config.
            setCaCertificateHandle.invoke(enterpriseConfig, cert);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setCaCertificate IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setCaCertificate IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setCaCertificate InvocationTargetException");
        }
    }

    public String getClientCertificateAlias() {
        try {
            return (String) getClientCertificateAliasHandle.invoke(enterpriseConfig);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "getClientCertificateAlias IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "getClientCertificateAlias IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "getClientCertificateAlias InvocationTargetException");
        }
        return null;
    }

    public void setClientKeyEntry(PrivateKey privateKey, X509Certificate clientCertificate) {
        try {
            // The arguments are passed in the declared order, key first and then certificate. A
            // caught exception is only logged.
            setClientKeyEntryHandle.invoke(enterpriseConfig, privateKey, clientCertificate);
        } catch (IllegalArgumentException e) {
            Log.e(logTag, "setClientKeyEntry IllegalArgumentException");
        } catch (IllegalAccessException e) {
            Log.e(logTag, "setClientKeyEntry IllegalAccessException");
        } catch (InvocationTargetException e) {
            Log.e(logTag, "setClientKeyEntry InvocationTargetException");
        }
    }

    /**
     * Holds EAP method names. The private constructor prevents instances, and getEapNames returns
     * a copy, so callers cannot change the shared array.
     */
    public static final class Eap {
        private Eap() {
        }

        private static final String[] eapNames = {"PEAP", "TLS", "TTLS", "PWD"};

        public static String[] getEapNames() {
            return eapNames.clone();
        }
    }

    /**
     * Follows the same pattern for phase-2 names: each call to getPhase2Names returns a new
     * five-element copy.
     */
    public static final class Phase2 {
        private Phase2() {
        }

        private static final String[] phase2Names = {"NULL", "PAP", "MSCHAP", "MSCHAPV2", "GTC"};

        public static String[] getPhase2Names() {
            return phase2Names.clone();
        }
    }
}
