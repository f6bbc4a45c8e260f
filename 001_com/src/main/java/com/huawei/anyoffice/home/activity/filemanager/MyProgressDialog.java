package com.huawei.anyoffice.home.activity.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.CustomProgressDialog;
import com.huawei.svn.hiwork.R;

/**
 * All state lives in one static CustomProgressDialog shared by the static show and dismiss calls.
 */
public class MyProgressDialog extends Dialog {

	private static CustomProgressDialog mCustomProgressDialog = null;

	private static Context mDialogContext = null;

	protected MyProgressDialog() {
		super(null);
	}

	/**
	 * An existing dialog is reused while callers pass the same context; a new context gets a new dialog.
	 * Later calls only reset the layout and message and show the dialog if it is hidden.
	 */
	public synchronized static void show(Context mContext, int msgId) {
		if (null == mCustomProgressDialog || mDialogContext != mContext) {
			if (null != mCustomProgressDialog) {
				try {
					mCustomProgressDialog.dismiss();
				} catch (IllegalArgumentException e) {
					// The old window is already gone.
				}
			}
			mCustomProgressDialog = new CustomProgressDialog(mContext,
					R.style.MyProgressTheme);
			mDialogContext = mContext;
            
		}

        mCustomProgressDialog.setContentView(R.layout.customprogressdialog);
		mCustomProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		TextView msgView = ((TextView) mCustomProgressDialog
				.findViewById(R.id.id_tv_loadingmsg));
		if (msgView != null) {
			msgView.setText(msgId);
		}

		if (!mCustomProgressDialog.isShowing()) {
			mCustomProgressDialog.show();
		}
	}

	public synchronized static void dismissProgress() {
		if (null != mCustomProgressDialog) {
			mCustomProgressDialog.dismiss();
			// Clearing the reference makes the next show build a fresh dialog.
			mCustomProgressDialog = null;
			mDialogContext = null;
		}
	}

	@Override
	public synchronized void onWindowFocusChanged(boolean hasFocus) {

		// Prepare to do animation start
		if (mCustomProgressDialog != null) {
			ImageView loadingImageView = (ImageView) mCustomProgressDialog
					.findViewById(R.id.loadingImageView);
			if (loadingImageView != null) {
				// The loading image's background must be an AnimationDrawable, or this cast
				// throws.
				AnimationDrawable logoAnim = (AnimationDrawable) loadingImageView
						.getBackground();
				logoAnim.start();
			}
		}

	}

}
