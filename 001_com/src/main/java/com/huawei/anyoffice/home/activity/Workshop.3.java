package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.huawei.anyoffice.home.activity.msgcenter.BasicBD;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.DeviceManager;
import com.huawei.anyoffice.sdk.network.NetStatusManager;
import com.huawei.anyoffice.sdk.ui.WebAppActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener, IMessageListener {
    private static List<ApplicationInfo> appInfoList = Collections.synchronizedList(new ArrayList<ApplicationInfo>());
    private static final Object threadSyn = new Object();
    private static ArrayList<ApplicationInfo> appInfoList2 = new ArrayList<>();

    private ViewPager appViewPager;
    private DisplayMetrics displayMetrics;
    private int appViewPagerWidth;
    int screenHeight;
    private boolean appStoreFlag = false;
    private int appStoreMode = 0;
    private String appStoreEnabled;
    private String accessCheckEnabled;
    int screenWidth;
    private AdvAdapter advAdapter;

    public int cellSize;

    public int columnIndex;
    public int pageIndex;
    public int bottomBarHeight;
    public int appItemWidth;
    public DeviceManager deviceManager;
    public int bindState;

    private ComponentName componentName = null;

    private boolean firstLaunch = true;

    private boolean hasLoaded = false;

    private boolean isPaused = false;

    private boolean isNetworkReady = false;

    private boolean isLoaded = false;

    private List<BasicBD> basicBDList = new ArrayList<BasicBD>();

    private MessageListItemBD messageItem = new MessageListItemBD();

    private ArrayList<GridView> gridViews = new ArrayList<>();

    private boolean advNeedRefresh;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();
    private CopyOnWriteArrayList<HashMap<String, String>> advList;

    private final int maxAdvCount;

    private boolean isAutoRefresh;

    // ------------------------
    /**
     * Main handler.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler;

    /**
     * Handler that switches the advertisements.
     */
    @SuppressLint("HandlerLeak")
    private final Handler advHandler;

    ViewTreeObserver layoutObserver;

    private LinearLayout backgroundLayout;

    private Drawable bgPortrait;

    private Drawable bgLandscape;

    View.OnClickListener clickListener;

    /**
     * Closes the update dialog and logs out.
     */
    private static class QuitClickListener implements View.OnClickListener {
        private final CustomAlertDialog dialog;

        private QuitClickListener(CustomAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            Utils.requestLogout();
        }
    }

    protected void updateHintMessage() {
        Log.info("UI_WORKSHOP", "WorkShop -> updateHintMessage()->start!");
        if (loginManager.getUpdateFlag().equals("1")) {

            String newVersion = "";
            String description = "";
            if (loginManager.getNewVersion() != null) {
                newVersion = loginManager.getNewVersion();
            }


            // State "999" with no new version means the update server could not be reached. In
            // that case the call only logs and shows no dialog.
            if (loginManager.getUpdateState().equals("999") && TextUtils.isEmpty(newVersion)) {
                Log.e("UI_WORKSHOP", "WorkShop -> updateHintMessage netstate is 999 , unreachable");
            } else {

                if (loginManager.getUpdateState().equals("1")) {
                    // For state "1" the "update soon" line is appended only when a description
                    // exists. If none exists, the dialog shows no message.
                    if (!loginManager.getUpdateDescription().equals("")) {
                        description = loginManager.getUpdateDescription() + "\n" + Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON_G;
                    }
                } else {
                    description = loginManager.getUpdateDescription();
                }

                Log.info("UI_WORKSHOP", "WorkShop -> newVersion=" + newVersion
                        + ",Description=" + loginManager.getUpdateDescription());

                final CustomAlertDialog dialog = new CustomAlertDialog(this, this);
                if (!"".equals(description)) {
                    dialog.setMessage(description);
                    dialog.setMessageGravity(Gravity.LEFT);
                }
                dialog.setTitle(Constant.getString().COMMON_NEW_VERSION_UPDATE_SOON + newVersion);
                dialog.setPositiveButton(Constant.getString().COMMON_UPDATE_SOON, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The time is stored here so that the failure tracker can report how many
                        // milliseconds passed before the update failed.
                        Utils.setLastUpdateTime(System.currentTimeMillis());
                        // add a process lock, show update message and cancel hint message dialog
                        Workshop.this.lock(Constant.getString().MDM_UPDATE_ANYOFFICE_DOING, null, -1);

                        loginManager.updateClient(
                                "{packageURL:\"" + loginManager.getPackageUrl() + "\",appName:\"" +
                                        loginManager.getAppName() + "\",packageName:\"" + loginManager.getAppPackageName() +
                                        "\",appVersion:\"" + loginManager.getNewVersion() + "\",appSize:\"" +
                                        loginManager.getAppSize() + "\"}", Workshop.this,
                                new CallBackInterface() {
                                    @Override
                                    public void onCallback(String requestId, String arg1, boolean success) {
                                        if (!success) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("versionUpdateStartTime", String.valueOf(System.currentTimeMillis() - Utils.getLastUpdateTime()));
                                            TrackerSendUtil.getInstance().sendTracker("updateHintMessage", "AnyOffice:UI_UPDATE", "updateHintMessage fail ", map);
                                            Workshop.this.unlock();
                                            Utils.showTopToast(Constant.getString().APPSTORE_FAIL_INSTALL_LINK);
                                            // A failed update ends the session. The toast is shown
                                            // and then the user is logged out.
                                            Utils.requestLogout();
                                        } else {
                                            Log.e("UI_WORKSHOP", "WorkShop -> updateHintMessage success");
                                            Workshop.this.unlock();
                                        }
                                    }
                                });
                        // The hint dialog closes as soon as the update starts, without waiting for
                        // the callback. From then on only the lock is visible.
                        dialog.dismiss();
                    }
                });
                dialog.setNegativeButton(Constant.getString().COMMON_QUIT, new QuitClickListener(dialog));
                dialog.show();
            }
        }
    }


    /**
     * Adjust layout by different screen orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation changes are handled only in gallery mode. In pager mode the backgrounds and
        // layout are left untouched.
        if (galleryMode) {
            Log.info("UI_WORKSHOP", "WorkShop -> :onConfigurationChanged start");
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                isLandscape = true;
                // setBackground exists only from Jelly Bean (API 16). Older versions need the
                // deprecated setBackgroundDrawable.
                if (iApplication.isJellyBeanOrAbove()) {
                    backgroundLayout.setBackground(bgLandscape);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgLandscape);
                }
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                isLandscape = false;
                if (iApplication.isJellyBeanOrAbove()) {
                    backgroundLayout.setBackground(bgPortrait);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgPortrait);
                }
            }

            layoutObserver = null;
            refreshLayout();
            Log.info("UI_WORKSHOP", "WorkShop -> onConfigurationChanged end");
        }
    }

    private void setAdvContainerSize() {
        Log.debug("UI_WORKSHOP", "WorkShop -> setAdvContainerSize start");
        // The shorter screen side is used, so advert heights are computed from the same base in
        // both orientations.
        int widthSize = Math.min(screenWidth, screenHeight);

        Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:widthSize=" + widthSize);

        ViewGroup.LayoutParams advLp = null;

        if (galleryMode) {
            advLp = advGallery.getLayoutParams();
            advLp.width = ViewGroup.LayoutParams.MATCH_PARENT;

            if (isLandscape) {
                // A 1080 shorter side gives a landscape height of 1080 * 0.4473684 = 483.
                advLp.height = (int) (((float) widthSize) * 0.4473684f);
                Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:isTablet && isLandScape, advLp.height=" + advLp.height);
            } else {
                // 0.5625 * 0.8 = 0.45, so a 1080 shorter side gives a portrait height of 486.
                advLp.height = (int) (((float) widthSize) * 0.5625f * 0.8f);
                Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:!(isTablet && isLandScape), advLp.height=" + advLp.height);
            }
            applyLayoutParams(advLp);

        } else if (advPager != null && advPager.getLayoutParams() != null) {
            advLp = advPager.getLayoutParams();
            advLp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // A 9:16 banner: a 1080 shorter side gives 607.
            advLp.height = (int) (((float) widthSize) * 0.5625f);
            Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize:phone, advLp.height=" + advLp.height);
            applyLayoutParams(advLp);
        }
        Log.info("UI_WORKSHOP", "WorkShop -> setAdvContainerSize end");
    }

    /**
     * When adverts should not show, the container keeps its params but is sized 0 by 0. This hides
     * it without removing it.
     */
    private void applyLayoutParams(ViewGroup.LayoutParams advLp) {
        boolean ok = shouldShowAdvertise();
        if (!ok) {
            advLp.width = 0;
            advLp.height = 0;
        }
        advContainer.setLayoutParams(advLp);
    }


    // ------------------------
    // Advertisement control

    private LinearLayout advContainer;

    private ViewPager advPager;

    private ImageView[] advDots;

    private ImageView advDot;

    private ArrayList<View> advViews;

    private GalleryFlow advGallery;

    /**
     * the adapter for gallery.
     */
    private WorkshopGalleryFlowAdapter galleryAdapter;

    // -----------------
    // Gallery mode
    private boolean galleryMode = false;

    private ArrayList<BitmapDrawable> adBitmaps;

    private AdvGalleryFlowItemSelectedListener advItemSelectedListener;

    private ViewGroup advBottomSelecter;

    private int advIndex;

    // Landscape or portrait
    private boolean isLandscape = false;

    public int lastAppIndex;

    private int appPageCount = 3;

    private int currentPage = 0;

    private int gridRowCount;

    private int column;

    private int itemsPerPage;

    private int lastAppViewPagerHeight = 0;



    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
            // Dots are updated only once scrolling settles, so they follow the page that was
            // finally landed on.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                advIndex = advPager.getCurrentItem();
                for (int i = 0; i < advDots.length; i++) {
                    if (advIndex != i) {
                        advDots[i]
                                .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_default);
                    } else {
                        advDots[advIndex]
                                .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_focus);
                    }
                }
                scheduleAdvSwitch();
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
        }
    }

    private final class AdvGalleryFlowItemSelectedListener implements
            AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
            // A user selection becomes the new base index, and the next automatic switch is
            // counted from it.
            advIndex = advGallery.getSelectedItemPosition();
            scheduleAdvSwitch();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * generate adv views from local files or resources
     */
    private void generateAdvPicsBitmap() {
        Log.debug("WorkShop -> ", "<adv> generateAdvPicsBitmap start");
        advViews.clear();
        ArrayList<String> photoNames = getLocalAdvName();
        // Local files take precedence. The three bundled posters are used only when no configured
        // file is found on disk.
        if (photoNames != null && photoNames.size() > 0) {
            Log.debug("WorkShop -> ", "<adv> local files size:" + photoNames.size());
            for (int i = 0; i < photoNames.size(); i++) {
                ImageView iv = new ImageView(this);
                iv.setBackgroundDrawable(Drawable.createFromPath(Constant.ADV_PATH + photoNames.get(i)));
                advViews.add(iv);
            }
            Log.debug("WorkShop -> ", "<adv> advPics:" + advViews);
        } else {
            Log.debug("WorkShop -> ", "<adv> use default adv");
            int[] advResources = new int[]{com.huawei.svn.hiwork.R.drawable.poster1,
                    com.huawei.svn.hiwork.R.drawable.poster2, com.huawei.svn.hiwork.R.drawable.poster3};
            for (int i = 0; i < advResources.length; i++) {
                ImageView iv = new ImageView(this);
                iv.setBackgroundResource(advResources[i]);
                advViews.add(iv);
            }
        }
        /**
         * add bottom small dots
         */
        advDots = new ImageView[advViews.size()];
        if (advBottomSelecter != null)
            advBottomSelecter.removeAllViews();
        for (int i = 0; i < advViews.size(); i++) {
            advDot = new ImageView(this);
            ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(10, 10);
            advDot.setLayoutParams(ll);
            advDot.setPadding(5, 0, 5, 0);
            advDots[i] = advDot;
            if (i == 0) {
                advDots[i].setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_focus);
            } else {
                advDots[i]
                        .setBackgroundResource(com.huawei.svn.hiwork.R.drawable.workshop_advertise_selecter_default);
            }
            advBottomSelecter.addView(advDots[i]);
        }
    }

    /**
     * get the names of the local adv files that are configured
     *
     * @return local advertise files
     */
    private ArrayList<String> getLocalAdvName() {
        Log.debug("WorkShop -> ", "<adv> getLocalAdvName start");
        ArrayList<String> existNames = null;
        String path = Constant.ADV_PATH;
        File file = new File(path);
        if (file.exists()) {
            String[] names = file.list();
            if (names == null || names.length == 0) {
                // Returns null, not an empty list, when the directory is empty or cannot be
                // listed. It also returns null when the directory does not exist. Callers check
                // for both null and size 0.
                return existNames;
            }
            for (int i = 0; i < names.length; i++) {
                Log.debug("WorkShop -> ", "<adv> names:" + names[i]);
            }
            existNames = new ArrayList<String>();
            HashMap<String, String> adMap;
            for (int i = 0; i < SettingManager.getAdvertiseMaps().size(); i++) {
                // The advertise maps are keyed from 1 to size, not from 0. A local file counts
                // only if its configured fileName matches a name in the directory, ignoring case.
                // The configured spelling is what gets stored.
                adMap = (HashMap<String, String>) SettingManager.getAdvertiseMaps().get(i + 1);
                if (adMap != null) {
                    String furl = adMap.get("fileName");
                    Log.debug("WorkShop -> ", (i + 1) + ",fileName:" + furl);
                    for (int j = 0; j < names.length; j++) {
                        if (furl.equalsIgnoreCase(names[j])) {
                            existNames.add(furl);
                        }
                    }
                }
            }
            Log.debug("WorkShop -> ", "<adv> getLocalAdvName,existNames:" + existNames);
            if (existNames.size() > 0) {
                Log.debug("WorkShop -> ", "<adv> use gateway advertise");
                // Once any configured local file is found, clicks read from SettingManager's
                // advertise maps instead of Config's. Nothing in this method sets the flag back to
                // true.
                isAutoRefresh = false;
            }
        }
        return existNames;
    }


    /**
     * Sets up the advertisement pager.
     */
    private void setupAdvPager() {
        generateAdvPicsBitmap();
        advAdapter = new AdvAdapter(advViews);
        advAdapter.setViews(advViews);
        advPager.setAdapter(advAdapter);
        advPager.setOnPageChangeListener(new GuidePageChangeListener());

        advPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the pager cancels the pending automatic switch. advNeedRefresh is
                // false while the finger is down or moving and true again on release. Returning
                // false lets the pager still handle the gesture.
                advHandler.removeCallbacksAndMessages(null);
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    advNeedRefresh = false;
                }
                if(action == MotionEvent.ACTION_UP){
                    advNeedRefresh = true;
                }
                return false;

            }
        });
        advAdapter.refreshViews();
    }

    /**
     * compute the size of big gallery
     *
     * @return item width and height
     */
    private int[] computeAdvSizes() {
        advGallery.setFadingEdgeLength(0);
        advGallery.setGravity(Gravity.CENTER_VERTICAL);
        advGallery.setAnimationDuration(400);


        int listHeight = advGallery.getHeight();

        int adjustHeight = listHeight;
        if (isLandscape) {
            adjustHeight = (int) (listHeight * 0.96f);
        } else {
            adjustHeight = (int) (listHeight * 0.801f);
        }
        // The width is derived from a 16:9 item (0.5625 = 9/16). A portrait list height of 500
        // gives 500 * 0.801 = 400, and 400 / 0.5625 = 711 wide.
        int resultWidth = (int) (adjustHeight / 0.5625f);
        if (isLandscape) {
            // Negative spacing makes neighbouring items overlap by a fraction of their width. A
            // 711-wide portrait item gives a spacing of -255.
            advGallery.setSpacing(-(int) (resultWidth * 0.2f));
        } else {
            advGallery.setSpacing(-(int) (resultWidth * 0.36f));
        }
        // The list is kept and cleared rather than recreated, because the gallery adapter was
        // given this same list.
        if (adBitmaps != null && adBitmaps.size() > 0) {
            adBitmaps.clear();
        } else if (adBitmaps == null) {
            adBitmaps = new ArrayList<BitmapDrawable>();
        }
        ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
        ArrayList<String> photoNames = getLocalAdvName();
        if (photoNames != null && photoNames.size() > 0) {
            for (int i = 0; i < photoNames.size(); i++) {
                bitmaps.add(BitmapFactory.decodeFile(Constant.ADV_PATH + photoNames.get(i)));
            }
        } else {
            int[] resources = new int[]{com.huawei.svn.hiwork.R.drawable.poster1,
                    com.huawei.svn.hiwork.R.drawable.poster2, com.huawei.svn.hiwork.R.drawable.poster3};
            for (int i : resources) {
                bitmaps.add(BitmapScaleDownUtil.decodeResource(getResources(), i, resultWidth, adjustHeight));
            }
        }
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null) {
                // Bitmaps that failed to decode stay null and are skipped. adBitmaps can therefore
                // be shorter than the list of configured files.
                bitmap = BitmapScaleDownUtil.scaleDown(bitmap);
            }
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(bitmap);
                drawable.setAntiAlias(true);
                adBitmaps.add(drawable);
            }
        }
        return new int[]{resultWidth, adjustHeight};
    }

    /**
     * set manager for big gallery
     */
    private void setupAdvGallery() {
        int[] params = computeAdvSizes();
        Log.debug("WorkShop -> ", "<adv> param[0]:+" + params[0] + ",param[1]:"
                + params[1]);
        galleryAdapter = new WorkshopGalleryFlowAdapter(this, params[0], params[1], adBitmaps);
        advGallery.setAdapter(galleryAdapter);

        advGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    advNeedRefresh = false;
                }
                if(action == MotionEvent.ACTION_UP){
                    advNeedRefresh = true;
                }
                return false;
            }
        });
        Log.debug("WorkShop -> ", "<adv> mBitmaps.size():" + adBitmaps.size());
        advGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                if (position == advGallery.getSelectedItemPosition()) {
                    // Gallery positions keep growing, so they are folded back onto the bitmap
                    // count and shifted to 1-based keys. With 3 bitmaps, position 3,000,002 gives
                    // 2 + 1 = 3.
                    int listIndex = (position % adBitmaps.size()) + 1;
                    if (Config.getTextsByIndex().get(listIndex) == null) {
                        Log.info("UI_WORKSHOP", "WorkShop -> advPagerGallery onClick->null == Config.advMaps.get(listIndex)");
                    } else {
                        Log.info("UI_WORKSHOP", "WorkShop -> advPagerGallery onClick->! start to open advertise at index:" + listIndex);
                        onClickAdvertise(listIndex);
                    }
                }
            }
        });

        // The selection is logged and set before advIndex is read back, so advIndex starts at the
        // gallery's actual position.
        Log.e("WorkShop -> ", "<adv> setSelection:" + ((int) (adBitmaps.size() * 1e6+1.0)));
        // The selection is a multiple of the bitmap count plus one, so position % size starts at
        // 1. With 3 bitmaps this is 3,000,001, and 3,000,001 % 3 = 1. The start sits far from
        // position 0, leaving room to scroll in both directions.
        advGallery.setSelection((int) (adBitmaps.size() * 1e6+1.0), true);
        advIndex = advGallery.getSelectedItemPosition();
    }

    /**
     * Opens the advertisement at the given index in the browser or as a web app.
     *
     * @param index
     */
    private void onClickAdvertise(int index) {
        Log.debug("WorkShop -> ", "onClickAdvertise ,index:" + index);
        String url = null;
        String openType = null;

        if (isAutoRefresh) {
            if (Config.getTextsByIndex().get(index) == null) {
                return;
            }
            url = (String) ((HashMap) Config.getTextsByIndex().get(index)).get("url");
            if (-1 == url.indexOf("http")) {
                url = "http://" + url;
            }
            openType = (String) ((HashMap) Config.getTextsByIndex().get(index)).get("openType");
        } else {
            if (SettingManager.getAdvertiseMaps().get(index) == null) {
                Log.e("WorkShop -> ", "<adv> advertise map is null ");
                return;
            }
            url = (String) ((HashMap) SettingManager.getAdvertiseMaps().get(index)).get("url");
            if (TextUtils.isEmpty(url)) {
                Log.e("WorkShop -> ", "<adv> advertise is isEmpty ");
                return;
            }
            if (-1 == url.indexOf("http")) {
                url = "http://" + url;
            }
            openType = (String) ((HashMap) SettingManager.getAdvertiseMaps().get(index)).get("openType");
        }
        // openType "0" opens the URL with openUrl and "1" opens it in WebAppActivity. Any other
        // value, including null, does nothing.
        if ("0".equals(openType)) {
            openUrl(url, true);
        } else if ("1".equals(openType)) {
            Log.info("UI_WORKSHOP", "WorkShop -> start open webApp...");
            Intent intent = new Intent(Workshop.this, WebAppActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    /**
     * Moves to the next advertisement, wrapping around in pager mode.
     */
    private void advanceAdvIndex() {
        advIndex++;
        // Only pager mode wraps, because pager items run from 0 to advDots.length - 1. With 3
        // dots, index 3 becomes 0. In gallery mode the index keeps growing and is folded with %
        // when it is used.
        if (!galleryMode && advIndex > advDots.length - 1) {
            advIndex -= advDots.length;
        }
    }

    /**
     * Schedules the switch to the next advertisement in five seconds.
     */
    private void scheduleAdvSwitch() {
        if (advGallery != null) {
            advGallery.setOnItemSelectedListener(null);
            // Pending switch messages are dropped before a new one is queued, so at most one
            // delayed switch is ever pending. The selection listener is detached while this
            // happens and then reattached.
            advHandler.removeCallbacksAndMessages(null);
            if (advItemSelectedListener == null) {
                advItemSelectedListener = new AdvGalleryFlowItemSelectedListener();
            }
            advGallery.setOnItemSelectedListener(advItemSelectedListener);
        }
        advanceAdvIndex();
        // The message carries the already advanced target index in arg1 under what = 10, and fires
        // after 5000 ms.
        Message msg = Message.obtain();
        msg.what = 10;
        msg.arg1 = advIndex;
        advHandler.sendMessageDelayed(msg, 5000);
    }

    /**
     * Selects the item before the index and scrolls right onto it.
     *
     * @param index index
     */
    private void selectAdvItem(int index) {
        if (advGallery != null) {
            advGallery.setSelection(index - 1, false);
            // Key code 22 is KEYCODE_DPAD_RIGHT. The gallery first jumps without animation to the
            // item before index, then steps right, so the final move to index is animated.
            advGallery.onKeyDown(22, null);
        }
    }

    /**
     * Reads the app store settings.
     */
    public void loadAppStoreSettings() {
        appStoreFlag = SettingManager.getInstance().isSecureBrowserEnabled();
        // Mode 1 means the secure browser is active and 0 means it is not. Both store settings
        // default to "1" when unset.
        appStoreMode = SettingManager.getInstance().isSecureBrowserActive() ? 1 : 0;
        appStoreEnabled = SettingManager.getInstance().getSettingValue("appStoreEn", "1");
        accessCheckEnabled = SettingManager.getInstance().getSettingValue("accesscheckEn", "1");
    }

    public void reloadWorkShop() {
        loadAppStoreSettings();
        refreshWorkShopInfo();
        refreshAdvContainer();
    }

    public void refreshWorkShopInfo() {
        if (!Utils.isOfflineLogin()) {
            // Unless the login is offline, a status other than "0" is set to "1" before the info
            // is parsed. Afterwards the status is overwritten with the NetStatusManager value.
            if (!Utils.getNetStatus().equals("0")) {
                Utils.setNetStatus("1");
            }
        }
        String payload = getWorkShopInfo();
        SettingManager.getInstance().parseSelfDefinedInfo(payload, true);
        Utils.updateNetStatus(NetStatusManager.getInstance().getNetStatus() + "");
        updateTitle();
    }

    public void updateTitle() {
        String title = AppStoreManager.getInstance().getAppStoreTitle();
        // A null or blank store title sends nothing, so the previous title stays.
        if (title == null || title.trim().equals("")) {
            Log.info("UI_WORKSHOP", "WorkShop -> updateTitle:title is null or empty, return");
            return;
        } else {
            String messageStr = null;
            // Status "2" appends the connecting text and "0" appends the offline text. Any other
            // status shows the bare title.
            if (Utils.getNetStatus().equals("2")) {
                messageStr = Constant.getString().ANYOFFICE_CONNECTING;
            } else if (Utils.getNetStatus().equals("0")) {
                messageStr = Constant.getString().ANYOFFICE_OFFLINE;
            }
            StringBuffer titleSb = new StringBuffer(title.trim());
            if (messageStr != null) {
                titleSb.append(messageStr);
            }
            // The title is delivered as a what = 14 message with a "titleName" string, for the
            // main handler to apply.
            Message msg = new Message();
            Bundle bundl = new Bundle();
            bundl.putString("titleName", titleSb.toString());
            msg.setData(bundl);
            msg.what = 14;
            handler.sendMessage(msg);
        }
    }

    public void refreshAdvContainer() {
        setAdvContainerSize();
    }

    public void refreshAppList() {
        loadAppList();
    }

    /**
     * Loads the app list from the app store; skipped in offline login.
     */
    public void loadAppList() {
        Log.info("UI_WORKSHOP", "WorkShop -> getAppList start.");

        // Offline logins never request the app list, so the previous list is kept.
        if (Utils.isOfflineLogin()) {

            Log.info("UI_WORKSHOP", "WorkShop -> workshop getapplist do not execute in offline");
            return;
        }

        appStoreManager.loadAppList(this, "all", null, 1, new CallBackInterface() {

            @Override
            public void onCallback(String requestId, String arg1, boolean success) {
                if (success) {
                    Log.info("UI_WORKSHOP", "WorkShop -> getAppList callback.");
                    // The stored list is set before startInstallSpecialApp and analyzeAppList run.
                    // A failed request leaves the previous list in place.
                    advList = appStoreManager.getAppList();

                    startInstallSpecialApp();
                    analyzeAppList();

                } else {
                    Log.e("UI_WORKSHOP", "WorkShop -> getAppList success = " + success);
                }

            }
        });
    }


}
