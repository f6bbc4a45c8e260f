package com.huawei.anyoffice.sdk.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.lockscreen.LockScreenActivity;
import com.huawei.anyoffice.home.activity.login.LoginAppRun;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.activity.settings.Point;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Gesture lock after a login whose policy turns auto-lock on: the app asks for a gesture, the
 * gesture screen (and no password lock) comes back once the lock time passes idle, the gesture
 * unlocks; wrong ones count down to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsGestureLockTest
{
    @Test
    public void theGestureSetAfterLoginUnlocksAndLocksAgainAfterIdle() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        Workshop home = run.logIn("erin", "erin123");
        Activity set = run.open(run.nextStarted(GesturePasswordActivity.class));
        draw(set, 0, 1, 2, 5);
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(GestureManager.isConfigGesture());
        run.resume(home);

        // the idle time brings the gesture lock alone (not the browser's password lock), one gesture unlocks
        Intent lock = run.nextStarted();
        assertEquals(GesturePasswordActivity.class.getName(), lock.getComponent().getClassName());
        Activity unlock = run.open(lock);
        draw(unlock, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        // back on the home screen the lock does not come again at once, but after the idle time
        run.resume(home);
        assertFalse(((IApplication) run.app).isLocked);
        for (Intent started; (started = shadowOf(run.app).getNextStartedActivity()) != null;)
        {
            assertNotEquals(GesturePasswordActivity.class.getName(), started.getComponent().getClassName());
            assertNotEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        }
        assertNotNull(run.nextStarted(GesturePasswordActivity.class));
    }

    @Test
    public void aDifferentOrWrongPatternIsRefused() throws Exception
    {
        LoginAppRun run = new LoginAppRun();
        Workshop home = run.logIn("erin", "erin123");
        Activity set = run.open(run.nextStarted(GesturePasswordActivity.class));
        draw(set, 0, 1, 2, 5);
        draw(set, 6, 7, 8);
        assertEquals(set.getString(R.string.password_reinput_with_diff), hint(set).getText().toString());
        assertFalse(GestureManager.isConfigGesture());
        draw(set, 0, 1, 2, 5);
        run.resume(home);

        Activity unlock = run.open(run.nextStarted(GesturePasswordActivity.class));
        for (int left = 4; left >= 0; left--)
        {
            draw(unlock, 2, 4, 6);
            assertEquals(unlock.getString(R.string.password_error_with_left) + left, hint(unlock).getText().toString());
        }
        assertFalse(GestureManager.isConfigGesture());
        assertNotNull(run.nextStarted(LoginAuthActivity.class));
    }

    private static TextView hint(Activity screen)
    {
        TextView set = (TextView) screen.findViewById(R.id.tvHint);
        return set != null ? set : (TextView) screen.findViewById(R.id.login_toast_err);
    }

    /** Draws the pattern through the given cells (0-8, row by row) with the finger. */
    private static void draw(Activity activity, int... cells)
    {
        LocusPassWordView view = (LocusPassWordView) activity.findViewById(R.id.mLocusPassWordView);
        if (view.getWidth() == 0)
        {
            view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, 600, 600);
        }
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
        Point[][] points = points(view);
        for (int i = 0; i < cells.length; i++)
        {
            Point p = points[cells[i] / 3][cells[i] % 3];
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, p);
        }
        touch(view, MotionEvent.ACTION_UP, points[cells[cells.length - 1] / 3][cells[cells.length - 1] % 3]);
    }

    private static void touch(View view, int action, Point p)
    {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, (int) p.x, (int) p.y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static Point[][] points(LocusPassWordView view)
    {
        try
        {
            Field field = LocusPassWordView.class.getDeclaredField("points");
            field.setAccessible(true);
            return (Point[][]) field.get(view);
        }
        catch (ReflectiveOperationException e)
        {
            throw new AssertionError(e);
        }
    }
}
