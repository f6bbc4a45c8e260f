/*
 * Shows a feedback form whose text is sent through MdmManager.sendFeedback as a JSON body. The
 * body holds the content, a subject built from the feedback title and the user name, and the
 * configured feedback address. onCreate wires the views: tapping the background hides the soft
 * keyboard, the delete button appears only while the field has text, and the address line sits
 * beside or under its label depending on whether the device is a tablet. Sending runs inside lock,
 * and the callback shows one of three hints and always calls unlock; only a successful send closes
 * the page.
 */
package com.huawei.anyoffice.home.activity.settings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.MdmManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SafeEditText;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

/**
 * Feedback page
 *
 */

public class FeedbackActivity extends ParentActivity implements View.OnClickListener{
    /** Rootview*/
    private View feedbackLayout;
    /** Back Button*/
    private View feedbackBackButton;
    /** Send Button*/
    private View sendButton;
    /** Opinion edittext*/
    private SafeEditText feedbackEdit;
    /** InputMethod controller*/
    private InputMethodManager imm = null;
    /** Tag*/
    private String tag = "feedback Activity";
    /** delete button**/
    private View deleteButton;
    /** Bottom Hint*/
    private TextView phoneText;
    /** Input parent layout*/
    private RelativeLayout mainLayout;
    /** UserName */
    private String userName;
    /** Pad or Phone */
    private boolean isTablet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_feedback);
        Log.info(tag,"activity onCreate");
        isTablet = Utils.isTabletDevice(this);
        initViews();
        feedbackLayout.setBackgroundColor(Color.parseColor("#eeeeee"));
        userName = SettingManager.getInstance().getSettingValue("userName","");
        // A null setting falls back to an empty name, so the subject ends in "()" rather than
        // "(null)".
        if (null == userName)
        {
            userName = "";
        }
        imm= (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
        //  Click screen to hide out the keyboard
        feedbackLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the keyboard and moves focus to the root so the edit field loses it;
                // returning false lets the touch continue to other handlers.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                feedbackLayout.setFocusable(true);
                feedbackLayout.setFocusableInTouchMode(true);
                feedbackLayout.requestFocus();
                return false;
            }

        });
        feedbackEdit.addTextChangedListener(new TextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button hides as soon as the last character is removed and shows again on the
                // first one typed.
                if (!TextUtils.isEmpty(s)) {
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    deleteButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // The same address is sent as emailAddress with each feedback.
        phoneText.setText(Config.getFeedbackAddress());
        // Tablets place the line to the right of feedback_btm_text; phones put it below it,
        // centered horizontally.
        if (isTablet) {
            setPhoneTextRightOfFeedback();
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.BELOW,R.id.feedback_btm_text);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            phoneText.setLayoutParams(params);
        }
    }

    /**
     * This method is used to set the hint information of phone number to the right of "feedback mail".
     */
    private void setPhoneTextRightOfFeedback() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.RIGHT_OF,R.id.feedback_btm_text);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        phoneText.setLayoutParams(params);
    }

    /**
     * initViews
     */
    private void initViews() {
        feedbackLayout = findViewById(R.id.ll_settings_about_feedback);
        feedbackLayout.setVisibility(View.VISIBLE);
        feedbackBackButton = findViewById(R.id.btn_about_feedback_back);
        feedbackBackButton.setOnClickListener(this);
        sendButton = findViewById(R.id.tv_send_feedback);
        sendButton.setOnClickListener(this);
        feedbackEdit = (SafeEditText)findViewById(R.id.et_feedback_text);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnClickListener(this);
        phoneText = (TextView)findViewById(R.id.feedback_btm_phone);
        mainLayout = (RelativeLayout)findViewById(R.id.rl_feedback_main);
        // The input area takes half the display height less 60 px; e.g. a 1920 px tall display
        // gives 960 - 60 = 900.
        int editHeight = ((int)(getWindowManager().getDefaultDisplay().getHeight()/2)) - 60;
        LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,editHeight);
        mainLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_about_feedback_back:// back
                finish();
                // No enter animation; the closing page uses out_to_right.
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            case R.id.tv_send_feedback:
                String content = feedbackEdit.getText().toString();
                // Only the empty string is rejected; whitespace-only text is sent.
                if (!"".equals(content)) {
                    final String json = Utils.buildJsonString("content", content,
                            "subject", getString(R.string.ABOUT_OPINIONFEEDBACK) + "(" + userName + ")" , "emailAddress",Config.getFeedbackAddress());
                    // The runnable only starts the request; the busy state ends in the callback's
                    // unlock, not when run returns.
                    lock(Constant.getString().ABOUT_OPINION_SENDING,new Runnable() {

                        @Override
                        public void run() {
                            MdmManager.getInstance().sendFeedback(json,FeedbackActivity.this, new CallBackInterface() {

                                @Override
                                public void onCallback(String url, String jsonParam, boolean isSuccess) {
                                    Log.e(tag, "feedback return JSON param is " + jsonParam);
                                    // Read before branching but used only when isSuccess is false.
                                    String state = Utils.getStringFromJson(jsonParam, "state");
                                    if (isSuccess) {
                                        Utils.showTopHint(R.string.ABOUT_SUCCESS_OPINIONFEEDBACK);
                                        finish();
                                    } else if ("".equals(jsonParam) || !"1".equals(state)) {
                                        // An empty response or a state other than "1" gives the
                                        // offline hint; a failed response whose state is "1" gives
                                        // the configuration hint.
                                        Utils.showTopHint(R.string.ABOUT_FAILED_OPINIONFEEDBACK_OFFLINE);
                                    } else {
                                        Utils.showTopHint(R.string.ABOUT_FAILED_OPINIONFEEDBACK_CONFIGURATION);
                                    }
                                    // Runs on every outcome, including after finish on success.
                                    unlock();
                                }
                            });
                        }
                    }, -1);
                } else {
                    Utils.showTopHint(R.string.ABOUT_ENTER_OPINION);
                }
                break;
            case R.id.iv_delete:
                feedbackEdit.setText("");
                deleteButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        Log.info(tag,"onResume()-start!");
        super.onResume();
        // The check repeats each time this page resumes, and a cleared cache restarts the app
        // through an alarm.
        if (Utils.isCacheCleared2()) {
            Utils.restartAppByAlarm();
        }
    }

}
