package com.huawei.anyoffice.home.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterObservable;
import com.huawei.anyoffice.home.util.AnyofficeInteractJni;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pushed notices (AnyofficeInteractJni.jniResponseToJsWithOneParam): each msgCode reaches its handler. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest
{
    @Test
    public void eachMsgCodeReachesItsHandler() throws Exception
    {
        final List<Integer> pushTypes = new ArrayList<Integer>();
        Observer observer = new Observer()
        {
            @Override
            public void update(Observable o, Object data)
            {
                pushTypes.add(((Bundle) data).getInt("pushType"));
            }
        };
        MessageCenterObservable.getInstance().addObserver(observer);
        try
        {
            // the message center reloads
            AnyofficeInteractJni.jniResponseToJsWithOneParam("{\"msgCode\":\"reloadMsgCenter\"}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pushTypes.size());
            assertEquals(1, (int) pushTypes.get(0));

            // the web apps' unread counts, capped for the badges
            AnyofficeInteractJni.jniResponseToJsWithOneParam(
                    "{\"msgCode\":\"updatenum\",\"items\":[{\"appName\":\"Portal\",\"update\":\"150\"}]}");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("99+", WebManager.getAppUpdateData().getJSONObject(0).getString("update"));

            // a code with no handler and a message that is no JSON change nothing
            WebManager.setAppUpdateData(null);
            AnyofficeInteractJni.jniResponseToJsWithOneParam("{\"msgCode\":\"noSuchCode\"}");
            AnyofficeInteractJni.jniResponseToJsWithOneParam("not json");
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, pushTypes.size());
            assertNull(WebManager.getAppUpdateData());
        }
        finally
        {
            MessageCenterObservable.getInstance().deleteObserver(observer);
        }
    }
}
