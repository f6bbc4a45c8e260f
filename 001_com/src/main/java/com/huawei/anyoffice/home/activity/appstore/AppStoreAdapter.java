/*
 * Binds app records (string maps with keys such as identifier, iconURL, state and
 * downloadSchedule) to list rows, and turns taps on a row's state button into install, update,
 * uninstall or stop actions. getView fills a row, lets setButtonState pick texts from the state,
 * then applies force-install state and the waiting marker before binding the click. A search list
 * can trigger that click automatically for the app given to setSearchAppName. installList is only
 * filled on CheckSoftwareListActivity, where it marks up to five downloads as running and queues
 * later ones as waiting.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.appstore.AppStoreUtils.ViewHolder;
import com.huawei.anyoffice.home.activity.login.CheckSoftwareListActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.NoticeManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * app open 列表适配器类
 * 
 * 
 */
@SuppressWarnings("deprecation")
public class AppStoreAdapter extends SimpleAdapter
{
    /**
     * Must be an Activity, because showWaitingRate, addToInstallList and the install branch cast
     * it. Its application context must be an IApplication.
     */
    private Context context = null;

    /**
     * The same list handed to SimpleAdapter. getCount and getView read it directly, so a null list
     * shows zero rows instead of failing.
     */
    private ArrayList<HashMap<String, String>> dataList = null;

    // 正在安装或下载的软件列表
    private ArrayList<HashMap<String, String>> installList = new ArrayList<HashMap<String, String>>();

    /**
     * Inflated for each new row in getView, so the layout must contain every view id looked up
     * there.
     */
    private int itemLayoutId = 0;

    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    private LoginManager loginManager = LoginManager.getInstance();

    // 搜索列表标志
    private boolean searchList = false;

    // 搜索列表里的应用名，根据此变量控制安装、升级的操作
    private String searchAppName = null;

    /**
     * Shared helper that turns a state string into the row's button texts and visibility.
     */
    private AppStoreUtils appStoreUtils = null;

    /**
     * Assigned in getView before any click listener is bound, so handleStateButtonClick can read
     * getCustomized from it.
     */
    IApplication application = null;

    /**
     * Keeps its own references to the list and layout id, because getCount and getView are
     * overridden and read these fields.
     */
    public AppStoreAdapter(Context context, ArrayList<HashMap<String, String>> data, int resource, String[] from,
            int[] to)
    {
        super(context, data, resource, from, to);
        this.context = context;
        this.dataList = data;
        this.itemLayoutId = resource;
        appStoreUtils = AppStoreUtils.getInstance();
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the list view asks for no rows.
        if (dataList == null)
        {
            return 0;
        }
        else
        {
            return dataList.size();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;

        // A new row inflates the layout and caches its child views in a ViewHolder tag, and a
        // recycled row reuses that holder. Any text or visibility not set again below carries over
        // from the row's previous position.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(itemLayoutId, null);
            ((ViewHolder) holder).installLayout = (RelativeLayout) convertView.findViewById(R.id.stateButtonLayout);

            ((ViewHolder) holder).primaryButton = (TextView) convertView.findViewById(R.id.appstore_item_stateButton);
            ((ViewHolder) holder).secondaryButton = (TextView) convertView.findViewById(R.id.appstore_item_statetext);
            ((ViewHolder) holder).progressLayout = (RelativeLayout) convertView.findViewById(R.id.downloadProcessLayout);
            ((ViewHolder) holder).progressBar = (ProgressBar) convertView.findViewById(R.id.downloadProcess);
            ((ViewHolder) holder).progressText = (TextView) convertView.findViewById(R.id.stateText);
            ((ViewHolder) holder).actionLayout = (LinearLayout) convertView.findViewById(R.id.appDesclayout);

            ((ViewHolder) holder).iconView = (ImageView) convertView.findViewById(R.id.appicon);
            ((ViewHolder) holder).arrowView = (ImageView) convertView.findViewById(R.id.whiteAppiconFlag);
            ((ViewHolder) holder).nameView = (TextView) convertView.findViewById(R.id.appname);
            ((ViewHolder) holder).sizeView = (TextView) convertView.findViewById(R.id.appsize);
            ((ViewHolder) holder).versionView = (TextView) convertView.findViewById(R.id.appversion);
            ((ViewHolder) holder).rateView = (TextView) convertView.findViewById(R.id.download_rate);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        // The map is captured by the click listener and the icon callback, so changes made later,
        // such as the state set on stop, land in this list entry.
        final HashMap<String, String> map = dataList.get(position);
        Resources resRoment = context.getResources();
        // set app icon
        String appIconFile = map.get("iconURL");
        // Decodes the cached icon file at 128 by 128 pixels. Null means it could not be loaded, so
        // the default icon is shown and a fetch is started.
        Drawable appIcon = Utils.loadImageDrawable(appIconFile, 128, 128);

        if (appIcon == null)
        {
            ((ViewHolder) holder).iconView.setImageDrawable(resRoment.getDrawable(R.drawable.appicon));
            // The file name of the icon path is given to getAppIcon as the image name. On success
            // GetAppIconCallBack posts a refresh for this package.
            String appIconName = (new File(appIconFile)).getName();
            Log.info("UI_APP_STORE", "AppStoreAdapter -> getImageFromUri imageName=" + appIconName + ";iconUrl="
                    + appIconFile);
            appStoreManager.getAppIcon(context, appIconName, appIconFile, new GetAppIconCallBack(map));
        }
        else
        {
            ((ViewHolder) holder).iconView.setImageDrawable(appIcon);
        }

        // set app name
        String appName = map.get("appName");
        ((ViewHolder) holder).nameView.setText(appName);
        // set app size
        String appSize = Utils.formatFileSize(map.get("appSize"));
        ((ViewHolder) holder).sizeView.setText(appSize);
        // set app version
        String appVersion = map.get("appVersion");
        ((ViewHolder) holder).versionView.setText(appVersion);

        // For non-Chinese locales both state buttons get a fixed width of 150 pixels.
        if (!Utils.isChineseLanguage(context))
        {
            ((ViewHolder) holder).primaryButton.setWidth(150);
            ((ViewHolder) holder).secondaryButton.setWidth(150);
        }

        // set state button text
        String buttonText = map.get("state");
        // With no recorded state, the row defaults to caninstall when isTheThirdApp is "true" and
        // to uninstall otherwise.
        if (null == buttonText)
        {
            if ("true".equals(map.get("isTheThirdApp")))
            {
                buttonText = "caninstall";
            }
            else
            {
                buttonText = "uninstall";
            }
        }
        // The primary button text set here drives everything after it: force-install handling, the
        // search auto-click and handleStateButtonClick all compare against it.
        appStoreUtils.setButtonState(resRoment, buttonText, map, holder);
        application = (IApplication) context.getApplicationContext();

        // System apps in the uninstall state get both buttons hidden, so no uninstall action is
        // offered for them.
        boolean isSystemApp = Utils.isSystemApp(context, map.get("identifier"));
        if (isSystemApp && buttonText.equals("uninstall"))
        {
            Log.info("UI_APP_STORE", "AppStoreAdapter -> This APP is systemApp");
            ((ViewHolder) holder).primaryButton.setVisibility(View.GONE);
            ((ViewHolder) holder).secondaryButton.setVisibility(View.GONE);
        }
        // 显示强制安装状态
        applyForceInstallState(holder, map);
        // applyForceInstallState must come after setButtonState because it decides from the
        // primary button's text.
        showWaitingRate(holder, map);
        // 为按钮绑定响应事件
        bindClickListener(holder, map);

        // For search results, when the row's identifier equals searchAppName and its button reads
        // update or continue, the click is performed once without a tap.
        if (searchList && !TextUtils.isEmpty(searchAppName)
                && searchAppName.equals(map.get("identifier"))
                && (((holder).primaryButton.getText().toString().equals(resRoment.getString(R.string.APPSTORE_UPDATE))) 
                        || (holder).primaryButton.getText().toString().equals(Constant.getString().COMMON_CONTINUE)))
        {
            Log.info("UI_APP_STORE", "AppStoreAdapter -> getView searchAppList auto update");
            // Input_method hide
            InputMethodManager systemService = (InputMethodManager) ((InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE));
            // Hides the soft keyboard left open by the search field before the update starts.
            systemService.hideSoftInputFromWindow((holder).primaryButton.getApplicationWindowToken(), 0);
            // Cleared before the click so later getView calls for the same row do not start it
            // again.
            searchAppName = "";
            handleStateButtonClick(holder, map);
        }

        return convertView;
    }

    /**
     * The listener sits on installLayout rather than on the buttons. It is replaced on every
     * getView, so a recycled row acts on its current holder and map.
     */
    private void bindClickListener(final ViewHolder holder, final HashMap<String, String> map)
    {
        // 为按钮绑定响应事件
        holder.installLayout.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                handleStateButtonClick(holder, map);
            }
        });
    }

    /**
     * 应用强制安装状态
     * Apply forcing installation state.
     */
    private void applyForceInstallState(ViewHolder holder, HashMap<String, String> map)
    {
        // Does nothing while the network is not ready, so the row keeps the state setButtonState
        // gave it.
        if (Utils.isNetworkReady())
        {
            // 处理强制安装状态
            Map<String, String> forceInstallInfo = NoticeManager.getNoticeManager().forceInstallApps.get(map
                    .get("identifier"));

            String buttonText = holder.primaryButton.getText().toString();
            // For a force-installed app, a button reading uninstall, install, continue or update
            // keeps the row clickable with the primary button. Any other text hides the primary
            // button, disables the row and shows the secondary text.
            if (forceInstallInfo != null)
            {
                String forceInstallState = forceInstallInfo.get("forceInstallState");

                if (!buttonText.equals(Constant.getString().APPSTORE_UNINSTALL)
                        && !buttonText.equals(Constant.getString().APPSTORE_INSTALL)
                        && !buttonText.equals(Constant.getString().COMMON_CONTINUE)
                        && !buttonText.equals(Constant.getString().APPSTORE_UPDATE))
                {
                    // forceInstallState is read without a null check, so an entry in
                    // forceInstallApps must carry that key. Values other than the three handled
                    // here leave the views unchanged.
                    if (forceInstallState.equals("installing") || forceInstallState.equals("downloading"))
                    {
                        holder.installLayout.setEnabled(false);
                        holder.installLayout.setClickable(false);
                        holder.primaryButton.setVisibility(View.GONE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        // The arrow is shown only while the forced install is still downloading or
                        // installing, and hidden once installed.
                        holder.arrowView.setVisibility(View.VISIBLE);
                    }
                    else if (forceInstallState.equals("installed"))
                    {
                        holder.installLayout.setEnabled(false);
                        holder.installLayout.setClickable(false);
                        holder.primaryButton.setVisibility(View.GONE);
                        holder.secondaryButton.setVisibility(View.VISIBLE);
                        holder.arrowView.setVisibility(View.INVISIBLE);
                    }
                }
                else
                {
                    holder.installLayout.setEnabled(true);
                    holder.installLayout.setClickable(true);
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.GONE);
                    holder.arrowView.setVisibility(View.INVISIBLE);
                }
            }
            else
            {
                // Without force-install info, the row is clickable exactly when the primary button
                // is visible. For example, a system app with hidden buttons is not clickable.
                holder.installLayout.setEnabled(holder.primaryButton.getVisibility() == View.VISIBLE);
                holder.installLayout.setClickable(holder.primaryButton.getVisibility() == View.VISIBLE);
                holder.arrowView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * This function is for show the dialog for the third app
     */
    public void showThirdAppDialog()
    {
        // Shown instead of any action for apps whose isTheThirdApp is "true". Its only button
        // dismisses the dialog.
        AnyAlertDialog alertDialog = Utils.createTopAlertDialog();

        alertDialog.setMessage(Constant.getString().MAM_THE_THIRD_APP_SELF);
        alertDialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, new OnClickListenerImplementation(alertDialog));
        alertDialog.show();
    }

    /**
     * This function is for whether the application in installing list or not
     */
    public boolean isInInstallList(String packageName)
    {
        // Linear scan matching on packageName. packageName must not be null.
        for (HashMap<String, String> item : installList)
        {
            if (packageName.equals(item.get("packageName")))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * This function is for show wating string
     */
    private void showWaitingRate(ViewHolder holder, HashMap<String, String> map)
    {
        // The waiting text applies only on CheckSoftwareListActivity, with more than five tracked
        // entries and install-all running.
        if (((Activity) context).getClass().getName().equals(CheckSoftwareListActivity.class.getName()))
        {
            if (installList.size() > 5)
            {
                if (((CheckSoftwareListActivity) context).isInstallingAll())
                {
                    for (HashMap<String, String> item : installList)
                    {
                        // A row shows the waiting text only while its entry is waiting and no rate
                        // has arrived yet, meaning the rate is empty or -1.
                        if (map.get("identifier").equals(item.get("packageName")) && "waiting".equals(item.get("state")))
                        {
                            String downloadRate = map.get("downloadRate");
                            if (TextUtils.isEmpty(downloadRate) || "-1".equals(downloadRate))
                            {
                                holder.rateView.setText(Constant.getString().ANYOFFICE_WAITING_POINT);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * this function is get install list
     */
    synchronized public ArrayList<HashMap<String, String>> getInstallList()
    {
        // Returns the live list rather than a copy, so callers see the entries addToInstallList
        // adds.
        return installList;
    }

    /**
     * Dispatches on the primary button's current localized text, which therefore acts as the row's
     * state. Install or continue starts a download, update starts an update, uninstall removes the
     * app, and stop cancels and switches to continue. Apps flagged isTheThirdApp only get the
     * dialog.
     */
    private void handleStateButtonClick(ViewHolder holder, HashMap<String, String> map)
    {
        Resources resRoment = context.getResources();
        String buttonText = holder.primaryButton.getText().toString();
        Log.error(
                "UI_APP_STORE",
                "AppStoreAdapter -> doClickStateButton click item:"
                        + new JSONObject(map).toString() + " button_text:" + buttonText);
        String appName = map.get("appName");
        String packageURL = map.get("packageURL");
        String appType = map.get("appType");
        String iconURL = map.get("iconURL");
        String appDownloadSize = map.get("appDownloadSize");
        String appSize = map.get("appSize");
        String appVersion = map.get("appVersion");
        String identifier = map.get("identifier");
        // 设置事件选择项
        Map<String, String> event = new HashMap<String, String>();
        event.put("btnText", buttonText);
        TrackerSendUtil.getInstance().sendTracker(
                "doClickStateButton",
                "AnyOffice:AppStoreAdapter",
                "doClickStateButton -> " + identifier, event);
        String downloadSchedule = map.get("downloadSchedule");
        // Two truncations of the same schedule. The 0-decimal form feeds the integer progress bar
        // through parseInt, and the 2-decimal form feeds the percent label and the request's
        // downloadSchedule.
        String schedule = appStoreUtils.truncateNumber(downloadSchedule, 0);
        String percentage = appStoreUtils.truncateNumber(downloadSchedule, 2);
        String isThirdApp = map.get("isTheThirdApp");
        if ("true".equals(isThirdApp))
        {
            showThirdAppDialog();
        }
        else if (buttonText.equals(Constant.getString().APPSTORE_INSTALL)
                || buttonText.equals(Constant.getString().COMMON_CONTINUE))
        {
            // set button status: install button && install background
            if (!checkNetworkUnavailable())
            {
                // When getCustomized is true, the app must be on the install white list. Otherwise
                // a toast is shown and the row stays as it was.
                if (application.getCustomized())
                {
                    Log.info("UI_COPE_TAG", "AppStoreAdapter -> doClickStateButton start");
                    boolean isAppInstallWhite = Utils.isAppInInstallWhiteList(identifier);
                    Log.info("UI_COPE_TAG", "AppStoreAdapter -> doClickStateButton isAppInstallWhite = "
                            + isAppInstallWhite);
                    if (!isAppInstallWhite)
                    {
                        Utils.showTopToast(context.getResources().getString(R.string.APPSTORE_NOT_ALLOWED));

                        return;
                    }
                }

                // Swaps the action area for the progress area before deciding which of the two
                // install paths applies.
                holder.progressLayout.setVisibility(View.VISIBLE);
                holder.actionLayout.setVisibility(View.GONE);
                holder.progressBar.setProgress(Integer.parseInt(schedule));
                // Only an install with schedule 100 goes straight to installing. Anything else,
                // including continue at 100, shows stop with a connecting rate and resets
                // downloadRate to -1.
                if (buttonText.equals(Constant.getString().APPSTORE_INSTALL) && schedule.equals("100"))
                {
                    holder.primaryButton.setVisibility(View.GONE);
                    holder.secondaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                    // The last argument is 0 here and on the fresh-install stop path, 2 for
                    // continue, and 1 in the update branch.
                    appStoreManager.updateAppState("installing", identifier, 0); // update app state
                    holder.progressText.setText(Constant.getString().APPSTORE_DOWNLOAD_COMPLETE);
                    holder.progressLayout.setVisibility(View.GONE);

                    // On the security software check screen, the action area stays hidden after
                    // download completes.
                    boolean isCheckSoftewarVersion = ((Activity) context).getClass().getName()
                            .equals(CheckSoftwareListActivity.class.getName());
                    // 如果是安全软件检查界面则不展示更多页面
                    if (isCheckSoftewarVersion)
                    {
                        holder.actionLayout.setVisibility(View.GONE);
                    }
                    else
                    {
                        holder.actionLayout.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    holder.primaryButton.setVisibility(View.VISIBLE);
                    holder.secondaryButton.setVisibility(View.GONE);
                    holder.primaryButton.setText(Constant.getString().COMMON_STOP);
                    holder.rateView.setVisibility(View.VISIBLE);
                    holder.rateView.setText(Constant.getString()
                            .ANYOFFICE_CONNECTING_POINT);
                    // -1 is the rate value that showWaitingRate treats as "no rate yet".
                    this.setDownloadRate(identifier, "-1");
                    if (buttonText.equals(Constant.getString().APPSTORE_INSTALL))
                    {

                        appStoreManager.updateAppState("stop", identifier, 0); // update app
                        // state
                    }
                    else
                    {
                        appStoreManager.updateAppState("stop", identifier, 2); // update app
                        // state
                    }
                    schedule = percentage + "%";
                    holder.progressText.setText(schedule);
                }

                // Tracked before installApp is called, so on CheckSoftwareListActivity this
                // download counts toward the five running slots.
                addToInstallList(identifier);

                // Request for installApp built as a JSON-like string. This install path sends a
                // blank appName and appType, while the update path below sends the real values.
                String jsonString = "{appName:\"" + " " + "\",packageName:\"" + identifier
                        + "\",packageURL: \"" + packageURL + "\",appType:\" \""
                        + ",iconLocalUrl:\"" + iconURL + "\""
                        + ",cfbundleurlschemes:\"\""
                        + ",iTunesStoreID:\"\",appDownloadSize:\"" + appDownloadSize
                        + "\",downloadSchedule:\"" + percentage
                        + "\",appSize:\"" + appSize + "\",appVersion:\"" + appVersion + "\"}";
                Log.info("UI_APP_STORE", "AppStoreAdapter -> doClickStateButton Install application:"
                        + identifier);
                appStoreManager.installApp(context, jsonString);// Install....
            }
        }
        else if (buttonText.equals(resRoment.getString(R.string.APPSTORE_UPDATE)))
        {
            // Update runs the same network and white-list checks as install, and returns with the
            // row unchanged if either fails.
            if (checkNetworkUnavailable())
                return;

            if (application.getCustomized())
            {
                Log.info("UI_COPE_TAG", "AppStoreAdapter -> doClickStateButton start");
                boolean isAppInstallWhite = Utils.isAppInInstallWhiteList(identifier);
                Log.info("UI_COPE_TAG", "AppStoreAdapter -> doClickStateButton isAppInstallWhite = "
                        + isAppInstallWhite);
                if (!isAppInstallWhite)
                {

                    Utils.showTopToast(context.getResources().getString(R.string.APPSTORE_NOT_ALLOWED));

                    return;
                }
            }
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.actionLayout.setVisibility(View.GONE);
            holder.progressBar.setProgress(Integer.parseInt(schedule));

            // set button status: stop button && display progress bar && install
            // background
            if (schedule.equals("100"))
            {
                holder.primaryButton.setVisibility(View.GONE);
                holder.secondaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                holder.primaryButton.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                holder.progressText.setText(percentage + "%");
                appStoreManager.updateAppState("installing", identifier, 1); // update app
                // state
            }
            else
            {

                holder.primaryButton.setVisibility(View.VISIBLE);
                holder.secondaryButton.setVisibility(View.GONE);
                holder.primaryButton.setText(Constant.getString().COMMON_STOP);
                holder.secondaryButton.setText(Constant.getString().COMMON_STOP);
                holder.installLayout.setClickable(true);
                holder.progressText.setText(percentage + "%");
                holder.rateView.setVisibility(View.VISIBLE);
                holder.rateView.setText(Constant.getString()
                        .ANYOFFICE_CONNECTING_POINT);
                this.setDownloadRate(identifier, "-1");
                appStoreManager.updateAppState("stop", identifier, 1); // update app
                // state
            }

            addToInstallList(identifier);

            String jsonString = "{appName:\"" + appName + "\",packageName:\"" + identifier
                    + "\",packageURL: \"" + packageURL + "\",appType:\"" + appType + "\""
                    + ",iconLocalUrl:\"" + iconURL + "\""
                    + ",cfbundleurlschemes:\"\""
                    + ",iTunesStoreID:\"\",appDownloadSize:\"" + appDownloadSize
                    + "\",downloadSchedule:\"" + percentage
                    + "\",appSize:\"" + appSize + "\",appVersion:\"" + appVersion + "\"}";
            Log.info("UI_APP_STORE", "AppStoreAdapter -> doClickStateButton Update application:"
                    + identifier);
            appStoreManager.installApp(context, jsonString);// update....
        }
        else if (buttonText.equals(Constant.getString().APPSTORE_UNINSTALL))
        {
            // System apps are skipped with no feedback. For others, when getCustomized is true and
            // the app is on the uninstall black list, a forbid toast is shown. Every other case
            // shows the prepare toast and calls uninstallApp.
            boolean isSystem = Utils.isSystemApp(context, identifier);
            if (!isSystem)
            {
                if (application.getCustomized())
                {
                    if (!Utils.isAppInUnInstallBlackList(identifier))
                    {
                        Utils.showTopToastWithDuration(resRoment.getString(R.string.APPSTORE_PREPARE_UNINSTALL), 0);

                        appStoreManager.uninstallApp(context, "{" + "packageName:\"" + identifier + "\","
                                + "appType: \"" + appType + "\"" + "}", null);
                    }
                    else
                    {
                        Utils.showTopToast(resRoment.getString(R.string.APPSTORE_FORBID_UNINSTALL));
                    }

                }
                else
                {
                    Utils.showTopToastWithDuration(resRoment.getString(R.string.APPSTORE_PREPARE_UNINSTALL), 0);

                    appStoreManager.uninstallApp(context, "{" + "packageName:\"" + identifier + "\","
                            + "appType: \"" + appType + "\"" + "}", null);
                }
            }
        }
        else if (buttonText.equals(Constant.getString().COMMON_STOP))
        {
            // Stopping flips the row to continue and hides progress and rate.
            holder.primaryButton.setVisibility(View.VISIBLE);
            holder.secondaryButton.setVisibility(View.GONE);
            holder.primaryButton.setText(Constant.getString().COMMON_CONTINUE);
            holder.secondaryButton.setText(Constant.getString().COMMON_CONTINUE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.rateView.setVisibility(View.GONE);
            holder.actionLayout.setVisibility(View.VISIBLE);
            // Cancels the download through LoginManager.
            loginManager.cancelDownloadApp(context, "{" + "appName:\"" + appName + "\"," + "packageURL:\""
                    + packageURL + "\"," + "packageName:\"" + identifier + "\"," + "iconLocalUrl:\""
                    + iconURL + "\"" + ",cfbundleurlschemes:\"\"}");
            // change button type
            appStoreManager.updateAppState("continue", identifier, 2);
            map.put("state", "continue");
        }
        else
        {
            // Any other button text only logs and does nothing.
            Log.error("UI_APP_STORE", "AppStoreAdapter -> other scene.");
        }
    }

    /**
     * Returns true and shows the offline toast when NetworkProber reports no network. Callers
     * abort when it returns true.
     */
    private boolean checkNetworkUnavailable()
    {
        boolean networkunavailable;
        if (!NetworkProber.isNetworkAvailable())
        {
            Utils.showTopToast(Constant.getString().OFFLINE_LOGIN_STATE);
            networkunavailable = true;
        }
        else
        {
            networkunavailable = false;
        }
        return networkunavailable;
    }

    /**
     * Only CheckSoftwareListActivity tracks installs, and a repeated identifier is ignored. For
     * example, with five entries already present, a sixth identifier is added with state waiting
     * instead of running.
     */
    private void addToInstallList(String identifier)
    {
        if (((Activity) context).getClass().getName().equals(CheckSoftwareListActivity.class.getName()))
        {
            if (!isInInstallList(identifier))
            {
                Log.error("UI_APP_STORE", "AppStoreAdapter -> safeSoftwayInstall installList add: " + identifier
                        + " is running");
                HashMap<String, String> safeSoftwayItem = new HashMap<String, String>();
                safeSoftwayItem.put("packageName", identifier);
                // 最多同时下载5个，其余等待
                if (installList.size() < 5)
                {
                    safeSoftwayItem.put("state", "running");
                    installList.add(safeSoftwayItem);

                }
                else
                {
                    Log.info("UI_APP_STORE", "AppStoreAdapter -> safeSoftwayInstall Number of downloads over 5");
                    safeSoftwayItem.put("state", "waiting");
                    installList.add(safeSoftwayItem);
                }
            }
        }
    }

    /**
     * Writes the rate into AppStoreManager's record for the package, where rows read it back as
     * downloadRate. Unknown packages are ignored.
     */
    private void setDownloadRate(String key, String rate)
    {
        HashMap<String, String> index = appStoreManager.getAppByPackageName(key);
        if (index != null)
        {
            index.put("downloadRate", rate);
        }
    }

    /**
     * Marks this adapter as showing search results, which turns on the auto-click in getView.
     */
    public void setSearchList(boolean isSearchList)
    {
        Log.error("UI_APP_STORE", "AppStoreAdapter -> setSearchList isSearchList:" + isSearchList);
        this.searchList = isSearchList;
    }

    /**
     * Identifier of the app to act on automatically. getView resets it to an empty string once
     * used.
     */
    public void setSearchAppName(String searchAppName)
    {
        Log.error("UI_APP_STORE", "AppStoreAdapter -> setSearchAppName searchAppName:" + searchAppName);
        this.searchAppName = searchAppName;
    }

    /**
     * Dialog button listener that only dismisses the dialog. Being static, it holds no reference
     * to the adapter.
     */
    private static class OnClickListenerImplementation implements View.OnClickListener
    {
        private final AnyAlertDialog dialog;

        private OnClickListenerImplementation(AnyAlertDialog dialog)
        {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v)
        {
            dialog.dismiss();
        }
    }
    
    /**
     * Receives getAppIcon's result for one row's map. On success it posts message 5 with
     * packageName and iconURL through NoticeManager; on failure it only logs.
     */
    private static class GetAppIconCallBack implements CallBackInterface
    {
        private HashMap<String, String> itemData;

        private GetAppIconCallBack(HashMap<String, String> itemData)
        {
            this.itemData = itemData;
        }
        
        @Override
        public void onCallback(String imageName, String iconURL, boolean success)
        {
            Log.info("UI_APP_STORE", "AppStoreAdapter -> getAppIcon success="+success);
            if(success)
            {
                Bundle bundle = new Bundle();
                bundle.putString("packageName", itemData.get("identifier"));
                bundle.putString("iconURL", itemData.get("iconURL"));
                // 5: 刷新应用图标消息
                NoticeManager.getNoticeManager().sendMsgByBaseHandler(bundle, 5);
            }
        }
    }
}
