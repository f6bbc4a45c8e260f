package com.huawei.anyoffice.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.huawei.anyoffice.home.util.Constant;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * While MessageService runs, a network change onto mobile data with the police APN selected
 * (outside the police mode) tells the user that APN is forbidden and switches back to the
 * operator's default APN.
 */
@RunWith(RobolectricTestRunner.class)
public class StartNetworkCheckTest
{
    /** The device's APN table: a police APN (selected) and the operator's cmnet. */
    public static class Apns extends ContentProvider
    {
        static final List<String> preferredSet = new CopyOnWriteArrayList<String>();

        @Override
        public boolean onCreate()
        {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort)
        {
            MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "apn", "name"});
            if (uri.getPath().endsWith("preferapn"))
            {
                cursor.addRow(new Object[] {"1", "police.apn", Constant.getString().POLICE_APN});
            }
            else if (args != null && Arrays.asList(args).contains("cmnet"))
            {
                cursor.addRow(new Object[] {"2", "cmnet", "China Mobile"});
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args)
        {
            preferredSet.add(values.getAsString("apn_id"));
            return 1;
        }

        @Override
        public String getType(Uri uri)
        {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values)
        {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args)
        {
            return 0;
        }
    }

    @Test
    public void policeApnOnMobileDataIsRefusedAndReset() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(Apns.class, "telephony");
        shadowOf((TelephonyManager)app.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
        shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0,
                        true, NetworkInfo.State.CONNECTED));
        Robolectric.buildService(MessageService.class).create();

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        long end = System.currentTimeMillis() + 10000;
        while (Apns.preferredSet.isEmpty() && System.currentTimeMillis() < end)
        {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("2"), Apns.preferredSet);
        assertTrue(ShadowToast.showedToast(Constant.getString().FORBIDDEN_SELETE_POLICY_APN));
    }
}
