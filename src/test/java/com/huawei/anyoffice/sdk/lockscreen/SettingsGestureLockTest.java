package com.huawei.anyoffice.sdk.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.settings.LocusPassWordView;
import com.huawei.anyoffice.home.activity.settings.Point;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * Gesture lock: setting the pattern, unlocking, the tries counting down, and the lock timer of
 * SDKBaseActivity bringing up the gesture screen once the lock time has passed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsGestureLockTest
{
    /** An app screen under the SDK's lock timer. */
    public static class TimedScreen extends SDKBaseActivity
    {
    }

    @Test
    public void patternSetTwiceIsStoredAndTheRightOneUnlocks()
    {
        Activity set = start(true);
        draw(set, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.password_reinput), hint(set, R.id.tvHint));
        draw(set, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(GestureManager.isConfigGesture());

        final boolean[] unlocked = {false};
        GesturePasswordActivity.setUnLcokListener(new UnLcokFinishedListener()
        {
            @Override
            public void unLcokFinished()
            {
                unlocked[0] = true;
            }
        });
        KeySpace.setGroupItemPrivate("GESTURE", "hasAppOpenLockActivity", "1");
        Activity unlock = start(false);
        draw(unlock, 0, 1, 2, 5);
        assertTrue(unlock.isFinishing());
        assertTrue(unlocked[0]);
        assertEquals("0", KeySpace.getGroupItemPrivate("GESTURE", "hasAppOpenLockActivity"));
        GesturePasswordActivity.removeUnLcokListener();
    }

    @Test
    public void tooShortOrDifferentPatternIsNotStored()
    {
        Activity set = start(true);
        draw(set, 0, 1);
        assertEquals("", hint(set, R.id.tvHint));
        draw(set, 3, 4, 5);
        draw(set, 6, 7, 8);
        assertEquals(set.getString(R.string.password_reinput_with_diff), hint(set, R.id.tvHint));
        assertFalse(set.isFinishing());
        assertFalse(GestureManager.isConfigGesture());
    }

    @Test
    public void wrongPatternCountsDownThenGoesToLogin()
    {
        GestureManager.saveGesturePassword("0,4,8");
        Activity unlock = start(false);
        draw(unlock, 2, 4, 6);
        assertEquals(4, GestureManager.getGestureTryTimes());
        assertEquals(unlock.getString(R.string.password_error_with_left) + 4, hint(unlock, R.id.login_toast_err));
        for (int i = 0; i < 4; i++)
        {
            draw(unlock, 2, 4, 6);
        }
        assertEquals(0, GestureManager.getGestureTryTimes());
        assertEquals("1", KeySpace.getGroupItemPrivate("GESTURE", "accountLocked"));
        assertFalse(GestureManager.isConfigGesture());
        Intent next = shadowOf(unlock).getNextStartedActivity();
        assertEquals("com.huawei.anyoffice.home.activity.login.LoginAuthActivity", next.getComponent().getClassName());
        assertTrue(unlock.isFinishing());
    }

    @Test
    public void lockScreenComesOnlyAfterTheLockTime() throws InterruptedException
    {
        GestureManager.saveGesturePassword("0,4,8");
        GestureManager.setGlobalLockScreenEnable(true);
        GestureManager.setGestureLockTime(1500);
        // No gesture screen left on top by an earlier test (it would be brought back as a cover).
        SDKBaseActivity.setmTopActivity(null);
        ActivityController<TimedScreen> controller = Robolectric.buildActivity(TimedScreen.class).setup();
        Thread.sleep(400);
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.pause();

        // Idle since longer than the lock time: the timer brings up the gesture screen.
        KeySpace.setGroupItemPrivate("GESTURE", "lockstart", String.valueOf(System.currentTimeMillis() - 5000));
        controller.resume();
        Intent lock = null;
        for (int i = 0; i < 50 && lock == null; i++)
        {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            lock = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertEquals(GesturePasswordActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("1", KeySpace.getGroupItemPrivate("GESTURE", "hasAppOpenLockActivity"));
        controller.pause();
    }

    private static Activity start(boolean isFixPwd)
    {
        Intent intent = new Intent().putExtra("isFixPwd", isFixPwd);
        return Robolectric.buildActivity(GesturePasswordActivity.class, intent).setup().get();
    }

    private static String hint(Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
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
