/*
 * Backs the contact dropdown of a WriteMailCapsule: ArrayFilter turns typed text into a contact
 * list, publishResults swaps it into mObjects, and getView draws each row. A normal pass searches
 * WebUtil.localList and WebUtil.bufferList by substring, merges them by email address and sorts by
 * department; when nothing matches, it asks myEditText.getRemote through a one-second throttle. A
 * pass run after setRemoteList and setRemote(true) filters remoteList instead and appends only the
 * remote contacts whose addresses are not already in mergedContacts from the last local pass. The
 * static currentText, lastInputTimer and remoteList are shared by every adapter instance.
 */
package com.huawei.svn.hiwork.hybrid.writemail;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.huawei.svn.hiwork.R;
import com.huawei.svn.hiwork.hybridui.WebUtil;
import com.huawei.svn.log.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements Filterable {

    private static final String TAG = "ContactAdapter";

    private ArrayFilter mFilter;

    private List<Contact> mObjects;

    /**
     * Chooses the branch of the next filter pass; the remote branch resets it to false, so each
     * setRemote(true) covers exactly one pass.
     */
    private boolean isRemote = false;
    /**
     * Time in ms of the last queryRemoteContact call, used to throttle remote lookups to one per
     * second.
     */
    public static long lastInputTimer = 0;
    /**
     * Text of the latest filter pass; a deferred remote lookup runs only if its prefix still
     * equals this value.
     */
    private static CharSequence currentText = "";

    /**
     * Caches a row's child views on the row's tag so recycled rows skip findViewById; emailAddress
     * is refreshed on each bind.
     */
    class ViewHolder {

        TextView displayName;
        TextView name;
        TextView department;
        TextView officelocation;
        String emailAddress;
    }

    private WriteMailCapsule myEditText = null;
    private Context mContext = null;

    private final Object mLock = new Object();

    private static ContactAdapter contactAdapter = null;

    public static CharSequence getCurrentText() {
        return currentText;
    }

    public static void setCurrentText(CharSequence currentText) {
        ContactAdapter.currentText = currentText;
    }

    public ContactAdapter(Context context) {
        mContext = context;
    }

    public ContactAdapter(Context context, WriteMailCapsule text) {
        mContext = context;
        myEditText = text;

    }

    public boolean isRemote() {
        return isRemote;
    }

    public void setRemote(boolean isRemote) {
        this.isRemote = isRemote;
    }

    public WriteMailCapsule getMyEditText() {
        return myEditText;
    }

    public void setMyEditText(WriteMailCapsule myEditText) {
        this.myEditText = myEditText;
    }

    /**
     * Remote results handed in by setRemoteList; the remote filter pass replaces it with its own
     * prefix-filtered subset, so a later remote pass searches the narrowed list.
     */
    private static ArrayList<Contact> remoteList = null;

    public static void setRemoteList(ArrayList<Contact> resultList) {
        remoteList = resultList;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    @Override
    public int getCount() {
        // mObjects is null until the first publishResults, so the list must not ask for items
        // before a filter pass completes.
        return mObjects.size();
    }

    @Override
    public Object getItem(int arg0) {
        return mObjects.get(arg0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater mInflater = LayoutInflater.from(mContext);
        ViewHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.hybrid_bufferitem, null);
            holder = new ViewHolder();
            holder.displayName = (TextView) convertView.findViewById(R.id.displayname);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.department = (TextView) convertView.findViewById(R.id.department);
            holder.officelocation = (TextView) convertView.findViewById(R.id.officelocation);

            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();

        }

        Contact contact = (Contact) mObjects.get(position);
        String detail = "";

        // These name and phone getters are dereferenced with trim below, so they must return
        // non-null strings.
        String cn = contact.getDisplayName();
        String displayName = contact.getChineseName();
        String ui = contact.getSurName();
        String email = contact.getEmailAddress();
        String phoneNum = contact.getPhone();

        if (!displayName.trim().equals("")) {
            if (!cn.trim().equals("")) {
                detail = detail.concat(", ");
            }

            detail = detail.concat("[").concat(displayName).concat("]");
        }
        if (!ui.trim().equals("")) {
            if (!displayName.trim().equals("") || !cn.trim().equals("")) {
                detail = detail.concat(", ");
            }

            detail = detail.concat(ui);
        }
        if (!cn.trim().equals("") || !displayName.trim().equals("") || !ui.trim().equals("")) {
            detail = detail.concat(", ");
        }
        detail = detail.concat(email);
        if (!phoneNum.trim().equals("")) {
            detail = detail.concat(", ").concat(phoneNum);
        }
        holder.displayName.setText(contact.getDisplayName());

        // detail is never null here; it is empty only when the names, email and phone are all
        // empty, which hides the line.
        if (detail != null && !detail.equals("")) {
            holder.name.setText(detail);
            holder.name.setVisibility(View.VISIBLE);
        }
        else {
            holder.name.setText(detail);
            holder.name.setVisibility(View.GONE);
        }
        holder.emailAddress = email;

        // An empty department collapses its view with GONE, while an empty office location below
        // uses INVISIBLE and keeps its layout space.
        if (contact.getDepartment() != null && !contact.getDepartment().equals("")) {
            holder.department.setText(contact.getDepartment());
            holder.department.setVisibility(View.VISIBLE);
        }
        else {
            holder.department.setText(contact.getDepartment());
            holder.department.setVisibility(View.GONE);
        }

        if (contact.getOfficelocation() != null && !contact.getOfficelocation().equals("")) {
            holder.officelocation.setText(contact.getOfficelocation());
            holder.officelocation.setVisibility(View.VISIBLE);
        }
        else {
            holder.officelocation.setText(contact.getOfficelocation());
            holder.officelocation.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Merged local and buffer results of the last local pass; the next remote pass merges remote
     * contacts against this list, so local entries win on duplicate addresses.
     */
    ArrayList<Contact> mergedContacts = new ArrayList<Contact>();

    private class ArrayFilter extends Filter {

        @Override
        protected FilterResults performFiltering(final CharSequence prefix) {
            // performFiltering runs on the Filter's worker thread, so view changes below are
            // posted through WriteMailCapsule.handler.
            currentText = prefix;
            FilterResults results = new FilterResults();
            // results starts as an empty list with count 0, which is what a null or blank prefix
            // publishes.
            List<Contact> filtered = new ArrayList<Contact>();
            results.values = filtered;
            results.count = filtered.size();

            if (prefix != null) {

                String prefixString = prefix.toString().toLowerCase();
                Log.d(TAG, "prefixString = " + prefixString);

                if (isRemote) {
                    isRemote = false;
                    // 给远程联系人赋值
                    remoteList = getSearchedContact(remoteList, prefixString);

                    // 对远程联系人与本地以及缓冲联系人比对,重复的保留本地、缓冲联系人
                    ArrayList<Contact> remoteContacts = getContactsByEmailAddr(remoteList, mergedContacts, true);
                    // remoteContacts starts with mergedContacts in their sorted order, followed by
                    // remote contacts with new addresses; if either side is empty, the other list
                    // itself is returned.
                    int size = remoteContacts.size();
                    results.values = remoteContacts;
                    results.count = size;
                    Log.d(TAG, "remoteContacts size = " + size);

                    // Clears the completion hint once remote results are in.
                    WriteMailCapsule.handler.post(new Runnable() {

						@Override
						public void run() {
							myEditText.setCompletionHint("");
	                        Log.d(TAG, "get remote contacts finish, hide more textview.");						
						}
					});

                   
                }
                else {

                    if (prefixString == null || "".equals(prefixString.trim())) {
                        synchronized (mLock) {
                        }
                    }
                    else {
                        // Local search runs when the buffer or the local list is non-empty.
                        // Otherwise a remote search is requested directly.
                        if ((WebUtil.bufferList != null && WebUtil.bufferList.size() != 0) || (WebUtil.localList != null
                                && WebUtil.localList.size() != 0)) {
                            Log.d(TAG, "local contacts exist or buffer contacts exist.");
                            // 分别筛选出本地联系人与缓冲联系人
                            ArrayList<Contact> bufferContacts = null;
                            ArrayList<Contact> localContacts = getSearchedContact(WebUtil.localList, prefixString);
                            bufferContacts = getSearchedContact(WebUtil.bufferList, prefixString);
                            // Local contacts are dst and buffer contacts are src, so a buffer
                            // contact is kept only if no local or earlier buffer contact has its
                            // address.
                            mergedContacts = getContactsByEmailAddr(bufferContacts, localContacts, false);
                            if (mergedContacts == null) {
                                mergedContacts = new ArrayList<Contact>();
                                Log.d(TAG, "merge local and buffer contacts finish, mergedContacts is null.");
                            }
                            int size = mergedContacts.size();
                            Log.d(TAG, "merge local and buffer contacts finish, mergedContacts size = " + size);
                            
                            
                            ComparatorContact cont = new ComparatorContact();
                            
                            // Collections.sort is stable, so contacts with equal departments keep
                            // their merged order, with locals before buffer ones.
                            Collections.sort(mergedContacts,cont);

                            results.values = mergedContacts;
                            results.count = size;
                            
                            // When no local or buffer contact matches, a throttled remote query is
                            // made; otherwise the hint text R.string.mail_reply_loadmore is shown.
                            if(results.count==0){
                            	Log.d(TAG, "search local and buffer contact finish. no relative contcat ,search remote contact.");
                            	queryRemoteContact(prefix);
                            }else{
                            	
                            	WriteMailCapsule.handler.post(new Runnable() {
    								
    								@Override
    								public void run() {
    									myEditText.setCompletionHint(myEditText.getResources().getString(R.string.mail_reply_loadmore));
    			                        Log.d(TAG, "search local and buffer contacts finish, show more textview");									
    								}
    							});
                            }
                            
                            
                        }
                        else {
                            Log.d(TAG, "local contacts is empty and buffer contacts is empty,directly search enterprise contacts");
                            // 本地联系人与缓冲联系人均为空
                            queryRemoteContact(prefix);
                        }
                    }
                }
            }
            return results;
        }
        
        
        /**
         * A call more than 1000 ms after the previous one queries at once. A quicker one is
         * deferred 1000 ms and then runs only if currentText still equals its prefix. For calls at
         * 0, 400 and 900 ms, the first queries at once and the other two are deferred.
         */
        private void queryRemoteContact(final CharSequence prefix){
        	Log.i(TAG,
                    "System.currentTimeMillis() -lastInputTimer = " + (System.currentTimeMillis() - lastInputTimer));
            if (System.currentTimeMillis() - lastInputTimer > 1000) {
                myEditText.getRemote(prefix.toString());
            }
            else {
                WriteMailCapsule.handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (prefix.toString().equals(currentText)) {
                            myEditText.getRemote(prefix.toString());
                        }

                    }
                }, 1000);
            }
            // This is updated on every call, deferred or not, so each quick keystroke keeps
            // pushing the next immediate query back.
            lastInputTimer = System.currentTimeMillis();
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // results.values is always a list, empty when nothing matched; a zero count
            // invalidates the data set instead of only notifying a change.
            mObjects = (List<Contact>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }
        
        /**
         * 
         * 排序类
         *
         */
        public class ComparatorContact implements Comparator {

            /**
             * Orders contacts by department text using String.compareTo; a null department counts
             * as empty and so sorts first.
             */
            @Override
            public int compare(Object arg0, Object arg1) {

                Contact user0 = (Contact) arg0;
                Contact user1 = (Contact) arg1;

                String firstPinyin = user0.getDepartment() == null ? "" : user0.getDepartment() ;
                String secondPinyin = user1.getDepartment() == null ? "" : user1.getDepartment() ;

				return firstPinyin.compareTo(secondPinyin);
            }
        }
    }

    // 过滤remote，local，buffer结果集
    private ArrayList<Contact> getSearchedContact(List<Contact> originContact, String key) {
        // Returns a new list of contacts whose surname, Chinese name, display name or email
        // contains key, ignoring case. Fields are checked in that order, so each contact is added
        // at most once. A null field is skipped, and a null or empty source or a null or blank key
        // gives an empty list.
        ArrayList<Contact> filterContacts = new ArrayList<Contact>();

        if (originContact == null || originContact.size() == 0) {
            return filterContacts;
        }

        if (key == null || TextUtils.isEmpty(key.trim())) {
            return filterContacts;
        }

        key = key.toLowerCase();
        int size = originContact.size();
        for (int i = 0; i < size; i++) {
            Contact contact = originContact.get(i);
            String ui = contact.getSurName();
            String dn = contact.getChineseName();

            String cn = contact.getDisplayName();
            String email = contact.getEmailAddress();
            Log.d(TAG, "[java-filter] surName = " + ui + ";chineseName = " + dn + ";displayName = "
                    + cn + ";emailAddress = " + email);

            if (ui != null && ui.toLowerCase().indexOf(key) != -1) {
                filterContacts.add(contact);
            }
            else if (dn != null && dn.toLowerCase().indexOf(key) != -1) {
                filterContacts.add(contact);
            }
            else if (cn != null && cn.toLowerCase().indexOf(key) != -1) {
                filterContacts.add(contact);
            }
            else if (email != null && email.toLowerCase().indexOf(key) != -1) {
                filterContacts.add(contact);
            }
            // The scan stops after index 501, so at most the first 502 source entries are checked.
            if (i > 500) {
                break;
            }
        }
        return filterContacts;
    }

    /**
     * 合并dst与src中邮件地址不在dst内的联系人
     * 
     * @param src
     * @param dst
     * @param flag
     */
    private ArrayList<Contact> getContactsByEmailAddr(ArrayList<Contact> src, ArrayList<Contact> dst, boolean flag) {
        boolean bl = false;
        ArrayList<Contact> result = new ArrayList<Contact>();

        // When one side is null or empty, the other list is returned as the same object, not a
        // copy; both empty gives a new empty list.
        if ((src == null || src.size() == 0) && (dst == null || dst.size() == 0)) {
            return result;
        }

        if (src == null || src.size() == 0) {
            result = dst;
            return result;
        }

        if (dst == null || dst.size() == 0) {
            result = src;
            return result;
        }

        // For src {b@x, c@x, c@x} and dst {a@x, b@x} the result is a@x, b@x, c@x; src entries are
        // compared against the growing result, so repeats inside src are dropped too.
        result.addAll(dst);
        for (Contact srcContact : src) {
            // srcEmailAddr.equals needs every src contact to have a non-null address.
            String srcEmailAddr = srcContact.getEmailAddress();

            for (Contact resultContact : result) {
                String dstEmailAddr = resultContact.getEmailAddress();

                if (srcEmailAddr.equals(dstEmailAddr)) {

                    bl = true;

                    if (!resultContact.isLocal() && flag) {
                    }
                    break;

                }
            }

            if (!bl) {
                result.add(srcContact);
            }

            bl = false;
        }

        return result;
    }

}
