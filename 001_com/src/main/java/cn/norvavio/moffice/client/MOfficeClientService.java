package cn.norvavio.moffice.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class MOfficeClientService extends Service {
    protected static final String LOG_TAG = MOfficeClientService.class.getName();
    /**
     * Created once per service instance, so every client that binds receives this same binder
     * object.
     */
    protected final OfficeServiceClient.Stub mBinder = new OfficeServiceClientImpl(this);

    /**
     * Passes the base class's restart mode back to the system unchanged.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func: onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func:onStart");
    }

    private void displayServiceStatus() {

    }

    /**
     * Called by the system when the service is first created.  Do not call this method directly.
     */
    @Override
    public void onCreate() {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func:onCreate");
        super.onCreate();
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.
     */
    @Override
    public void onDestroy() {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func:onDestroy");
        super.onDestroy();
    }


    /**
     * Called by Office Client Application to perform the IPC binding.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func:onBind");
        return mBinder;
    }

    /**
     * Called by Office Client Application to perform the IPC unbinding.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        Log.d("svnapi", "packager:com.huawei.svn.wps.client func:onUnbind");
        // Keeps the base result of false, so the system does not call onRebind when a client binds
        // again.
        return super.onUnbind(intent);
    }
}
