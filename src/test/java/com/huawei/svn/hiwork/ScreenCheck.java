package com.huawei.svn.hiwork;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A user's eye and finger on a screen drawn with native graphics: a picture of a window and the
 * place and size of each view in it, and a touch at a control's centre that goes through the
 * window as a finger's does.
 */
public final class ScreenCheck
{
    private ScreenCheck()
    {
    }

    /**
     * Touches the view at its centre, through its window. Fails when the view is not shown, is 0 px,
     * lies off the window, or another view takes the touch.
     */
    public static void touch(View view)
    {
        assertOnScreen(view);
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        final boolean[] reached = new boolean[1];
        final View.OnTouchListener own = shadowOf(view).getOnTouchListener();
        view.setOnTouchListener((v, event) ->
        {
            reached[0] = true;
            return own != null && own.onTouch(v, event);
        });
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        view.setOnTouchListener(own);
        assertTrue(name(view) + " is reached by a touch at " + x + "," + y + "\n" + tree(root), reached[0]);
        // the finger lifts a tenth of a second later; what the touch posts runs when the caller lets the app run
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Fails when the view is not shown, has no size, or does not lie wholly in its window. */
    public static void assertOnScreen(View view)
    {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue(name(view) + " is shown\n" + tree(root), view.isShown());
        assertTrue(name(view) + " has a size\n" + tree(root), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name(view) + " lies in its window\n" + tree(root), at[0] >= 0 && at[1] >= 0
                && at[0] + view.getWidth() <= root.getWidth() && at[1] + view.getHeight() <= root.getHeight());
    }

    /** Saves a picture of the window and its views' places as target/screens/NAME.png and NAME.txt. */
    public static void picture(View root, String name) throws IOException
    {
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png")))
        {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Files.write(new File(dir, name + ".txt").toPath(), tree(root).getBytes(StandardCharsets.UTF_8));
    }

    /** Each view that is not gone, with its place and size in the window, its text, ZERO for 0 px, OFF off the window. */
    public static String tree(View root)
    {
        StringBuilder text = new StringBuilder();
        tree(root, root, "", text);
        return text.toString();
    }

    private static void tree(View view, View root, String indent, StringBuilder text)
    {
        if (view.getVisibility() == View.GONE)
        {
            return;
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        text.append(indent).append(view.getClass().getSimpleName()).append(' ').append(name(view)).append(' ')
                .append(at[0]).append(',').append(at[1]).append(' ').append(view.getWidth()).append('x').append(view.getHeight());
        if (view.getVisibility() == View.INVISIBLE)
        {
            text.append(" INVISIBLE");
        }
        if (view instanceof TextView)
        {
            text.append(" '").append(((TextView)view).getText()).append('\'');
        }
        if (view.getVisibility() == View.VISIBLE && (view.getWidth() == 0 || view.getHeight() == 0))
        {
            text.append(" ZERO");
        }
        if (at[0] < 0 || at[1] < 0 || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())
        {
            text.append(" OFF");
        }
        text.append('\n');
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++)
            {
                tree(((ViewGroup)view).getChildAt(i), root, indent + "  ", text);
            }
        }
    }

    private static String name(View view)
    {
        try
        {
            return view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        }
        catch (android.content.res.Resources.NotFoundException e)
        {
            return "#" + view.getId();
        }
    }
}
