package com.huawei.anyoffice.home.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.svn.hiwork.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The terminal screen (home screen's terminal item) shows this device's asset record and its
 * violations as the MDM server holds them.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmTerminalTest
{
    @Test
    public void terminalScreenShowsAssetAndViolations() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        Intent intent = new Intent().putExtra("not_from_workshop", true);
        TerminalActivity screen = Robolectric.buildActivity(TerminalActivity.class, intent).setup().get();
        TextView assetNumber = (TextView) screen.findViewById(R.id.asset_number);
        LinearLayout violations = (LinearLayout) screen.findViewById(R.id.violation_linearlayout);
        for (int i = 0; i < 100 && (assetNumber.getText().length() == 0 || violations.getChildCount() == 0); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("AS-1001", assetNumber.getText().toString());
        assertEquals("Sales", ((TextView) screen.findViewById(R.id.department)).getText().toString());
        assertEquals(1, violations.getChildCount());
    }
}
