/*
 * Shows the detail page for the app currently selected in the shared AppStoreManager. onCreateView
 * inflates the layout and finds the views once, and refresh must come after it. refresh clears
 * every section and binds the basic fields from the cached app map. It then asks the manager for
 * detail info and, in the callback, fills in the description, organisation and contact fields.
 * Finally it lays out a strip of description images, taking each from BitMapMemoryCache or
 * downloading it on its own background thread. Both callbacks compare the current app type with
 * the app they were started for, so a late reply for an app the user has left does not touch the
 * screen.
 */
package com.huawei.anyoffice.home.activity.appstore.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.service.MessageService;
import com.huawei.anyoffice.home.util.BitMapMemoryCache;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppStoreDetail
 * AppStoreDetailFragment
 */
public class AppStoreDetailFragment extends BaseFragment {

    /**
     * current app identifier
     */
    private String currentAppId = "";

    /**
     * context
     */
    private Context context = null;

    /**
     * appStoreManager
     */
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    /**
     * currentApp
     */
    private HashMap<String, String> currentApp = null;

    /**
     * imageContainer
     */
    private LinearLayout imageContainer = null;

    /**
     * imageScrollView
     */
    private HorizontalScrollView imageScrollView = null;
    /**
     * loadingWidget
     */
    private Utils.Widget loadingWidget;

    /**
     * imageHeight
     */
    private int imageHeight;

    /**
     * imageWidth
     */
    private int imageWidth;

    /**
     * iconDownloadPath
     */
    private static final String iconDownloadPath = MessageService.sdcardPath + "/AnyofficeIconDownload/";

    /**
     * bitmapCache
     */
    private BitMapMemoryCache bitmapCache;

    /**
     * view
     */
    private View rootView = null;

    /**
     * defaultDetailView
     */
    private LinearLayout defaultDetailView = null;

    /**
     * logTAG
     */
    private String logTag = "AppStoreDetailFragment";

    /**
     * displayMetrics
     */
    private DisplayMetrics displayMetrics = null;

    /**
     * defaultBitmap
     */
    private Bitmap defaultBitmap = null;

    /**
     * Caches the context, display metrics, views, loading widget and bitmap cache that every later
     * method reads; refresh and the callbacks need these fields, so they must run after this
     * method.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = this.getActivity();
        displayMetrics = context.getResources().getDisplayMetrics();
        rootView = inflater.inflate(R.layout.appstore_detailfragment, container, false);
        Log.error(logTag, "AppStoreDetailFragment -> onCreateView ");
        defaultDetailView = (LinearLayout) rootView.findViewById(R.id.appstore_default_detail);
        imageContainer = (LinearLayout) rootView.findViewById(R.id.detailFlipper);
        imageScrollView =(HorizontalScrollView) rootView.findViewById(R.id.detailImgScrollView);
        loadingWidget = new Utils.Widget(context);
        bitmapCache = BitMapMemoryCache.getInstance();
        return rootView;
    }

    /**
     * refresh
     * param fragmentData
     * param position
     */
    @Override
    public void refresh(Bundle fragmentData, int position) {

        // Resets all sections before any new data arrives, so images, organisation names or
        // contacts left from the previously shown app never appear next to the new one.
        imageContainer.removeAllViews();
        imageScrollView.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
        loadingWidget.hideProgress();

        defaultDetailView.setVisibility(View.GONE);
        rootView.findViewById(R.id.detail_msg_box).setVisibility(View.GONE);
        rootView.findViewById(R.id.orgNames_box).setVisibility(View.GONE);
        rootView.findViewById(R.id.appcontacts_box).setVisibility(View.GONE);

        // The manager's current app type holds the identifier of the selected app; it is looked up
        // in the store list first and, failing that, among installed apps.
        currentAppId = appStoreManager.getCurAppType();
        currentApp = appStoreManager.getAppParams(currentAppId);
        if (currentApp == null) {
            currentApp = appStoreManager.getInstalledAppParams(currentAppId);
        }
        // With no data in either list, the page stays blank and no detail request is sent.
        if (currentApp == null) {
            Log.error(logTag, "AppStoreDetailFragment -> refresh currentApp ====> null");
        } else {
            bindAppInfo(currentApp);
            fetchAppDetails(currentApp);
        }
    }

    /**
     * @param currentItem
     */
    private void bindAppInfo(final HashMap<String, String> currentItem) {
        TextView appName = (TextView) rootView.findViewById(R.id.appname);
        TextView appVersion = (TextView) rootView.findViewById(R.id.appversion);
        TextView appSize = (TextView) rootView.findViewById(R.id.appsize);
        ImageView appIcon = (ImageView) rootView.findViewById(R.id.appicon);
        TextView detailIntroduce = (TextView) rootView.findViewById(R.id.detailIntroduce);

        appName.setText(currentItem.get("appName"));
        appVersion.setText(currentItem.get("appVersion"));
        appSize.setText(Utils.formatFileSize(currentItem.get("appSize")));
        // The icon is decoded at 128 by 128; if nothing can be loaded, the bundled default app
        // icon is shown instead.
        Drawable d = Utils.loadImageDrawable(currentItem.get("iconURL"), 128, 128);
        if (d != null) {
            appIcon.setImageDrawable(d);
        } else {
            appIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.appicon));
        }
        detailIntroduce.setText(currentItem.get("description"));
    }

    /**
     * getAppDetails
     * param currentItem
     */
    private void fetchAppDetails(final HashMap<String, String> currentItem) {
        String appPackageURL = currentItem.get("packageURL");
        final String appIdentifier = currentItem.get("identifier");
        loadingWidget.showProgress(imageContainer, Constant.getString().MDM_EXPERIENCE);
        // The request names the app by its package URL and identifier; the callback gets the
        // detail reply as a JSON string.
        appStoreManager.loadAppDetailInfo(
                this.getActivity(), "{packageURL:\"" + appPackageURL + "\", packageName: \"" + appIdentifier + "\"}",
                new CallBackInterface() {
                    @Override
                    public void onCallback(String callbackType, String result, boolean success) {
                        Log.error(logTag, "AppStoreDetailFragment -> getAppDetails success:" + success);
                        ((ParentActivity) AppStoreDetailFragment.this.getActivity()).unlock();
                        if (success) {
                            // jo starts as an empty object so that the checks after the try still
                            // run when parsing fails; optString and optJSONArray then find none of
                            // their keys.
                            JSONObject jo = new JSONObject();
                            try {
                                jo = new JSONObject(result);
                                HashMap<String, String> item = Utils.parseJsonToMap(jo.toString());
                                refreshDetail(item);
                            } catch (JSONException e) {
                                Log.e(logTag, "AppStoreDetailFragment -> getAppDetails JSONException");
                            }

                            // Drops a stale reply: if the user has picked another app since the
                            // request was sent, the reply's packageName no longer matches and only
                            // the spinner is hidden.
                            if(!appStoreManager.getCurAppType().equals(jo.optString("packageName"))){
                                loadingWidget.hideProgress();
                                return;
                            }
                            // No descriptionImages key ends the load; an empty array is handled
                            // inside loadAppImages.
                            JSONArray imgsArr = jo.optJSONArray("descriptionImages");
                            if (imgsArr != null) {
                                loadAppImages(appIdentifier, imgsArr);
                            } else {
                                loadingWidget.hideProgress();
                            }
                        } else {
                            loadingWidget.hideProgress();
                        }
                    }
                });
    }

    /**
     * Overwrites the description and shows the organisation and contact rows from the detail
     * reply; a null map leaves the header values from bindAppInfo unchanged.
     */
    private void refreshDetail(HashMap<String, String> item) {
        if (item == null) {
            Log.e(logTag, "AppStoreDetailFragment refreshDetail item is null");
            return;
        } else {
            Log.error(logTag, "AppStoreDetailFragment refreshDetail item:" + item);
        }
        TextView detailIntroduce = (TextView) rootView.findViewById(R.id.detailIntroduce);
        detailIntroduce.setText(item.get("description"));

        // The plain description is the fallback; on a Chinese locale a non-empty descriptionCn
        // replaces it, otherwise a non-empty descriptionEn does.
        if (Utils.isChineseLanguage(Utils.getAppContext())) {
            if (item.containsKey("descriptionCn") && !TextUtils.isEmpty(item.get("descriptionCn"))) {
                detailIntroduce.setText(item.get("descriptionCn"));
            }
        } else {
            if (item.containsKey("descriptionEn") && !TextUtils.isEmpty(item.get("descriptionEn"))) {
                detailIntroduce.setText(item.get("descriptionEn"));
            }
        }

        String orgNames = item.get("orgNames");
        String appContacts = item.get("appContacts");
        // A value counts as missing when it is empty or is the literal text "null"; the outer box
        // is shown if at least one of the two values is present.
        boolean orgNameNull = TextUtils.isEmpty(orgNames) || "null".equals(orgNames);
        boolean appContactsNull = TextUtils.isEmpty(appContacts) || "null".equals(appContacts);
        if (!orgNameNull || !appContactsNull) {
            rootView.findViewById(R.id.detail_msg_box).setVisibility(View.VISIBLE);

            if (!orgNameNull) {
                // The value "ROOT" is shown as the localized ORG_NAMES string rather than as raw
                // text.
                if ("ROOT".equals(orgNames)) {
                    orgNames = Constant.getString().ORG_NAMES;
                }
                rootView.findViewById(R.id.orgNames_box).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.orgNames)).setText(orgNames);
            }
            if (!appContactsNull) {
                rootView.findViewById(R.id.appcontacts_box).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(R.id.appcontacts)).setText(appContacts);
            }
        }
    }

    /**
     * setImages
     * param appIdentifier
     * param imgsArr
     */
    private void loadAppImages(final String appIdentifier, JSONArray imgsArr) {
        // An empty array hides the strip and the spinner, because no image callback will ever
        // arrive to do so.
        if (imgsArr.length() == 0) {
            imageContainer.removeAllViews();
            imageScrollView.setVisibility(View.GONE);
            imageContainer.setVisibility(View.GONE);
            loadingWidget.hideProgress();
        } else {
            imageScrollView.setVisibility(View.VISIBLE);
            imageContainer.setVisibility(View.VISIBLE);
            imageContainer.removeAllViews();

            // The sizes are converted from dp to pixels, so on a screen with density 2.0 each
            // image is 286 by 520 pixels; the downloaded bitmaps are scaled to the same size.
            imageWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 143.0F,
                    displayMetrics);
            imageHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 260.0F,
                    displayMetrics);

            // The placeholder is decoded once and kept in the cache under the "defaultBitMap" key,
            // so later refreshes and all image views share it.
            defaultBitmap = bitmapCache.getBitmap("defaultBitMap");
            if (null == defaultBitmap) {
                defaultBitmap = Utils.getResourceBitmap(getResources(), R.drawable.appdetail_default, imageWidth, imageHeight);
                bitmapCache.putBitmap("defaultBitMap", defaultBitmap);
            }

            for (int i = 0; i < imgsArr.length(); i++) {
                try {
                    // imageName and imageNumber are final copies, because the anonymous Runnable
                    // and callback below capture them.
                    final String imageName = imgsArr.get(i).toString();
                    final int imageNumber = i;
                    // The cache key is the icon download path, then the app identifier, then the
                    // image name; the download callback caches under the path it receives, so a
                    // later refresh finds that image here only when the two paths are equal.
                    Bitmap bitmap = bitmapCache.getBitmap(iconDownloadPath + appIdentifier + "/" + imageName);
                    final ImageView imageview = new ImageView(context);
                    imageview.setLayoutParams(new ViewGroup.LayoutParams(imageWidth, imageHeight));
                    imageview.setPadding(16, 16, 16, 16);
                    imageview.setScaleType(ImageView.ScaleType.FIT_XY);
                    imageContainer.setPadding(10, 0, 10, 0);
                    if (null == bitmap) {
                        imageview.setImageBitmap(bitmapCache.getBitmap("defaultBitMap"));
                        // Each missing image gets its own background-priority thread; the
                        // ImageView already sits in the strip with the placeholder and is swapped
                        // in place when the download callback arrives.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                                appStoreManager.loadAppDescriptionImage(AppStoreDetailFragment.this.getActivity(),
                                        "{packageName:\"" + appIdentifier + "\", descriptionImage:\"" + imageName + "\", number:" + imageNumber + "}", new CallBackInterface() {
                                            @Override
                                            public void onCallback(String callbackType, String result, boolean success) {
                                                Log.error(logTag, "AppStoreDetailFragment -> getAppImgs success:" + success);
                                                // A reply for an app that is no longer selected only
                                                // hides the spinner and leaves the image view
                                                // untouched.
                                                if(!appStoreManager.getCurAppType().equals(appIdentifier)){
                                                    loadingWidget.hideProgress();
                                                    return;
                                                }
                                                if (success) {
                                                    try {
                                                        JSONObject jo = new JSONObject(result);
                                                        String imgFilePath = jo.optString("descriptionImage");
                                                        Bitmap bitMap = Utils.scaleBitmap(imgFilePath, imageWidth, imageHeight);
                                                        bitmapCache.putBitmap(imgFilePath, bitMap);
                                                        imageview.setImageBitmap(bitmapCache.getBitmap(imgFilePath));
                                                    } catch (JSONException e) {
                                                        Log.e(logTag, "AppStoreDetailFragment -> getAppImgs JSONException");
                                                    }
                                                }
                                                // The spinner is hidden after every image callback,
                                                // whether it succeeded or not, so it goes away as
                                                // soon as the first image finishes.
                                                loadingWidget.hideProgress();
                                            }
                                        });
                            }
                        }).start();
                    } else {
                        // A cached image needs no download, so the spinner is hidden right away.
                        loadingWidget.hideProgress();
                        imageview.setImageBitmap(bitmap);
                    }
                    imageContainer.addView(imageview);
                } catch (JSONException e) {
                    Log.e(logTag, "AppStoreDetailFragment -> getAppImgs JSONException");
                }
            }

        }
    }

}
