/*
 * Runs a one-shot Activity that installs a certificate passed in its launch extras and reports the
 * outcome to native code through noticeInstallResult. onCreate first checks the lock screen. When
 * it is not considered secure, the bundle is parked in pendingBundle, a dialog sends the user to
 * set a password, and onResume later resumes or abandons the install. installCertsFromBundle
 * either hands raw PKCS#12 bytes to the system KeyChain installer or calls installCertificate. On
 * API 18 and later, installCertificate parses the certificate and key into WifiConfigManager
 * static fields; on older releases it chains KeyChain install activities whose results arrive in
 * onActivityResult under request code 1 (single install) or 2 (key pair, possibly followed by more
 * certificates).
 */
package com.huawei.anyoffice.mdm.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.security.KeyChain;
import android.view.View;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CertInstaller extends Activity {
    /**
     * Result codes passed as the first argument of noticeInstallResult: 0 for success, 1 for
     * failure.
     */
    public final int resultOk = 0;
    public final int resultError = 1;
    /**
     * Static, so the last outcome written by setSucceeded is shared by all instances and still
     * readable through isSucceeded after the activity finishes.
     */
    private static boolean succeeded = false;
    /**
     * Filled by storePrivateKeyEntry from the first private-key entry of a PKCS#12 store;
     * installAllCredentials clears it once its installer is launched, so a non-null value means
     * the certificate still awaits installation.
     */
    X509Certificate userCert = null;
    PrivateKey userKey = null;
    /**
     * Name given to the KeyChain installer; installCertificate sets it to the file name with any
     * ".p12" suffix removed.
     */
    String certName = null;
    /**
     * Queue of CA certificates consumed one per call by installAllCredentials;
     * installCertsFromBundle replaces it with an empty list each run, before any install activity
     * can be launched.
     */
    List<X509Certificate> caCerts = null;
    Context context = null;
    /**
     * Set once an install path has begun; onDestroy reads it to decide whether to report a
     * failure.
     */
    private boolean installStarted = false;
    /**
     * Bundle held while the user is sent to set a lock screen; onResume consumes and clears it.
     */
    private Bundle pendingBundle = null;
    /**
     * Set by either dialog button; onResume then treats a still-insecure lock screen as a final
     * failure instead of waiting.
     */
    private boolean cancelled = false;
    private CustomAlertDialog lockScreenDialog;
    /**
     * Reason code sent with resultError when the user leaves without a secure lock screen.
     */
    private final int noLockScreenCode = 12;//no lock screen

    /**
     * Implemented through JNI; a call with no linked native implementation throws
     * UnsatisfiedLinkError, which installCertificate catches on its CA path.
     */
    public native void noticeInstallResult(int installResult, int reason);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = null;

        Log.info("MDMJAVA: CertInstaller", "--onCreate-activity oncreated");
        // Kept for startActivity in setSystemLockPassword and for the PolicyManager in
        // isLockScreenSecure2.
        context = this;

        Intent intent = getIntent();
        // Without an intent the activity stays open and nothing is reported here; onDestroy later
        // reports failure because no install started.
        if (null == intent) {
            return;
        }
        bundle = intent.getExtras();
        // finish() does not leave onCreate, so the lock check below still runs, and
        // installCertsFromBundle returns early on the null bundle.
        if (bundle == null) {
            Log.e("MDMJAVA: CertInstaller", "--onCreate-enter bundle is null");
            noticeInstallResult(resultError, 0);
            finish();
        }
        //if not secure lockscreen, should remind user to setting password first
        if (!isLockScreenSecure2()) {
            Log.info("MDMJAVA: CertInstaller", "--onCreate-enter lock screen is not secure");
            // Parked for onResume, which runs again when the user comes back from the lock-screen
            // settings.
            pendingBundle = bundle;
            showLockScreenDialog();
            return;
        } else {
            Log.info("MDMJAVA: CertInstaller", "--onCreate-enter lock screen is secure");
            installCertsFromBundle(bundle);
        }
    }

    /**
     * Cancel reports reason 12 and finishes at once. The positive button opens the system password
     * screen and leaves the final decision to onResume.
     */
    protected void showLockScreenDialog() {
        lockScreenDialog = new CustomAlertDialog(this, this);
        lockScreenDialog.setTitle(Constant.getString().set_system_lockscreen_title);
        lockScreenDialog.setMessage(Constant.getString().set_system_lockscreen);

        lockScreenDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreenDialog.dismiss();
                cancelled = true;
                noticeInstallResult(resultError, noLockScreenCode);
                finish();
            }
        });
        lockScreenDialog.setPositiveButton(Constant.getString().set_lockscreen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lockScreenDialog.dismiss();
                // Set here too, so that if the user returns without securing the screen, onResume
                // reports failure instead of leaving the activity idle.
                cancelled = true;
                setSystemLockPassword();
            }
        });
        lockScreenDialog.show();
        return;
    }

    /**
     * Expects "certFileName" with a prefix before a colon, "certdata" bytes and an optional
     * "fortifyPassword"; it returns silently on a null bundle or a missing name.
     */
    public void installCertsFromBundle(Bundle bundle) {
        if (null == bundle) {
            Log.e("MDMJAVA: CertInstaller", "--installCertsFromBundle bundle null");
            return;
        }
        //check if bundle contain cert
        if (null == bundle.getString("certFileName")) {
            Log.e("MDMJAVA: CertInstaller", "--installCertsFromBundle bundle.getString null");
            return;
        }
        // Keeps the text between the first and second colon, e.g. "cert:client.p12" gives
        // "client.p12"; a value without a colon throws ArrayIndexOutOfBoundsException.
        String certFileName = bundle.getString("certFileName").split(":")[1];
        byte[] certdata = bundle.getByteArray("certdata");
        String fortifyPassword = null;
        Set<String> bundleSet = bundle.keySet();
        Iterator<String> iterator = bundleSet.iterator();
        // The password is read only when its key is present; a present key holding no String still
        // leaves fortifyPassword null.
        while (iterator.hasNext()) {
            String isfortifyPassword = iterator.next();
            if (isfortifyPassword.equals("fortifyPassword")) {
                fortifyPassword = bundle.getString("fortifyPassword");
                Log.info("MDMJAVA: CertInstaller", "--installCertsFromBundle get password");
            }
        }
        Log.info("MDMJAVA: CertInstaller", "--installCertsFromBundle-certFileName:" + certFileName);

        caCerts = new ArrayList<X509Certificate>();
        // A .p12 with no password is handed whole to the system installer, which does the PKCS#12
        // decoding. installStarted is set before launching so that onDestroy does not report
        // failure.
        if (certFileName.endsWith(".p12") && fortifyPassword == null) {
            Intent intent = KeyChain.createInstallIntent();
            intent.putExtra("PKCS12", certdata);
            installStarted = true;
            startActivityForResult(intent, 1);
        } else {
            // Any other file, or a .p12 with a password, is installed here; an absent password
            // becomes the empty string.
            boolean isOK = installCertificate(certFileName, certdata, (fortifyPassword == null) ? "" : fortifyPassword);
            setSucceeded(isOK);
            // Only a false return is reported here; on success, installCertificate or
            // onActivityResult sends the result.
            if (!isSucceeded()) {
                Log.e("MDMJAVA: CertInstaller", "--installCertsFromBundle-install failed");
                noticeInstallResult(resultError, 0);
                finish();
            }
        }
    }

    /**
     * Opens the system screen for choosing a new lock-screen password; FLAG_ACTIVITY_CLEAR_TASK
     * only takes effect together with FLAG_ACTIVITY_NEW_TASK. On return, onResume rechecks the
     * lock screen.
     */
    private void setSystemLockPassword() {
        Log.debug("MDMJAVA: CertInstaller", "setSysLockPassword start");
        Intent intent = new Intent();
        intent.setAction("android.app.action.SET_NEW_PASSWORD");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    /**
     * Besides the device policy check, Config.isNotRequireDeviceAdmin() and a few device models count as secure without
     * any check.
     */
    public boolean isLockScreenSecure2() {
        Log.debug("MDMJAVA: CertInstaller", "isLockScreenSecure start");

        if (Config.isNotRequireDeviceAdmin()) {
            Log.error("MDMJAVA: CertInstaller",
                    "isLockScreenSecure() -> no need device admin, so do not check lockScreen secure . ");
            return true;
        }

        if (Build.MODEL.startsWith("MediaPad X1") || Build.MODEL.startsWith("MediaPad M1")) {
            Log.debug("MDMJAVA: CertInstaller", "Huawei ** is always valid");
            return true;
        }

        // Matches only when the model name contains "samsung" in any case and the API level is
        // exactly 16.
        if (Build.MODEL.toLowerCase(Locale.US).contains("samsung") && Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
            Log.debug("MDMJAVA: CertInstaller", "samsung ** is always valid");
            return true;
        }

		/*lock screen secure level*/
        PolicyManager policyManager = new PolicyManager(context);
        // Otherwise the answer is whatever PolicyManager.applyMinimumPasswordLength returns for
        // this activity's context.
        return policyManager.applyMinimumPasswordLength();

    }

    @Override
    protected void onResume() {
        // Runs after onCreate as well as after returning from the password settings. On the first
        // pass after an insecure onCreate, cancelled is still false, so the dialog stays up and
        // nothing is reported.
        super.onResume();
        if (isLockScreenSecure2()) {
            if (pendingBundle != null) {
                // Clearing pendingBundle before installing keeps later resumes from installing the
                // same bundle again.
                Bundle bundle = pendingBundle;
                pendingBundle = null;
                Log.info("MDMJAVA: CertInstaller", "onResume lock screen secure, goto installing");
                installCertsFromBundle(bundle);
            }
        } else {
            if (cancelled) {
                Log.e("MDMJAVA: CertInstaller", "onResume lock screen unsecure");
                noticeInstallResult(resultError, noLockScreenCode);
                finish();
            }
        }
    }

    /**
     * Any exit before an install was started is reported to the native side as a failure
     * with reason 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!installStarted) {
            noticeInstallResult(resultError, 0);
        }
    }

    /**
     * Returns false only for failures it has not reported itself, which leaves the report to
     * installCertsFromBundle. True means a result was sent, an install activity was launched, or,
     * after a link error, the activity simply finishes.
     */
    private boolean installCertificate(String certFileName, byte[] certdata, String password) {
        // Set first so that even an early return counts as a started install for onDestroy.
        installStarted = true;
        boolean isOK = false;
        Log.info("MDMJAVA: CertInstaller", "--install-begin install");

        if (certdata == null || certFileName == null) {
            Log.e("MDMJAVA: CertInstaller", "--install-certdata or certFileName is null");
            return false;
        }

        certName = certFileName;
        if (certFileName.endsWith(".p12")) {
            //p12 certificate, parse it
            Log.info("MDMJAVA: CertInstaller", "--install-it is a p12");
            int exLen = ".p12".length();
            // For example, "client.p12" (10 characters) minus 4 gives "client".
            certName = certName.substring(0, certFileName.length() - exLen);
            try {
                Log.info("MDMJAVA: CertInstaller", "--install-try to extractPkcs12Internal");
                if (!extractPkcs12Internal(certdata, password)) {
                    Log.e("MDMJAVA: CertInstaller", "--install-extractPkcs12Internal failed");
                    return false;
                }
                // From API 18 the pair is not put into KeyChain. The certificate is re-decoded
                // with an X.509 CertificateFactory and the key rebuilt from its PKCS#8 encoding
                // with an RSA KeyFactory, then both are stored in WifiConfigManager. A non-RSA key
                // makes generatePrivate throw InvalidKeySpecException, caught below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    ByteArrayInputStream in = new ByteArrayInputStream(userCert.getEncoded());
                    X509Certificate thecert = (X509Certificate) cf.generateCertificate(in);
                    WifiConfigManager.clientCertificate = thecert;

                    PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(userKey.getEncoded());
                    KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                    WifiConfigManager.privateKey = keyFactory.generatePrivate(keySpec);

                    Log.info("MDMJAVA: CertInstaller", "--install-set user cert and user key ok");
                    noticeInstallResult(resultOk, 0);
                    finish();
                    return true;
                }
                // On older releases this launches the key-pair installer with request code 2; the
                // certificate itself is installed later from onActivityResult through
                // installAllCredentials.
                Intent intent = KeyChain.createInstallIntent();
                intent.putExtra("KEY", userCert.getPublicKey().getEncoded());
                intent.putExtra("PKEY", userKey.getEncoded());

                Log.info("MDMJAVA: CertInstaller", "--install-start install pair key");
                startActivityForResult(intent, 2);
                Log.info("MDMJAVA: CertInstaller", "--install-end install pair key");
                // The key is dropped once its encoding is in the intent; userCert stays set
                // because onActivityResult still needs it.
                userKey = null;
                return true;// need continue to install other cert.
            } catch (KeyStoreException e) {
                Log.e("MDMJAVA: CertInstaller", "--install-KeyStoreException");
                userKey = null;
                return false;
            } catch (CertificateException e) {
                Log.e("MDMJAVA: CertInstaller", "--install-CertificateException");
                userKey = null;
                return false;
            } catch (NoSuchAlgorithmException e) {
                Log.e("MDMJAVA: CertInstaller", "--install-NoSuchAlgorithmException");
                userKey = null;
                return false;
            } catch (InvalidKeySpecException ex) {
                Log.e("MDMJAVA: CertInstaller", "--install-InvalidKeySpecException");
                userKey = null;
                return false;
            } catch (UnrecoverableEntryException ex) {
                Log.e("MDMJAVA: CertInstaller", "--install-UnrecoverableEntryException");
                userKey = null;
                return false;
            } catch (IOException ex) {
                Log.e("MDMJAVA: CertInstaller", "--install-IOException");
                userKey = null;
                return false;
            }
        } else {
            //CA certificate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    ByteArrayInputStream in = new ByteArrayInputStream(certdata);
                    X509Certificate thecert = (X509Certificate) cf.generateCertificate(in);
                    WifiConfigManager.caCertificate = thecert;
                    Log.info("MDMJAVA: CertInstaller", "--install-set ca cert ok");
                    noticeInstallResult(resultOk, 0);
                    finish();
                    isOK = true;
                } catch (CertificateException ex) {
                    Log.e("MDMJAVA: CertInstaller", "--install-ca cert failed");
                    noticeInstallResult(resultError, 0);
                    finish();
                    // isOK is true even on this failure because the error was already reported; a
                    // false return would make installCertsFromBundle report it a second time.
                    isOK = true;
                } catch (UnsatisfiedLinkError ex) {
                    Log.e("MDMJAVA: CertInstaller", "--install-ca cert failed");
                    finish();
                    isOK = true;
                }
            } else {
                // Older releases hand the raw bytes to the KeyChain installer under the stripped
                // name, with the result arriving as request code 1.
                isOK = startCertInstall(certName, certdata);
            }
        }
        return isOK;
    }

    /**
     * Launches at most one install per call, taking userCert before any CA certificate and
     * dropping the item once its installer is launched. It returns false only when no installer
     * activity exists. Each launch uses request code 1, whose result in onActivityResult reports
     * and finishes.
     */
    private boolean installAllCredentials(String certFileName) throws CertificateEncodingException {
        boolean isOK = true;

        if (userCert != null) {
            Log.info("MDMJAVA: CertInstaller", "--installAllCredentials installing mUserCert");
            isOK = startCertInstall(certFileName, userCert.getEncoded());
            if (!isOK) {
                Log.e("MDMJAVA: CertInstaller", "--install-install mUserCert failed");
                return false;
            }
            userCert = null;
            return true;
        }

        if (!caCerts.isEmpty()) {
            Log.info("MDMJAVA: CertInstaller", "--installAllCredentials installing mCaCerts");
            Iterator<X509Certificate> iter = caCerts.iterator();
            // Only the first queued certificate is taken; removing it by object lets the next call
            // take the following one.
            if (iter.hasNext()) {
                X509Certificate cert = iter.next();
                isOK = startCertInstall(certFileName, cert.getEncoded());
                if (!isOK) {
                    Log.e("MDMJAVA: CertInstaller", "--install-install ca failed");
                    return false;
                }
                caCerts.remove(cert);
                return true;
            }
        }
        return true;
    }

    /**
     * Returns false only when no activity handles the KeyChain install intent; the install's
     * outcome arrives later in onActivityResult as request code 1.
     */
    private boolean startCertInstall(String certFileName, byte[] certdata) {

        try {
            Intent intent = KeyChain.createInstallIntent();
            intent.putExtra(KeyChain.EXTRA_NAME, certFileName);
            intent.putExtra(KeyChain.EXTRA_CERTIFICATE, certdata);
            startActivityForResult(intent, 1);
            return true;
        } catch (ActivityNotFoundException ex) {
            return false;
        }
    }

    /**
     * One password unlocks both the store and each entry. Returns false for an empty store, a null
     * entry or no private-key entry, and stops at the first PrivateKeyEntry, so any later key
     * entries are ignored. A wrong password surfaces as an exception from load or getEntry, which
     * installCertificate catches.
     */
    private boolean extractPkcs12Internal(byte[] p12data, String password) throws KeyStoreException, NoSuchAlgorithmException,
            CertificateException, IOException, UnrecoverableEntryException {
        Log.info("MDMJAVA: CertInstaller", "--extractPkcs12Internal--start to extractPkcs12Internal");
        KeyStore ks = KeyStore.getInstance("PKCS12");

        KeyStore.PasswordProtection protParam = new KeyStore.PasswordProtection(password.toCharArray());
        ks.load(new ByteArrayInputStream(p12data), protParam.getPassword());

        Enumeration<String> aliases = ks.aliases();
        if (!aliases.hasMoreElements()) {
            return false;
        }

        while (aliases.hasMoreElements()) {
            String alias = aliases.nextElement();
            KeyStore.Entry entry = ks.getEntry(alias, protParam);

            if (entry == null)
                return false;

            Log.info("MDMJAVA: CertInstaller", "--extractPkcs12Internal--extracted alias = " + alias + ", entry="
                    + entry.getClass());

            if (entry instanceof KeyStore.PrivateKeyEntry) {
                return storePrivateKeyEntry((KeyStore.PrivateKeyEntry) entry);
            }
        }

        Log.e("MDMJAVA: CertInstaller", "--extractPkcs12Internal-- no private key entry found");
        return false;
    }

    /**
     * Keeps the key and leaf certificate for installCertificate; the rest of the chain is only
     * counted in the log and is not added to caCerts.
     */
    private synchronized boolean storePrivateKeyEntry(KeyStore.PrivateKeyEntry entry) {
        userKey = entry.getPrivateKey();
        userCert = (X509Certificate) entry.getCertificate();

        Certificate certs[] = entry.getCertificateChain();
        Log.info("MDMJAVA: CertInstaller", "# certs extracted = " + certs.length);

        return true;
    }

    /**
     * Request code 1 ends the activity after reporting RESULT_OK as success and anything else as
     * failure. Code 2 only logs a failed key-pair result; if a certificate is still queued, it
     * launches that install and returns without finishing, so the next result comes back here. Any
     * other code is reported as a failure.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1) {
            //return from certificate install, should check result code
            Log.info("MDMJAVA: CertInstaller", "--onActivityResult--REQUEST_SYSTEM_INSTALL_CODE");
            if (resultCode == Activity.RESULT_OK) {
                Log.info("MDMJAVA: CertInstaller", "--onActivityResult-RESULT_OK");
                noticeInstallResult(resultOk, 0);
            } else {
                Log.e("MDMJAVA: CertInstaller", "--onActivityResult-install failed");
                noticeInstallResult(resultError, 0);
            }
        } else if (2 == requestCode) {
            Log.info("MDMJAVA: CertInstaller", "--onActivityResult--REQUEST_KEYPAIR_INSTALL_CODE");
            if (resultCode != Activity.RESULT_OK) {
                Log.info("MDMJAVA: CertInstaller", "--onActivityResult--REQUEST_KEYPAIR_INSTALL_CODE result err");
            }
            if (userCert != null || !caCerts.isEmpty()) {
                Log.info("MDMJAVA: CertInstaller", "--onActivityResult--install other certs");
                try {
                    installAllCredentials(certName);
                } catch (CertificateEncodingException ex) {
                    Log.e("MDMJAVA: CertInstaller", "onActivityResult CertificateEncodingException");
                }
            }
            return;
        } else {
            Log.e("MDMJAVA: CertInstaller", "no REQUEST_SYSTEM_INSTALL_CODE  --error");
            noticeInstallResult(resultError, 0);
        }
        finish();
    }

    /**
     * installCertsFromBundle writes this right after installCertificate returns, so true may mean
     * only that an install activity was launched.
     */
    public static boolean isSucceeded() {
        return succeeded;
    }

    public static void setSucceeded(boolean ok) {
        succeeded = ok;
    }
}
