/*
 * Turns a new-mail broadcast into a notification whose count accumulates across broadcasts. It
 * adds the intent's recent count to the running total held in UINotify.mailRecentNumMap and saves
 * the new total back through setMailRecentNum. It then builds the ticker, title and body text from
 * that total, the sender and the subject, and hands them to UINotify.
 */
package com.huawei.svn.hiwork.pushservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Logger;

import java.util.Locale;

public class EmailReceiver extends BroadcastReceiver {
    private static final String TAG = "EmailReceiver";

    private int id = 0;
    private int icon = 0;
    private int recentEmailAmount = 0;
    private int totalEmailAmount = 0;

    private String tickerText = null;
    private String contentTitle = null;
    private String contentText = null;
    private String from = null;
    private String subject = null;
    private String folderPath = null;

    private String NEW_MAIL_TITLE_HEAD;

    @Override
    public void onReceive(Context context, Intent intent) {
        NEW_MAIL_TITLE_HEAD = context.getResources().getString(
                R.string.emailStatusBarTxtHead);
        id = intent.getIntExtra("id", 0);
        icon = intent.getIntExtra("icon", 0);
        recentEmailAmount = intent.getIntExtra("recentEmail", 0);
        totalEmailAmount = intent.getIntExtra("totalEmail", 0);

        folderPath = intent.getStringExtra("folderPath");

        from = intent.getStringExtra("mailFrom");
        subject = intent.getStringExtra("mailSubject");

        boolean is_hiworkActivity = intent.getBooleanExtra(
                "is_hiworkActivity", true);
        Logger.debug(TAG, "is_hiworkActivity = " + is_hiworkActivity);
        UINotify uiNotify = new UINotify();
        int addedMailRecentNum;

        // When the map or its "recentMailNum" entry is absent, the total starts from this
        // broadcast alone. Otherwise the counts add up: a stored 3 plus an incoming 2 gives 5.
        if ((UINotify.mailRecentNumMap != null)
                && UINotify.mailRecentNumMap.get("recentMailNum") != null) {
            addedMailRecentNum = UINotify.mailRecentNumMap.get("recentMailNum").intValue()
                    + recentEmailAmount;
        } else {
            addedMailRecentNum = recentEmailAmount;
        }

        uiNotify.setMailRecentNum(addedMailRecentNum);
        // The ticker is the localized head, the total and the intent's "txt" extra, separated by
        // spaces.
        tickerText = NEW_MAIL_TITLE_HEAD + " " + addedMailRecentNum + " "
                + intent.getStringExtra("txt");
        // A plural "s" is appended for totals above 1 unless the default locale's country is CN. A
        // total of 5 gets the "s" in other locales, and a total of 1 never does.
        if (addedMailRecentNum > 1) {
            if (!"CN".toString().equals(Locale.getDefault().getCountry().toString()))
                tickerText += "s";
        }
        contentTitle = tickerText;
        // A null sender or subject is concatenated as the text "null".
        contentText = from + ":" + subject;

        Logger.debug(TAG, "id=" + id);

        // The folder path is passed through and the uid argument is left empty.
        uiNotify.showUINotify(is_hiworkActivity, id, icon, tickerText,
                contentTitle, contentText, context, folderPath, "");
    }

}
