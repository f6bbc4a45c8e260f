package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageCenterManager;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListBD;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.anyoffice.sdk.lockscreen.GesturePasswordActivity;
import com.huawei.anyoffice.sdk.lockscreen.UnLcokFinishedListener;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import java.lang.ref.WeakReference;
import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.json.JSONException;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener, IMessageListener {
    private static final Object lock = new Object();
    /**
     * Static, so every Workshop instance shares one app list; the synchronized wrapper guards
     * single calls only.
     */
    private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<ApplicationInfo>());
    private List<BasicBD> basicBDList = new ArrayList<BasicBD>();
    private ArrayList<WorkshopAppGridViewAdapter> gridAdapters = new ArrayList<WorkshopAppGridViewAdapter>();
    private ImageView[] advDots;
    private TextView leftMessageNumber;
    private TextView logoTitle;
    private ImageView logoImage;
    private boolean advNeedRefresh;
    private boolean galleryMode = false; //是否采用画廊视图
    private int advIndex, lastAppIndex;
    private boolean isRefreshAfterQuery;
    private int pageCount;
    private int itemsPerPage;
    int screenWidth;
    int screenHeight;
    public int appItemWidth;
    public int appItemHeight;
    public int cellSize;
    public int gridColumns;
    public int gridRows;
    public int bottomBarHeight;
    private String lastAppId;
    private ViewPager advPager;
    private GalleryFlow advGallery;
    public DeviceManager deviceManager;
    private TextView slideItemTitle;
    private View headerView;
    private TextView orgNameView;
    private TextView fullNameView;
    public int bindState;
    private SharedPreferences prefs;
    private boolean bindFinished;
    private ComponentName defaultComponent = null;
    private ComponentName componentName = null;
    private boolean enabled = true;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    @SuppressLint("HandlerLeak")
    public Handler handler;

    Comparator<ApplicationInfo> appComparator;

    ViewTreeObserver layoutObserver;

    public native static String getWorkShopInfo();

    public native static int netWorkOfflineToOnline();

    public native static void netWorkChanged(String changeType);

    private native void getWebAppMsgAll();

    private native void getWebAppMsgByName(String appName);

    private native int getAnyMailInstallFlag();

    /**
     * Refreshes the grid page that shows the app whose message count changed.
     */
    public void updateNum2(String appName, String count) {
        // Does nothing when no apps are loaded, either argument is null, or the page size is still
        // 0.
        if (appInfoList != null && appInfoList.size() != 0 && appName != null && count != null && itemsPerPage != 0) {
            int number;
            try {
                number = Integer.parseInt(count);
            } catch (NumberFormatException e) {
                Log.info("UI_WORKSHOP", "WorkShop -> Workshop->updateNum():NumberFormatException!!!");
                number = -1;
            }
            // "99+" fails parseInt and arrives here as -1, so it needs its own test; any other
            // unparseable or negative count is dropped without a refresh.
            if (number >= 0 || count.equals("99+")) {
                int size = appInfoList.size();
                int index = -1;
                for (int i = 0; i < size; i++) {
                    // The first app with a matching name wins, so a later duplicate name never
                    // gets its page refreshed; every entry must have a non-null name.
                    if (appInfoList.get(i).getAppName().equals(appName)) {
                        index = i;
                        break;
                    }
                }
                if (index != -1) {
                    // Maps the app's list position to its grid page, e.g. 12 items per page and
                    // index 25 give page 2 (the third grid); the itemsPerPage check above keeps
                    // this from dividing by zero.
                    int pageIndex = index / itemsPerPage;
                    Log.info("UI_WORKSHOP", "WorkShop -> updateNum:index=" + index + ", pageIndex=" + pageIndex);
                    // The adapter list can be shorter than the app list implies; returning here
                    // avoids an IndexOutOfBoundsException.
                    if (gridAdapters.size() <= pageIndex) {
                        Log.info("UI_WORKSHOP", "WorkShop -> updateNum:appGridViewAdapterList.size()<=pageIndex!");
                        return;
                    }
                    gridAdapters.get(pageIndex).notifyDataSetChanged();
                    Log.info("UI_WORKSHOP", "Workshop->updateNum():" + appName + ", " + count);
                }
            }
        }
    }

    private static final class WorkshopHandler extends Handler {
        private WeakReference<Workshop> workshopRef;
        private Workshop workshop;

        public WorkshopHandler(Workshop wshop) {
            this.workshopRef = new WeakReference<Workshop>(wshop);
            if (this.workshopRef != null) {
                this.workshop = this.workshopRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            // Dispatches on the message code; every branch works on the activity resolved when the
            // handler was built.
            switch (msg.what) {
                case 2:

                    String appInfo = "";
                    if (null != bd) {
                        // A missing package name becomes "" rather than null before the install
                        // state is reset.
                        appInfo = bd.getString("packageName") == null ? ""
                                : bd.getString("packageName");

                    }

                    // 下载完成，如果已安装，则允\许重安装
                    workshop.appStoreManager.resetAppToCanInstall(appInfo);
                    Log.info("UI_WORKSHOP", "WorkShop ->  workshopHandler queryapps.");
                    workshop.queryApps();
                    workshop.checkTerminalRisk();

                    break;
                case 3:
                    workshop.queryApps();
                    workshop.checkTerminalRisk();
                    break;

                case 13:
                    Log.info("UI_WORKSHOP", "WorkShop ->  MDM_CHECK_ACCESSAPP get msg from handler");
                    Utils.doMdmRequest(workshop, "mdm_checkAccessApp", "{checkState:0}", null);
                    break;

                case 14:
                    if (bd != null) {
                        String title = bd.getString("titleName");
                        if (title != null) {
                            Log.info("UI_DIAGNOSIS_LOG", "WorkShop -> workshop title is: " + title + ", length: " + title.length());
                            // The title is applied only when the restart flag is set; otherwise
                            // the message is ignored.
                            if (Utils.isRestartFlag()) {
                                // 获取当前的workshop页面
                                if (workshop.logoTitle != null) {
                                    workshop.logoTitle.setText(title);
                                }
                                // The header and title views are looked up once and cached in
                                // fields for later title updates.
                                if (workshop.slideItemTitle == null) {
                                    if (workshop.headerView == null) {
                                        workshop.headerView = (View) workshop.findViewById(com.huawei.svn.hiwork.R.id.workshop_slide_item_workshop);
                                    }
                                    workshop.slideItemTitle = (TextView) workshop.headerView.findViewById(com.huawei.svn.hiwork.R.id.slide_list_item_title);
                                }
                                workshop.slideItemTitle.setText(workshop.appStoreManager.getAppStoreTitle());
                            }
                        }
                    }
                    break;
                case 15:
                    workshop.checkTerminalRisk();
                    break;
                case 16:
                    workshop.isRefreshAfterQuery = true;
                    workshop.queryApps();
                    break;

                // deal with the orgName change and fullName
                case 23:
                    Log.info("UI_WORKSHOP", "WorkShop ->  refreshHandle queryapps.");
                    workshop.queryApps();
                    Utils.updateNetStatus("" + NetStatusManager.getInstance().getNetStatus());
                    String orgName = KeySpace.getGroupItem("ONLOGIN", "orgName");
                    String fullName = KeySpace.getGroupItem("ONLOGIN", "fullName");
                    // Empty or missing names leave the current text in place.
                    if (!TextUtils.isEmpty(orgName)) {
                        workshop.orgNameView.setText(orgName);
                    }

                    if (!TextUtils.isEmpty(fullName)) {
                        Log.info("UI_WORKSHOP", "WorkShop -> set fullname: " + fullName);
                        workshop.fullNameView.setText(fullName);
                    }

                    break;
                case 12:
                    String appName = bd.getString("appName");
                    String update = bd.getString("update");
                    workshop.updateNum3(appName, update);
                    // Cleared after every count update.
                    workshop.lastAppId = "";
                    Log.info("UI_WORKSHOP", "WorkShop -> :workshopHandler.handleMessage()->"
                            + "WEBAPP_MSG_COUNT_UPDATE called");
                    break;

                case 22:
                    Log.notice("UI_WORKSHOP", "WorkShop -> check bind finish.");
                    // Marked finished before the bind state is checked, so the flag is set
                    // whatever the state.
                    workshop.bindFinished = true;
                    if (workshop.bindState == -23) {
                        try {
                            NoticeManager.getNoticeManager().hiwork_connected(null);
                        } catch (JSONException e) {
                            Log.e("UI_WORKSHOP", "jsonexception.");
                        }
                    }

                    break;
                case 20:
                    Object obj = bd.getSerializable("key");
                    // Cleared on every message so the list mirrors only the latest message list; a
                    // missing payload leaves it empty.
                    if (null != workshop.basicBDList) {
                        workshop.basicBDList.clear();
                    } else {
                        workshop.basicBDList = new ArrayList<BasicBD>();
                    }

                    if (null != obj) {
                        MessageListBD bd1 = (MessageListBD) obj;
                        workshop.basicBDList.addAll(bd1.getItems());
                    }
                    // Counts are pushed to the grid only once apps have been loaded.
                    if (appInfoList != null && appInfoList.size() > 0) {
                        workshop.updateMessageCounts();
                    }
                    break;
                case 21:
                    String key = bd.getString("appBuddleId");
                    String value = bd.getString("count");
                    // Every app with this package name gets the count and a page refresh, not just
                    // the first.
                    for (ApplicationInfo app : appInfoList) {
                        if (key.equals(app.getPackageName())) {
                            app.setAppIdentifier(value);
                            workshop.updateNum2(app.getAppName(), value);
                        }
                    }

                    break;
                case 19:
                    // Only a message carrying a "path" key changes the icon.
                    if (bd != null && bd.containsKey("path")) {
                        workshop.updateIcon(bd.getString("path"));
                    }
                    break;
                case 1001:
                    workshop.decideTerminalVisibility2();
                    break;
                default:
                    break;
            }
        }
    }

    private static class ViewHandler extends Handler {
        private WeakReference<Workshop> workshopRef;
        private Workshop workshop;

        public ViewHandler(Workshop wshop) {
            this.workshopRef = new WeakReference<Workshop>(wshop);
            if (this.workshopRef != null) {
                this.workshop = this.workshopRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Auto-advance runs only while refresh is enabled; otherwise the tick is
                    // ignored.
                    if (workshop.advNeedRefresh) {
                        int position, index;
                        if (!workshop.galleryMode) {
                            position = msg.arg1;
                            index = workshop.advPager.getCurrentItem();
                            // The next page is always the current item plus one, whatever arg1
                            // carries, so a stale or repeated message cannot skip pages.
                            if (position != index + 1) {
                                position = index + 1;
                            }

                            // Wraps after the last advertisement, e.g. with 4 dots and current
                            // item 3 the pager goes back to 0; the dot count must match the
                            // pager's page count.
                            if (index == workshop.advDots.length - 1) {
                                position = 0;
                            }

                            workshop.advPager.setCurrentItem(position, true);
                        } else {
                            // The gallery branch also forces index + 1 but does no wrapping here;
                            // selectAdvItem receives the raw next position.
                            position = msg.arg1;
                            index = workshop.advGallery.getSelectedItemPosition();

                            if (position != index + 1) {
                                position = index + 1;
                            }
                            workshop.selectAdvItem(position);
                        }
                    }

                    break;

                default:
                    break;
            }
            // Passed to the base Handler after the switch, whatever the code was.
            super.handleMessage(msg);
        }
    }

    private static class DismissDialogListener implements View.OnClickListener {
        private final AlertDialog dialog;

        private DismissDialogListener(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    private static class UninstallClickListener implements View.OnClickListener {
        private final CustomAlertDialog dialog;

        private UninstallClickListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismiss();

            // The dialog is dismissed first, then logout is requested.
            Utils.requestLogout();
        }
    }

    /**
     * 取消卸载
     */
    private static class CancelUninstallListener implements View.OnClickListener {
        private final CustomAlertDialog dialog;

        private CancelUninstallListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            Log.notice("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click cancel button not to uninstall app from workshop.");
            this.dialog.dismiss();
        }
    }

    private static class AppInfoComparator implements Comparator {
        private Collator collator = Collator.getInstance();

        @Override
        public int compare(Object lhs, Object rhs) {
            ApplicationInfo leftApp = (ApplicationInfo) lhs;
            ApplicationInfo rightApp = (ApplicationInfo) rhs;

            return compareApps(leftApp, rightApp);
        }

        public int compareApps(ApplicationInfo leftApp, ApplicationInfo rightApp) {
            String leftDisplayName = leftApp.getAppName();
            String rightDisplayName = rightApp.getAppName();

            // Empty names sort before all non-empty ones, and two empty names count as equal; a
            // null name throws here.
            if (leftDisplayName.equals("") && rightDisplayName.equals("")) {
                return 0;
            } else {
                if (leftDisplayName.equals("") && !rightDisplayName.equals("")) {
                    return -1;
                } else if (!leftDisplayName.equals("") && rightDisplayName.equals("")) {
                    return 1;
                } else {
                    // Non-empty names are ordered by collation keys from the default-locale
                    // Collator, so order follows locale rules rather than raw char codes.
                    CollationKey leftKey = collator.getCollationKey(leftDisplayName);
                    CollationKey rightKey = collator.getCollationKey(rightDisplayName);

                    return leftKey.compareTo(rightKey);
                }
            }
        }
    }

    private final class AdvAdapter extends PagerAdapter {
        private List<View> views = null;

        public AdvAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE: pages are always rebuilt on notifyDataSetChanged
            return -2;
        }

        public void setViews(List<View> views) {
            this.views = views;
        }

        @Override
        public void a(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public void b(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            views.get(position).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Advertisements are reported 1-based, e.g. page 0 opens advertisement 1.
                    int index = position + 1;
                    Log.info("UI_WORKSHOP", "WorkShop -> advPager onClick->! start to open advertise at index:" + index);
                    Workshop.this.onClickAdvertise(index);
                }
            });
            // The page view itself is the key object, which is why isViewFromObject can compare by
            // identity.
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is kept; restoreState likewise does nothing.
            return null;
        }

        @Override
        public void a(View container) {
        }
    }

    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param arg0 arg0
         * @param arg1 arg1
         * @param arg2 arg2
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void a(int position) {
        }

        /**
         * Highlights the dot of the current advertisement once the pager is idle (state 0).
         *
         * @param state state
         */
        @Override
        public void b(int state) {
            // 0 is ViewPager's idle scroll state, so the dots change and the next switch is
            // scheduled only after a swipe has settled.
            if (0 == state) {
                advIndex = advPager.getCurrentItem();
                for (int i = 0; i < advDots.length; i++) {
                    if (advIndex == i) {
                        advDots[advIndex].setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_focus);
                    } else {
                        advDots[i].setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_default);
                    }
                }

                scheduleAdvSwitch();
            }
        }
    }

    private final class AdvGalleryFlowItemSelectedListener implements AdapterView.OnItemSelectedListener {
        /**
         * Callback method to be invoked when an item in this view has been selected. This callback is invoked only when the newly selected position is different from the previously selected position or if there was no selected item.
         * Impl note: Do not call OnItemSelectedListener methods from this method or any implementation since they are reserved for use by the framework.
         *
         * @param parent   parent
         * @param view     view
         * @param position position
         * @param id       id
         */
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Reads the position from the gallery itself, then schedules the next automatic
            // switch.
            advIndex = advGallery.getSelectedItemPosition();

            scheduleAdvSwitch();
        }

        /**
         * Callback method to be invoked when the selection disappears from this view. The selection can disappear for instance when touch is activated or when the adapter becomes empty.
         *
         * @param parent parent
         */
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private final class UnlockFinishedListener implements UnLcokFinishedListener {

        /**
         * unLock finished.
         */
        @Override
        public void unLcokFinished() {
            Log.notice("UI_WORKSHOP", "WorkShop -> unLcokFinished start.");
            autoConnectVpn();

            // Deregistered after the first unlock so a later unlock does not start the VPN
            // sequence again.
            GesturePasswordActivity.removeUnLcokListener();
        }

    }

    /**
     * Starts the VPN connection unless it is disabled in the config, asking the user for VPN
     * consent first if the system requires it.
     */
    private void autoConnectVpn() {
        Log.notice("UI_WORKSHOP", "WorkShop -> autoConnectVpn start.");
        String vpnEnable = Config.getVpnEnable();
        // Only the exact value "0" stops the connection attempt; any other value, including null,
        // goes on to the VPN prepare step.
        if ("0".equals(vpnEnable)) {
            Log.e("UI_WORKSHOP", "WorkShop -> autoConnectVpn OS Version is too low .");
            return;
        }
        // prepare returns an Intent only while the user still has to grant VPN consent; when it
        // returns null, onActivityResult is called directly with RESULT_OK, so both paths end in
        // the same handling for request code 24.
        Intent intent = VpnService.prepare(Workshop.this);
        if (intent != null) {
            startActivityForResult(intent, 24);
        } else {
            onActivityResult(24, RESULT_OK, null);
        }
        Log.notice("UI_WORKSHOP", "WorkShop -> autoConnectVpn end.");
    }

    private static class MsgRunnable implements Runnable {
        @Override
        public void run() {
            MessageCenterManager.persistCountInfos();
            MessageCenterManager.reportReadCounts();
        }
    }

    private static class NegativeButtonOnClickListener implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private NegativeButtonOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            this.dialog.dismissDialog();
        }
    }

    /**
     * Offers to open the vendor auto-start screen; unknown brands, unsupported devices and missing
     * screens show nothing.
     */
    private void showAutoStartGuide(String brand) {
        Log.info("UI_WORKSHOP", "WorkShop -> showAutoStartGuide start brand = " + brand);
        // vendor-specific auto-start management screens
        if (brand.contains("huawei")) {
            // Only this branch checks whether the auto-start guide is supported before choosing a
            // screen.
            if (!Utils.isAutoStartGuideSupported(Workshop.this)) {
                return;
            }
            // From API 23 on, the auto-start list lives in a different activity of the same
            // package.
            if (Build.VERSION.SDK_INT >= 23) {
                // Kept in a field because the positive-button listener reads it only at click
                // time; a later call replaces the target.
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
        } else if (brand.contains("meizu")) {
            componentName = new ComponentName("com.meizu.safe", "com.meizu.safe.permission.PermissionMainActivity");
        } else if (brand.contains("oppo")) {
            componentName = new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.startupapp.StartupAppListActivity");
        } else if (brand.contains("vivo")) {
            componentName = new ComponentName("com.iqoo.secure", "com.iqoo.secure.safeguard.PurviewTabActivity");
        } else if (brand.contains("xiaomi")) {
            componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        } else if (brand.contains("honor")) {
            if (Build.VERSION.SDK_INT >= 23) {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");
            } else {
                componentName = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.bootstart.BootStartActivity");
            }
        } else {
            return;
        }
        // Looks up the activity first so no dialog appears when the vendor screen does not exist
        // on this device.
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getActivityInfo(componentName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UI_WORKSHOP", "WorkShop -> showAutoStartGuide throw NameNotFoundException ");
            return;
        }
        final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
        dialog.setTitleText(Constant.getString().COMMON_HINT);
        dialog.setMessageText(Constant.getString().VPN_GUIDE_TO_ADD_AUTO_START_APPLICATION);
        dialog.setPositiveButton(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent;
                try {
                    intent = new Intent();
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e("UI_WORKSHOP", "WorkShop -> showAutoStartGuide throw ActivityNotFoundException ");
                    return;
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new NegativeButtonOnClickListener(dialog));
        dialog.showDialog();
        Log.info("UI_WORKSHOP", "WorkShop -> showAutoStartGuide end ");
    }

    /**
     * Offers to open the vendor power-management screen so the app can be kept alive; unknown
     * brands and missing screens show nothing.
     */
    private void showProtectGuide(String brand) {
        Log.info("UI_WORKSHOP", "WorkShop -> showProtectGuide start brand " + brand);
        // vendor-specific protected-apps (power management) screens
        if (brand.contains("huawei")) {
            // Stored in a field for the click listener below, just like componentName in the
            // auto-start guide.
            defaultComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } else if (brand.contains("meizu")) {
            defaultComponent = new ComponentName("com.meizu.safe", "com.meizu.safe.powerui.PowerAppPermissionActivity");
        } else if (brand.contains("oppo")) {
            defaultComponent = new ComponentName("com.coloros.oppoguardelf", "com.coloros.powermanager.fuelgaue.PowerConsumptionActivity");
        } else if (brand.contains("vivo")) {
            defaultComponent = new ComponentName("com.vivo.abeui", "com.vivo.abeui.highpower.ExcessivePowerManagerActivity");
        } else if (brand.contains("xiaomi")) {
            defaultComponent = new ComponentName("com.miui.powerkeeper", "com.miui.powerkeeper.ui.HiddenAppsContainerManagementActivity");
        } else if (brand.contains("honor")) {
            defaultComponent = new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity");
        } else {
            return;
        }
        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getActivityInfo(defaultComponent, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("UI_WORKSHOP", "WorkShop -> showProtectGuide throw NameNotFoundException ");
            return;
        }
        final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
        dialog.setTitleText(Constant.getString().COMMON_HINT);
        dialog.setMessageText(Constant.getString().VPN_GUIDE_TO_ADD_PROTECT_APPLICATION);
        dialog.setPositiveButton(Constant.getString().COMMON_SETTING, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismissDialog();
                Intent intent;
                try {
                    intent = new Intent();
                    intent.setComponent(defaultComponent);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Uses request code 25 so the result comes back to onActivityResult, unlike
                    // the auto-start guide, which starts the screen without a result.
                    startActivityForResult(intent, 25);
                } catch (ActivityNotFoundException e) {
                    Log.e("UI_WORKSHOP", "WorkShop -> showProtectGuide throw ActivityNotFoundException ");
                    return;
                }
            }
        });
        dialog.setNegativeButton(Constant.getString().COMMON_CANCEL, new NegativeButtonOnClickListener(dialog));

        dialog.showDialog();

        Log.info("UI_WORKSHOP", "WorkShop -> showProtectGuide end  ");
    }


}
