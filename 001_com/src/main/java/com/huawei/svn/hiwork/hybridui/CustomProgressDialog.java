/*
 * Builds the pop-up dialogs a hybrid web page asks for: a loading spinner (type 1) and confirm or
 * update dialogs whose buttons are described by a JSON string of the form
 * {"buttons":[{"text":...,"name":...}]}. Each button click dismisses the dialog and passes the
 * button's name back to the page by loading a javascript:Interface.onMsgAction URL into the shared
 * HiWorkActivity.webview. The class keeps one static spinner and one static confirm dialog, and
 * each create call replaces the confirm dialog. setTitle and setMessage work on those static
 * fields, so they are meant to be chained onto a factory result. The three-button cancel/open/save
 * confirm also edits attachment flags in WebUtil.readAttachMap.
 */
package com.huawei.svn.hiwork.hybridui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybrid.writemail.AttachmentDetail;
import com.huawei.svn.log.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers get instances through the two static factories; each instance keeps its type so that
 * focus and message handling can tell the spinner from a confirm dialog.
 */
public class CustomProgressDialog extends Dialog
{
    /**
     * The loading spinner, created once by createDialog with type 1 and reused on later calls
     * instead of being rebuilt.
     */
    private static CustomProgressDialog customProgressDialog = null;

    /**
     * The most recently built confirm or update dialog; every button listener and setTitle act on
     * this field, not on the instance they belong to.
     */
    private static CustomProgressDialog customeConfirmDialog = null;

    /**
     * 1 marks a loading spinner; any other value is treated as a confirm dialog by createDialog,
     * onWindowFocusChanged and setMessage.
     */
    private int type = 0;

    /**
     * Activity from the latest factory call, read only for its screen width and height when sizing
     * the confirm window.
     */
    private static HiWorkActivity mAnyOfficeActivity = null;

    /**
     * Stores the caller's type before any layout is set, so later type checks see it.
     */
    public CustomProgressDialog(int type, Context context, int theme)
    {
        super(context, theme);
        this.type = type;
    }

    /**
     * Runs on the looper of the thread that first initializes this class, since the no-argument
     * Handler constructor binds to the current thread.
     */
    public static Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                // Message what 0 asks the page to run Interface.movetoFolder; every other code is
                // ignored.
                case 0:
                    HiWorkActivity.webview.loadUrl("javascript:Interface.movetoFolder()");
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the update-version dialog from the JSON button list and returns it without showing
     * it; returns null when no button could be read. One button fills only the top slot, two fill
     * top and center, three or more fill top, center and bottom, with any entries after the third
     * ignored.
     */
    public static CustomProgressDialog createUpdateDialog(int type, Context context, String buttons, HiWorkActivity anyOfficeActivity)
    {
        Log.d("updateVersion", "createUpdateDialog buttons="+buttons);
        mAnyOfficeActivity = anyOfficeActivity;
        // Closes any confirm dialog still on screen, because the static field is about to point at
        // a new one and the old one could not be reached again.
        if(null != customeConfirmDialog)
        {
            customeConfirmDialog.dismiss();
        }

        customeConfirmDialog = new CustomProgressDialog(type, context, R.style.CustomConfirmDialog);
        customeConfirmDialog.setContentView(R.layout.hybrid_custom_update_dialog);
        View leftDivider = customeConfirmDialog.findViewById(R.id.dialog_left_divider);
        View rightDivider = customeConfirmDialog.findViewById(R.id.dialog_right_divider);
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> btnTxts = new ArrayList<String>();
        int len = 0;
        try
        {
            // A JSONException stops the loop at the bad entry; buttons read before it are kept and
            // still shown.
            JSONObject object = new JSONObject(buttons);
            JSONArray array = object.getJSONArray("buttons");
            len = array.length();
            String name;
            if(len > 0)
            {
                // names and btnTxts are filled in the same order, so index i of each describes the
                // same button.
                for(int i=0;i<len;i++)
                {
                    JSONObject button = array.getJSONObject(i);
                    String btnTxt = button.getString("text");
                    name = button.getString("name");
                    names.add(name);
                    btnTxts.add(btnTxt);

                    Log.d("WebUtil","name="+name + ";" + "btnTxt = "+btnTxt);
                }
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();
        }


        // size() is never negative, so this only catches a list with no readable buttons, such as
        // malformed JSON or an empty array.
        if(names.size() <= 0)
        {
            Log.d("WebUtil","names size is below zero");
            return null;
        }


        // len is re-taken from the parsed list so a partial parse picks the layout by buttons
        // actually read, not by the array length.
        len = names.size();
        if (len == 1)
        {
            final String btnName = names.get(0);
            Button topBtn = (Button) customeConfirmDialog.findViewById(R.id.top);
            topBtn.setText(btnTxts.get(0));
            // A lone button gets the full-width selector background, since the dividers and other
            // buttons are hidden around it.
            topBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_btn_cst_selector));
            topBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();
                    // The button's name is put inside single quotes in the JavaScript call, so the
                    // page receives exactly the name string from the JSON.
                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('"+btnName+"')");
                }
            });
            Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);
            centerBtn.setVisibility(View.GONE);

            Button bottomBtn = (Button) customeConfirmDialog.findViewById(R.id.bottom);
            bottomBtn.setVisibility(View.GONE);

            leftDivider.setVisibility(View.GONE);
            rightDivider.setVisibility(View.GONE);
        }
        else if(len == 2)
        {
            // With two buttons the first JSON entry goes to the top slot and the second to the
            // center slot; the bottom slot stays hidden.
            final String btnName_left = names.get(0);
            final String btnName_right = names.get(1);
            Button topBtn = (Button) customeConfirmDialog.findViewById(R.id.top);
            topBtn.setText(btnTxts.get(0));
            topBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();

                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_left + "')");

                }
            });


            Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);
            centerBtn.setText(btnTxts.get(1));
            centerBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_right + "')");
                }
            });

            Button bottomBtn = (Button) customeConfirmDialog.findViewById(R.id.bottom);
            bottomBtn.setVisibility(View.GONE);

            // Only the divider between the two visible buttons is shown.
            leftDivider.setVisibility(View.VISIBLE);
            rightDivider.setVisibility(View.GONE);
        }
        else
        {
            // The three-button case reads indexes 0 to 2, which is safe because this branch is
            // reached only when len is at least 3.
            final String btnName_left = names.get(0);
            final String btnName_center = names.get(1);
            final String btnName_right = names.get(2);

            Log.d("WebUtil",btnName_left + ";" + btnName_center + ";" + btnName_right);
            Button topBtn = (Button) customeConfirmDialog.findViewById(R.id.top);
            topBtn.setText(btnTxts.get(0));
            topBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_left + "')");
                }
            });


            Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);

            centerBtn.setText(btnTxts.get(1));
            centerBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();
                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_center + "')");
                }
            });

            Button bottomBtn = (Button) customeConfirmDialog.findViewById(R.id.bottom);
            bottomBtn.setText(btnTxts.get(2));
            bottomBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    customeConfirmDialog.dismiss();

                    HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_right + "')");
                }
            });

        }


        // The window is centered, slightly transparent and sized from the screen width, in the
        // same way as createDialog.
        customeConfirmDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        WindowManager.LayoutParams lp = customeConfirmDialog.getWindow().getAttributes();
        lp.alpha = (float)0.95;
        Log.d("WebUtil","screenDensity" + HiWorkActivity.SCREEN_DENSITY + ";screenWidth" + mAnyOfficeActivity.getScreenWidth() + ";screenHeight=" + mAnyOfficeActivity.getScreenHeight());
        // Screens wider than 600 dp get half the width capped at 300 dp. With density 2 and a 1440
        // px width, 1440 > 1200, the width becomes 720 and is capped to 600 px; a 1080 px width
        // instead gets 1080 * 8 / 10 = 864 px.
        if(mAnyOfficeActivity.getScreenWidth() > 600*HiWorkActivity.SCREEN_DENSITY)
        {
            Log.d("WebUtil", "> 600");
            // Integer math: the width is multiplied before dividing, so 1441 * 5 / 10 gives 720,
            // dropping the fraction.
            lp.width = (mAnyOfficeActivity.getScreenWidth() * 5)/10;
            if(lp.width > (int)((300 * HiWorkActivity.SCREEN_DENSITY )))
            {
                lp.width = (int)((300 * HiWorkActivity.SCREEN_DENSITY ));
            }
        }
        else
        {
            Log.d("WebUtil", "<= 600");
            lp.width = (mAnyOfficeActivity.getScreenWidth() * 8)/10;
            Log.d("WebUtil", "jsmith:" + lp.width);

        }

        // Writing the params back is what applies the new alpha, gravity and width to the window.
        customeConfirmDialog.getWindow().setAttributes(lp);
        return customeConfirmDialog;
    }

    /**
     * Type 1 returns the reused loading spinner. Other types build a fresh confirm dialog from the
     * JSON buttons and return null when no button is read or any exception is thrown while
     * building it. The dialog is not shown here.
     */
    public static CustomProgressDialog createDialog(int type, Context context, String buttons, HiWorkActivity anyOfficeActivity)
    {
        Log.d("WebUtil","type = " + type + ";buttons=" + buttons);
        final String TAG = "CustomProgressDialog";
        mAnyOfficeActivity = anyOfficeActivity;

        if (type == 1)
        {

            // The spinner is created once and kept, but its layout and window params are set again
            // on every call.
            if (customProgressDialog == null)
            {
                customProgressDialog = new CustomProgressDialog(type, context, R.style.CustomLoadingDialog);
            }
            customProgressDialog.setContentView(R.layout.hybrid_customprogressdialog);
            customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            WindowManager.LayoutParams lp = customProgressDialog.getWindow().getAttributes();
            // The spinner is a little more transparent than confirm dialogs, which use 0.95.
            lp.alpha = (float)0.85;
            customProgressDialog.getWindow().setAttributes(lp);
            return customProgressDialog;
        }
        else
        {
            try
            {
                // A dismiss failure is logged and the reference dropped, so creating the new
                // dialog still goes ahead.
                if (null != customeConfirmDialog)
                {
                    Log.d(TAG, "customeConfirmDialog is not null");
                    try
                    {
                        customeConfirmDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        Log.d(TAG, "dissmiss Dialog catch!");
                        e.printStackTrace();
                        customeConfirmDialog = null;
                    }
                }
                Log.d(TAG, "customeConfirmDialog is null");
                // A new confirm dialog is made on every call, even if the previous dismiss
                // succeeded.
                customeConfirmDialog = new CustomProgressDialog(type, context, R.style.CustomConfirmDialog);
                customeConfirmDialog.setContentView(R.layout.hybrid_custom_confirm_dialog);


                ArrayList<String> names = new ArrayList<String>();
                ArrayList<String> btnTxts = new ArrayList<String>();
                int len = 0;
                try
                {
                    JSONObject object = new JSONObject(buttons);
                    JSONArray array = object.getJSONArray("buttons");
                    len = array.length();
                    String name;
                    if(len > 0)
                    {
                        for(int i=0;i<len;i++)
                        {
                            JSONObject button = array.getJSONObject(i);
                            String btnTxt = button.getString("text");
                            name = button.getString("name");
                            names.add(name);
                            btnTxts.add(btnTxt);

                            Log.d("WebUtil","name="+name + ";" + "btnTxt = "+btnTxt);
                        }
                    }
                }
                catch(JSONException e)
                {
                    e.printStackTrace();
                }


                // Nothing is returned for an empty button list; the new dialog stays in the static
                // field unconfigured.
                if(names.size() <= 0)
                {
                    Log.d("WebUtil","names size is below zero");
                    return null;
                }
                // Unlike createUpdateDialog, the layout here is chosen by the JSON array length
                // rather than names.size().
                View leftDivider = customeConfirmDialog.findViewById(R.id.dialog_left_divider);
                View rightDivider = customeConfirmDialog.findViewById(R.id.dialog_right_divider);
                // Buttons fill left, center and right slots, with the same one, two or three-plus
                // rules as the update dialog.
                if (len == 1)
                {
                    final String btnName = names.get(0);
                    Button leftBtn = (Button) customeConfirmDialog.findViewById(R.id.left);
                    leftBtn.setText(btnTxts.get(0));
                    // A single button uses the full-width selector background in place of the
                    // layout's default.
                    leftBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_btn_cst_selector));
                    leftBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();

                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName + "')");

                        }
                    });
                    Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);
                    centerBtn.setVisibility(View.GONE);

                    Button rightBtn = (Button) customeConfirmDialog.findViewById(R.id.right);
                    rightBtn.setVisibility(View.GONE);

                    leftDivider.setVisibility(View.GONE);
                    rightDivider.setVisibility(View.GONE);
                }
                else if(len == 2)
                {
                    final String btnName_left = names.get(0);
                    final String btnName_right = names.get(1);
                    Button leftBtn = (Button) customeConfirmDialog.findViewById(R.id.left);
                    leftBtn.setText(btnTxts.get(0));
                    leftBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();

                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_left + "')");

                        }
                    });


                    Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);
                    // In the two-button layout the center button becomes the right edge, so it
                    // takes the right-side selector background.
                    centerBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_right_btn_cst_selector));
                    centerBtn.setText(btnTxts.get(1));
                    centerBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();
                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_right + "')");
                        }
                    });

                    Button rightBtn = (Button) customeConfirmDialog.findViewById(R.id.right);
                    // Only the divider between left and center is shown; the right button and its
                    // divider are hidden.
                    leftDivider.setVisibility(View.VISIBLE);
                    rightBtn.setVisibility(View.GONE);
                    rightDivider.setVisibility(View.GONE);
                }
                else
                {
                    // Indexes 0 to 2 exist here because len is at least 3; names past the third
                    // get no button.
                    final String btnName_left = names.get(0);
                    final String btnName_center = names.get(1);
                    final String btnName_right = names.get(2);

                    Log.d("WebUtil",btnName_left + ";" + btnName_center + ";" + btnName_right);
                    Button leftBtn = (Button) customeConfirmDialog.findViewById(R.id.left);
                    leftBtn.setText(btnTxts.get(0));
                    leftBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();
                            // The page is told about the click first; the attachment map is edited
                            // after that.
                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_left + "')");
                            // Attachment bookkeeping runs only for the exact cancel/open/save name
                            // triple.
                            if(btnName_left.equals("cancel")
                                    &&btnName_center.equals("open")
                                    && btnName_right.equals("save"))
                            {
                                AttachmentDetail attClicked = null;
                                // No break: if several attachments are flagged clicked, the last
                                // one in iteration order is the one removed.
                                Iterator<Map.Entry<String,AttachmentDetail>> it = WebUtil.readAttachMap.entrySet().iterator();

                                while(it.hasNext())
                                {
                                    Map.Entry<String,AttachmentDetail> attachmentEntry = it.next();
                                    AttachmentDetail attachmentDetail = attachmentEntry.getValue();

                                    if(attachmentDetail.isClicked())
                                    {
                                        attClicked = attachmentDetail;
                                    }
                                }
                                // The entry is removed by its file name; if no attachment is
                                // clicked the map is left as it is.
                                if(attClicked != null)
                                {
                                    WebUtil.readAttachMap.remove(attClicked.getFileName());
                                }

                            }
                        }
                    });


                    Button centerBtn = (Button) customeConfirmDialog.findViewById(R.id.center);
                    centerBtn.setText(btnTxts.get(1));
                    centerBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();

                            // For the cancel/open/save triple, the map is updated before the page
                            // is told, so the JavaScript side sees the new flags.
                            if(btnName_left.equals("cancel")
                                    &&btnName_center.equals("open")
                                    && btnName_right.equals("save"))
                            {
                                AttachmentDetail attClicke = null;
                                // Takes the first clicked attachment, clears its flag and sets its
                                // status to "2".
                                Iterator<Map.Entry<String,AttachmentDetail>> it = WebUtil.readAttachMap.entrySet().iterator();

                                while(it.hasNext())
                                {
                                    Map.Entry<String,AttachmentDetail> attachmentEntry = it.next();
                                    AttachmentDetail attachmentDetail = attachmentEntry.getValue();

                                    if(attachmentDetail.isClicked())
                                    {
                                        attachmentDetail.setClicked(false);
                                        attachmentDetail.setStatus("2");
                                        attClicke = attachmentDetail;
                                        break;
                                    }
                                }

                                if(attClicke != null)
                                {
                                    // A second pass over the map decides whether the chosen
                                    // attachment may be the open one, that is, have operation "0".
                                    it = WebUtil.readAttachMap.entrySet().iterator();
                                    boolean canOpen = true;
                                    // Only one attachment may be marked openable at a time
                                    while(it.hasNext())
                                    {
                                        Map.Entry<String,AttachmentDetail> attachmentEntry = it.next();
                                        AttachmentDetail attachmentDetail = attachmentEntry.getValue();

                                        // Another attachment, with a different file name, already
                                        // holding operation "0" blocks this one.
                                        if(attachmentDetail.getOperation().equals("0")&& !attachmentDetail.getFileName().equals(attClicke.getFileName()))
                                        {
                                            canOpen = false;
                                            break;
                                        }
                                    }
                                    // Free slot: operation "0". Otherwise operation "1". The
                                    // lookup is by file name, as in the cancel branch.
                                    if(canOpen)
                                    {
                                        WebUtil.readAttachMap.get(attClicke.getFileName()).setOperation("0");
                                    }
                                    else
                                    {
                                        WebUtil.readAttachMap.get(attClicke.getFileName()).setOperation("1");
                                    }
                                }
                            }
                            // Sent for every three-button layout, whether or not the attachment
                            // triple matched.
                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_center + "')");
                        }
                    });

                    Button rightBtn = (Button) customeConfirmDialog.findViewById(R.id.right);
                    rightBtn.setText(btnTxts.get(2));
                    rightBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            customeConfirmDialog.dismiss();

                            HiWorkActivity.webview.loadUrl("javascript:Interface.onMsgAction('" + btnName_right + "')");
                        }
                    });
                }
                // Same centering, 0.95 alpha and width rules as createUpdateDialog, read from the
                // stored activity's screen size.
                customeConfirmDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
                WindowManager.LayoutParams lp = customeConfirmDialog.getWindow().getAttributes();
                lp.alpha = (float)0.95;
                Log.d("WebUtil","screenDensity" + HiWorkActivity.SCREEN_DENSITY + ";screenWidth" + mAnyOfficeActivity.getScreenWidth() + ";screenHeight=" + mAnyOfficeActivity.getScreenHeight());
                // Over 600 dp wide gives half the screen capped at 300 dp; otherwise 80 percent.
                // At density 1.5 and 1000 px, 1000 > 900, so the width is 500, capped to 450.
                if(mAnyOfficeActivity.getScreenWidth() > 600*HiWorkActivity.SCREEN_DENSITY)
                {
                    Log.d("WebUtil", "> 600");
                    lp.width = (mAnyOfficeActivity.getScreenWidth() * 5)/10;
                    if(lp.width > (int)((300 * HiWorkActivity.SCREEN_DENSITY )))
                    {
                        lp.width = (int)((300 * HiWorkActivity.SCREEN_DENSITY ));
                    }
                }
                else
                {
                    Log.d("WebUtil", "<= 600");
                    lp.width = (mAnyOfficeActivity.getScreenWidth() * 8)/10;
                }

                customeConfirmDialog.getWindow().setAttributes(lp);
                return customeConfirmDialog;
            }
            catch(Exception e)
            {
                // Any runtime failure while building, such as a missing view or no stored
                // activity, is logged and turned into a null result.
                Log.d(TAG, "e.getMessage() = " + e.getMessage());
                return null;
            }
        }
    }

    /**
     * Starts the spinner animation when the window's focus changes, whether focus is gained or
     * lost.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Returns early until a spinner exists, even for a confirm dialog, which never animates.
        if(customProgressDialog == null)
        {
            return;
        }

        Log.d("WebUtil","onWindowFocusChanged type = " + type);
        // The animation is the loadingImageView background, so the layout must give that view an
        // AnimationDrawable background or the cast fails.
        if(type == 1)
        {
            ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
            AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
            animationDrawable.start();
        }
    }

    /**
     * Works on the static confirm dialog rather than this instance, and makes the title view
     * visible because the layout can hide it.
     */
    public CustomProgressDialog setTitle(String strTitle)
    {
        TextView title = (TextView) customeConfirmDialog.findViewById(R.id.confirm_title);
        title.setVisibility(View.VISIBLE);
        title.setText(strTitle);
        return customeConfirmDialog;
    }

    /**
     * Type 1 sets the spinner's text; other types set the confirm dialog's message and return that
     * dialog.
     */
    public CustomProgressDialog setMessage(String strMessage)
    {
        // A spinner layout without the message view is tolerated; the text is just not set.
        if (type == 1)
        {
            TextView tv = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);
            if (null != tv)
            {
                tv.setText(strMessage);
            }
            return customProgressDialog;
        }
        else
        {
            TextView tv = (TextView) customeConfirmDialog.findViewById(R.id.confirm_msg);
            // A null or empty message hides the view, so the dialog shows buttons only.
            // Whitespace-only text is not empty and stays visible.
            if(strMessage == null || strMessage.equals(""))
            {
                Log.d("updateVersion", "gone strMessage = " + strMessage);
                tv.setVisibility(View.GONE);
            }
            else
            {
                // trim() only affects the log; the view gets the untrimmed text.
                Log.d("updateVersion", "visible strMessage = " + strMessage.trim());
                tv.setVisibility(View.VISIBLE);
                // The scrolling movement method lets a long message scroll inside the text view
                // instead of being cut off.
                tv.setMovementMethod(ScrollingMovementMethod.getInstance());
                tv.setText(strMessage);
            }


            return customeConfirmDialog;
        }
    }
}
