package com.huawei.anyoffice.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.anyoffice.home.service.MessageService;

import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeWorkshopTest
{
    private Application app;

    @Before
    public void setUp() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
    }

    @Test
    public void explore() throws Exception
    {
        Workshop ws = Robolectric.buildActivity(Workshop.class).setup().get();
        for (int i = 0; i < 40; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        dump(ws.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String ind)
    {
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println("[dump] " + ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + Integer.toHexString(v.getId()) : "") + (v.getVisibility() != View.VISIBLE ? " (hidden)" : "") + t);
        if (v instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                dump(((ViewGroup) v).getChildAt(i), ind + "  ");
            }
        }
    }
}
