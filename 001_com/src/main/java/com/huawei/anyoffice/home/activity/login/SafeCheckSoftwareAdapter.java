/*
 * Renders rows of a security-check app list on top of the app store row layout, using each item's
 * "identifier" value as a package name. The constructor queries launcher activities once, and
 * every getView call reuses that list to pick an installed app's icon. In non-compact mode a row
 * also makes sure a cached icon file exists in the external cache dir. For items in state
 * "caninstall" it shows that cached image with a completed label. setCompact must be called before
 * the list draws, since getView reads the flag for each row.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.appstore.AppStoreAdapter;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.AppManager;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * SVN APP 安全检测
 *
 */
public class SafeCheckSoftwareAdapter extends AppStoreAdapter {

    /**
     * Kept for the package manager and external cache dir lookups in getView.
     */
    private Context context2;
    AppManager appManager;
    /**
     * Captured once at construction, so apps installed later are not seen until a new adapter is
     * built.
     */
    private List<ResolveInfo> launcherActivities;
    /**
     * Same list handed to the superclass; getView reads "identifier", "appName" and "state" from
     * the entry at the row's position.
     */
    private ArrayList<HashMap<String, String>> items = null;
    /**
     * When true, getView skips all icon and state handling and only sets the name.
     */
    private boolean compact;
    // must-install list (true) or blacklist (false)
    private boolean safeSoftware;

    public SafeCheckSoftwareAdapter(Context context,
                                    ArrayList<HashMap<String, String>> objects, int R_layout_appsoftiteminfo,
                                    String[] strings, int[] is) {
        super(context, objects, R_layout_appsoftiteminfo, strings, is);
        this.context2 = context;
        this.items = objects;
        // Used by getView to write a missing icon file into the cache directory.
        appManager = new AppManager(context);
        // Must run after context2 is assigned, because the query goes through its package manager.
        checkNetworkUnavailable();
    }

    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public void setSafeSoftware(boolean safeSoftware) {
        this.safeSoftware = safeSoftware;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        HashMap<String, String> hashMap = items.get(position);
        TextView textView = (TextView) view.findViewById(R.id.appname);
        ImageView imageView = (ImageView) view.findViewById(R.id.appicon);

        if (!compact) {
            view.findViewById(R.id.appDesclayout).setVisibility(View.INVISIBLE);

            String appiconPath = "";
            // The cached file is named after the identifier, e.g. "com.example.mail" gives
            // "com.example.mail.jpg".
            String iconPathName = hashMap.get("identifier") + ".jpg";
            String sdState = Environment.getExternalStorageState();
            // Icon caching happens only when external storage is mounted.
            if (Environment.MEDIA_MOUNTED.equals(sdState)) {
                File iconPath = context2.getExternalCacheDir();
                try {
                    if (iconPath != null) {
                        appiconPath = iconPath.getCanonicalPath();
                    }
                } catch (IOException e) {
                    Log.e("UI_APP_STORE", "SafeCheckSoftwareAdapter -->appiconPath IOException");
                }
                File icon = new File(appiconPath, iconPathName);
                // Saves only when the file is missing, so repeated getView calls for the same row
                // reuse the cached file.
                if (!icon.exists()) {
                    appManager.saveAppIcon(appiconPath, hashMap.get("identifier"));
                }
            }

            // Each non-matching entry sets the default icon, and the first entry whose package
            // equals the identifier overwrites it with that app's own icon and ends the scan. With
            // no match the row keeps the default icon.
            for (int i = 0; i < launcherActivities.size(); i++) {
                ResolveInfo launcherActivity = launcherActivities.get(i);
                if (launcherActivity.activityInfo.packageName.equals(hashMap.get("identifier"))) {
                    imageView.setImageDrawable(launcherActivity.activityInfo.loadIcon(context2.getPackageManager()));
                    break;
                }
                imageView.setImageResource(R.drawable.appicon);
            }
            // For installable items the cached file replaces any launcher icon, decoded at 128 by
            // 128. The action button is hidden and a completed label is shown instead.
            if ("caninstall".equals(hashMap.get("state"))) {
                imageView.setImageDrawable(Utils.loadImageDrawable(appiconPath + "/" + iconPathName, 128, 128));
                TextView stateButton = (TextView) view.findViewById(R.id.appstore_item_stateButton);
                TextView appstoreItemStatetext = (TextView) view.findViewById(R.id.appstore_item_statetext);
                stateButton.setVisibility(View.GONE);
                appstoreItemStatetext.setVisibility(View.VISIBLE);
                appstoreItemStatetext.setText(Constant.getString().COMMON_COMPLETE);
                stateButton.setText(Constant.getString().COMMON_COMPLETE);
            }
        }
        // If the superclass left the name blank, the package identifier is shown; otherwise the
        // text is replaced with the "appName" value.
        if ("".equals(textView.getText().toString())) {
            textView.setText(hashMap.get("identifier"));
        } else {
            textView.setText(hashMap.get("appName"));
        }

        return view;
    }

    /**
     * 查询所有启动器入口 Activity
     */
    private void checkNetworkUnavailable() {
        // ACTION_MAIN with CATEGORY_LAUNCHER matches each app's home-screen entry; flags 0 add no
        // extra filtering.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherActivities = context2.getPackageManager().queryIntentActivities(mainIntent, 0);
    }
}
