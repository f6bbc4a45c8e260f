/*
 * Holds one launcher or workshop entry's data: name, package, icon path, type, category, position,
 * intent and display flags. It also loads the entry's icon lazily. Instances sort by rank in
 * ascending order; the forceTop constructor sets rank 99999, and when the Mate8 flag is on, a few
 * system app names get 0, while everything else keeps 999. Both icon methods read the icon file
 * first. If that fails they ask AppStoreManager.getAppIcon to fetch it, and on success post
 * message 19 to the Workshop or Launcher handler so the screen can reload it. iconCallback records
 * that such a fetch has answered, which changes how later load failures are handled.
 */
package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.BitmapUtil;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.FileConnect;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ApplicationInfo implements Comparable<ApplicationInfo> {
    private String appIdentifier;

    /**
     * Fetched when the instance is created, so every entry shares the same manager used for icon
     * downloads.
     */
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    CharSequence appName = null;

    @Override
    public int compareTo(ApplicationInfo another) {
        return compareByRank(another);
    }

    Drawable icon = null;

    private Context context = null;

    private String iconPath = null;

    private int type = 0;

    private int category = 0;

    private String subtitle = "";

    private boolean pinned = false;

    private String summary = "";

    private String progress = "0";

    private Intent intent;

    /**
     * Default rank 999 places ordinary entries after rank-0 entries and before forceTop entries
     * (99999).
     */
    private int rank = 999;

    private final int defaultRank = 99999;

    private final int baseRank = 0;

    private boolean forceTop = false;

    /**
     * 是否可用
     */
    private boolean enabled = false;

    /**
     * 是否可交互的
     */
    private boolean interactive = true;

    private int displayIndex;

    private int position;

    private String packageName;

    /**
     * Becomes true after any getAppIcon callback for this instance, whether the fetch succeeded or
     * not.
     */
    public boolean isIconCallback() {
        return iconCallback;
    }

    /**
     * 是否已收到图标回调
     */
    private boolean iconCallback = false;

    public String getAppIdentifier() {
        return appIdentifier;
    }

    public void setAppIdentifier(String appIdentifier) {
        this.appIdentifier = appIdentifier;
    }

    /**
     * @return the interactive
     */
    public boolean isInteractive() {
        return interactive;
    }

    /**
     * @param interactive the interactive to set
     */
    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * @return the enabled
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @param enabled the enabled to set
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public ApplicationInfo() {
        forceTop = false;
    }

    public ApplicationInfo(Context context, String packageName, String iconPath,
                           int category, int position, int type, CharSequence appName,
                           int displayIndex) {

        this.appName = appName;
        this.iconPath = iconPath;
        this.category = category;
        this.type = type;
        this.position = position;
        this.packageName = packageName;
        this.context = context;

        forceTop = false;
    }

    public ApplicationInfo(Context context, String packageName, String iconPath,
                           int category, int position, int type, CharSequence appName,
                           int displayIndex, boolean forceTop) {

        this(context, packageName, iconPath, category, position, type, appName, displayIndex);

        // Checks run in order and only the first match applies; forceTop wins over the Mate8 name
        // checks. Equal Mate8 names (camera, recorder, gallery, file management, settings) get
        // rank 0 and sort first.
        if (forceTop) {
            rank = defaultRank;
            this.forceTop = true;
        } else if (Config.isMate8Flag() && (appName.equals(Constant.getString().CAMERA))) {
            rank = baseRank;
        } else if (Config.isMate8Flag() && (appName.equals(Constant.getString().RECORDER))) {
            rank = baseRank;
        } else if (Config.isMate8Flag() && (appName.equals(Constant.getString().GALLERY))) {
            rank = baseRank;
        } else if (Config.isMate8Flag() && (appName.equals(Constant.getString().FILE_MANAGEMENT))) {
            rank = baseRank;
        } else if (Config.isMate8Flag() && (appName.equals(Constant.getString().SYSTEM_SETTING))) {
            rank = baseRank;
        }
    }

    public boolean isForceTop() {
        return forceTop;
    }

    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    /**
     * Returns the cached icon if there is one. Otherwise it decodes iconPath into the cache, and
     * if that yields nothing it starts a download and returns the default app icon. A failed
     * download stores the default icon, so later calls stop retrying.
     */
    public Drawable loadIcon(final int width, final int height) {

        if (icon != null) {
            return icon;
        } else {
            Log.info("ApplicationInfo", "appname = " + appName + ", getIcon: " + iconPath);

            InputStream input = null;
            try {
                input = new FileInputStream(iconPath);
                icon = new BitmapDrawable(context.getResources(), input);
            } catch (OutOfMemoryError e) {
                Log.e("ApplicationInfo", "getIcon() OutOfMemoryError");
            } catch (IOException e) {
                Log.e("ApplicationInfo", "getIcon() IOException");
                // After a fetch has already answered, an unreadable file is deleted and the
                // default icon cached, so the visibility check below returns it at once.
                if (iconCallback) {
                    // 删除图标
                    FileConnect fc = new FileConnect();
                    fc.removeFile(iconPath);

                    icon = context.getResources().getDrawable(R.drawable.appicon);
                }
            } finally {
                try {
                    if (null != input) {
                        input.close();
                    }
                } catch (IOException e1) {
                    Log.e("ApplicationInfo", "Close InputStream error = " + e1.toString());
                }
            }

            // A missing file leaves icon null, so control falls through to fetching the icon.
            if (icon != null && icon.isVisible()) {
                return icon;
            }

            String imageName = new File(iconPath).getName();

            Log.info("ApplicationInfo", "appname = " + appName + ", imageName = " + imageName + ", iconUrl = " + iconPath);
            // A null iconPath has already thrown at FileInputStream above, so this check in
            // practice stops empty names or paths.
            if (!TextUtils.isEmpty(imageName) && !TextUtils.isEmpty(iconPath)) {
                appStoreManager.getAppIcon(context, imageName, iconPath, new CallBackInterface() {
                    @Override
                    public void onCallback(String status, String message, boolean isSuccess) {
                        iconCallback = true;

                        Log.info("ApplicationInfo", "getIcon icon back path = " + packageName);

                        if (isSuccess) {
                            // Message 19 carries the package name under the key "path" for the
                            // Workshop handler; if that activity cannot be found, nothing is
                            // posted.
                            Workshop activity = (Workshop) Utils.findActivityByClass(Workshop.class.getName());
                            if (null != activity) {
                                Message msg = activity.handler.obtainMessage();
                                Bundle b = new Bundle();
                                b.putString("path", packageName);
                                msg.setData(b);
                                msg.what = 19;
                                activity.handler.sendMessage(msg);
                            }
                        } else {
                            setIcon(context.getResources().getDrawable(R.drawable.appicon));
                        }
                    }
                });
                // The default drawable is returned without being cached, so the next call tries
                // the file again once the download has finished.
                return context.getResources().getDrawable(R.drawable.appicon);
            } else {
                setIcon(context.getResources().getDrawable(R.drawable.appicon));
            }
        }
        return icon;
    }

    /**
     * Returns a bitmap from the icon file if it decodes. When it does not, and a fetch has already
     * answered, types other than 0 get the web-app default and type 0 gets null. Otherwise a fetch
     * is started, and the same type rule picks the return value.
     */
    public Bitmap getLauncherIcon() {

        int width = 0, height = 0;
        Bitmap bm = null;
        Log.info("ApplicationInfo", "getLauncherAppIcon appname = " + appName + ", getIcon: " + iconPath);
        try {
            bm = BitmapUtil.createImageThumbnail(iconPath, width, height);
            if (bm != null) {
                Log.info("ApplicationInfo", "getLauncherAppIcon is not null.");
                return BitmapUtil.drawableToBitmap(new BitmapDrawable(context.getResources(), bm), context);
            } else if (iconCallback) {
                Log.info("ApplicationInfo", "getLauncherAppIcon is iconback.");
                if (type != 0) {
                    return bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_webapp_icon);
                }
                return bm;
            }
        } catch (OutOfMemoryError e) {
            Log.info("ApplicationInfo", "getIcon() OutOfMemoryError");
        }
        if (null == bm) {
            if (TextUtils.isEmpty(iconPath)) {
                return null;
            }
            String imageName = new File(iconPath).getName();
            Log.info("ApplicationInfo", "getLauncherAppIcon bm is null");

            appStoreManager.getAppIcon(context, imageName, iconPath, new CallBackInterface() {
                @Override
                public void onCallback(String status, String message, boolean isSuccess) {

                    iconCallback = true;
                    Log.info("ApplicationInfo", "getAppIcon call back appname " + appName);

                    if (isSuccess) {
                        // The Launcher message 19 carries packageName, type and appName so the
                        // handler can find the entry; it is posted only on success.
                        Launcher activity = (Launcher) Utils.findActivityByClass(Launcher.class.getName());
                        if (null != activity) {
                            Message msg = activity.handler.obtainMessage();
                            Bundle b = new Bundle();
                            b.putString("packageName", getPackageName());
                            b.putInt("type", getType());
                            b.putString("appName", getAppName());
                            msg.setData(b);
                            msg.what = 19;
                            activity.handler.sendMessage(msg);
                        }
                    }
                }
            });
        }
        if (type != 0 && bm == null) {
            return bm = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.default_webapp_icon);
        }

        return bm;
    }

    public Drawable getIcon2() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getAppName() {
        // Throws NullPointerException for an instance built with the no-argument constructor and
        // never given a name.
        return appName.toString();
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getIconPath() {
        return iconPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * Subtraction gives ascending order by rank, e.g. 999 vs 99999 gives -99000, so the ordinary
     * entry comes first. Ranks far apart near the int limits would overflow.
     */
    public int compareByRank(ApplicationInfo appInfo) {
        return rank - appInfo.rank;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is object identity, so two entries for the same package are not equal.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // All instances share one hash value; with assertions enabled, calling this throws
        // AssertionError.
        assert false : "hashCode not designed";
        return 42;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }
}
