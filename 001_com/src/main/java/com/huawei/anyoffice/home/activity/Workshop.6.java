package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.huawei.anyoffice.home.activity.msgcenter.MessageListItemBD;
import com.huawei.anyoffice.home.model.AppStoreManager;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.network.IMessageListener;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.keyspace.KeySpace;
import com.huawei.svn.hiwork.R;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class Workshop extends ParentActivity implements View.OnClickListener, View.OnLongClickListener,
        IMessageListener {
    private static final Object lock = new Object();
    private View headerView;
    private View footerView;
    private View emptyView;
    private View loadingView;
    private View slideItemTerminal;
    private TextView messageFlag;
    private TextView appStoreBadgeView;
    private TextView orgNameView;
    private TextView fullNameView;
    private View bannerView;
    private ImageView bannerImage;
    private ImageView[] advDots;
    private MessageListItemBD messageItem = new MessageListItemBD();
    private ViewPager appViewPager;
    private int currentPage = 0;
    private int lastAppViewPagerHeight = 0;
    private int appViewPagerHeight;
    private int appViewPagerWidth;
    private ViewPager advPager;
    private GalleryFlow advGallery;
    private ArrayList<BitmapDrawable> adBitmaps;
    private int appPageCount = 3;
    private int itemsPerPage;
    private boolean isLandscape = false;
    private boolean galleryMode = false;
    private LinearLayout appCenterLayout;
    private LinearLayout advContainer;
    private TextView hintText;

    private TextView leftMessageNumber;
    private TextView logoTitle;

    private View bottomBar;
    private View agreeView;
    private ViewGroup advBottomSelecter;
    private View dotsView;
    private View leftArrowView;
    private View rightArrowView;

    private WorkshopSlideDrawerLayout slideDrawer;
    private View mainContentLayout;
    private View drawerContent;

    private boolean isPanelOpen;
    private int configFlag;
    private boolean advChanged;

    private boolean advNeedRefresh;
    private View emptyView2 = null;

    View.OnClickListener clickListener2;
    private LinearLayout backgroundLayout;
    private AppStoreManager appStoreManager = AppStoreManager.getInstance();

    int screenWidth;
    int screenHeight;
    public int cellSize, bindState, bottomBarHeight, appItemWidth, pageIndex;
    private int firstTabIndex, gridPaddingTop, gridColumnsB, gridRowsB, gridColumns, gridRowsC;

    @SuppressLint("HandlerLeak")
    public Handler workshopHandler;

    private View.OnClickListener backClickListener;

    Comparator<ApplicationInfo> appComparator;
    ViewTreeObserver observer;
    private Drawable bgLandscape, bgPortrait, bg;


    private void listenAppViewPagerSize() {
        if (appViewPager == null)
            return;
        if (observer == null) {
            observer = appViewPager.getViewTreeObserver();

            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                int paddingTop = getResources().getDimensionPixelSize(R.dimen.workshop_app_area_paddingtop);

                @Override
                public void onGlobalLayout() {

                    int padding;
                    Log.d("WorkShop -> ", "<adv>listenAppViewPagerSizeChange() onGlobalLayout start");
                    appViewPagerHeight = appViewPager.getHeight();
                    appViewPagerWidth = appViewPager.getWidth();
                    Log.i("UI_WORKSHOP", "WorkShop -> appViewPagerHeight = "
                            + appViewPagerHeight + ", appViewPagerWidth = "
                            + appViewPagerWidth);
                    // In gallery mode the pager height is recomputed from the display when ads are
                    // shown, because the ad area above it takes its height from the window rather
                    // than from this layout pass.
                    if (true == galleryMode) {

                        int bottomIndicatorHeight = getResources().getDimensionPixelSize(R.dimen.app_bottom_selecter_height);
                        // agreeview的高度，放在了平板的顶部，所以平板需要把这个高度剪去
                        int agreemouldheight = agreeView.getHeight();
                        
                        // Landscape pads each side by a ninth of the width and portrait by an
                        // eleventh. A 1800 px wide landscape pager gets 200 px per side, leaving
                        // 1400 px for items.
                        if (isLandscape) {
                            if (shouldShowAdvertise()) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                int padHeightPixels = dm.heightPixels;
                                int padWidthPixels = dm.widthPixels;

                                int windowHeight = 0;
                                Workshop workshop = (Workshop) Utils
                                        .findActivityByClass(Workshop.class.getName());
                                if (workshop != null) {
                                    windowHeight = workshop.getWindow()
                                            .getDecorView().getHeight();
                                }
                                // The ad height follows the window height here. With a 1200 px
                                // tall window, (int)(1200 * 0.4473684) = 536.
                                final float ADV_HEIGHT_WIDTH_RATIO_LAND = 0.4473684f;
                                int advHeight = (int) (windowHeight * ADV_HEIGHT_WIDTH_RATIO_LAND);

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is landscape, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", windowHeight = "
                                        + windowHeight
                                        + ", advHeight = " + advHeight);
                                // The ad, indicator, bottom bar and top agree bar are all taken
                                // from the full display height, minus 1 more pixel. Display 1600,
                                // ad 536, indicator 40, bar 100, agree 80 gives 843.
                                appViewPagerHeight = padHeightPixels - advHeight - bottomIndicatorHeight - bottomBarHeight - agreemouldheight - 1;

                                appViewPagerWidth = padWidthPixels;


                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is landscape, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", appViewPagerHeight = "
                                        + appViewPagerHeight);
                            }
                            padding = (int) (appViewPagerWidth / 9.0f);
                        } else {
                            if (shouldShowAdvertise()) {
                                DisplayMetrics dm = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay()
                                        .getMetrics(dm);
                                int padHeightPixels = dm.heightPixels;
                                int padWidthPixels = dm.widthPixels;

                                int windowWidth = 0;
                                Workshop workshop = (Workshop) Utils
                                        .findActivityByClass(Workshop.class.getName());
                                if (workshop != null) {
                                    windowWidth = workshop.getWindow()
                                            .getDecorView().getWidth();
                                }
                                // 高宽比例为9比16
                                final float ADV_HEIGHT_WIDTH_RATIO_PORT = 0.5625f;
                                // 80%
                                float adv_height_ratio = 0.8f;
                                // Portrait ties the ad height to the window width at 9:16, then
                                // takes 80% of that. With a 1200 px wide window, (int)(1200 *
                                // 0.5625 * 0.8) = 540.
                                int advHeight = (int) (windowWidth * ADV_HEIGHT_WIDTH_RATIO_PORT * adv_height_ratio);

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is portrait, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", windowWidth = "
                                        + windowWidth
                                        + ", advHeight = " + advHeight);
                                appViewPagerHeight = padHeightPixels - advHeight - bottomIndicatorHeight - bottomBarHeight - agreemouldheight - 1;

                                appViewPagerWidth = padWidthPixels;

                                Log.i("UI_WORKSHOP", "WorkShop -> Pad is portrait, padHeightPixels = "
                                        + padHeightPixels
                                        + ", padWidthPixels = "
                                        + padWidthPixels
                                        + ", appViewPagerHeight = "
                                        + appViewPagerHeight);
                            }
                            padding = (int) (appViewPagerWidth / 11.0f);
                        }
                        appViewPager.setPadding(padding, paddingTop, padding, 0);

                        // The side padding is removed from the usable width so the column maths
                        // sees only the space inside it.
                        appViewPagerWidth = appViewPagerWidth - padding * 2;
                    } else {
                        appViewPager.setPadding(0, paddingTop, 0, 0);
                    }
                    // The top padding applies in both modes, so it always comes off the height.
                    appViewPagerHeight = appViewPagerHeight - paddingTop;


                    // currentPage holds the last seen pager width here, and lastAppViewPagerHeight
                    // the last height. While both are 0 no layout has been handled yet, so the
                    // first sizes are stored and processing goes on.
                    if ((currentPage == 0) && (lastAppViewPagerHeight == 0)) {
                        currentPage = appViewPagerWidth;
                        lastAppViewPagerHeight = appViewPagerHeight;
                    } else {
                        // 尺寸与上次布局相同时不再处理
                        if (currentPage == appViewPagerWidth && lastAppViewPagerHeight == appViewPagerHeight) {
                            // The listener stays registered until a changed size is handled, so
                            // repeated layouts with the same size do no work.
                            return;
                        }
                        currentPage = appViewPagerWidth;
                        lastAppViewPagerHeight = appViewPagerHeight;
                    }
                    
                    // The listener removes itself after handling a size. observer is non-null from
                    // then on, so listenAppViewPagerSize never registers a second listener, and
                    // later size changes do not reach this code.
                    appViewPager.getViewTreeObserver()
                            .removeGlobalOnLayoutListener(this);
                    appPageCount = getAppColumnCount();
                    appItemWidth = getAppItemWidth();
                    // 应用显示TAB页
                    itemsPerPage = appItemWidth * appPageCount;
                    calcModelHeight();
                    // configFlag moves from 17 to 18 before queryApps, so the first full query
                    // runs once. Later passes with 18 only refresh the apps.
                    if (17 == configFlag) {
                        Log.i("UI_WORKSHOP", "WorkShop -> onGlobalLayout queryApps start");
                        configFlag = 18;
                        Log.i("UI_WORKSHOP", "WorkShop ->  workshopHandler queryapps.");
                        queryApps();
                    } else if (18 == configFlag) {
                        Log.i("UI_WORKSHOP", "WorkShop -> listenAppViewPagerSizeChange refreshApps start");
                        refreshApps2();
                    }

                    if (shouldShowAdvertise()) {
                        if (!galleryMode) {
                            // The ad pager is built only while its dot selector has no children,
                            // so a second layout pass does not add a second set of dots.
                            if (advBottomSelecter != null
                                    && advBottomSelecter.getChildCount() == 0)
                                setupAdvPager();
                            if (advDots != null) {
                                advNeedRefresh = true;
                                scheduleAdvSwitch();
                            }
                        } else {
                            // The gallery is set up again on every handled layout. The switch is
                            // only scheduled once bitmaps exist.
                            setupAdvGallery();
                            if (adBitmaps != null) {
                                advNeedRefresh = true;
                                scheduleAdvSwitch();
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns whether the ad area should show, and as a side effect sets advChanged whenever the
     * answer differs from the last call. Several calls in one layout pass can therefore flag a
     * change only on the first.
     */
    private boolean shouldShowAdvertise() {
        // 读取配置判断广告栏
        boolean isShow = !Config.getWorkshopAdvertise().equals("0");

        // 根据网关下发的参数判断是否显示广告栏
        Log.d("WorkShop -> ", "<adv>SettingManager.getGatewayAdvMap():" + SettingManager.getGatewayAdvMap());
        // A non-empty "isShow" in the entry at 0 of the gateway map replaces the local config
        // answer. The result is then true only when that value is "0", ignoring case.
        HashMap<String, String> advMap = SettingManager.getGatewayAdvMap().get(0);
        if (advMap != null && !TextUtils.isEmpty(advMap.get("isShow"))) {
            isShow = advMap.get("isShow").equalsIgnoreCase("0");
        }
        Log.d("WorkShop -> ", "<adv> isNeedToShowAdvertise:" + isShow);

        if (isPanelOpen != isShow) {
            advChanged = true;
        }
        isPanelOpen = isShow;

        return isShow;
    }

    private int getAppItemWidth() {
        // Outside gallery mode the same value is used in both orientations.
        return (true == galleryMode) ? (true == isLandscape ? gridRowsC : gridRowsB) : gridPaddingTop;
    }

    private int getAppColumnCount() {
        return (true == galleryMode) ? (true == isLandscape ? gridColumns : gridColumnsB) : firstTabIndex;
    }

    private boolean isLandscapeOrientation() {
        // 判断是否为宽屏
        Configuration configuration = getResources().getConfiguration();
        // A missing configuration counts as not landscape.
        if (configuration == null || configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }
        return true;
    }

    /**
     * galleryMode must already be set. It picks the background, and it decides whether advGallery
     * or advPager is looked up; the other stays null.
     */
    private void initViews() {
        // 主页面内容布局
        mainContentLayout = (LinearLayout) findViewById(R.id.workshop_main_content_layout);

        drawerContent = findViewById(R.id.workshop_slide_layout);
        slideDrawer = (WorkshopSlideDrawerLayout) findViewById(R.id.drawer_layout);
        slideDrawer.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);

        appViewPager = (ViewPager) findViewById(R.id.layout_app_pager);

        backgroundLayout = (LinearLayout) findViewById(R.id.layout_pager_selecter);
        Bitmap bitmap;

        // All three backgrounds are decoded here, even though only one is applied below.
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg_portrait));
        bgPortrait = new BitmapDrawable(this.getResources(), bitmap);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg_landscape));
        bgLandscape = new BitmapDrawable(this.getResources(), bitmap);
        bitmap = BitmapFactory.decodeStream(this.getResources().openRawResource(
                R.drawable.workshop_bg));
        bg = new BitmapDrawable(this.getResources(), bitmap);

        if (galleryMode) {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The check picks between setBackground and the older setBackgroundDrawable. Both
                // apply the same drawable.
                if (iApplication.supportsSetBackground()) {
                    backgroundLayout.setBackground(bgPortrait);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgPortrait);
                }
            } else {
                if (iApplication.supportsSetBackground()) {
                    backgroundLayout.setBackground(bgLandscape);
                } else {
                    backgroundLayout.setBackgroundDrawable(bgLandscape);
                }
            }
        } else {
            if (iApplication.supportsSetBackground()) {
                backgroundLayout.setBackground(bg);
            } else {
                backgroundLayout.setBackgroundDrawable(bg);
            }
        }

        agreeView = findViewById(R.id.workshop_top_bar);
        bottomBar = findViewById(R.id.workshop_head_more);
        bannerImage = (ImageView) findViewById(R.id.workshop_head_left_btn);
        // backClickListener must be assigned before this runs. Otherwise the bottom bar gets a
        // null listener.
        bottomBar.setOnClickListener(backClickListener);

        leftMessageNumber = (TextView) agreeView.findViewById(R.id.workshop_head_left_message_number);
        emptyView2 = agreeView.findViewById(R.id.workshop_head_recmd);
        if (!Config.isShowWorkshopRecommend()) {
            emptyView2.setVisibility(View.INVISIBLE);
        }
        emptyView2.setVisibility(View.GONE);
        logoTitle = (TextView) agreeView.findViewById(R.id.barLogoTitle);

        appCenterLayout = (LinearLayout) findViewById(R.id.app_center);
        advContainer = (LinearLayout) findViewById(R.id.adv_area);
        if (galleryMode) {
            advGallery = (GalleryFlow) findViewById(R.id.adv_galleryflow);
        } else {
            advPager = (ViewPager) findViewById(R.id.adv_pager);
        }
        advBottomSelecter = (ViewGroup) findViewById(R.id.adv_bottom_selecter);
        findViewById(R.id.layout_viewPager_bottom).setVisibility(View.GONE);

        bannerView = agreeView.findViewById(R.id.workshop_exit);
        String supportExit = Config.getSupportWorkshopExit();

        // Only an exact "0" hides the exit button. Any other value, including null, makes it
        // clickable and handled by onClick.
        if (!"0".equals(supportExit)) {
            bannerView.setOnClickListener(this);
        } else {
            bannerView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens or closes the drawer depending on its current state. An IllegalArgumentException from
     * the drawer is tracked as a failure event with the exception text and logged; it is not
     * rethrown.
     */
    private void toggleSlideArea() {
        try {
            boolean isOpen = slideDrawer.isDrawerOpen(drawerContent);
            Log.d("UI_WORKSHOP[UI_OPER]", "WorkShop -> Click slide area, state = "
                    + (isOpen ? "close" : "open"));
            if (isOpen) {
                slideDrawer.closeDrawer(drawerContent);
            } else {
                slideDrawer.openDrawer(drawerContent);

            }
            trackEvent("workshopSlideAreaClick",
                    "workshopSlideAreaClick Click slide area success", null);
        } catch (IllegalArgumentException e) {

            Map<String, String> map = new HashMap<String, String>();
            map.put("IllegalArgumentException", e.toString());
            trackEvent("workshopSlideAreaClick",
                    "workshopSlideAreaClick Click slide area fail", map);
            Log.e("UI_WORKSHOP", "WorkShop -> barSlideAreaClickListener Exception");
        }
    }

    /**
     * Looks up the slide menu entries, hides those switched off by settings or config, and fills
     * in icons, titles, user name and department. It also writes the access-check flag into
     * SettingManager.
     */
    private void initSlideMenu() {
        dotsView = findViewById(R.id.slide_top); /** 头像 */
        headerView = findViewById(R.id.workshop_slide_item_workshop); /** 工作台 */
        footerView = findViewById(R.id.workshop_slide_item_message); /** 消息中心 */
        messageFlag = (TextView) footerView.findViewById(R.id.slide_list_item_flag);

        View messageDivider = findViewById(R.id.workshop_slide_list_divider_below_message);

        decideVisibilityFromConfig(footerView, messageDivider, "messageCenter");

        emptyView = findViewById(R.id.workshop_slide_item_file_center); /** 文件中心 */

        View fileDivider = findViewById(R.id.workshop_slide_list_divider_below_file);

        decideVisibilityFromConfig(emptyView, fileDivider, "fileManager");
        loadingView = findViewById(R.id.workshop_slide_item_appstore); /** 应用商店 */
        appStoreBadgeView = (TextView) loadingView.findViewById(R.id.slide_list_item_flag);
        // The setting defaults to "0", so the access check is off unless set. Then the message and
        // file center entries and their dividers are hidden below, whatever
        // decideVisibilityFromConfig chose.
        boolean isMDMenable = !SettingManager.getInstance().getSettingValue("accesscheckEn", "0").equals("0");
        SettingManager.setAccessCheckEnabled(isMDMenable);
        Log.i("UI_WORKSHOP", "WorkShop -> SettingManager.isMDMenable=" + SettingManager.getAccessCheckEnabled());
        if (!SettingManager.getAccessCheckEnabled()) {
            footerView.setVisibility(View.GONE);
            messageDivider.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            fileDivider.setVisibility(View.GONE);
        }

        slideItemTerminal = findViewById(R.id.workshop_slide_item_terminal);
        hintText = (TextView) slideItemTerminal.findViewById(R.id.slide_list_item_flag);

        // hintText must be found first, because showTerminalRisk writes to it.
        decideTerminalVisibility2();

        leftArrowView = findViewById(R.id.workshop_slide_item_settings); /** 设置 */
        rightArrowView = findViewById(R.id.workshop_slide_item_feedback);/** 反馈 */

        decideFeedbackVisibility2();

        fullNameView = (TextView) findViewById(R.id.curr_user_id);
        String id = loginManager.getUserName();
        // With a non-empty prefix, the user name is assumed to start with it and is cut after its
        // length. A name shorter than the prefix makes substring throw.
        if (!"".equals(Config.getUserPrefix()))
            id = id.substring(Config.getUserPrefix().length(), id.length());
        orgNameView = (TextView) findViewById(R.id.tv_orgName);
        orgNameView.setSingleLine(false);
        orgNameView.setMaxLines(2);
        if (Config.getHideDepartmentInfo().equals("1")) {
            orgNameView.setVisibility(View.GONE);
        }

        String orgName = KeySpace.getGroupItem("ONLOGIN", "orgName");
        String fullName = KeySpace.getGroupItem("ONLOGIN", "fullName");

        // Empty or missing stored values leave the layout text unchanged for the department. For
        // the user, they fall back to the login name.
        if (false == TextUtils.isEmpty(orgName)) {
            orgNameView.setText(orgName);
        }
        if (false == TextUtils.isEmpty(fullName)) {
            Log.i("UI_WORKSHOP", "WorkShop -> set fullname: " + fullName);
            fullNameView.setText(fullName);
        } else {
            fullNameView.setText(id);
        }

        ImageView img_1 = (ImageView) headerView.findViewById(R.id.slide_list_item_img);
        ImageView img_2 = (ImageView) footerView.findViewById(R.id.slide_list_item_img);

        img_2.setImageResource(R.drawable.workshop_slide_item_msg_img_seletor);

        ImageView img_3 = (ImageView) emptyView.findViewById(R.id.slide_list_item_img);
        img_3.setImageResource(R.drawable.workshop_slide_item_file_img_seletor);

        ImageView img_4 = (ImageView) loadingView.findViewById(R.id.slide_list_item_img);
        img_4.setImageResource(R.drawable.workshop_slide_item_appstore_img_seletor);

        ImageView img_5 = (ImageView) slideItemTerminal.findViewById(R.id.slide_list_item_img);
        img_5.setImageResource(R.drawable.workshop_slide_item_terminal_img_seletor);

        ImageView img_6 = (ImageView) rightArrowView.findViewById(R.id.slide_list_item_img);
        img_6.setImageResource(R.drawable.workshop_slide_item_feedback_img_seletor);

        ImageView img_7 = (ImageView) leftArrowView.findViewById(R.id.slide_list_item_img);
        img_7.setImageResource(R.drawable.workshop_slide_item_setting_img_seletor);

        TextView tv_1 = (TextView) headerView.findViewById(R.id.slide_list_item_title);
        String appStoreName = appStoreManager.getAppStoreTitle();
        // A null or empty app store title falls back to the default product string.
        tv_1.setText(appStoreName == null || true == appStoreName.equals("") ? Constant.getString().ANYOFFICE : appStoreName);

        TextView tv_2 = (TextView) footerView.findViewById(R.id.slide_list_item_title);
        tv_2.setText(Constant.getString().MSG_CENTER);

        TextView tv_3 = (TextView) emptyView.findViewById(R.id.slide_list_item_title);
        tv_3.setText(Constant.getString().FILE_CENTER);

        TextView tv_4 = (TextView) loadingView.findViewById(R.id.slide_list_item_title);
        tv_4.setText(Constant.getString().ANYOFFICE_APPSTORE);

        TextView tv_5 = (TextView) slideItemTerminal.findViewById(R.id.slide_list_item_title);
        tv_5.setText(Constant.getString().MENU_TERMINAL);

        TextView tv_6 = (TextView) rightArrowView.findViewById(R.id.slide_list_item_title);
        tv_6.setText(Constant.getString().MENU_FEEDBACK);

        TextView tv_7 = (TextView) leftArrowView.findViewById(R.id.slide_list_item_title);
        tv_7.setText(Constant.getString().MENU_SETTING);

        headerView.setOnClickListener(clickListener2);
        footerView.setOnClickListener(clickListener2);
        emptyView.setOnClickListener(clickListener2);
        loadingView.setOnClickListener(clickListener2);
        slideItemTerminal.setOnClickListener(clickListener2);
        leftArrowView.setOnClickListener(clickListener2);
        rightArrowView.setOnClickListener(clickListener2);
        dotsView.setOnClickListener(clickListener2);
    }


    /**
     * Either flag set to "1" hides the feedback entry and the divider above it. This only ever
     * hides the entry; it never shows it again.
     */
    private void decideFeedbackVisibility2() {
        if (Config.getDebugLogSupport().equals("1") || Config.getHideAboutFeedback().equals("1")) {
            Log.i("UI_WORKSHOP", "WorkShop -> decideFeedbackVisibility()-gone cause custom Config!");
            rightArrowView.setVisibility(View.GONE);
            findViewById(R.id.workshop_slide_list_divider_up_feedback).setVisibility(View.GONE);
        }
    }

    /**
     * The terminal entry shows only when "terminalEn" is "1", and it defaults to "1". A
     * "terminalManager" value of "hide" in the hide-items JSON also hides it.
     */
    private void decideTerminalVisibility2() {
        Log.i("UI_WORKSHOP", "WorkShop -> decideTerminalVisibility()->start!");
        View terminalDivider = findViewById(R.id.workshop_slide_list_divider_below_terminal);
        String needTermi = SettingManager.getInstance().getSettingValue(
                "terminalEn", "1");
        Log.i("UI_WORKSHOP", "WorkShop -> terminalEn=" + needTermi);
        if (!needTermi.equals("1")) {
            Log.i("UI_WORKSHOP", "WorkShop -> decideTerminalVisibility()->terminalItem-> GONE");
            slideItemTerminal.setVisibility(View.GONE);
            terminalDivider.setVisibility(View.GONE);
        }
        try {
            JSONObject configJson = new JSONObject(Config.getHideSlideItems());
            if (configJson.has("terminalManager")) {
                if (configJson.getString("terminalManager").equals("hide")) {
                    Log.i("UI_WORKSHOP", "WorkShop -> terminal manager gone by config");
                    slideItemTerminal.setVisibility(View.GONE);
                    terminalDivider.setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            // Config JSON that fails to parse is only logged, and the entry keeps whatever
            // visibility the setting check gave it.
            Log.e("WorkShop -> ", "Config.defaultHideSlideItems JSON Exception");
        }
    }
  
    /**
     * Depends on initSlideMenu having set hintText. The count and its badge are handled by
     * Utils.changeMsgNumBackground.
     */
    public void showTerminalRisk(int riskNum) {
        Log.i("UI_WORKSHOP", "WorkShop -> showTerminalRisk ->riskNum:" + riskNum);
        Utils.changeMsgNumBackground(riskNum, hintText);
    }

}
