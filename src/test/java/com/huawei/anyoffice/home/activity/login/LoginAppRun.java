package com.huawei.anyoffice.home.activity.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.IntroduceActivity;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.CallBackInterface;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Files;
import java.util.Arrays;

/**
 * The app run as Android runs it, for the login tests: a fresh client state, the services the
 * app starts, the activities it opens, the user's taps and typing.
 */
public final class LoginAppRun
{
    public final Application app = RuntimeEnvironment.getApplication();

    private final java.util.List<org.robolectric.android.controller.ActivityController<? extends Activity>> screens =
            new java.util.ArrayList<>();

    /** The app's started services by class: Android keeps one object of each until it is stopped. */
    private final java.util.Map<String, Service> services = new java.util.HashMap<>();

    public LoginAppRun() throws Exception
    {
        // the device is on Wi-Fi
        shadowOf((android.net.ConnectivityManager)app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                        android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0,
                        true, android.net.NetworkInfo.State.CONNECTED));
        // a new run: the screens of an earlier run in this JVM are gone
        com.huawei.anyoffice.home.util.Utils.getActivityStack().clear();
        // a user's taps are more than half a second apart (the login button drops faster ones)
        Thread.sleep(500);
        // the bus library, as MessageService loads it at the app's start
        System.loadLibrary("svnhiwork_AnyOffice");
        System.setProperty("standin.state", Files.createTempDirectory("standin-state").toString());
        // a new process: the engine's settings that an earlier run in this JVM read are gone
        java.lang.reflect.Field read = SettingManager.class.getDeclaredField("gatewayMap");
        read.setAccessible(true);
        if (read.get(SettingManager.getInstance()) != null)
        {
            ((java.util.Map<?, ?>)read.get(SettingManager.getInstance())).clear();
        }
    }

    /** Starts the app from its launcher entry and follows it until a screen of the given class. */
    public <T extends Activity> T start(Class<T> until) throws Exception
    {
        // a new start of the app: the screens of an earlier start are gone
        for (org.robolectric.android.controller.ActivityController<? extends Activity> screen : screens)
        {
            screen.pause().stop().destroy();
        }
        screens.clear();
        com.huawei.anyoffice.home.util.Utils.getActivityStack().clear();
        return follow(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())), until);
    }

    /** Follows the screens the app opens from the given one until a screen of the given class. */
    public <T extends Activity> T follow(Activity screen, Class<T> until) throws Exception
    {
        long end = System.currentTimeMillis() + 30000;
        while (!until.isInstance(screen))
        {
            if (screen instanceof IntroduceActivity)
            {
                // the user leafs through the guide pages and on past the last one
                ViewPager pager = (ViewPager)screen.findViewById(com.huawei.svn.hiwork.R.id.introduce_pager);
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
                ((IntroduceActivity)screen).onPageScrollStateChanged(ViewPager.SCROLL_STATE_DRAGGING);
                ((IntroduceActivity)screen).onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            }
            Intent next = null;
            while (next == null)
            {
                assertTrue("the app moves on from " + screen.getClass().getSimpleName(), System.currentTimeMillis() < end);
                step();
                next = shadowOf(app).getNextStartedActivity();
                if (next != null && next.getComponent() == null)
                {
                    // another app's screen (the system answers it with nothing)
                    System.out.println("[login-test] not followed: " + next);
                    next = null;
                }
            }
            screen = open(next);
        }
        return until.cast(screen);
    }

    /**
     * The activity the app started next, waiting for it; null when none comes. The system's
     * permission dialog, which a screen may ask for meanwhile, is passed by.
     */
    public Intent nextStarted() throws InterruptedException
    {
        for (int i = 0; i < 250; i++)
        {
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && !android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction()))
            {
                return next;
            }
            step();
        }
        return null;
    }

    public Activity open(Intent intent) throws Exception
    {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>)Class.forName(intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(cls, intent).setup();
        screens.add(controller);
        Activity activity = controller.get();
        if (shadowOf(activity).getLastRequestedPermission() != null)
        {
            String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
            shadowOf(app).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(0, asked, granted);
        }
        step();
        return activity;
    }

    /**
     * Lets the app's start run until its sandbox is ready: MessageService (started by the
     * Application) initialises the SDK on this run's files folder.
     */
    public void awaitSandbox() throws InterruptedException
    {
        step();
        waitFor(() -> com.huawei.anyoffice.home.service.MessageService.isIS_SO_LOADED()
                && new com.huawei.svn.tools.security.FileSecurity().fsGetWorkPath().startsWith(app.getFilesDir().getPath()));
    }

    /** Waits until the condition holds, letting the app's threads and main loop run. */
    public void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException
    {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++)
        {
            step();
        }
    }

    /**
     * A screen started for a result finishes: as Android does, the caller gets the result and
     * resumes before the finished screen goes away.
     */
    public void returnResult(Activity finished, Activity caller, Intent request) throws InterruptedException
    {
        for (int i = 0; i < 250 && !finished.isFinishing(); i++)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(finished.getClass().getSimpleName() + " finishes", finished.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        resume(caller);
    }

    /** The screen comes to the front again (the one above it went away): Android pauses and resumes it. */
    public void resume(Activity screen) throws InterruptedException
    {
        for (org.robolectric.android.controller.ActivityController<? extends Activity> controller : screens)
        {
            if (controller.get() == screen)
            {
                controller.pause().resume();
            }
        }
        step();
    }

    /** Another app answers a screen's request for a result: as Android does, the caller gets it and resumes. */
    public void answer(Activity caller, Intent request, int resultCode, Intent data) throws InterruptedException
    {
        shadowOf(caller).receiveResult(request, resultCode, data);
        resume(caller);
    }

    /** The next screen of the given class the app starts, passing the others it starts meanwhile; null when none comes. */
    public Intent nextStarted(Class<? extends Activity> screen) throws InterruptedException
    {
        Intent next;
        while ((next = nextStarted()) != null
                && (next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())))
        {
            System.out.println("[login-test] passed by: " + next);
        }
        return next;
    }

    /** Lets the app run a moment: its started services, its main loop. */
    public void step() throws InterruptedException
    {
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null)
        {
            if (service.getComponent() != null && app.getPackageName().equals(service.getComponent().getPackageName()))
            {
                try
                {
                    @SuppressWarnings("unchecked")
                    Class<? extends Service> cls = (Class<? extends Service>)Class.forName(service.getComponent().getClassName());
                    // as Android does: the object that took the app's bind, else the one started before and not stopped
                    Service running = bound(service.getComponent());
                    if (running == null)
                    {
                        running = services.get(cls.getName());
                        if (running == null || shadowOf(running).isStoppedBySelf())
                        {
                            running = Robolectric.buildService(cls, service).create().get();
                            services.put(cls.getName(), running);
                        }
                    }
                    running.onStartCommand(service, 0, 1);
                }
                catch (ClassNotFoundException e)
                {
                    throw new AssertionError(e);
                }
            }
        }
        while ((service = shadowOf(app).getNextStoppedService()) != null)
        {
            Service stopped = service.getComponent() == null ? null : services.remove(service.getComponent().getClassName());
            if (stopped != null)
            {
                stopped.onDestroy();
            }
        }
        Thread.sleep(20);
        org.robolectric.shadows.ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (!looper.isIdle())
        {
            looper.runOneTask();
            closeFinished();
        }
        closeFinished();
    }

    /** The object Robolectric created for the app's bind of the service (robolectric.bindRealServices), or null. */
    private static Service bound(android.content.ComponentName service)
    {
        Object boundServices = ReflectionHelpers.getField(
                Shadow.extract(org.robolectric.shadows.ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Object record = ((java.util.Map<?, ?>)ReflectionHelpers.getField(boundServices, "records")).get(service);
        return record == null ? null : (Service)ReflectionHelpers.getField(record, "service");
    }

    /** A screen that finished goes away (Android destroys it before the app's next message). */
    private void closeFinished()
    {
        for (java.util.Iterator<org.robolectric.android.controller.ActivityController<? extends Activity>> it =
                screens.iterator(); it.hasNext();)
        {
            org.robolectric.android.controller.ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing())
            {
                it.remove();
                screen.pause().stop().destroy();
            }
        }
    }

    /**
     * A user's first start: from the launcher intent (guide pages on a fresh install) to the
     * login screen, the account typed in and the login button tapped, on to the home screen.
     */
    public com.huawei.anyoffice.home.activity.Workshop logIn(String user, String password) throws Exception
    {
        LoginAuthActivity login = start(LoginAuthActivity.class);
        type(login, com.huawei.svn.hiwork.R.id.usernameinput, user);
        passwordField(login).setText(password);
        tap(login, com.huawei.svn.hiwork.R.id.loginbutton);
        return follow(login, com.huawei.anyoffice.home.activity.Workshop.class);
    }

    /** The login screen as LoginManager.goToLoginAuthActivity opens it (autologin 0 or 1). */
    public LoginAuthActivity loginScreen(int autologin) throws Exception
    {
        return (LoginAuthActivity)open(new Intent(app, LoginAuthActivity.class).putExtra("autologin", autologin));
    }

    /** Reads the client's saved settings into the app, as its start does, for a screen of the app. */
    public void loadSettings(Activity screen) throws InterruptedException
    {
        final java.util.concurrent.atomic.AtomicBoolean done = new java.util.concurrent.atomic.AtomicBoolean();
        SettingManager.getInstance().fetchGateWaySettings(screen, null, new CallBackInterface()
        {
            @Override
            public void onCallback(String label, String param, boolean success)
            {
                done.set(true);
            }
        });
        waitFor(done::get);
        assertTrue("the settings were read", done.get());
    }

    /** Types into a field of the screen. */
    public static void type(Activity screen, int id, String text)
    {
        ((TextView)screen.findViewById(id)).setText(text);
    }

    /** The password field the login screen shows (plain or secure keyboard). */
    public static TextView passwordField(Activity login)
    {
        View plain = login.findViewById(com.huawei.svn.hiwork.R.id.passwordinput);
        return (TextView)(plain != null && plain.isShown() ? plain
                : login.findViewById(com.huawei.svn.hiwork.R.id.secEditText_password));
    }

    /** Taps a view of the screen. */
    public static void tap(Activity screen, int id)
    {
        screen.findViewById(id).performClick();
    }

    /** The text of the toast shown last (the app's toasts carry it in their own view); "" when none. */
    public static String toastText()
    {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? "" : ((TextView)toast.getView().findViewById(com.huawei.svn.hiwork.R.id.toast)).getText().toString().trim();
    }

    /** The texts the dialog shown last holds, one string; "" when none is showing. */
    public static String dialogText()
    {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder text = new StringBuilder();
        if (dialog != null && dialog.isShowing())
        {
            collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text)
    {
        if (view instanceof TextView && view.isShown())
        {
            text.append(((TextView)view).getText()).append('\n');
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                collect(((ViewGroup)view).getChildAt(i), text);
            }
        }
    }
}
