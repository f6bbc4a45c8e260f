/*
 * An auto-complete field for one mail contact that suggests matches from a ContactAdapter and can
 * fetch remote contacts. The constructor takes the adapter for its 'from' key from the shared
 * WriteMail.createdContactAdapter map, creating or rebinding it, then sets size and style. Tapping
 * the hint calls getRemote, which saves the text as filter and sends a native request with this
 * object as callback. getData then drops stale replies, passes contacts to the adapter and
 * refilters, or posts a task that hides the hint. showDropDown and setCompletionHint style private
 * superclass views reached by reflection.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.svn.anyoffice.nativemethod.AnyOfficeJsInteractJni;
import com.huawei.svn.anyoffice.nativemethod.CallBackInterface;
import com.huawei.svn.exception.BusinessException;
import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybridui.RemoteContact;
import com.huawei.svn.hiwork.util.JsonUtil;
import com.huawei.svn.hiwork.util.ReflectUtils;
import com.huawei.svn.log.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 联系人胶囊
 */
public class WriteMailCapsule extends AutoCompleteTextView implements CallBackInterface {
    /**
     * Shared by every instance and created once by the first constructor; new Handler() binds to
     * that thread's Looper, so work posted by getData runs on that thread.
     */
    public static Handler handler;
    private static final String TAG = "WriteMailCapsule";
    /**
     * Zero-length array used only as the monitor that guards creating handler.
     */
    private static final byte[] lock = new byte[0];

    private String emailAddress = "";
    private String disPlayName = "";
    private String contactId = "";
    private boolean isValid = false;

    /**
     * The constructor reads this while it still holds its initial false, so calling setReadOnly
     * later does not detach the adapter.
     */
    private boolean isReadOnly = false;

    /**
     * Text of the last remote request; getData compares it with the adapter's current text to
     * discard replies for text that has since changed.
     */
    private String filter = "";

    private ContactAdapter contactAdapter = null;
    /**
     * Becomes 1 when a suggestion row is clicked; nothing in this class sets it back.
     */
    public int mClickItem = 0;

    /**
     * Posted through handler when a lookup fails or finds nothing; passing "" makes
     * setCompletionHint collapse the hint view to zero height.
     */
    Runnable runnableUi = new Runnable() {
        @Override
        public void run() {
            Log.d(TAG, "[java-contact_async_getRemotes] setCompletionHint:hide ");
            setCompletionHint("");
        }
    };

    public boolean isReadOnly() {
        return isReadOnly;
    }

    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getDisPlayName() {
        return disPlayName;
    }

    public void setDisPlayName(String disPlayName) {
        this.disPlayName = disPlayName;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public WriteMailCapsule(int from, Context context, double width) {
        super(context);
        synchronized (lock) {
            // Only the first capsule creates the handler; the lock stops two constructors from
            // both creating one.
            if (handler == null) {
                handler = new Handler();
            }
        }
        if (!isReadOnly) {
            if (WriteMail.createdContactAdapter != null) {
                contactAdapter = WriteMail.createdContactAdapter.get(from);
                if (contactAdapter == null) {
                    contactAdapter = new ContactAdapter(context, this);
                    WriteMail.createdContactAdapter.put(from, contactAdapter);
                } else {
                    // An adapter cached for this key is reused but pointed at the new field, so
                    // its suggestions go to the latest capsule.
                    contactAdapter.setMyEditText(this);
                }
            } else {
                // The first capsule ever built creates the shared map and registers its adapter
                // under its key.
                WriteMail.createdContactAdapter = new HashMap<Integer, ContactAdapter>();
                contactAdapter = new ContactAdapter(context, this);
                WriteMail.createdContactAdapter.put(from, contactAdapter);
            }
            this.setAdapter(contactAdapter);
        }

        // Phones use the full given width for the drop-down, other devices 80 percent: width 500
        // gives 400 pixels.
        if (HiWorkActivity.isPhone) {
            this.setDropDownWidth((int) width);
        } else {
            this.setDropDownWidth((int) (0.8 * width));
        }
        this.setSingleLine(true);
        // Padding is scaled by screen density: at density 2.0 this is 25 pixels left and right and
        // 6 top and bottom.
        this.setPadding((int) (12.5 * HiWorkActivity.SCREEN_DENSITY), (int) (3 * HiWorkActivity.SCREEN_DENSITY),
            (int) (12.5 * HiWorkActivity.SCREEN_DENSITY), (int) (3 * HiWorkActivity.SCREEN_DENSITY));
        this.setTextSize(14);
        this.setTextColor(Color.BLACK);
        this.setCursorVisible(true);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.setBackgroundResource(0);
        // The density is cut to an int before multiplying, so density 1.5 gives 160 by 40 pixels
        // and density 3.0 gives 480 by 120.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) HiWorkActivity.SCREEN_DENSITY * 160, (int) HiWorkActivity.SCREEN_DENSITY * 40);
        TextPaint textPaint = this.getPaint();
        textPaint.setFakeBoldText(false);
        this.setDropDownBackgroundResource(R.drawable.dropdown_bg);
        // Reads the ViewHolder from the row's tag, so the adapter must set that tag on each row;
        // the field takes the row's address, keeps its display name, then gives up focus.
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickItem = 1;
                ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
                setText(holder.emailAddress);
                disPlayName = holder.displayName.getText().toString();
                clearFocus();
            }
        });
        this.setLayoutParams(lp);
        // Starts with the load-more hint so the drop-down offers a remote search from the first
        // time it opens.
        this.setCompletionHint(getResources().getString(R.string.mail_reply_loadmore));
    }

    /**
     * The superclass must show the popup first, because the mPopup field read by reflection and
     * its list view are styled afterwards; any exception is only logged.
     */
    @Override
    public void showDropDown() {
        try {
            super.showDropDown();
            ListPopupWindow mPopup = (ListPopupWindow) ReflectUtils.getFieldValue(this, "mPopup");
            mPopup.setVerticalOffset(((int) (10 * HiWorkActivity.SCREEN_DENSITY)));
            ListView view = mPopup.getListView();
            if (null != view) {
                view.setDivider(new ColorDrawable(this.getResources().getColor(R.color.dropdown_divider)));
                view.setDividerHeight(1);
                view.setFooterDividersEnabled(true);
                view.setPadding(1, 1, 1, 1);
                view.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // On press, the touched point becomes an adapter position and the first
                        // visible position is subtracted to get the child index: position 7 with 5
                        // first visible highlights child 2. A touch off any row gives a negative
                        // index and is skipped; returning false lets the list still handle the
                        // touch and the item click.
                        switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            int firstVisiblePosition1 = ((ListView) v).getFirstVisiblePosition();
                            int x1 = (int) event.getX();
                            int y1 = (int) event.getY();
                            int position1 = ((ListView) v).pointToPosition(x1, y1);
                            if (position1 - firstVisiblePosition1 >= 0) {
                                View item1 = (View) ((ListView) v).getChildAt(position1 - firstVisiblePosition1);
                                item1.setBackgroundColor(getResources().getColor(
                                    R.color.dropdown_press_color));
                            }
                            break;
                        default:
                            break;
                        }
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "showDropDown error: " + e.getMessage());
        }
    }

    @Override
    public void setCompletionHint(final CharSequence hint) {
        // A failure in the superclass is logged, and styling of the hint view below still goes
        // ahead.
        try {
            super.setCompletionHint(hint);
        } catch (Exception e) {
            Log.d(TAG, "super.setCompletionHint error: " + e.getMessage());
        }
        try {
            // Styling is skipped when reflection yields no hint view.
            TextView mHintView = (TextView) ReflectUtils.getFieldValue(this, "mHintView");
            if(null != mHintView){
                // An empty hint collapses the row to height 0; any other hint gets a 40-unit row,
                // 80 pixels at density 2.0.
                if ("".equals(hint)) {
                    mHintView.setHeight(0);
                } else {
                    mHintView.setHeight((int) (40 * HiWorkActivity.SCREEN_DENSITY));
                }
                mHintView.setGravity(Gravity.CENTER);
                mHintView.setTextColor(Color.rgb(66, 152, 253));
                mHintView.setBackgroundResource(R.drawable.more_hint_selector);
                // A click does nothing while the hint text is empty; otherwise it shows the
                // loading text and requests remote contacts for the field's current text.
                mHintView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!"".equals(mHintView.getText().toString())) {
                            mHintView.setText(getResources().getString(R.string.foot_loading));
                            getRemote(getText().toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(TAG, "setCompletionHint error: " + e.getMessage());
        }
    }

    @Override
    public void getData(String label, String param, int success, int index)
        throws BusinessException {
        Log.d(TAG, "[HttpRequest:onIOSResponse:ontact_async_getRemotes]success:" + success + "; index:" + index
            + "; label: " + label);
        // The text checked is the adapter's static current text, not this field's; if it is empty
        // the call ends before success is checked, so no hint hiding is posted.
        CharSequence sequence = ContactAdapter.getCurrentText();
        if (sequence == null || sequence.toString().length() == 0) {
            Log.d(TAG, "ContactAdapter.getCurrentText() is null.");
            return;
        }
        String CurrentText = sequence.toString();
        if (success == 1) {
            if (CurrentText == null || "".equals(CurrentText.trim())) {
                Log.d(TAG, "CurrentText is empty, return.");
                return;
            }
            Log.d(TAG, "filter = " + filter + "; CurrentText = " + CurrentText);
            // A reply whose filter no longer matches the current text is stale and is dropped,
            // leaving the adapter and the hint unchanged.
            if (!CurrentText.equals(filter)) {
                Log.d(TAG, "the data has been changed, return");
            } else {
                // A reply that parses to null, has a null item list, or has no items is treated as
                // no results.
                RemoteContact remoteContact = (RemoteContact) JsonUtil.getBeanFromJson(param, RemoteContact.class);
                ArrayList<Contact> remoteContacts = remoteContact != null ? remoteContact.getItems() : null;
                int size = 0;
                if (remoteContacts != null) {
                    size = remoteContacts.size();
                }
                if (remoteContact == null || remoteContacts == null || size <= 0) {
                    // The hint is cleared through handler, which runs the task on the thread that
                    // created the handler.
                    handler.post(runnableUi);
                    Log.d(TAG, "remoteContact is empty");
                } else {
                    Log.d(TAG, "remoteContact.size" + size);
                    // Stores the results in the adapter's static remote list, switches it to
                    // remote mode and refilters with the same text so the drop-down shows them.
                    ContactAdapter.setRemoteList(remoteContacts);
                    contactAdapter.setRemote(true);
                    contactAdapter.getFilter().filter(filter);
                }
            }
        } else {
            // Any success value other than 1 counts as failure and hides the hint.
            handler.post(runnableUi);
        }
    }

    /**
     * The filter is stored before the request is sent so getData can match the reply; each request
     * gets a fresh index from getRequestIndex and names this object as the callback.
     */
    public void getRemote(String filter) {
        this.filter = filter;
        Log.d(TAG, "getRemote  begin filter = " + filter);
        AnyOfficeJsInteractJni.javaRequestToJni("mail/contact_async_getRemotes", "filter=" + filter,
            AnyOfficeJsInteractJni.getRequestIndex(), this);
    }
}
