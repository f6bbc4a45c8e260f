/*
 * Binds each row of an app recommendation list from a list of string maps, showing icon, name,
 * size, version and one action control whose look depends on the row's "state" value. Each state
 * selects whether the clickable button or the plain label is visible, and sets the same text on
 * both. The click listener then ignores the map's state and decides by the button's current text
 * whether to start, resume, update, uninstall or pause. Those actions go to AppStoreManager
 * (installApp, updateAppState, uninstallApp) and to LoginManager (cancelDownloadApp), with
 * parameter strings built by hand.
 */
package com.huawei.anyoffice.home.activity;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class AppRecmdListAdapter extends SimpleAdapter {
    protected String logTag;
    private Context context = null;
    /**
     * The same list handed to SimpleAdapter; rows are read by position, and binding a "stop" row
     * may write a default "downloadSchedule" back into its map.
     */
    private ArrayList<HashMap<String, String>> items = null;
    private int layoutResId;
    private AppStoreManager appStoreManager = null;
    private LoginManager loginManager = null;

    public AppRecmdListAdapter(Context context, ArrayList<HashMap<String, String>> items, int layoutResId, String[] from, int[] to) {
        super(context, items, layoutResId, from, to);
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.appStoreManager = AppStoreManager.getInstance();
        this.loginManager = LoginManager.getInstance();
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row may still show the download progress layout of the row it last displayed,
        // so the description is made visible again and the progress hidden before binding.
        if (null != convertView) {
            convertView.findViewById(R.id.appDesclayout).setVisibility(View.VISIBLE);
            convertView.findViewById(R.id.downloadProcessLayout).setVisibility(View.GONE);
        } else
            convertView = LayoutInflater.from(context).inflate(layoutResId, null);
        final HashMap<String, String> item = items.get(position);
        final RelativeLayout stateButtonLayout = (RelativeLayout) convertView.findViewById(R.id.stateButtonLayout);
        final TextView stateButton = (TextView) convertView.findViewById(R.id.appstore_item_stateButton);
        final TextView stateText = (TextView) convertView.findViewById(R.id.appstore_item_statetext);
        final RelativeLayout downloadProcessLayout = (RelativeLayout) convertView.findViewById(R.id.downloadProcessLayout);
        final TextView stateTextView = (TextView) convertView.findViewById(R.id.stateText);
        final ProgressBar downloadProcess = (ProgressBar) convertView.findViewById(R.id.downloadProcess);
        final LinearLayout appDescLayout = (LinearLayout) convertView.findViewById(R.id.appDesclayout);
        final Resources resources = this.context.getResources();

        // app icon
        ImageView appicon = (ImageView) convertView.findViewById(R.id.appicon);
        // iconURL is used as a local file path and shown through a file Uri; a row without this
        // key makes new File throw NullPointerException.
        File file = new File(item.get("iconURL"));
        Uri uri = Uri.fromFile(file);
        appicon.setImageURI(uri);

        // app name
        TextView appname = (TextView) convertView.findViewById(R.id.appname);
        appname.setText(item.get("appName"));

        // app size
        TextView appsize = (TextView) convertView.findViewById(R.id.appsize);
        String desc = Utils.formatFileSize(item.get("appSize"));
        appsize.setText(desc);

        // app version
        TextView appversion = (TextView) convertView.findViewById(R.id.appversion);
        appversion.setText(item.get("appVersion"));

        // Outside Chinese locales the button and label get a fixed width of 150 pixels; in Chinese
        // the layout's own width stays.
        if (!Utils.isChineseLanguage(this.context)) {
            stateButton.setWidth(150);
            stateText.setWidth(150);
        }

        // state
        String state = item.get("state");
        // A row with no state is shown as installed and offers the uninstall button.
        if (null == state)
            state = "uninstall";
        // Every branch sets the same text on the button and the label, because the click listener
        // reads the button's text even while only the label is visible.
        if (state.equals("caninstall")) {
            stateButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            stateButton.setText(resources.getString(R.string.APPSTORE_INSTALL));
            stateText.setText(resources.getString(R.string.APPSTORE_INSTALL));
        } else if (state.equals("installed")) {
            stateButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(resources.getString(R.string.APPSTORE_INSTALLED));
            stateButton.setText(resources.getString(R.string.APPSTORE_INSTALLED));
        } else if (state.equals("installing")) {
            stateButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(resources.getString(R.string.APPSTORE_INSTALLING));
            stateButton.setText(resources.getString(R.string.APPSTORE_INSTALLING));
        } else if (state.equals("updating")) {
            stateButton.setVisibility(View.GONE);
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(resources.getString(R.string.APPSTORE_UPDATING));
            stateButton.setText(resources.getString(R.string.APPSTORE_UPDATING));
        } else if (state.equals("update")) {
            stateButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            stateButton.setText(resources.getString(R.string.APPSTORE_UPDATE));
            stateText.setText(resources.getString(R.string.APPSTORE_UPDATE));
        } else if (state.equals("continue")) {
            stateButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            stateButton.setText(resources.getString(R.string.COMMON_CONTINUE));
            stateText.setText(resources.getString(R.string.COMMON_CONTINUE));
        } else if (state.equals("stop")) {
            stateButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            stateButton.setText(resources.getString(R.string.COMMON_STOP));
            stateText.setText(resources.getString(R.string.COMMON_STOP));
            downloadProcessLayout.setVisibility(View.VISIBLE);
            appDescLayout.setVisibility(View.GONE);

            // The default "0" is stored in the row map, so later clicks on this row parse "0" and
            // not null; a non-numeric value makes Integer.parseInt throw NumberFormatException.
            if (!item.containsKey("downloadSchedule"))
                item.put("downloadSchedule", "0");

            downloadProcess.setProgress(Integer.parseInt(item.get("downloadSchedule")));
            stateTextView.setText(item.get("downloadSchedule") + "%");
        } else if (state.equals("uninstall")) {
            stateButton.setVisibility(View.VISIBLE);
            stateButton.setBackgroundResource(R.drawable.appstore_install_button_backgroud_red);
            stateButton.setTextColor(0xFFFF3823);
            stateText.setVisibility(View.GONE);
            stateButton.setText(Constant.getString().APPSTORE_UNINSTALL);
            stateText.setText(Constant.getString().APPSTORE_UNINSTALL);
        } else {
            stateButton.setVisibility(View.VISIBLE);
            stateText.setVisibility(View.GONE);
            stateButton.setText(Constant.getString().APPSTORE_INSTALL);
            stateText.setText(Constant.getString().APPSTORE_INSTALL);
        }

        // A new listener is set on every bind and replaces the previous one. It captures this
        // row's map and views, so after recycling it acts on the row now displayed.
        stateButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.info(logTag, "adapter:click item :" + new JSONObject(item).toString());

                String appName = item.get("appName");
                String packageUrl = item.get("packageURL");
                String appType = item.get("appType");
                String iconLocalUrl = item.get("iconURL");
                String appDownloadSize = item.get("appDownloadSize");
                String downloadSchedule = item.get("downloadSchedule");
                String appSize = item.get("appSize");
                String appVersion = item.get("appVersion");
                String identifier = item.get("identifier");

                // The action is chosen from the displayed text. Some branches compare it with
                // Constant.getString() values and others with resource strings, so a branch fires
                // only when the text matches that exact string.
                String state = stateButton.getText().toString();

                if (state.equals(Constant.getString().APPSTORE_INSTALL) || state.equals(Constant.getString().COMMON_CONTINUE)) {

                    downloadProcessLayout.setVisibility(View.VISIBLE);
                    appDescLayout.setVisibility(View.GONE);

                    // downloadSchedule comes from the map; for rows bound in states other than
                    // "stop" it may be absent, and Integer.parseInt(null) throws
                    // NumberFormatException.
                    downloadProcess.setProgress(Integer.parseInt(downloadSchedule));

                    // An Install click with schedule "100" means the package is already
                    // downloaded: the row moves straight to installing with flag 0. Otherwise it
                    // shows Stop and marks the app "stop", with 0 for a fresh install or 2 when
                    // resuming.
                    if (state.equals(Constant.getString().APPSTORE_INSTALL) && downloadSchedule.equals("100")) {
                        stateButton.setVisibility(View.GONE);
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                        stateButton.setText(Constant.getString().APPSTORE_INSTALLING + "...");
                        appStoreManager.updateAppState("installing", identifier, 0);
                    } else {
                        stateButton.setVisibility(View.VISIBLE);
                        stateText.setVisibility(View.GONE);
                        stateButton.setText(Constant.getString().COMMON_STOP);
                        stateText.setText(Constant.getString().COMMON_STOP);

                        if (state.equals(Constant.getString().APPSTORE_INSTALL)) {
                            appStoreManager.updateAppState("stop", identifier, 0);
                        } else {
                            appStoreManager.updateAppState("stop", identifier, 2);
                        }
                    }

                    // Same condition as above, now choosing the progress text. A finished download
                    // hides the progress area, a fresh install shows "0%", and a resume shows the
                    // stored value, e.g. "45%".
                    if (state.equals(Constant.getString().APPSTORE_INSTALL) && downloadSchedule.equals("100")) {
                        stateTextView.setText(Constant.getString().APPSTORE_DOWNLOAD_COMPLETE);
                        downloadProcessLayout.setVisibility(View.GONE);
                    } else {
                        String process = "0%";
                        if (state.equals(Constant.getString().COMMON_CONTINUE))
                            process = downloadSchedule + "%";

                        stateTextView.setText(process);
                    }

                    // Values are inserted as they are, so a missing map field appears as the text
                    // null; both empty fields are sent literally as "".
                    String params = "{appName:\"" + appName + "\"" + ",packageName:\"" + identifier + "\"" + ",packageURL: \"" + packageUrl + "\""
                            + ",appType:\"" + appType + "\"" + ",iconLocalUrl:\"" + iconLocalUrl + "\"" + ",cfbundleurlschemes:\"\"" + ",iTunesStoreID:\"\""
                            + ",appDownloadSize:\"" + appDownloadSize + "\"" + ",downloadSchedule:\"" + downloadSchedule + "\"" + ",appSize:\"" + appSize + "\""
                            + ",appVersion:\"" + appVersion + "\"" + "}";

                    Utils.logAnyOffice("adapter:Install application: " + identifier);
                    appStoreManager.installApp(context, params);
                } else if (state.equals(resources.getString(R.string.APPSTORE_UPDATE))) {
                    downloadProcessLayout.setVisibility(View.VISIBLE);
                    appDescLayout.setVisibility(View.GONE);
                    downloadProcess.setProgress((Integer.parseInt(downloadSchedule)));

                    if (downloadSchedule.equals("100")) {
                        stateButton.setVisibility(View.GONE);
                        stateText.setVisibility(View.VISIBLE);
                        stateText.setText(resources.getString(R.string.APPSTORE_DOWNLOAD_COMPLETE));
                        stateButton.setText(resources.getString(R.string.APPSTORE_DOWNLOAD_COMPLETE));
                        appStoreManager.updateAppState("installing", identifier, 1);
                    } else {
                        stateButton.setVisibility(View.VISIBLE);
                        stateText.setVisibility(View.GONE);
                        stateButton.setText(Constant.getString().COMMON_STOP);
                        stateText.setText(Constant.getString().COMMON_STOP);
                        stateButtonLayout.setClickable(true);
                        stateTextView.setText(downloadSchedule + "%");
                        appStoreManager.updateAppState("stop", identifier, 1);
                    }

                    String params = "{appName:\"" + appName + "\"" + ",packageName:\"" + identifier + "\"" + ",packageURL: \"" + packageUrl + "\""
                            + ",appType:\"" + appType + "\"" + ",iconLocalUrl:\"" + iconLocalUrl + "\"" + ",cfbundleurlschemes:\"\"" + ",iTunesStoreID:\"\""
                            + ",appDownloadSize:\"" + appDownloadSize + "\"" + ",downloadSchedule:\"" + downloadSchedule + "\"" + ",appSize:\"" + appSize + "\""
                            + ",appVersion:\"" + appVersion + "\"" + "}";

                    Utils.logAnyOffice("adapter:Update application: " + identifier);
                    appStoreManager.installApp(context, params);
                } else if (state.equals(resources.getString(R.string.APPSTORE_UNINSTALL))) {
                    Utils.showTopToast(resources.getString(R.string.APPSTORE_PREPARE_UNINSTALL));
                    String params = "{packageName:\"" + identifier + "\"" + ",appType: \"" + appType + "\"}";
                    appStoreManager.uninstallApp(context, params, null);
                } else if (state.equals(Constant.getString().COMMON_STOP)) {
                    stateButton.setVisibility(View.VISIBLE);
                    stateText.setVisibility(View.GONE);
                    stateButton.setText(Constant.getString().COMMON_CONTINUE);
                    stateText.setText(Constant.getString().COMMON_CONTINUE);
                    downloadProcessLayout.setVisibility(View.GONE);
                    appDescLayout.setVisibility(View.VISIBLE);

                    Utils.logAnyOffice("adapter:Cancel download application: " + identifier);
                    String params = "{appName:\"" + appName + "\"" + ",packageURL:\"" + packageUrl + "\"" + ",packageName:\"" + identifier + "\""
                            + ",iconLocalUrl:\"" + iconLocalUrl + "\"" + ",cfbundleurlschemes:\"\"" + "}";
                    loginManager.cancelDownloadApp(context, params);
                    appStoreManager.updateAppState("continue", identifier, 2);
                }

            }

        });
        return convertView;
    }

}
