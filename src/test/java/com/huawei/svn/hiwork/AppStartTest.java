package com.huawei.svn.hiwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.IntroduceActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.application.IApplication;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The app's start, as Android runs it on a fresh install: the process starts (IApplication),
 * the services it started run (MessageService loads the libraries and initialises the
 * environment), the launcher Activity of the manifest opens, and the app is followed from screen
 * to screen (splash, guide pages on the first run, login screen, after a login the home screen),
 * printing what each one shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest
{
    private static final long TIMEOUT_MS = 30000;

    private Application app;

    /** The screen the app shows at the end. */
    private Activity last;

    @Before
    public void freshData() throws Exception
    {
        app = RuntimeEnvironment.getApplication();
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        // the device is on Wi-Fi
        ConnectivityManager cm = (ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void firstStartShowsGuideThenLoginScreenThenHome() throws Exception
    {
        List<String> screens = start();
        assertEquals(IntroduceActivity.class.getName(), screens.get(1));
        assertLoginScreen(screens);
        // the user logs in: the home screen follows
        ((TextView)last.findViewById(R.id.usernameinput)).setText("alice");
        LoginAppRun.passwordField(last).setText("alice123");
        last.findViewById(R.id.loginbutton).performClick();
        System.out.println("[start] screens after the login: " + follow(last, Workshop.class));
        assertTrue(last instanceof Workshop);
    }

    @Test
    public void laterStartGoesStraightToLoginScreen() throws Exception
    {
        // the guide was shown once for this version
        app.getSharedPreferences("firstOpen", Context.MODE_PRIVATE).edit()
                .putString("versionName", IApplication.getVersionName()).commit();
        List<String> screens = start();
        assertEquals(LoginAuthActivity.class.getName(), screens.get(1));
        assertLoginScreen(screens);
    }

    /** Starts the app and follows it to the login screen; returns the screens in order. */
    private List<String> start() throws Exception
    {
        System.out.println("[start] process started: " + app.getClass().getName());
        runStartedServices();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher Activity", launch);
        return follow(open(launch), LoginAuthActivity.class);
    }

    /** Follows the app from the screen to one of the given class; returns the screens in order. */
    private List<String> follow(Activity screen, Class<? extends Activity> until) throws Exception
    {
        List<String> screens = new ArrayList<String>();
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true)
        {
            screens.add(screen.getClass().getName());
            if (until.isInstance(screen))
            {
                last = screen;
                return screens;
            }
            if (screen instanceof IntroduceActivity)
            {
                leafThroughGuide((IntroduceActivity)screen);
            }
            Intent next = null;
            while (next == null)
            {
                assertTrue("the app moves on from " + screen.getClass().getSimpleName(),
                        System.currentTimeMillis() < end);
                runStartedServices();
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() == null)
                {
                    // a system screen (the permission dialog, answered in open)
                    next = null;
                }
                if (next == null)
                {
                    Thread.sleep(50);
                }
            }
            screen = open(next);
        }
    }

    /** Android runs a service that the app started: onCreate, then onStartCommand. */
    private void runStartedServices() throws Exception
    {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null)
        {
            if (started.getComponent() == null || !app.getPackageName().equals(started.getComponent().getPackageName()))
            {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Service> cls = (Class<? extends Service>)Class.forName(started.getComponent().getClassName());
            System.out.println("[start] service started: " + cls.getName());
            Robolectric.buildService(cls, started).create().startCommand(0, 1);
        }
    }

    private Activity open(Intent intent) throws Exception
    {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
        String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked != null)
        {
            // the user allows what the app asks for
            System.out.println("[start] " + cls.getSimpleName() + " asks for permissions, allowed: " + String.join(", ", asked));
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(0, asked, granted);
        }
        shadowOf(Looper.getMainLooper()).idle();
        print(activity);
        return activity;
    }

    /** The user swipes through the guide pages and on past the last one. */
    private void leafThroughGuide(IntroduceActivity guide)
    {
        ViewPager pager = (ViewPager)guide.findViewById(R.id.introduce_pager);
        int pages = pager.getAdapter().getCount();
        for (int i = 0; i < pages; i++)
        {
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[screen]   guide page " + (i + 1) + " of " + pages);
        }
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
    }

    private static void print(Activity activity)
    {
        System.out.println("[screen] " + activity.getClass().getName());
        print(activity.getWindow().getDecorView(), "[screen]   ");
    }

    private static void print(View view, String indent)
    {
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        if (view instanceof TextView)
        {
            TextView text = (TextView)view;
            String kind = view instanceof EditText ? "field" : view instanceof android.widget.Button ? "button" : "text";
            String hint = text.getHint() == null ? "" : " hint=\"" + text.getHint() + "\"";
            if (text.getText().length() > 0 || hint.length() > 0)
            {
                System.out.println(indent + kind + " \"" + text.getText() + "\"" + hint);
            }
        }
        else if (view instanceof ImageView && ((ImageView)view).getDrawable() != null)
        {
            System.out.println(indent + "image" + (name(view).isEmpty() ? "" : " " + name(view)));
        }
        else if (view instanceof ViewPager && ((ViewPager)view).getAdapter() != null)
        {
            System.out.println(indent + "pages: " + ((ViewPager)view).getAdapter().getCount());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup)view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i), indent);
            }
        }
    }

    private static String name(View view)
    {
        return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
    }

    /** The login screen shows a user-name field, a password field and a login button with a word. */
    private void assertLoginScreen(List<String> screens)
    {
        System.out.println("[start] screens: " + screens);
        assertEquals(LoginAuthActivity.class.getName(), screens.get(screens.size() - 1));
        assertTrue(shown(last.findViewById(R.id.usernameinput)) instanceof EditText);
        View password = shown(last.findViewById(R.id.passwordinput));
        if (password == null)
        {
            password = shown(last.findViewById(R.id.secEditText_password));
        }
        assertTrue(password instanceof EditText);
        View button = shown(last.findViewById(R.id.loginbutton));
        assertTrue(button instanceof android.widget.Button && ((TextView)button).getText().length() > 0);
    }

    /** The view when it and its parents are visible, else null. */
    private static View shown(View view)
    {
        return view != null && view.isShown() ? view : null;
    }
}
