package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.CustomAppInfo;
import com.huawei.anyoffice.home.model.WebManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.app.PackageInstallerService;
import com.huawei.svn.hiwork.R;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener,
      View.OnLongClickListener, IMessageListener {

      /**
       * Shared by every instance of the activity because it is static. Index and add calls are
       * synchronized, but iterating it as a whole is not.
       */
      private static List<ApplicationInfo> appInfoList = Collections
            .synchronizedList(new ArrayList<ApplicationInfo>());

    // recommended applications
    private static ArrayList<ApplicationInfo> appInfoList2 = new ArrayList<ApplicationInfo>();

    private int appViewPagerHeight;
    private int appViewPagerWidth;

    int screenWidth;
    int screenHeight;

    public int cellSize;
    public int columnIndex;
    public int pageIndex;
    public int bottomBarHeight;
    public int appItemWidth;

    public DeviceManager deviceManager;
    public int bindState;


    private ComponentName componentName = null;
    private boolean initialized = false;

    private ArrayList<GridView> gridViews = new ArrayList<GridView>();
    private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<WorkshopAppGridViewAdapter>();
    /**
     * Used as the divisor for the width cell in calcModelHeight, so it must never be zero.
     */
    private int appPageCount = 3;
    private View emptyView2 = null;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    private CopyOnWriteArrayList<HashMap<String, String>> advList;

    private AdvGalleryFlowItemSelectedListener advItemSelectedListener;

    public int itemHeight;

    Comparator<ApplicationInfo> appComparator;

    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;

    /**
     * Static nested class, so it holds only the dialog and no reference to the enclosing activity.
     */
    private static class DialogDismissListener implements View.OnClickListener {
        private final AlertDialog dialog;

        private DialogDismissListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }

    /**
     * Static for the same reason as DialogDismissListener. It logs the cancel before closing the
     * dialog.
     */
    private static class UninstallCancelListener implements View.OnClickListener {
        private final CustomAlertDialog dialog ;

        private UninstallCancelListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            Log.operation("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click cancel button not to uninstall app from workshop.");
            dialog.dismiss();
        }
    }

   private void startInstallSpecialApp() {
      Log.info("UI_WORKSHOP", "WorkShop -> startInstallSpecialApp started");
      // Without app store entries there is nothing to match against, so no install is attempted.
      if (advList == null|| advList.size() == 0)
         return;
      Log.info("UI_WORKSHOP", "WorkShop -> start jni call:getAnyMailInstallFlag");
      final int flag = getAnyMailInstallFlag();
      Log.info("UI_WORKSHOP", "WorkShop -> getAnyMailInstallFlag = " + flag);
      // Flag 0 clears the traffic flag. Flag 1 starts the lookup below. Any other value changes
      // nothing.
      if (flag == 0) {
          iApplication.setTrafficFlag(false);

      } else if (flag == 1) {
         // Runs on a worker thread, so nothing in it may touch views directly.
         new Thread(new Runnable() {
            @Override
            public void run() {
               int size = appStoreManager.getAppList().size();

               // This is the default identifier. A configured custom app named "AnyMail"
               // (case-insensitive) replaces it.
               String pkgName = "com.huawei.anyoffice.mail";
               if (Config.isConfigFileFound()) {
                  pkgName = resolveAppKey("AnyMail", pkgName);
               }
                  Log.info("UI_WORKSHOP", "WorkShop -> ===pkgName is:" + pkgName);
                  ((IApplication) Workshop.this.getApplication()).setDeviceId(pkgName);

                  for (int i = 0; i < size; ++i) {

                     HashMap<String, String> map = advList.get(i);

                     // Only the first entry whose identifier matches is handled, because of the
                     // break below. Later duplicates are ignored.
                     if (pkgName.equals(map.get("identifier"))) {
                        String state = map.get("state");
                        // A missing state becomes "", so only an explicit "caninstall" starts an
                        // install.
                        if (null == state || state.equals("")) {
                           state = "";
                        }

                        if (state.equals("caninstall")) {
                           iApplication.setTrafficFlag(true);
                           String appName = map.get("appName");
                           String pkgUrl = map.get("packageURL");
                           String appType = map.get("appType");
                           String path = map.get("iconURL");
                           iApplication.setCustomName(path);
                           String appDownloadSize = map
                                 .get("appDownloadSize");
                           String downloadSchedule = map
                                 .get("downloadSchedule");
                           String appSize = map.get("appSize");
                           String appVersion = map
                                 .get("appVersion");
                           String packageName = map
                                 .get("identifier");

                           // Keys are unquoted and values are concatenated as they are.
                           // cfbundleurlschemes and iTunesStoreID are always empty strings. Any
                           // null map value appears as the text null.
                           String params = "{" +
                                 "appName:\"" + appName + "\"," +
                                 "packageName:\"" + packageName + "\"," +
                                 "packageURL:" + " \"" + pkgUrl + "\"," +
                                 "appType:\"" + appType + "\"," +
                                 "iconLocalUrl:\"" + path + "\"," +
                                 "cfbundleurlschemes:" + "\"" + "\"," +
                                 "iTunesStoreID:" + "\"" + "\"," +
                                 "appDownloadSize:\"" + appDownloadSize + "\"," +
                                 "downloadSchedule:\"" + downloadSchedule + "\"," +
                                 "appSize:\"" + appSize + "\"," +
                                 "appVersion:\"" + appVersion + "\"" +
                                 "}";
                           Log.info("UI_WORKSHOP", "WorkShop -> adapter:Install application: " + packageName);

                           appStoreManager.installApp(Workshop.this, params);
                            Log.info("UI_WORKSHOP", "WorkShop -> :appStoreManager.installSoftware started");

                        } else {
                            Log.info("UI_WORKSHOP", "WorkShop -> startInstallSpecialApp:Thread:state=" + state);

                        }

                        break;
                     }
                  }
            }
         }).start();
      }
   }

   /**
    * Returns the key of the first custom app whose name matches appName, ignoring case. The map's
    * iteration order decides which key wins when names repeat. If nothing matches, it falls back
    * to defaultPackageName.
    */
   protected String resolveAppKey(String appName, String defaultPackageName) {
      for (Map.Entry<String, CustomAppInfo> entry : Config.getCustomAppInfos().entrySet()) {
         CustomAppInfo customAppInfo = entry.getValue();
         if (customAppInfo.getAppName().equalsIgnoreCase(appName)) {
            return entry.getKey();
         }
      }
      Log.info("UI_WORKSHOP", "WorkShop -> :appName not exists in Config.displayApps!");
      return defaultPackageName;
   }

   /**
    * advList must already be set, which analyzeAppList does first. A recommended app survives only
    * if the store reports it as "installed" or "update" and it is neither already in the workshop
    * nor listed in the hidden-app map. Survivors are appended to appInfoList.
    */
   private void filterRecommendedApps() {
      ApplicationInfo appInfo;
      String appPath;
      String appAttr;
      int addAppSize1 = appInfoList2.size();
      int addAppSize2 = advList.size();
      boolean filterApp = true;
      ArrayList<ApplicationInfo> appAddList = new ArrayList<ApplicationInfo>();
      for (int i = 0; i < addAppSize1; i++) {
         appInfo = appInfoList2.get(i);
         appPath = appInfo.getPackageName();
         Log.info("UI_WORKSHOP", "WorkShop -> recommemd app: " + appPath);
         // Reset for each app. If no store entry matches, the flag stays false and the app is
         // dropped.
         filterApp = false;
         for (int j = 0; j < addAppSize2; j++) {
            if (appPath.equals(advList.get(j).get("identifier"))) {
               appAttr = advList.get(j).get("state");
               Log.info("UI_WORKSHOP", "WorkShop -> recommemd app exist in appStore, state = "
                     + appAttr);

               if (null != appAttr
                     && (appAttr.equals("installed") || appAttr
                           .equals("update"))) {
                  filterApp = true;
               } else {
                  filterApp = false;
               }
               break;
            }
         }

         // appAddList collects apps to remove from appInfoList2, not apps to add.
         if (!filterApp) {
            appAddList.add(appInfo);
         } else {
            Iterator<ApplicationInfo> iterator = appInfoList.iterator();
            while(iterator.hasNext()){
               ApplicationInfo info = (ApplicationInfo)iterator.next();
               // The hidden-map test does not depend on info. A hidden app is queued once per
               // workshop entry, and the contains check below makes the repeats harmless.
               if(info.getPackageName().equals(appPath) || (Config.getAppNameMap() != null && Config.getAppNameMap().containsValue(appPath))) {
                  Log.info("UI_WORKSHOP",
                        "WorkShop -> need to delete from recommend applist, app: "
                        + appPath);
                  appAddList.add(appInfo);
               }
            }
         }
      }
      // Removal happens after the scan so that appInfoList2 is not changed while it is being
      // indexed.
      if (appAddList.size() > 0) {
         Iterator<ApplicationInfo> iter = appAddList.iterator();
         while (iter.hasNext()) {
            ApplicationInfo appInfoTmp = iter.next();
            if (appInfoList2.contains(appInfoTmp)) {
               Log.info("UI_WORKSHOP",
                     "WorkShop -> delete from recommend applist, app: "
                     + (appInfoTmp).getPackageName());
               appInfoList2.remove(appInfoTmp);
            }
         }

      }

      if(appInfoList2.size()>0){
         appInfoList.addAll(appInfoList2);
      }

   }

   private void analyzeAppList() {
      Log.info("UI_WORKSHOP", "WorkShop -> analyzeAppList start.");
      // filter applications
      advList = appStoreManager.getAppList();
      filterRecommendedApps();

      int size = advList.size();
      ApplicationInfo appInfo;
      String appAttr, pkgName;
      boolean canAddToWorkshop = true;

      Log.info("UI_WORKSHOP", "WorkShop -> add installed app in appstore to workshop.");
      for (int i = 0; i < size; ++i) {
         HashMap<String, String> map = advList.get(i);
         appAttr = map.get("state");
         pkgName = map.get("identifier");

         if (appAttr != null) {
            if ((appAttr.equals("installed") || appAttr
                  .equals("update"))) {
               canAddToWorkshop = true;
               for (int j = 0; j < appInfoList.size(); j++) {
                  appInfo = appInfoList.get(j);
                  String pkg = appInfo.getPackageName();
                  int type = appInfo.getType();
                  // Skips entries other than types 0 and 2, and entries of those types whose
                  // package is set and different. A type 0 or 2 entry with an empty package
                  // therefore also blocks the add.
                  if (((type != 0) && (type != 2))
                        || ((!TextUtils.isEmpty(pkg)) && (!pkg.equals(pkgName)))) {
                     continue;
                  }
                  {
                     Log.info("UI_WORKSHOP", "WorkShop -> can not add workshop");
                     canAddToWorkshop = false;
                     break;
                  }
               }
               if (canAddToWorkshop) {
                  Log.info("UI_WORKSHOP", "WorkShop -> need to add to workshop");
                  if (canAddToWorkshop) {
                     // ignore the apps in config hideApps
                     boolean delYUX = false;
                     // Packages that appear as values in the app-name map are not shown, even when
                     // installed.
                     if (null != Config.getAppNameMap()) {
                        if (Config.getAppNameMap().containsValue(pkgName)) {
                           Log.info("UI_WORKSHOP", "WorkShop -> app in config hideapps.");
                           delYUX = true;
                        }
                     }

                     if (!delYUX) {
                        ApplicationInfo ai = new ApplicationInfo(this, pkgName,
                              map.get("iconURL"),
                              -1,
                              1, 0,
                              map.get("appName"),
                              -1);
                        // Configured custom apps go through addInstalledAppAndInnerActivity
                        // instead of a plain add.
                        if (Config.getCustomAppInfos().containsKey(pkgName)) {
                           Log.info("UI_WORKSHOP", "WorkShop -> app in config  displayApps, app: "
                                 + pkgName);
                           addInstalledAppAndInnerActivity(ai);
                        } else {
                           appInfoList.add(ai);
                           Log.info("UI_WORKSHOP", "WorkShop -> add to workshop done.");
                        }
                     }
                  }
               }
            }
         }
      }
      // These steps run after the list is rebuilt, ending with the package installer service being
      // started.
      refreshApps2();
      MessageCenterManager.getInstance().getAllMessages(0, null);
      MessageCenterManager.getAppUnreadMsg();
      updateWebAppMsg();

         // start the package installer service
         Intent intent = new Intent();
         intent.setClass(this, PackageInstallerService.class);
         startService(intent);
   }

   /**
    * 判断用户插入的应用是否存在于Workshop中
    */
   private boolean isInWorkshop(String pkgName) {
      boolean existFlag = false;

      ApplicationInfo appInfo;
      int appListSize;

      if ((appInfoList == null) || (appInfoList.size() == 0)) {
         return existFlag;
      }

      appListSize = appInfoList.size();

      for (int i = 0; i < appListSize; i++) {
         appInfo = appInfoList.get(i);
         String path = appInfo.getPackageName();
         int type = appInfo.getType();
         if (((type == 0) || (type == 2))
               && (path != null) && (!path.equals("")) && path.equals(pkgName)) {
            existFlag = true;
            break;
         }
      }

      return existFlag;
   }
   /**
    * Synchronized on the activity. Entries are collected first and appended at the end, so
    * appInfoList is not modified while the loops iterate over it.
    */
   private synchronized void addCustomUninstalledApps() {
      Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->start!");

      ArrayList<ApplicationInfo> appAddList = new ArrayList<ApplicationInfo>();
      for (Map.Entry<String, CustomAppInfo> entry : Config
            .getCustomAppInfos().entrySet()) {
         CustomAppInfo customAppInfo = entry.getValue();
         String path = entry.getKey();

         // skip apps that are already installed
         if (Utils.isAppInstalled(path)) {
            continue;
         }

         if (customAppInfo.isEnabled()) {
            Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp " + customAppInfo.toString());
            ApplicationInfo ai = new ApplicationInfo(this, path, "",
                  1,
                  2, 0, customAppInfo.getAppName(),
                  -1);
            // A missing icon is only logged. The entry is still added.
            if (!setCustomAppIcon2(ai, customAppInfo.getIconPath())) {
               Log.info("UI_WORKSHOP", "Workshop -> addCustomUninstalledApp customIcon not exist");
            }
            ai.setSubtitle(customAppInfo.getSubtitle());
            ai.setEnabled(customAppInfo.isEnabled());
            ai.setProgress(customAppInfo.getProgress());

            // true means no workshop entry has this package yet.
            boolean appExistFlag2 = true;
            for (ApplicationInfo appInfo : appInfoList) {
               if (appInfo.getPackageName().equals(path)) {
                  appExistFlag2 = false;
                  break;
               }
            }

            if (appExistFlag2) {
               Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->appAddList.add(ai)->path=" + path);
               appAddList.add(ai);
            }
         }

         // add the configured applications that are not in the workshop yet
         if (!TextUtils.isEmpty(customAppInfo.getAttachActivitiesName())) {
            for (int j = 0; j < Config.getApplicationInfos().size(); j++) {
               String name = ((ApplicationInfo) Config.getApplicationInfos().get(j))
                     .getAppName();
               // Stays true only when no name matches.
               boolean isInList = true;
               for (ApplicationInfo info : appInfoList) {
                  if (info.getAppName().equalsIgnoreCase(name)) {
                     isInList = false;
                     break;
                  }
               }

               for (ApplicationInfo info : appAddList) {
                  if (info.getAppName().equalsIgnoreCase(name)) {
                     isInList = false;
                     break;
                  }
               }

               if (isInList) {
                  if (((ApplicationInfo) Config.getApplicationInfos().get(j)).isEnabled()) {
                  appAddList.add((ApplicationInfo) Config.getApplicationInfos().get(j));
                  Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp()->appAddList.add(ai)->AttachActivitiesName=" + name);
                  }
               }

            }
         }
      }

      Log.info("UI_WORKSHOP", "WorkShop -> appAddList size =" + appAddList.size());
      if (appAddList.size() > 0) {
         for (int k = 0; k < appAddList.size(); k++) {
            appInfoList.add(appAddList.get(k));
            Log.info("UI_WORKSHOP", "WorkShop -> addCustomUninstalledApp path = " + (appAddList.get(k)).getPackageName());
         }
      }
   }

   /**
    * 设置自定义的应用图标
    */
   private boolean setCustomAppIcon2(ApplicationInfo ai, String path) {
      boolean setIconSucc = false;

      InputStream input = null;
      BitmapDrawable icon = null;

      try {
         if (!"".equals(path)) {
            input = (InputStream) getAssets().open(path);
            icon = new BitmapDrawable(Resources.getSystem(), input);
         } else {
            Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon()->iconPath is not exist!");
         }
         if (icon != null) {
            ai.setIcon(icon);
            setIconSucc = true;
         }
      } catch (IOException e) {
         Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon IOException");
      } finally {
         if (input != null) {
            try {
               input.close();
            } catch (IOException e) {
               Log.e("UI_WORKSHOP", "WorkShop -> setCustomAppIcon IOException");
            }
         }
      }
      return setIconSucc;
   }



    /**
     * The dialog is shown before its content view and window attributes are set. The window exists
     * at that point, so the layout and width below apply to the visible dialog.
     */
    private void showLongPressMenu(final JSONObject appJson, final ApplicationInfo appInfo) {
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.CommonAlretDialog).create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        View layout = getLayoutInflater().inflate(R.layout.workshop_longpress_app_menu_layout, null);
        dialog.setContentView(layout);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.96f;

        // Width is half the screen when the screen is wider than 600dp, otherwise 4/5 of it, and
        // in both cases at most 300dp. Example: density 2 and width 1080 give a cap of 600, 1080 *
        // 4/5 = 864, capped to 600.
        int mNoTitleDialogWidth = (int) (300.0F * dm.density);
        if (dm.widthPixels > mNoTitleDialogWidth * 2) {
            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> WebUtil> 600");
            lp.width = dm.widthPixels / 2;
        } else {
            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> WebUtil<= 600");
            lp.width = dm.widthPixels * 4 / 5;
        }
        if (lp.width > mNoTitleDialogWidth) {
            lp.width = mNoTitleDialogWidth;
        }
        window.setAttributes(lp);
        TextView menuTitle = (TextView) layout.findViewById(R.id.workshop_longpress_app_menu_title);
        // Keeps the layout's default title when the name is blank.
        if (!appInfo.getAppName().trim().equals(""))
            menuTitle.setText(appInfo.getAppName());

        TextView uninstallTV = (TextView) layout.findViewById(R.id.workshop_longpress_app_menu_uninstall);
        View source = layout.findViewById(R.id.workshop_longpress_app_menu_add_to_desktop);
        if (source != null) {
            TextView addToDesktop = (TextView) source;
            // Hidden, but still wired to close the dialog if it is made visible.
            addToDesktop.setVisibility(View.GONE);

            addToDesktop.setOnClickListener(new DialogDismissListener(dialog));
        }

        uninstallTV.setText(Constant.getString().WORKSHOP_DIALOG_UNINSTALL_APP);
        uninstallTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUninstallDialog(appJson, appInfo);
                dialog.dismiss();
            }
        });
    }

    public void showUninstallDialog(final JSONObject appJson, ApplicationInfo appInfo){
        final CustomAlertDialog dialog = new CustomAlertDialog(Workshop.this,Workshop.this);
        dialog.setTitle(Constant.getString().COMMON_HINT);
        dialog.setMessage(Constant.getString().UX_WANT_TO_REMOVE_APPLICATION);
        dialog.show();
        dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.operation("UI_WORKSHOP[UI_OPER]", "WorkShop -> Uninstall app from workshop.");
                dialog.dismiss();
                // The app is recorded as removed before any check below. A system app or a
                // blacklisted package is still recorded even though it is not uninstalled.
                WebManager.getInstance().addRemovedApp(appJson);
                String type = "", path= "", packageName = "";
                try {
                    type = (String) appJson.get("type");
                    path = (String) appJson.get("path");
                    // The package name is read from the "path" key, the same value as path. If the
                    // get calls throw JSONException, the fields not yet read stay "".
                    packageName = (String) appJson.get("path");
                } catch (JSONException e) {
                    Log.e("UI_DIAGNOSIS_LOG", "WorkShop -> setPositiveButton Exception");
                }

                if (null != path && !path.trim().equals("")) {
                    // Only native types ("native" or "0") with a package name are uninstalled.
                    // Other types stop after being recorded as removed.
                    if ((type.equals("native") || type.equals("0")) && null != packageName && !packageName.trim().equals("")) {
                        if(Utils.isSystemApp(IApplication.getInstance(), packageName)){
                            //系统应用程序则提示不能卸载
                            Utils.showTopToast(Workshop.this.getResources().getString(R.string.APPSTORE_SYSTEMAPP_FORBID_UNINSTALL));
                            return;
                        }
                        else if(appStoreManager.isInUninstallBlackList(packageName)){
                            //在黑名单列表的提示不能卸载
                            Utils.showTopToast(Workshop.this.getResources().getString(R.string.APPSTORE_FORBID_UNINSTALL));
                            return;
                        }


                            String params = "";
                            params = Utils.buildJsonString("packageName", packageName,
                                    "appType", type);
                        Log.info("UI_WORKSHOP", "WorkShop -> before uninstall:params=" + params);
                            AppStoreManager.getInstance().uninstallApp(Workshop.this, params, null);
                    }
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL,new UninstallCancelListener(dialog));
    }


   /**
    * appPageCount and appItemWidth must be non-zero. Example: width 1080 with 3 pages gives 360,
    * height 1200 with appItemWidth 300 gives 4. cellSize is the smaller value, 4. columnIndex and
    * pageIndex keep the raw values 360 and 4.
    */
   public void calcModelHeight() {
      int cellSize4width = appViewPagerWidth / appPageCount;
      int cellSize4height = appViewPagerHeight / appItemWidth;
      cellSize = (cellSize4width < cellSize4height) ? cellSize4width
            : cellSize4height;
      columnIndex = cellSize4width;
      pageIndex = cellSize4height;

      Log.info("UI_WORKSHOP", "WorkShop -> :calcModelHeight:widthCellSize=" + cellSize4width);
      Log.info("UI_WORKSHOP", "WorkShop -> :calcModelHeight:heightCellSize=" + cellSize4height);
   }
}
