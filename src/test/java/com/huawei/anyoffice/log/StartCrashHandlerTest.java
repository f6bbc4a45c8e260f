package com.huawei.anyoffice.log;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The crash handler that the app's start installs logs an uncaught exception and passes it on
 * once to the handler that was there before, also when the app was created again in the same
 * process (init a second time).
 */
@RunWith(RobolectricTestRunner.class)
public class StartCrashHandlerTest
{
    private final Thread.UncaughtExceptionHandler saved = Thread.getDefaultUncaughtExceptionHandler();

    @After
    public void restore()
    {
        Thread.setDefaultUncaughtExceptionHandler(saved);
    }

    @Test
    public void crashIsPassedOnOnceAfterSecondInit() throws Exception
    {
        // the app's start has loaded its libraries (the crash is logged and tracked through them)
        new com.huawei.anyoffice.home.activity.login.LoginAppRun().awaitSandbox();
        final List<Throwable> passedOn = new ArrayList<Throwable>();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e)
            {
                passedOn.add(e);
            }
        });
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());
        CrashHandler.getInstance().init(RuntimeEnvironment.getApplication());

        IllegalStateException crash = new IllegalStateException("crash");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, passedOn.size());
        assertEquals(crash, passedOn.get(0));
    }
}
