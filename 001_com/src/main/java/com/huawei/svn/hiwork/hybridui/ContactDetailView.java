/*
 * Shows one contact's details in a popup window centered on a host view. Taps on a phone number,
 * an email address or the edit button become JavaScript calls on the activity's web view. All
 * state that matters is static and shared. getInstance inflates the layout, sizes the window and
 * wires the listeners once. updateContactDetail does nothing until then; after that it stores the
 * PersonDetail, fills the labels, sets icon visibility and shows the window. The listeners read
 * the stored contact when clicked, so they act on the one most recently passed to
 * updateContactDetail.
 */
package com.huawei.svn.hiwork.hybridui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;

public class ContactDetailView {
    /**
     * The instance getInstance hands out. It is replaced whenever a different host view is passed
     * in.
     */
    private static ContactDetailView detail = null;
    private static Context mContext;
    /**
     * These static fields are shared across instances, and each new instance overwrites them. The
     * window, the inflated tree and the contact are read by static methods that have no instance
     * to hand.
     */
    private static PopupWindow contactDetailPopupWindow = null;
    private static View contactDetailView = null;
    /**
     * The host view. It is the anchor for showAtLocation, the source of resources for the label
     * captions, and the key getInstance compares by reference.
     */
    private static View mHiWorkActivity = null;
    /**
     * Set by updateContactDetail and read by setContactDetailData, updateImgs and the three click
     * listeners.
     */
    private static PersonDetail contactDetail = null;

    private LayoutInflater inflater = null;

    /**
     * Runs through getInstance, once for each new view. The instance field listeners are assigned
     * before this body runs, so setViewOnclickListener at the end sees them as non-null.
     */
    private ContactDetailView(Context context,View hiworkActivity) {
        Log.d("zpp", "ContactDetailView");
        mContext = context;
        mHiWorkActivity = hiworkActivity;
        inflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the popup window gives this tree its size through the
        // setHeight and setWidth calls below.
        contactDetailView = inflater.inflate(R.layout.hybrid_contactdetail, null, false);
        contactDetailPopupWindow = new PopupWindow(contactDetailView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The cast applies to the product, after the multiply. A density of 1.5 gives
        // 1.5 * 735 = 1102 px; a density of 3.0 gives 3 * 735 = 2205 px.
        contactDetailPopupWindow.setHeight((int) (HiWorkActivity.SCREEN_DENSITY*735));
        // Overrides the WRAP_CONTENT width passed to the constructor; a density of 2.0 gives 2 *
        // 495 = 990 px.
        contactDetailPopupWindow.setWidth((int) (HiWorkActivity.SCREEN_DENSITY*495));
        // Runs once per inflated tree. The listeners stay attached to these views for as long as
        // the instance is in use.
        setViewOnclickListener();
    }

    /**
     * Later calls with the same view return the same instance. A call with a different view
     * builds a new instance for that view and context.
     */
    public static synchronized ContactDetailView getInstance(Context context,
            View hiworkActivity) {
        // The view is compared with ==, not equals, and the context is not compared. A call with
        // the same view but a new context returns the old instance, which keeps the old context.
        if (detail != null && mHiWorkActivity == hiworkActivity) {
            return detail;
        } else {
            // Closes the previous window before its static field is overwritten, because
            // afterwards no field would refer to that window to dismiss it.
            hidePopupViews();
            detail = new ContactDetailView(context,hiworkActivity);
            return detail;
        }
    }

    /**
     * Does nothing if getInstance has not yet built the window. Otherwise it replaces the stored
     * contact and then refreshes the text and icons before showing, so the window opens with the
     * new contact rather than the previous one.
     */
    public static void updateContactDetail(PersonDetail contactInfo) {
        Log.d("zpp", "updateContactDetail");
        if (contactDetailPopupWindow != null) {
            contactDetail = contactInfo;
            // A focusable, outside-touchable window with the background drawable set in
            // showPopupView is dismissed by a touch outside it. update() applies these flags to a
            // window that is already on screen.
            contactDetailPopupWindow.setFocusable(true);
            contactDetailPopupWindow.setOutsideTouchable(true);
            contactDetailPopupWindow.update();
            setContactDetailData();
            updateImgs();
            showPopupView();
        }
    }

    /**
     * Each label is built as a localized caption, the ":    " separator, then the raw field value.
     * For example, a department caption "Department" with the value "Sales" gives "Department:
     * Sales". An empty value still shows its caption. This method reads contactDetail, so it
     * relies on updateContactDetail having stored a contact.
     */
    public static void setContactDetailData(){
        TextView surName = (TextView) contactDetailView.findViewById(R.id.surName);
        TextView chineseName = (TextView) contactDetailView.findViewById(R.id.chineseName);
        TextView displayname = (TextView) contactDetailView.findViewById(R.id.displayname);
        TextView company = (TextView) contactDetailView.findViewById(R.id.company);
        TextView jobTitle = (TextView) contactDetailView.findViewById(R.id.jobTitle);
        TextView department = (TextView) contactDetailView.findViewById(R.id.department);
        TextView officeLocation = (TextView) contactDetailView.findViewById(R.id.officeLocation);
        TextView mobilePhone = (TextView) contactDetailView.findViewById(R.id.mobilePhone);
        TextView businessPhone = (TextView) contactDetailView.findViewById(R.id.businessPhone);
        TextView homePhone = (TextView) contactDetailView.findViewById(R.id.homePhone);
        TextView emailAddress1 = (TextView) contactDetailView.findViewById(R.id.emailAddress1);
        TextView emailAddress2 = (TextView) contactDetailView.findViewById(R.id.emailAddress2);
        TextView emailAddress3 = (TextView) contactDetailView.findViewById(R.id.emailAddress3);

        Button editButton = (Button) contactDetailView.findViewById(R.id.edit_button);
        
        String space = ":    ";
        String surNameContent = mHiWorkActivity.getResources().getString(R.string.surName).concat(space)
                .concat(contactDetail.getSurName());
        String chineseNameContent = mHiWorkActivity.getResources().getString(R.string.chineseName).concat(space)
                .concat(contactDetail.getChineseName());
        String displayNameContent = mHiWorkActivity.getResources().getString(R.string.displayName).concat(space)
                .concat(contactDetail.getDisplayName());
        String companyContent = mHiWorkActivity.getResources().getString(R.string.company).concat(space)
                .concat(contactDetail.getCompany());
        String jobTitileContent = mHiWorkActivity.getResources().getString(R.string.jobTitle).concat(space)
                .concat(contactDetail.getJobTitle());
        String departmentContent = mHiWorkActivity.getResources().getString(R.string.department).concat(space)
                .concat(contactDetail.getDepartment());
        String officeLocationContent = mHiWorkActivity.getResources().getString(R.string.officeLocation).concat(space)
                .concat(contactDetail.getOfficeLocation());
        String mobilePhoneContent = mHiWorkActivity.getResources().getString(R.string.mobilePhone).concat(space)
                .concat(contactDetail.getMobilePhone());
        String businessPhoneContent = mHiWorkActivity.getResources().getString(R.string.bussinesePhone).concat(space)
                .concat(contactDetail.getBusinessPhone());
        String homePhoneeContent = mHiWorkActivity.getResources().getString(R.string.homePhone).concat(space)
                .concat(contactDetail.getHomePhone());
        String emailAddress1Content = mHiWorkActivity.getResources().getString(R.string.emailAddress1).concat(space)
                .concat(contactDetail.getEmailAddress1());
        String emailAddress2Content = mHiWorkActivity.getResources().getString(R.string.emailAddress2).concat(space)
                .concat(contactDetail.getEmailAddress2());
        String emailAddress3Content = mHiWorkActivity.getResources().getString(R.string.emailAddress3).concat(space)
                .concat(contactDetail.getEmailAddress3());

        surName.setText(surNameContent);
        chineseName.setText(chineseNameContent);
        displayname.setText(displayNameContent);
        company.setText(companyContent);
        jobTitle.setText(jobTitileContent);
        department.setText(departmentContent);
        officeLocation.setText(officeLocationContent);
        mobilePhone.setText(mobilePhoneContent);
        businessPhone.setText(businessPhoneContent);
        homePhone.setText(homePhoneeContent);
        emailAddress1.setText(emailAddress1Content);
        emailAddress2.setText(emailAddress2Content);
        emailAddress3.setText(emailAddress3Content);

        // Only an id that is exactly the empty string selects the save caption; any other id,
        // including one that is all spaces, selects the edit caption. The button does the same
        // thing on click either way.
        String id = contactDetail.getId();
        if (id.equals("")) {
            editButton.setText(mHiWorkActivity.getResources().getString(R.string.savecontact));
        }else {
            editButton.setText(mHiWorkActivity.getResources().getString(R.string.editcontact));
        }
    }

    /**
     * Hides the icon of every phone or email field that is blank after trimming, so a value of "
     * " counts as empty. View.GONE also removes the icon from the layout. The else branches are
     * needed because the same views are reused for each contact: without them, an icon hidden for
     * one contact would stay hidden for the next.
     */
    private static void updateImgs(){
        ImageView mobileImg = (ImageView) contactDetailView.findViewById(R.id.img_phone1);
        if (contactDetail.getMobilePhone().trim().equals("")) {
            mobileImg.setVisibility(View.GONE);
        }else{
            mobileImg.setVisibility(View.VISIBLE);
        }
        ImageView businessImg = (ImageView) contactDetailView.findViewById(R.id.img_phone2);
        if (contactDetail.getBusinessPhone().trim().equals("")) {
            businessImg.setVisibility(View.GONE);
        }else{
            businessImg.setVisibility(View.VISIBLE);
        }
        ImageView homeImg = (ImageView) contactDetailView.findViewById(R.id.img_phone3);
        if (contactDetail.getHomePhone().trim().equals("")) {
            homeImg.setVisibility(View.GONE);
        }else{
            homeImg.setVisibility(View.VISIBLE);
        }
        ImageView email1Img = (ImageView) contactDetailView.findViewById(R.id.img_email1);
        if (contactDetail.getEmailAddress1().trim().equals("")) {
            email1Img.setVisibility(View.GONE);
        }else{
            email1Img.setVisibility(View.VISIBLE);
        }
        ImageView email2Img = (ImageView) contactDetailView.findViewById(R.id.img_email2);
        if (contactDetail.getEmailAddress2().trim().equals("")) {
            email2Img.setVisibility(View.GONE);
        }else{
            email2Img.setVisibility(View.VISIBLE);
        }
        ImageView email3Img = (ImageView) contactDetailView.findViewById(R.id.img_email3);
        if (contactDetail.getEmailAddress3().trim().equals("")) {
            email3Img.setVisibility(View.GONE);
        }else{
            email3Img.setVisibility(View.VISIBLE);
        }
        
    }

    private void setViewOnclickListener() {
        addPhoneListener();
        addEmailListener();
        addButtonListener();
    }
    /**
     * The icon and the text of each number share one tag and one listener, so tapping either acts
     * on the same number. The tags 1, 2 and 3 match the cases in phoneWatcher's switch. They are
     * stored as boxed Integers, which the listener casts back.
     */
    private void addPhoneListener() {
        ImageView mobileImg = (ImageView) contactDetailView.findViewById(R.id.img_phone1);
        mobileImg.setTag(1);
        mobileImg.setOnClickListener(phoneWatcher);
        ImageView businessImg = (ImageView) contactDetailView.findViewById(R.id.img_phone2);
        businessImg.setTag(2);
        businessImg.setOnClickListener(phoneWatcher);
        ImageView homeImg = (ImageView) contactDetailView.findViewById(R.id.img_phone3);
        homeImg.setTag(3);
        homeImg.setOnClickListener(phoneWatcher);

        TextView mobilePhone = (TextView) contactDetailView.findViewById(R.id.mobilePhone);
        mobilePhone.setTag(1);
        mobilePhone.setOnClickListener(phoneWatcher);
        TextView businessPhone = (TextView) contactDetailView.findViewById(R.id.businessPhone);
        businessPhone.setTag(2);
        businessPhone.setOnClickListener(phoneWatcher);
        TextView homePhone = (TextView) contactDetailView.findViewById(R.id.homePhone);
        homePhone.setTag(3);
        homePhone.setOnClickListener(phoneWatcher);
    }

    /**
     * Same scheme as the phone views: tags 1 to 3 choose among the three email fields in
     * emailWatcher.
     */
    private void addEmailListener() {
        ImageView email1Img = (ImageView) contactDetailView.findViewById(R.id.img_email1);
        email1Img.setTag(1);
        email1Img.setOnClickListener(emailWatcher); 
        ImageView email2Img = (ImageView) contactDetailView.findViewById(R.id.img_email2);
        email2Img.setTag(2);
        email2Img.setOnClickListener(emailWatcher); 
        ImageView email3Img = (ImageView) contactDetailView.findViewById(R.id.img_email3);
        email3Img.setTag(3);
        email3Img.setOnClickListener(emailWatcher); 

        TextView emailAddress1 = (TextView) contactDetailView.findViewById(R.id.emailAddress1);
        emailAddress1.setTag(1);
        emailAddress1.setOnClickListener(emailWatcher); 
        TextView emailAddress2 = (TextView) contactDetailView.findViewById(R.id.emailAddress2);
        emailAddress2.setTag(2);
        emailAddress2.setOnClickListener(emailWatcher); 
        TextView emailAddress3 = (TextView) contactDetailView.findViewById(R.id.emailAddress3);
        emailAddress3.setTag(3);
        emailAddress3.setOnClickListener(emailWatcher);
    }
    private void addButtonListener() {
        // One listener serves this button whichever caption setContactDetailData gave it.
        Button editButton = (Button) contactDetailView.findViewById(R.id.edit_button);
        editButton.setOnClickListener(buttonWatcher);
    }

    public static void showPopupView() {
        // Dismisses first so that a window already on screen is shown again rather than left as it
        // was.
        hidePopupViews();
        // 0x00000000 is fully transparent ARGB. The window needs a background drawable set for the
        // outside-touch dismissal configured in updateContactDetail.
        contactDetailPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        contactDetailPopupWindow.showAtLocation(mHiWorkActivity, Gravity.CENTER, 0, 0);
    }

    public static void hidePopupViews() {
        // The null check lets this method run before any window exists, as it does on the first
        // call to getInstance.
        if (contactDetailPopupWindow != null) {
            if (contactDetailPopupWindow.isShowing()) {
                contactDetailPopupWindow.dismiss();
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // Backslashes are doubled first, then quotes are escaped. For example, a'b\c becomes
        // a'b\\c and then a\'b\\c. In the opposite order, the backslash added before the quote
        // would itself be doubled, and the quote would end the literal.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Maps the tag to a phone field, falling back to the mobile number for any tag other than 2 or
     * 3. A number that is blank after trimming does nothing and leaves the popup open. Otherwise
     * the popup closes and the page receives the trimmed, escaped number: tag 2 with " 555 1234 "
     * calls Interface.doCall('555 1234').
     */
    private OnClickListener phoneWatcher = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String phone = "";
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 1:
                    phone = contactDetail.getMobilePhone();
                    break;
                case 2:
                    phone = contactDetail.getBusinessPhone();
                    break;
                case 3:
                    phone = contactDetail.getHomePhone();
                    break;
                default:
                    phone = contactDetail.getMobilePhone();
                    break;
            }
            phone = phone.trim();
            if (!phone.equals("")){
                Log.i("zpp", "phoneWatcher--phone:" + phone);
                // Closes the popup before handing control to the page script.
                hidePopupViews();
                HiWorkActivity.webview
                        .loadUrl("javascript:Interface.doCall('" + escapeJs(phone) + "')");
            }
        }
    };


    /**
     * Works like phoneWatcher, but for the three email fields, with email 1 as the fallback for
     * unknown tags. A blank address does nothing.
     */
    private OnClickListener emailWatcher = new OnClickListener() {
        @Override
        public void onClick(View v) {
            String email="";
            int tag = (Integer) v.getTag();
            switch (tag) {
                case 1:
                    email = contactDetail.getEmailAddress1();
                    break;
                case 2:
                    email = contactDetail.getEmailAddress2();
                    break;
                case 3:
                    email = contactDetail.getEmailAddress3();
                    break;
                default:
                    email = contactDetail.getEmailAddress1();
                    break;
            }
            
            email = email.trim();
            if (!email.equals("")){
                hidePopupViews();
                HiWorkActivity.webview
                        .loadUrl("javascript:Interface.writeMail('" + escapeJs(email) + "')");
            }
        }
    };

    /**
     * Always closes the popup and calls gotoEditContact with no arguments. It passes no contact
     * data, whether the button shows the save or the edit caption.
     */
    private OnClickListener buttonWatcher = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("zpp", "buttonWatcher--goto edit contact");
            hidePopupViews();
            HiWorkActivity.webview
                    .loadUrl("javascript:Interface.gotoEditContact()");
        }

    };

}
