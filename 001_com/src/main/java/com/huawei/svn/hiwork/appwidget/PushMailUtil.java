package com.huawei.svn.hiwork.appwidget;

import android.content.Context;
import android.content.res.Resources;

import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PushMailUtil {
    public final static String TAG = "PushMailUtil";
    private Resources mResources = null;

    public PushMailUtil(Context context) {
        mResources = context.getResources();
    }

    /**
     * Parses one folder's mail-list JSON into a MailEntry. It returns null when either argument is
     * null, when errorCode is not 0, when "newCount" is absent, or when any parse step throws.
     * "newCount" is only tested for presence: the stored count is recomputed from the items.
     */
    public MailEntry initMailList(String JSONString, String folderName) {
        MailEntry mail = null;
        try {
            if (null == JSONString || null == folderName) {
                return null;
            }

            JSONObject object = new JSONObject(JSONString);
            int errorCode = object.getInt("errorCode");
            int newCount = 0;
            if (errorCode == 0 && object.has("newCount")) {
                mail = new MailEntry();
                List<Mail> list = new ArrayList<Mail>();

                mail.setFolderName(folderName);

                final JSONArray array = object.getJSONArray("items");

                final int len = array.length();
                Logger.debug(TAG, "array length" + len);
                // With an empty "items" array no list is set on the entry, but the count (0) and
                // the raw JSON still are.
                if (len > 0) {
                    Mail mailItem;
                    JSONObject item;
                    JSONObject tempItem;
                    for (int i = 0; i < len; i++) {
                        mailItem = new Mail();

                        item = array.getJSONObject(i);

                        // The mail as the engine and the page name it (readMail takes the uid).
                        mailItem.setMailId(item.getString("uid"));
                        mailItem.setMailSubject(item.getString("subject"));

                        mailItem.setMailReceiveTimeStr(item.getString("date"));
                        mailItem.setMailReceiveTime(DateTime.getDateByString(item.getString("date")));

                        mailItem.setHasAttachment(item.getInt("hasAttachment"));

                        // Only flag 0 counts as new. For example, flags 0, 1, 0 give a new count
                        // of 2.
                        int flag = item.getInt("flag");
                        mailItem.setReadFlag(flag);
                        if (flag == 0) {
                            newCount++;
                        }

                        tempItem = item.getJSONObject("from");
                        mailItem.setMailSenderDisplayname(tempItem.getString("displayName"));
                        mailItem.setMailSenderAddress(tempItem.getString("address"));
                        mailItem.setFolderName(folderName);
                        list.add(mailItem);
                    }

                    if (mail != null) {
                        mail.setMailList(sortMaiListlbyDate(list));
                    }
                }

                mail.setNewCount(newCount);
                mail.setMailString(JSONString);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mail = null;
        }
        return mail;
    }

    /**
     * Expects "Y-M-D hh:mm..." with a space before a time part of at least five characters. Other
     * shapes throw. Month and day pass through Integer.valueOf, so "03" prints as 3. A different
     * year shows the full date, a different month of the same year shows month-day, and the same
     * month shows today, yesterday or month-day.
     */
    public String getRecvTime(String time) {
        if (time == null || "".equals(time.trim())) {
            return "";
        }

        String result = "";
        String[] array = time.split(" ");

        String date = array[0];

        int date_year = Integer.valueOf(date.split("-")[0]);
        int date_month = Integer.valueOf(date.split("-")[1]);
        int date_day = Integer.valueOf(date.split("-")[2]);

        // get date by time zone
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        if (date_year == year) {
            System.out.println("###" + year);
            if (date_month == month) {
                System.out.println("###" + month);
                if (date_day == day) {
                    result = mResources.getString(R.string.today) + " " + array[1].substring(0, 5);
                } else if (date_day == (day - 1)) {
                    result = mResources.getString(R.string.yesterday) + " " + array[1].substring(0, 5);
                } else {
                    result = date_month + "-" + date_day + " " + array[1].substring(0, 5);
                }
            } else {
                result = date_month + "-" + date_day + " " + array[1].substring(0, 5);
            }
        } else {
            result = date_year + "-" + date_month + "-" + date_day + " " + array[1].substring(0, 5);
        }

        return result;
    }

    /**
     * Sorts the given list in place, newest first, and returns that same list. A Mail with a null
     * receive time makes compare throw.
     */
    public List<Mail> sortMaiListlbyDate(List<Mail> list) {
        if (null == list) {
            return null;
        }

        Collections.sort(list, new Comparator<Mail>() {
            @Override
            public int compare(Mail arg0, Mail arg1) {
                // Comparing arg1 to arg0 reverses the natural order, giving descending dates.
                return arg1.getMailReceiveTime().compareTo(arg0.getMailReceiveTime());
            }
        });

        return list;
    }

    /**
     * Returns a new array of the same length. Only the first "INBOX" in each name is replaced by
     * the localized label, so "INBOX/Sub" becomes "<label>/Sub". A null array or element throws.
     */
    public static String[] getFoldersForSettingLan(Context context, String[] folders) {
        String[] buffer = new String[folders.length];
        for (int i = 0; i < folders.length; i++) {
            String folder = folders[i];
            if (folder.contains("INBOX")) {
                folder = folder.replaceFirst("INBOX", context.getResources().getString(R.string.inbox));
            }
            buffer[i] = folder;
        }
        return buffer;
    }
}
