/*
 * Runs a screen that deploys Wi-Fi settings through the MDM manager and animates the progress,
 * success or failure of that deployment. initUI fills the views and the SSID text. The start
 * button runs startDeployAnimation, which asks the manager to start or repair only after its
 * chained fade animations end. The manager reports back through updateState, which turns each JSON
 * report into a numbered message for WifiHandler; the handler switches the views between progress,
 * success and failure and reads lastResult, so setLastResult has to be called before a failure is
 * reported. Returning from the system Wi-Fi page or the lock-screen setup restarts the deployment,
 * and the later and confirm buttons close the screen with RESULT_OK.
 */
package com.huawei.anyoffice.home.activity.wificonfig;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.BitMapMemoryCache;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.TrackerSendUtil;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.mdm.manager.WifiConfigManager;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One click handler serves the delete, start, later and success-confirm buttons, dispatching on
 * the view id.
 */
public class WifiConfigActivity extends ParentActivity implements View.OnClickListener
{
    /**
     * Set to this activity in onCreate, so the animation listeners and WifiHandler can load
     * animations without holding a separate reference.
     */
    private Context activityContext = null;
    
    private ImageView wifiAnimImage = null;
    
    private ImageView leftFirstBulb = null;
    
    private ImageView leftSecondBulb = null;
    
    private ImageView rightFirstBulb = null;
    
    private ImageView rightSecondBulb = null;
    
    private ImageView wifiImage = null;
    
    private ImageView firstPoint = null;
    
    private ImageView secondPoint = null;
    
    private ImageView thirdPoint = null;
    
    private Button startButton = null;
    
    private Button deleteButton = null;
    
    private Button laterButton = null;
    
    private Button successConfirmButton = null;
    
    private TextView wifiTitleView = null;

    private TextView ssidView = null;

    private TextView warningView = null;
    
    private TextView savedWifiHintView = null;
    
    private TextView savedWifiAttentionView = null;
    
    private TextView mdmTextView = null;
    
    private LinearLayout pointLayout = null;
    
    private Animation circleAnimation = null;
    
    private Animation fadeOutAnimation = null;
    
    private Animation fadeInAnimation = null;
    
    /**
     * Result code stored by setLastResult and read when a failure message is handled: -4 takes the
     * saved-configuration path, -1 can suppress error-code messages and open the Wi-Fi list
     * dialog, and any other value lets the error code choose the message.
     */
    private int lastResult;
    
    private MdmManager mdmManager = MdmManager.getInstance();

    private SettingManager settingManager = SettingManager.getInstance();
    
    /**
     * Created while the activity is constructed, so its messages are handled on the thread that
     * builds the activity, which lets updateState be called from elsewhere while view changes
     * happen in handleMessage.
     */
    public Handler handler = new WifiHandler(this);

    /**
     * Counts the certificate-stage messages: it starts at 1, each applycert or install message
     * advances it, and onActivityResult puts it back to 1 before a retry.
     */
    private int progressStep = 1;
    
    private String logTag = "WifiConfigActivity -> ";

    /**
     * One shared map reused for every tracker report; each report clears it first so keys from an
     * earlier report are not sent again.
     */
    Map<String, String> trackerParams = new HashMap<String, String>();

    /**
     * The SSIDs joined with " , " by initUI, without the surrounding parentheses; used in the
     * dialog text, the formatted hints and the saved-configuration count.
     */
    private String ssidList;

    /**
     * Set after a failure with lastResult -4. While true, the failure view offers the later button
     * instead of the confirm button and onResume recounts saved configurations;
     * startDeployAnimation clears it.
     */
    private boolean wifiRemoveError = false;

    /**
     * Number of saved Wi-Fi configurations matching ssidList, refreshed by initDeleteButton; when
     * it is above 1 it is shown inside the attention text.
     */
    private int savedConfigCount = 0;

    // report tracker
    private long startTime = 0l;

    /**
     * Time of the last later-button click, sent as a tracker value; startTime, set on the start
     * click, is the base for the success and failure durations in WifiHandler.
     */
    private long laterTime = 0l;

    /**
     * Called from outside with the manager's result code; it has to happen before the failure
     * message is handled, because case 1 of WifiHandler branches on this value.
     */
    public void setLastResult(int r)
    {
        lastResult = r;
    }

    /**
     * Offers the system Wi-Fi list after a -1 result. The SSID list is placed between a fixed
     * prefix and suffix in the message text.
     */
    public void showGotoWifiListDialog()
    {
        Log.debug(logTag, "<wifi> showGotoWifiListDialog");
        final AnyAlertDialog dialog = new AnyAlertDialog(this, this);
        dialog.setMessage(Constant.getString().MSG_GO_TO_SETTING_WIFI_PREFIX
                + ssidList
                + Constant.getString().MSG_GO_TO_SETTING_WIFI_SUFFIX);
        dialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialog.dismiss();

                Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // Request code 51 is matched in onActivityResult, which restarts the deployment
                // when the user comes back from the Wi-Fi settings.
                startActivityForResult(mIntent, 51);
            }
        });
        // Cancel only dismisses the dialog, so the failure view stays on screen.
        dialog.setButton1(Constant.getString().COMMON_CANCEL, new OnClickListenerImplementation(dialog));
        dialog.show();
    }

    /**
     * Static nested listener that holds only the dialog, not the activity; clicking it just
     * dismisses that dialog.
     */
    private static class OnClickListenerImplementation implements
            View.OnClickListener
    {
        private final AnyAlertDialog dialog;
        
        private OnClickListenerImplementation(AnyAlertDialog mAnyAlertDialog)
        {
            dialog = mAnyAlertDialog;
        }
        
        @Override
        public void onClick(View arg0)
        {
            dialog.dismiss();
        }
    }

    /**
     * Opens the system screen for setting a new lock password; request code 430 is acted on in
     * onActivityResult only when device admin is not required.
     */
    private void startSetLockPassword()
    {
        Log.info("UI_WIFI_CONFIG", logTag + "setSysLockPassword start");
        Intent intent = new Intent();
        intent.setAction(DevicePolicyManager.ACTION_SET_NEW_PASSWORD);
        startActivityForResult(intent, 430);
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activityContext = WifiConfigActivity.this;
        Log.info("UI_WIFI_CONFIG", logTag + "onCreate");
        setContentView(R.layout.wifi_welcome);

        LinearLayout wifiLayout = (LinearLayout) findViewById(R.id.wifi_layout);
        BitMapMemoryCache bitMapMemoryCache = BitMapMemoryCache.getInstance();
        // The decoded background is kept in the shared bitmap cache under a fixed key, so later
        // instances of the screen reuse it; on a cache miss it is decoded from the resource and
        // stored.
        Bitmap mLoginBitmap = bitMapMemoryCache.getBitmap("wifiConfigActivityBackground");

        if (mLoginBitmap == null)
        {
            mLoginBitmap = Utils.getResourceBitmap(getResources(), R.drawable.bg, 0, 0);
            bitMapMemoryCache.putBitmap("wifiConfigActivityBackground", mLoginBitmap);
        }
        wifiLayout.setBackgroundDrawable(new BitmapDrawable(mLoginBitmap));
        // initUI looks views up by id, so it must run after setContentView.
        initUI();
    }
    
    /**
     * <br>
     * Shows the fail animation and text. <br>
     * 
     */
    public void showFailAnimation(String errorMessage)
    {
        Log.info("UI_WIFI_CONFIG", logTag + "failAnimation: errorMsg = " + errorMessage);
        // After a -4 failure the later button lets the user leave or retry. In every other case
        // the confirm button is shown, and its visibility also makes WifiHandler ignore later
        // messages.
        if (wifiRemoveError)
        {
            laterButton.setVisibility(View.VISIBLE);
        }
        else
        {
            successConfirmButton.setVisibility(View.VISIBLE);
        }

        mdmTextView.setVisibility(View.VISIBLE);
        warningView.setVisibility(View.VISIBLE);

        BitMapMemoryCache bitMapMemoryCache2 = BitMapMemoryCache.getInstance();
        // The wifi-off image is cached the same way as the background, under its own key.
        Bitmap mAdd1=bitMapMemoryCache2.getBitmap("wifiConfigActivityWifiOff");

        if (mAdd1 == null)
        {
            mAdd1 = Utils.getResourceBitmap(getResources(), R.drawable.wifi_off, 0, 0);
            bitMapMemoryCache2.putBitmap("wifiConfigActivityWifiOff", mAdd1);
        }
        wifiImage.setBackgroundDrawable(new BitmapDrawable(mAdd1));

        // Stopping the spinning circle and hiding the progress points replaces the progress view
        // with the failure view.
        wifiAnimImage.clearAnimation();
        wifiAnimImage.setVisibility(View.GONE);
        pointLayout.setVisibility(View.GONE);

        // An empty message falls back to the generic hint, centered. A non-empty message keeps the
        // gravity set before, for example LEFT as set by the error-code-12 path.
        if (TextUtils.isEmpty(errorMessage))
        {
            mdmTextView.setText(Constant.getString().WIFI_DEPLOY_FAILED_HINT);

            mdmTextView.setGravity(Gravity.CENTER);
        }
        else
        {
            mdmTextView.setText(errorMessage);
        }

        // Whatever detail text was chosen, the warning line gets the fixed failure title, and it
        // fades in together with the half-faded wifi-off image.
        warningView.setText(Constant.getString().WIFI_DEPLOY_FAILED);
        
        Animation fadeIn = AnimationUtils.loadAnimation(activityContext, R.anim.wifi_fade_in);
        Animation fadeInHalf = AnimationUtils.loadAnimation(activityContext,
                R.anim.wifi_fade_in_half);
        warningView.startAnimation(fadeIn);
        wifiImage.startAnimation(fadeInHalf);
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    }
    
    @Override
    protected void onStop()
    {
        Log.info("UI_WIFI_CONFIG", logTag + "onStop.");
        super.onStop();
    }
    
    @Override
    protected void onDestroy()
    {
        Log.info("UI_WIFI_CONFIG", logTag + "onDestroy.");
        // The circle animation is cleared before the views are torn down.
        wifiAnimImage.clearAnimation();
        super.onDestroy();
        if (handler != null)
        {
            // Removing every pending message means no queued report reaches handleMessage after
            // the activity is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }
    
    /**
     * <br>
     * Initializes components in UI. <br>
     * 
     */
    private void initUI()
    {
        Log.info("UI_WIFI_CONFIG", logTag + "initUI.");
        // initUI also runs again for each retry from onActivityResult, so every view, label and
        // listener below is set again each time.
        wifiImage = (ImageView)this.findViewById(R.id.wifi_image);
        wifiImage.setBackgroundResource(R.drawable.wifi_0);
        
        leftFirstBulb = (ImageView)this.findViewById(R.id.left_first_small_bulb);
        leftSecondBulb = (ImageView)this.findViewById(R.id.left_second_small_bulb);
        rightFirstBulb = (ImageView)this.findViewById(R.id.right_first_small_bulb);
        rightSecondBulb = (ImageView)this.findViewById(R.id.right_second_small_bulb);
        
        firstPoint = (ImageView)findViewById(R.id.wifi_first_point);
        secondPoint = (ImageView)findViewById(R.id.wifi_second_point);
        thirdPoint = (ImageView)findViewById(R.id.wifi_third_point);
        
        wifiAnimImage = (ImageView)this.findViewById(R.id.wifi_image_ani);
        // The circle and both fade animations are loaded once here and reused by
        // startDeployAnimation.
        circleAnimation = AnimationUtils.loadAnimation(this, R.anim.circle);
        
        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.wifi_fade_out);
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.wifi_fade_in);
        
        LinearInterpolator lirInterpolator = new LinearInterpolator(); // 先声明一个LinearInterpolator对象

        // A linear interpolator keeps the circle turning at a constant speed instead of the
        // default easing in and out.
        circleAnimation.setInterpolator(lirInterpolator);

        deleteButton = (Button)this.findViewById(R.id.delete_button);
        startButton = (Button)this.findViewById(R.id.start_button);
        successConfirmButton = (Button)this.findViewById(R.id.success_confirm_button);
        successConfirmButton.setText(getResources().getText(R.string.WIFI_DEPLOY_OK));
        laterButton = (Button)this.findViewById(R.id.later_button);
        // The three buttons are made clickable again here, which undoes the setClickable(false)
        // calls in startDeployAnimation and onClick when a retry runs initUI.
        startButton.setClickable(true);
        successConfirmButton.setClickable(true);
        successConfirmButton.setVisibility(View.GONE);
        laterButton.setClickable(true);
        
        // Registering this activity as listener again also restores the start button after the
        // error-code-12 path swapped in a lock-screen listener.
        deleteButton.setOnClickListener(this);
        startButton.setOnClickListener(this);
        laterButton.setOnClickListener(this);
        successConfirmButton.setOnClickListener(this);
        
        warningView = (TextView)this.findViewById(R.id.wifi_warning_textview);

        savedWifiHintView = (TextView)this.findViewById(R.id.wifi_savedwifi_hint);
        savedWifiAttentionView = (TextView)this.findViewById(R.id.wifi_savedwifi_attention);

        mdmTextView = (TextView)this.findViewById(R.id.wifi_mdm_textview);
        pointLayout = (LinearLayout)this.findViewById(R.id.wifi_point_linear);

        // The title text is chosen by whether the configured internet address contains a fixed
        // substring; the same test picks the note text in startDeployAnimation and
        // refreshDeployTexts.
        String firstTitle = Config.getInternetAddress().contains("huawei")
                ? Constant.getString().WIFI_DEPLOY_FIRST_TITLE_HUAWEI
                : Constant.getString().WIFI_DEPLOY_FIRST_TITLE;
        wifiTitleView = (TextView)this.findViewById(R.id.wifi_textview);
        wifiTitleView.setText(firstTitle);
        
        ssidView = (TextView)this.findViewById(R.id.wifi_ssid);

        StringBuffer ssid = new StringBuffer();
        // Non-null SSIDs are joined with " , ", for example A, B and C give "A , B , C". A null
        // array leaves the list empty and only logs an error.
        String[] ssidArray = mdmManager.getValues();
        if (ssidArray != null)
        {
            for (int i = 0; i < ssidArray.length; i++)
            {
                if (ssidArray[i] != null)
                {
                    if (i == 0)
                    {
                        ssid.append(ssidArray[i]);
                    }
                    else
                    {
                        ssid.append(" , " + ssidArray[i]);
                    }
                }
            }
        }
        else
        {
            Log.e("UI_WIFI_CONFIG", logTag + "ssidArray is null");
        }

        // A mode greater than 2 adds "...." inside the parentheses, for example "(A , B....)";
        // otherwise the text is "(A , B)".
        if (mdmManager.getMode() > 2)
        {
            ssidView.setText("(" + ssid.toString() + "....)");
        }
        else
        {
            ssidView.setText("(" + ssid.toString() + ")");
        }

        // The stored list has no parentheses or dots, so it can be inserted straight into the
        // format strings and given to SDKeyTool.
        ssidList = ssid.toString();
        
        // The button and note texts depend on whether the manager is in repair mode, so they are
        // set last.
        refreshDeployTexts();
    }

    /**
     * checkout existed same wifi config after wifi config failed . Display
     * delete wifi configuration button while wifi had been configured before.
     */
    private void initDeleteButton()
    {
        Log.info("UI_WIFI_CONFIG", logTag + "init delete button start.");

        // Counts saved Wi-Fi configurations matching the SSID list. It runs after a -4 failure and
        // again on each resume while that failure is active.
        savedConfigCount = SDKeyTool.getNumOfWifiSsid(ssidList, this);

        Log.info("UI_WIFI_CONFIG", logTag + "num of saved wifi config = " + savedConfigCount);

        // Zero saved configurations means the earlier conflict is gone, so the initial start state
        // comes back: wifi_0 image, start button, no delete button or saved-config hints. The MDM
        // text is set but hidden until deployment starts.
        if (savedConfigCount == 0)
        {
            BitMapMemoryCache bitMapMemoryCache = BitMapMemoryCache.getInstance();
            Bitmap mAdd=bitMapMemoryCache.getBitmap("wifiConfigActivityWifiO");

            if (mAdd == null)
            {
                mAdd = Utils.getResourceBitmap(getResources(), R.drawable.wifi_0, 0, 0);
                bitMapMemoryCache.putBitmap("wifiConfigActivityWifiO", mAdd);
            }
            wifiImage.setBackgroundDrawable(new BitmapDrawable(mAdd));
            startButton.setVisibility(View.VISIBLE);
            startButton.setClickable(true);
            deleteButton.setVisibility(View.GONE);
            
            savedWifiHintView.setVisibility(View.GONE);
            savedWifiAttentionView.setVisibility(View.GONE);
            
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(Constant.getString().WIFI_DEPLOY_NOTE);
            
            mdmTextView.setText(Constant.getString().WIFI_DEPLOY_MDM_CHECK);

            mdmTextView.setGravity(Gravity.CENTER);
            mdmTextView.setVisibility(View.GONE);
        }
        else
        {
            // With saved configurations left, only the delete button is offered; it opens the
            // system Wi-Fi settings, and onResume recounts when the user returns.
            startButton.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);

            // The attention text with the count is shown only when more than one configuration
            // matches; a single match shows only the hint.
            if (savedConfigCount > 1)
            {
                savedWifiAttentionView.setVisibility(View.VISIBLE);

                String attentionStr = getResources().getString(R.string.WIFI_DEPLOY_SAVEDCONFIG_ATTENTION);
                String numTopStr = getResources().getString(R.string.WIFI_DEPLOY_SAVEDCONFIG_ATTENTION_1);
                String numBottomStr = getResources().getString(
                        R.string.WIFI_DEPLOY_SAVEDCONFIG_ATTENTION_2);

                // The text is the attention line, a newline, then the top text, a space, the
                // count, a space and the bottom text.
                String saveNumStr = attentionStr + "\n" + numTopStr + " " + savedConfigCount
                        + " " + numBottomStr;

                // The offset is the index of the space before the count. For an attention text of
                // 10 characters and a top text of 4, it is 10 + 1 + 4 = 15, so the count starts at
                // 16.
                int topStartIndex = attentionStr.length() + 1 + numTopStr.length();

                SpannableString saveNumSpannableString = new SpannableString(saveNumStr);

                // The style covers three characters from that offset, so for a count of 12 it
                // covers " 12".
                saveNumSpannableString.setSpan(new TextAppearanceSpan(this,
                        R.style.wifi_saved_num), topStartIndex, topStartIndex + 3,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                savedWifiAttentionView.setText(saveNumSpannableString);
            }
            else
            {
                savedWifiAttentionView.setVisibility(View.GONE);
            }

        }
    }

    @Override 
    protected void onResume()
    {
        super.onResume();

        // Resume is where the user comes back after the delete button opened the Wi-Fi settings,
        // because that page is not started for a result.
        Log.info("UI_WIFI_CONFIG", logTag + "onresume start. isWifiRemoveError:" + wifiRemoveError);

        // Saved configurations are recounted only while a -4 failure is active. If the user
        // deleted them all, a count of 0 brings the start button back.
        if (wifiRemoveError)
        {
            initDeleteButton();
        }

    }
    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.delete_button:
            {
                Log.debug("UI_WIFI_CONFIG[UI_OPER]", logTag + "Click deletewifi button.");

                Intent mIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                // The settings page runs as a new task without a result, so its return is handled
                // by onResume, not onActivityResult.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mIntent);

                break;
            }
            case R.id.start_button:
            {
                Log.debug("UI_WIFI_CONFIG[UI_OPER]", logTag + "Click start button.");

                // This time is the base for the success and failure durations that WifiHandler
                // reports.
                startTime = System.currentTimeMillis();
                startDeployAnimation();
                break;
            }
            case R.id.later_button:
            {
                Log.debug("UI_WIFI_CONFIG[UI_OPER]", logTag + "Click later button.");

                laterTime = System.currentTimeMillis();

                // In repair mode the later button only reports the click and closes with
                // RESULT_OK; nothing is sent to the manager.
                if (mdmManager.isChecked())
                {
                    trackerParams.clear();
                    trackerParams.put("click deployWifiLaterTime",
                            String.valueOf(laterTime));
                    TrackerSendUtil.getInstance().sendTracker(
                            "configWifi", "AnyOffice:UI_WIFI_CONFIG",
                            "wificonfig later ", trackerParams);

                    setResult(RESULT_OK, null);
                    finish();
                }
                else
                {
                    // Outside repair mode it tells the manager no deployment is needed and turns
                    // automatic configuration off in the gateway and privacy settings.
                    // releaseAndFinish then also sends a release, because the mode is unchanged.
                    mdmManager.executeWifiAction("{'action':'noNeeded'}", this, null);
                    settingManager.applyGateWay("{autoConfigEnterpriseWiFi:0}");
                    settingManager.mergePrivacySettings("{autoConfigEnterpriseWiFi:0}");
                    trackerParams.clear();
                    trackerParams.put("click repairWifiLaterTime",
                            String.valueOf(laterTime));
                    TrackerSendUtil.getInstance().sendTracker(
                            "configWifi", "AnyOffice:UI_WIFI_CONFIG",
                            "wificonfig laterRepair ", trackerParams);

                    releaseAndFinish();
                    // Disabling the button stops a second tap from repeating these actions while
                    // the activity finishes.
                    laterButton.setClickable(false);
                }

                break;
            }
            case R.id.success_confirm_button:
            {
                Log.debug("UI_WIFI_CONFIG[UI_OPER]", logTag + "Click success confirm button.");
                
                releaseAndFinish();
                // Same guard against a second tap as for the later button.
                successConfirmButton.setClickable(false);
                break;
            }
            default:
            {
                break;
            }
        }
    }
    
    /**
     * Runs the fades that move from the start view to the progress view and then starts the
     * deployment. It is called from the start button and from each retry in onActivityResult.
     */
    private void startDeployAnimation()
    {
        // Cleared so a new failure takes the confirm-button path unless it is again a -4 result.
        wifiRemoveError = false;

        // The chain runs in this order: fade out the start, later and warning views; show and fade
        // in the progress views; then start the circle and ask the manager to start. Deployment
        // reports therefore arrive only after the progress view is up.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                
            }
            
            @Override
            public void onAnimationRepeat(Animation animation)
            {
                
            }
            
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The start and later buttons are hidden only after the fade-out ends, so they
                // fade rather than vanish.
                startButton.setVisibility(View.GONE);
                laterButton.setVisibility(View.GONE);
                
                mdmTextView.setVisibility(View.VISIBLE);
                pointLayout.setVisibility(View.VISIBLE);

                warningView.setText(Config.getInternetAddress().contains("huawei")
                        ? Constant.getString().WIFI_DEPLOY_NOTE_HUAWEI
                        : Constant.getString().WIFI_DEPLOY_NOTE);
                // The duration is set in code so the progress views always take one second to fade
                // in, whatever the resource defines.
                fadeInAnimation.setDuration(1000);
                fadeInAnimation.setAnimationListener(new Animation.AnimationListener()
                {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {
                        
                    }
                    
                    @Override
                    public void onAnimationRepeat(Animation animation)
                    {
                        
                    }
                    
                    @Override
                    public void onAnimationEnd(Animation animation)
                    {
                        Animation fadeOut = AnimationUtils.loadAnimation(activityContext,
                                R.anim.wifi_fade_out);
                        // The spinning image is shown here and given the circle animation; it runs
                        // until success or failure clears it.
                        wifiAnimImage.setVisibility(View.VISIBLE);
                        if (circleAnimation != null)
                        {
                            wifiAnimImage.setAnimation(circleAnimation);
                        }
                        // The warning fades out one second after this point, and fill-after keeps
                        // it hidden once the fade ends.
                        fadeOut.setStartOffset(1000);
                        fadeOut.setFillAfter(true);
                        warningView.startAnimation(fadeOut);
                        
                        // Repair mode sends start-repair; otherwise start is sent.
                        String param="{'action':'start'}";
                        if (mdmManager.isChecked())
                        {
                            param = "{'action':'start-repair'}";
                        }
                        mdmManager.executeWifiAction(param, null, null);
                        // Automatic configuration is turned on in the gateway and privacy
                        // settings, the opposite of the 0 the later button writes.
                        settingManager.applyGateWay("{autoConfigEnterpriseWiFi:1}");
                        settingManager.mergePrivacySettings("{autoConfigEnterpriseWiFi:1}");
                    }
                });
                
                warningView.startAnimation(fadeInAnimation);
                mdmTextView.startAnimation(fadeInAnimation);
                pointLayout.startAnimation(fadeInAnimation);
            }
        });
        
        // One fade-out instance, with the listener attached above, is started on all three views.
        startButton.startAnimation(fadeOutAnimation);
        laterButton.startAnimation(fadeOutAnimation);
        warningView.startAnimation(fadeOutAnimation);
        // The start button stays unclickable until initUI or initDeleteButton makes it clickable
        // again, which prevents a second start during deployment.
        startButton.setClickable(false);
    }
    
    /**
     * <br>
     * Sends success or fail message to handler. <br>
     * 
     * @param params contains success or fail message parameter
     */
    public void updateState(JSONObject params)
    {
        Log.info("UI_WIFI_CONFIG", logTag + "updateState: params =" + params);
        // A null report is ignored without any message.
        if (params != null)
        {
            try
            {
                // A non-empty result takes precedence: when a report has both result and state,
                // only the result is used. An empty result string falls through to the state
                // check.
                if (params.has("result") && !params.getString("result").equals(""))
                {
                    if (params.getString("result").equals("success"))
                    {
                        // What 0 marks success; the other codes are 1 for failure, 2 for
                        // certificate request and 3 for certificate install.
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }
                    else
                    {
                        Message msg = new Message();
                        msg.what = 1;
                        if (params.has("errorCode"))
                        {
                            // optInt gives -1 when the error code cannot be read as an int.
                            // Without an errorCode key, arg1 stays 0, which matches no case in
                            // WifiHandler, so the generic hint is shown.
                            msg.arg1 = params.optInt("errorCode", -1);
                        }

                        handler.sendMessage(msg);
                    }
                }
                else if (params.has("state"))
                {
                    if (params.getString("state").equals("applycert"))
                    {
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                    else if (params.getString("state").equals("install"))
                    {
                        Message msg = new Message();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }
                    else if (params.getString("state").equals("root"))
                    {
                        // A root report becomes a failure with the fixed code 88, which
                        // WifiHandler maps to the root message.
                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = 88;
                        handler.sendMessage(msg);
                    }
                    else
                    {
                        // An unknown state is only logged and changes nothing on screen.
                        Log.info("UI_WIFI_CONFIG", logTag + "updateState state exception");
                    }
                }
            }
            catch (JSONException e)
            {
                // A malformed report is logged and dropped, so the screen keeps its current state.
                Log.e("UI_WIFI_CONFIG", logTag + "updateState JSONException");
            }
        }
    }
    
    /**
     * <br>
     * Advances the progress points. <br>
     * 
     */
    private void advanceProgress()
    {
        {
            // The first certificate message fills the first two points, and the second fills all
            // three.
            if (progressStep == 1)
            {
                firstPoint.setBackgroundResource(R.drawable.progress_1);
                secondPoint.setBackgroundResource(R.drawable.progress_1);
            }
            else if (progressStep == 2)
            {
                firstPoint.setBackgroundResource(R.drawable.progress_1);
                secondPoint.setBackgroundResource(R.drawable.progress_1);
                thirdPoint.setBackgroundResource(R.drawable.progress_1);
            }
            
            // The step grows on every call, so a third or later message changes no points.
            progressStep++;
        }
    }
    
    private void resetProgress()
    {
        {
            // All three points go back to empty; callers set progressStep to 1 alongside this
            // before a retry.
            firstPoint.setBackgroundResource(R.drawable.progress_0);
            secondPoint.setBackgroundResource(R.drawable.progress_0);
            thirdPoint.setBackgroundResource(R.drawable.progress_0);
        }
    }
    
    /**
     * <br>
     * Refreshes the button and note texts for deploy or repair mode. <br>
     * 
     */
    private void refreshDeployTexts()
    {
        // Repair mode shows the repair label, the same note the deployment shows, and an exit
        // label on the later button.
        if (mdmManager.isChecked())
        {
            startButton.setText(Constant.getString().WIFI_DEPLOY_START_REPAIR);
            warningView.setText(Config.getInternetAddress().contains("huawei")
                    ? Constant.getString().WIFI_DEPLOY_NOTE_HUAWEI
                    : Constant.getString().WIFI_DEPLOY_NOTE);
            laterButton.setText(Constant.getString().WIFI_MANUAL_EXIT);
        }
        else
        {
            // First deployment shows the initial note and makes the later button visible so the
            // user can postpone.
            startButton.setText(Constant.getString().WIFI_DEPLOY_START);
            warningView.setText(Constant.getString().WIFI_DEPLOY_NOTE_INIT);
            laterButton.setVisibility(View.VISIBLE);
        }
    }
    
    private void releaseAndFinish()
    {
        // A release is sent only outside repair mode; the result is RESULT_OK either way.
        if (!mdmManager.isChecked())
        {
            mdmManager.executeWifiAction("{'action':'release'}", null, null);
        }
        setResult(RESULT_OK, null);
        finish();
    }
    
    /**
     * Back is ignored, so the screen can be left only through the later or confirm buttons, which
     * set a result.
     */
    @Override
    public void onBackPressed()
    {
        // don't process the back key
        return;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.debug("UI_WIFI_CONFIG", logTag + "onActivityResult.");
        // Code 430, the lock-screen setup, is acted on only when device admin is not required;
        // otherwise returning from it changes nothing.
        if (Config.isNotRequireDeviceAdmin())
        {
            switch (requestCode)
            {
                case 430:
                {
                    // A retry rebuilds the views and listeners, clears the progress points and
                    // runs the start animation again without a new click, so startTime keeps the
                    // first click's time.
                    initUI();
                    progressStep = 1;
                    resetProgress();
                    startDeployAnimation();
                    break;
                }
                default:
                    break;
            }
        }

        // if back from wifi page, go back to wifi config page for second try
        if (requestCode == 51)
        {
            Log.debug(logTag, "<wifi> onActivityResult ,back from wifi page");
            initUI();
            progressStep = 1;
            resetProgress();
            startDeployAnimation();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Static nested handler; it reaches the activity only through the fields below, resolved once
     * when it is created.
     */
    private static class WifiHandler extends Handler
    {
        private WeakReference<WifiConfigActivity> activityRef;

        private WifiConfigActivity activity;

        public WifiHandler(WifiConfigActivity mWifiConfigActivity)
        {
            activityRef = new WeakReference<WifiConfigActivity>(mWifiConfigActivity);
            if (activityRef != null)
            {
                // The activity is taken once from the weak reference at construction and reused
                // for every message.
                activity = activityRef.get();
            }
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            /* do not process while failed or success message */
            if (activity.successConfirmButton.getVisibility() == View.VISIBLE)
            {
                // A visible confirm button marks a finished run, so later reports are dropped. A
                // -4 failure leaves it hidden, and the lock-screen path hides it again, so those
                // states keep taking messages.
                return;
            }

            switch (msg.what)
            {
                case 0:
                {
                    Log.info(activity.logTag, "wificonfig success");

                    // Success shows the four bulbs, the wifi-on image and the success text, and
                    // stops the spinning circle.
                    activity.leftFirstBulb.setVisibility(View.VISIBLE);
                    activity.leftSecondBulb.setVisibility(View.VISIBLE);
                    activity.rightFirstBulb.setVisibility(View.VISIBLE);
                    activity.rightSecondBulb.setVisibility(View.VISIBLE);
                    activity.successConfirmButton.setVisibility(View.VISIBLE);

                    activity.mdmTextView.setVisibility(View.GONE);
                    activity.warningView.setVisibility(View.VISIBLE);
                    activity.warningView.setText(Constant.getString().WIFI_DEPLOY_SUCCESS);
                    
                    activity.wifiImage.setBackgroundResource(R.drawable.wifi_on);

                    activity.wifiAnimImage.clearAnimation();
                    activity.wifiAnimImage.setVisibility(View.GONE);
                    
                    activity.pointLayout.setVisibility(View.GONE);
                    
                    Animation fadeIn = AnimationUtils.loadAnimation(activity.activityContext,
                            R.anim.wifi_fade_in);
                    Animation fadeInHalf = AnimationUtils.loadAnimation(activity.activityContext,
                            R.anim.wifi_fade_in_half);
                    activity.warningView.startAnimation(fadeIn);
                    activity.wifiImage.startAnimation(fadeInHalf);
                    
                    activity.leftFirstBulb.startAnimation(fadeInHalf);
                    activity.leftSecondBulb.startAnimation(fadeInHalf);
                    activity.rightFirstBulb.startAnimation(fadeInHalf);
                    activity.rightSecondBulb.startAnimation(fadeInHalf);

                    activity.trackerParams.clear();

                    // The reported duration runs from the last start click, not from a retry.
                    activity.trackerParams.put("WifiSuccessTime", String.valueOf(System.currentTimeMillis() - activity.startTime));
                    TrackerSendUtil.getInstance().sendTracker("configWifi",
                            "AnyOffice:UI_WIFI_CONFIG","wificonfig success", activity.trackerParams);
                    break;
                }
                case 1:// fail
                {
                    Log.info(activity.logTag, "wificonfig failed");
                    
                    String errorMessage = "";

                    // A -4 result means matching saved configurations exist. The hint is built
                    // from the SSID list, the failure view gets the later button, and
                    // initDeleteButton counts the saved entries; the rest of the failure handling
                    // is skipped.
                    if (-4 == activity.lastResult)
                    {
                        activity.wifiRemoveError = true;

                        String fotmatStr = String.format(activity.getResources()
                                .getString(R.string.WIFI_DEPLOY_SAVEDCONFIG_HINT),
                                activity.ssidList);

                        activity.showFailAnimation(fotmatStr);

                        activity.initDeleteButton();

                        break;
                    }

                    // The error code is read only when getCreator() is true and either lastResult
                    // is not -1 or the code is 12. For example, lastResult -1 with code 10 leaves
                    // the message empty, so the generic hint is shown.
                    if (WifiConfigManager.getCreator() && (-1 != activity.lastResult || msg.arg1 == 12))
                    {

                        switch (msg.arg1)
                        {
                            case 10:
                                errorMessage = Constant.getString()
                                        .WIFI_DEPLOY_SWITCH_WIFI_CERT_FAILED_Android;
                                break;
                            case 11:
                                errorMessage = Constant.getString().WIFI_DEPLOY_FAILED_HINT;
                                break;
                            case 12:
                                // Code 12 after an enable timeout shows the WLAN-disabled text;
                                // otherwise it is the lock-password case.
                                if (WifiConfigManager.getEnableTimedOut())
                                {
                                    errorMessage = Constant.getString().WIFI_DEPLOY_FAILED_WLAN_DISABLE;
                                }
                                else
                                {

                                    // When device admin is not required, the start button becomes
                                    // a lock-screen setup button (request 430) and the later
                                    // button, relabeled confirm, is enabled.
                                    if (Config.isNotRequireDeviceAdmin())
                                    {
                                        activity.startButton.setVisibility(View.VISIBLE);
                                        activity.startButton.setText(Constant.getString().SET_LOCK_SCREEN);
                                        
                                        activity.laterButton.setVisibility(View.VISIBLE);
                                        activity.laterButton.setText(Constant.getString().COMMON_CONFIRM);
                                        activity.laterButton.setClickable(true);

                                        activity.startButton.setOnClickListener(new View.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(View v)
                                            {
                                                activity.startSetLockPassword();
                                            }
                                        });
                                    }

                                    String fortifyPasswordText = Constant.getString().WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android;
                                    try
                                    {
                                        // The SSID list is inserted into the text. If the pattern
                                        // cannot be formatted, the unformatted text is used, and
                                        // left alignment is kept only on success.
                                        errorMessage = String.format(fortifyPasswordText,
                                                activity.ssidList);
                                        activity.mdmTextView.setGravity(Gravity.LEFT);
                                    }
                                    catch (IllegalFormatException e)
                                    {
                                        Log.e(activity.logTag,
                                                "<wifi> String.format IllegalFormatException");
                                        errorMessage = Constant.getString().WIFI_DEPLOY_SWITCH_WIFI_FORTIFYPASSWORD_Android;
                                    }
                                }

                                // Codes 12 and 88 send a tracker report here as well as the
                                // general one after the switch.
                                activity.trackerParams.clear();
                                activity.trackerParams.put("WifiFailTime", String.valueOf(System.currentTimeMillis() - activity.startTime));

                                TrackerSendUtil.getInstance().sendTracker("configWifi",
                                        "AnyOffice:UI_WIFI_CONFIG", "wificonfig errorCode = " + msg.arg1, activity.trackerParams);
                                break;
                            case 88:// root
                                activity.trackerParams.clear();
                                activity.trackerParams.put("WifiFailTime", String.valueOf(System.currentTimeMillis() - activity.startTime));

                                TrackerSendUtil.getInstance().sendTracker("configWifi",
                                        "AnyOffice:UI_WIFI_CONFIG", "wificonfig errorCode = " + msg.arg1, activity.trackerParams);

                                errorMessage = Constant.getString().WIFI_DEPLOY_FAILED_ROOT;
                                break;

                            default:
                                break;
                        }

                    }

                    // The failure view is shown first so the lines below can adjust it for the
                    // lock-screen path.
                    activity.showFailAnimation(errorMessage);
                    // For the lock-screen path the neutral wifi_0 image is restored and the
                    // confirm button hidden, which leaves the start and later buttons as the only
                    // choices and lets the handler keep taking messages.
                    if (Config.isNotRequireDeviceAdmin() && WifiConfigManager.getCreator() && msg.arg1==12)
                    {
                        activity.wifiImage.setBackgroundResource(R.drawable.wifi_0);
                        activity.successConfirmButton.setVisibility(View.GONE);
                    }
                    // A -1 result from a run where getCreator() is false and no enable timeout
                    // occurred opens the Wi-Fi list dialog; confirming it leads to a retry through
                    // request 51.
                    if (-1 == activity.lastResult && !WifiConfigManager.getCreator()&& !WifiConfigManager.getEnableTimedOut() )
                    {
                        activity.showGotoWifiListDialog();
                    }

                    // The timeout flag is consumed here so the next failure is not read as another
                    // timeout.
                    if (WifiConfigManager.getEnableTimedOut())
                    {
                        WifiConfigManager.setEnableTimedOut(false);
                    }

                    activity.trackerParams.clear();
                    activity.trackerParams.put("WifiFailTime", String.valueOf(System.currentTimeMillis() - activity.startTime));

                    // Every failure except -4 ends with one report carrying the error code and the
                    // time since the last start click.
                    TrackerSendUtil.getInstance().sendTracker("configWifi",
                            "AnyOffice:UI_WIFI_CONFIG", "wificonfig errorCode = " + msg.arg1, activity.trackerParams);
                    break;
                }
                case 2: // applycert
                {
                    // Certificate request and install update the status line and advance the
                    // progress points.
                    activity.mdmTextView.setText(Constant.getString().WIFI_DEPLOY_APPLY_CERTIFICATE);

                    activity.advanceProgress();
                    break;
                }
                case 3: // install
                {
                    activity.mdmTextView.setText(Constant.getString().WIFI_DEPLOY_INSTALL_CERTIFICATE);
                    
                    activity.advanceProgress();

                    break;
                }
                default:
                    break;
            }
        }
    }
}
