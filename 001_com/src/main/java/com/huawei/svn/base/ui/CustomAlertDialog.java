/*
 * Wraps a non-cancelable Dialog built from a custom layout that has a title, a message, an
 * optional edit field, up to three buttons and dividers between them. The constructor finds every
 * view once; the setters then change visibility, text and listeners before show is called. When an
 * Activity is given, the window width is set from screen metrics. getDialog exposes the underlying
 * Dialog for callers that need it directly.
 */
package com.huawei.svn.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.svn.common.R;
import com.huawei.svn.log.Log;

public class CustomAlertDialog {

	View myCustomDialogView;
	Dialog myCustomDialog;
	Button positiveButton;
	Button negativeButton;
	Button neutralButton;
	TextView messageView;
	TextView titleView;
	
	EditText editTextView;
	
	
	AlertDialog.Builder myCustomAlertDialogBuilder;
	Context context;
	
	/**
	 * These thin views separate the buttons, so each button setter shows or hides the matching
	 * divider to avoid a stray line next to a hidden button.
	 */
	View rightOfLeftButtonDivider;
	View leftOfRightButtonDivider;


    
	public CustomAlertDialog(Context context,Activity mactivity) {
		 
		myCustomDialogView = (LayoutInflater.from(context))
				.inflate(R.layout.custom_alert_dialog, null);
		
		this.context = context;
		myCustomDialog = new Dialog(context,R.style.CommonAlretDialog);
	
		myCustomDialog.setContentView(myCustomDialogView);
         
		rightOfLeftButtonDivider = myCustomDialogView.findViewById(R.id.right_of_left_button_divider);
		leftOfRightButtonDivider = myCustomDialogView.findViewById(R.id.left_of_right_button_divider);
		neutralButton = (Button) myCustomDialogView.findViewById(R.id.neutral_button);
		positiveButton = (Button) myCustomDialogView.findViewById(R.id.positive_button);

		negativeButton = (Button) myCustomDialogView.findViewById(R.id.negative_button);

		messageView = (TextView) myCustomDialogView.findViewById(R.id.common_dialog_message);
		titleView = (TextView) myCustomDialogView.findViewById(R.id.common_dialog_title);
    	editTextView = (EditText) myCustomDialogView.findViewById(R.id.edit_text);
		
		 // Both flags are off, so only a button listener or dismiss can close the dialog; touches
		 // outside and the back key are ignored.
		 myCustomDialog.setCanceledOnTouchOutside(false);
		myCustomDialog.setCancelable(false);

		// Without an Activity the window keeps its default size and opacity.
		if(mactivity !=null){
		DisplayMetrics dm = new DisplayMetrics();
		mactivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
	    WindowManager.LayoutParams lp =  myCustomDialog.getWindow().getAttributes();
	    lp.alpha = 0.96f;//默认是1  
	    
	    Log.d("WebUtil", "screenDensity"+dm.density+";screenWidth"+dm.widthPixels+";screenHeight="+dm.heightPixels);
		// On wide screens the width is half the screen, capped at 300 dp. For example, density 2
		// and 1440 px give 720, capped to 600. On narrower screens it is 80 percent: density 3 and
		// 1080 px is not over 1800, so the width is 864.
		if(dm.widthPixels > 600 * dm.density){
			Log.d("WebUtil", "> 600");
			lp.width = dm.widthPixels*5/10; //设置宽度
			if(lp.width>(int) (300*dm.density)){
				lp.width = (int) (300*dm.density);
			}
		}else{
			Log.d("WebUtil", "<= 600");
			lp.width = dm.widthPixels*8/10; //设置宽度
		}
	    myCustomDialog.getWindow().setAttributes(lp); 
		
		}
     
	}

	public void setMessage(String message) {

		if (null != message) {
			messageView.setText(message);
		}
	}
	
	public void setEditText(String editText) {

		if (null != editText) {
			editTextView.setText(editText);
		}
		// The edit field stays hidden until this call, even when editText is null.
		editTextView.setVisibility(View.VISIBLE);
	}
	
	public void setEditTextInputType(int inputType) {

		editTextView.setInputType(inputType);
	}
	
	public void setEditTextHint(String hint) {

		if (null != hint) {
			editTextView.setHint(hint);
		}
	}
	
	public String getEditText() {

		String editTextString = editTextView.getText().toString();
		return editTextString;
	}
	
	public void setTitle(String title) {

		if (null != title) {
			titleView.setText(title);
		}
		// The title is shown even for null, keeping whatever text the layout already had.
		titleView.setVisibility(View.VISIBLE);
	}

	public void setNegativeButton(String btnName, View.OnClickListener listener) {
		 
		// If both arguments are null the button and its divider are hidden; otherwise only the
		// non-null parts are applied, so earlier text or a listener stay.
		if((null == btnName )&&( null == listener)){
			negativeButton.setVisibility(View.GONE);
			rightOfLeftButtonDivider.setVisibility(View.GONE);
			
		}else{
			negativeButton.setVisibility(View.VISIBLE);
			
			if (null != listener) {
	
				negativeButton.setOnClickListener(listener);
			}
			
			if(null != btnName){
			negativeButton.setText(btnName);
			}
			rightOfLeftButtonDivider.setVisibility(View.VISIBLE);
		}

	}

	public void setPositiveButton(String btnName,
			View.OnClickListener listener) {

		positiveButton.setVisibility(View.VISIBLE);

		// btnName is applied as given, so null leaves the button blank.
		positiveButton.setText(btnName);

		if (null != listener) {

			positiveButton.setOnClickListener(listener);
		}

	}

	public void setNeutralButton(String btnName,
			View.OnClickListener listener) {

		neutralButton.setVisibility(View.VISIBLE);

		neutralButton.setText(btnName);

		if (null != listener) {

			neutralButton.setOnClickListener(listener);
		}
		// The neutral button brings its own divider, the one left of the right button.
		leftOfRightButtonDivider.setVisibility(View.VISIBLE);
	}
	
	//to one button 
	public void setSignalButton(String btnName, View.OnClickListener listener) {
		 
			// The negative button is reused as the only button. Both dividers are hidden and its
			// background is replaced, so it should not be combined with the other button setters.
			negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(btnName);
			negativeButton.setOnClickListener(listener);
			
	         negativeButton.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.dialog_btn_cst_selector));
			rightOfLeftButtonDivider.setVisibility(View.GONE);
			leftOfRightButtonDivider.setVisibility(View.GONE);

	}
	
	public void show() {

		myCustomDialog.show();
	}

	public void dismiss() {

		myCustomDialog.dismiss();
	}

	public Dialog getDialog() {

		return myCustomDialog;
	}

}
