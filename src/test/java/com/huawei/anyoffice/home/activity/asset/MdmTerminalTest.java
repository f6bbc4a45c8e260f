package com.huawei.anyoffice.home.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.svn.hiwork.R;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.gateway.Gateway;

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

    @Test
    public void aRefusedViolationRequestAnswersTheCaller() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        // the MDM server refuses the request; its answer holds no items
        Map<String, Gateway.Handler> handlers = ReflectionHelpers.getStaticField(Gateway.class, "HANDLERS");
        Gateway.Handler server = handlers.get("mdm/mdm_getViolationInfo");
        Gateway.register("mdm/mdm_getViolationInfo", (label, params) -> new Gateway.Answer(false, "{\"errcode\":\"1\"}"));
        final Boolean[] answered = new Boolean[1];
        try
        {
            MdmManager.getInstance().getViolationLog(null, null, (service, param, success) -> answered[0] = success);
            for (int i = 0; i < 100 && answered[0] == null; i++)
            {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        finally
        {
            Gateway.register("mdm/mdm_getViolationInfo", server);
        }
        assertEquals(Boolean.FALSE, answered[0]);
    }
}
