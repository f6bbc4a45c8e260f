package com.huawei.svn.hiwork.appdisplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The installed-app picker, started by its action with the apps the caller already has. */
@RunWith(RobolectricTestRunner.class)
@Config(application = IApplication.class)
public class AppPickerTest
{
    private void install(String packageName, String label)
    {
        PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void listsTheInstalledAppsTheCallerLacksAndReturnsThePickedOne()
    {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        Intent pick = new Intent("com.huawei.svn.hiwork.appdisplay.AppDisplayerActivity").putExtra("APPLIST", "com.example.maps");
        ActivityController<AppDisplayerActivity> screen = Robolectric.buildActivity(AppDisplayerActivity.class, pick).setup();

        ListView apps = (ListView) screen.get().findViewById(R.id.listview);
        int notes = -1;
        for (int i = 0; i < apps.getCount(); i++)
        {
            Object packageName = ((Map<?, ?>) apps.getItemAtPosition(i)).get("packageName");
            assertEquals(false, "com.example.maps".equals(packageName));
            notes = "com.example.notes".equals(packageName) ? i : notes;
        }
        apps.performItemClick(apps, notes, notes);

        ShadowActivity shadow = shadowOf(screen.get());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("Notes", shadow.getResultIntent().getStringExtra("APPNAME"));
        assertEquals("com.example.notes", shadow.getResultIntent().getStringExtra("PACKAGENAME"));
    }
}
