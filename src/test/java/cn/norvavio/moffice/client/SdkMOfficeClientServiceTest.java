package cn.norvavio.moffice.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.anyoffice.sdk.SDKContext;
import com.huawei.anyoffice.sdk.SDKContextOption;
import com.huawei.anyoffice.sdk.sandbox.SDKClipboard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An office client bound to MOfficeClientService uses the sandbox cipher and clipboard. */
@RunWith(RobolectricTestRunner.class)
public class SdkMOfficeClientServiceTest
{
    @Test
    public void boundClientEncryptsAndSharesTheSandboxClipboard() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        SDKContextOption option = new SDKContextOption();
        option.setWorkPath(app.getFilesDir().getPath());
        option.setContext(app);
        SDKContext.getInstance().init(option);

        IBinder binder = Robolectric.buildService(MOfficeClientService.class).create().get()
            .onBind(new Intent(app, MOfficeClientService.class));
        OfficeServiceClient client = OfficeServiceClient.Stub.asInterface(binder);

        String sealed = client.encrypt("budget 2027");
        assertNotEquals("budget 2027", sealed);
        assertEquals("budget 2027", client.decrypt(sealed));

        client.setClipboardText("cell A1..C9");
        assertEquals("cell A1..C9", SDKClipboard.getInstance().getText().toString());
        SDKClipboard.getInstance().setText("copied in the app");
        assertEquals("copied in the app", client.getClipboardText());
    }
}
