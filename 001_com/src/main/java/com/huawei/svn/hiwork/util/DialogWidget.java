/*
 * Builds a centred, slightly transparent dialog saying that a file name already exists, sized from
 * HiWorkActivity's screen width and density. createDialog returns the dialog without showing it,
 * so the caller must call show().
 */
package com.huawei.svn.hiwork.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.svn.hiwork.HiWorkActivity;
import com.huawei.svn.hiwork.R;
import com.huawei.svn.log.Log;

/**
 * One static instance is kept. Each createDialog replaces the reference, and the OK button
 * dismisses its own dialog and clears the reference if it still holds that dialog.
 */
public class DialogWidget extends Dialog {
    private static DialogWidget dialog = null;

    public DialogWidget(final Context context, final int theme) {
        super(context, theme);
    }

    public static DialogWidget createDialog(final HiWorkActivity hiworkActivity, final int theme, final String attachNewName) {
        dialog = new DialogWidget(hiworkActivity, theme);
        dialog.setContentView(R.layout.checkfilename_dialog);
        final TextView tv = (TextView) dialog.findViewById(R.id.confirm_msg);
        final String str = attachNewName + " " + hiworkActivity.getResources().getString(R.string.fileHasExist);
        tv.setText(str);
        final Button okBtn = (Button) dialog.findViewById(R.id.ok);
        // Captured so the OK handler dismisses the dialog it was built with, even after a later
        // createDialog has replaced the static reference.
        final DialogWidget current = dialog;
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                current.dismiss();
                if (dialog == current) {
                    dialog = null;
                }
            }
        });
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        final WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.alpha = 0.95f; // transparence
        // Wide screens get half the width, capped at 300 density-scaled pixels, and others get 80
        // percent; for example width 1600 at density 2 exceeds 1200, gives 800 and is capped to
        // 600.
        if (hiworkActivity.getScreenWidth() > 600 * HiWorkActivity.SCREEN_DENSITY) {
            Log.d("WebUtil", "> 600");
            lp.width = (hiworkActivity.getScreenWidth() * 5) / 10; // 设置宽度
            if (lp.width > (int) (HiWorkActivity.SCREEN_DENSITY * 300)) {
                lp.width = (int) (HiWorkActivity.SCREEN_DENSITY * 300);
            }
        } else {
            Log.d("WebUtil", "<= 600");
            lp.width = (hiworkActivity.getScreenWidth() * 8) / 10; // 设置宽度
        }
        // Re-applies the edited attributes, including the gravity set above, so the window takes
        // up the size, alpha and centring.
        dialog.getWindow().setAttributes(lp);
        return dialog;
    }

}
