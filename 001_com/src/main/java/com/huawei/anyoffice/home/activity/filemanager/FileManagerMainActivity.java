/*
 * File-center screen that hosts the SDFileDemoLayout fragment under a titled top bar. When it is
 * not launched specially and the Workshop activity is gone, it sends the user to WelcomeActivity
 * instead and finishes. Otherwise it builds its views. Back presses are routed first to the search
 * mode, then to the manage mode, and only then close the screen with a slide-out-right animation.
 */
package com.huawei.anyoffice.home.activity.filemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.WelcomeActivity;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

public class FileManagerMainActivity extends ParentActivity implements
		View.OnClickListener {
	private static final String TAG = "UI_FILE_MANAGER";

	private String logTag = "FileManagerMainActivity -> ";

	public View topBar = null;

	private TextView titleView = null;
	private View backView = null;

	private LinearLayout manageLayout = null;

	private RelativeLayout searchContainer = null;
	private SDFileDemoLayout fileDemoLayout;
	private ImageView backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.info(TAG, logTag + "onCreate()");
		super.onCreate(savedInstanceState);
		// True only when the launching intent carries "not_from_workshop" set to true, as start3
		// can do.
		boolean isSpecical = isNotFromWorkshop();
		Log.info(TAG, logTag + "isSpecial -> " + isSpecical);

		// All three conditions must hold to redirect: no live Workshop activity, welcome not
		// skipped, and not a special launch. In that branch setContentView never runs, so the view
		// fields stay null.
		if (Utils.getActivityByClass(Workshop.class.getName()) == null 
				&& Config.isWelcomeSkipped() == false && !isSpecical) {
			/*
			 * not specical launched and Workshop activity has exited
			 * so we lunched welcome-activity 
			 * to try to back to foreground
			 */
			Intent intent = new Intent(this,
					WelcomeActivity.class);
			// Tells WelcomeActivity which screen to continue to; NEW_TASK is added to the start
			// flags.
			intent.putExtra("targetActivity", "fileManager");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			finish();
		} else {
			setContentView(R.layout.layout_file_management_main);

			initViews();

			// The fragment is declared in the layout, so it exists only after setContentView.
			fileDemoLayout = (SDFileDemoLayout) this.getFragmentManager()
					.findFragmentById(R.id.filemanager_fragment);
		}
	}

	/**
	 * init views
	 */
	private void initViews() {
		topBar = findViewById(R.id.file_management_top_bar);

		titleView = (TextView) topBar.findViewById(R.id.fileManager_title);
		titleView.setText(Constant.getString().FILE_CENTER);

		backView = topBar.findViewById(R.id.fileManager_back);
		backView.setOnClickListener(this);

		searchContainer = (RelativeLayout) findViewById(R.id.search_container);

		backButton = (ImageView) findViewById(R.id.filemanager_back);

		manageLayout = (LinearLayout) findViewById(R.id.filemanager_manage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fileManager_back:
			Log.info(TAG, logTag + "onClick fileManager back");
			finish();
			// Enter animation 0 means none; the closing screen slides out to the right.
			overridePendingTransition(0, R.anim.out_to_right);
			break;
		default:
			break;
		}

	}

	/**
	 * The checks run in priority order. A visible search container exits search in the fragment. A
	 * visible manage layout triggers the back button's own click handling. Only when neither is
	 * showing does the activity close.
	 */
	@Override
	public void onBackPressed() {
		if (searchContainer != null
				&& searchContainer.getVisibility() == View.VISIBLE) {
			fileDemoLayout.exitSearch();
		} else if (manageLayout != null && manageLayout.getVisibility() == View.VISIBLE) {
			if (backButton != null) {
				backButton.performClick();
			}
		} else {
			// finish this activity and reback to Workshop acitvity
			super.onBackPressed();
			overridePendingTransition(0, R.anim.out_to_right);
		}
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	private boolean isNotFromWorkshop() {
		return getIntent().getBooleanExtra("not_from_workshop", false);
	}

	/**
	 * Passing pIsSp as true marks the launch as not from Workshop, which skips the welcome
	 * redirect in onCreate.
	 */
	public static void start3(Context pTarget, boolean pIsSp) {
		pTarget.startActivity(new Intent(pTarget, FileManagerMainActivity.class)
				.putExtra("not_from_workshop", pIsSp));
	}

}
