package com.huawei.anyoffice.home.activity.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.huawei.svn.hiwork.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * Asset registration: the values typed into the form reach the MDM server, and while the server
 * holds the registration for approval the form shows them again when it opens next.
 */
@RunWith(RobolectricTestRunner.class)
public class MdmAssetRegistTest
{
    @Test
    public void typedValuesAreSentAndShownAgain() throws Exception
    {
        System.loadLibrary("svnhiwork_AnyOffice");
        File sent = new File(new File(System.getProperty("standin.state", "target/standin-state"), "mdm"), "registration.json");
        sent.delete();
        AssetRegistActivity screen = Robolectric.buildActivity(AssetRegistActivity.class, new Intent()).setup().get();
        ((EditText) screen.findViewById(R.id.et_Device)).setText("bob");
        ((EditText) screen.findViewById(R.id.et_Email)).setText("bob@example.com");
        ((EditText) screen.findViewById(R.id.et_Note)).setText("field phone");
        assertTrue(screen.findViewById(R.id.registerBtn).performClick());
        for (int i = 0; i < 100 && !screen.isFinishing(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        JSONObject request = new JSONObject(new String(Files.readAllBytes(sent.toPath()), "UTF-8"));
        assertEquals("bob", request.getString("userName"));
        assertEquals("bob@example.com", request.getString("assetEmailAddress"));
        assertEquals("field phone", request.getString("assetDescription"));
        assertTrue(screen.isFinishing());

        AssetRegistActivity next = Robolectric.buildActivity(AssetRegistActivity.class, new Intent()).setup().get();
        assertEquals("bob", ((EditText) next.findViewById(R.id.et_Device)).getText().toString());
        assertEquals("bob@example.com", ((EditText) next.findViewById(R.id.et_Email)).getText().toString());
        assertEquals("field phone", ((EditText) next.findViewById(R.id.et_Note)).getText().toString());
    }
}
