/*
 * Shows multi-factor verification as swipeable pages, one per factor type. initData reads a
 * comma-separated list of factor type codes and a maximum attempt count from the intent extras.
 * MultiFactorPagerAdapter turns each code into a MultiFactorFragment, choosing the tab title and
 * factor value by code. Leaving through the back bar or the back key always opens a confirmation
 * dialog, and confirming returns to the login activity.
 */
package com.huawei.anyoffice.home.activity.login;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.filemanager.PagerSlidingTabStrip;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.login.fragment.MultiFactorFragment;
import com.huawei.anyoffice.support.app.FragmentPagerAdapter;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

public class MultiFactorActivity extends ParentActivity {

	private ViewPager viewPager;
	private PagerSlidingTabStrip tabStrip;
	private MultiFactorPagerAdapter pagerAdapter;
	private LinearLayout backLayout;

	private String userPhone;
	private String userEmail;
	private int maxTimes;
	/**
	 * Holds the factor codes in page order; codes 1, 2 and 3 get the SMS, email and static-code
	 * titles.
	 */
	private ArrayList<Integer> factorTypes = new ArrayList<Integer>();

	private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.multifactor_back: {
                Log.info("UI_LOGIN","MultiFactorActivity -> click back");
                showQuitDialog();
                break;
            }
            default:
                break;
            }
        }
    };
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.info("UI_LOGIN","MultiFactorActivity -> onCreate start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_multifactor);
		if (getIntent() != null) {
			initData();
			initView();
		}
	}
	
	@Override
    protected void onStart() {
        Log.info("UI_LOGIN","MultiFactorActivity -> onStart start");
        super.onStart();
    }

    @Override
    protected void onResume() {
    	Log.info("UI_LOGIN","MultiFactorActivity -> onResume start");
        super.onResume();
    }
    
	@Override
	protected void onPause() {
		Log.info("UI_LOGIN","MultiFactorActivity -> onPause start");
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Log.info("UI_LOGIN","MultiFactorActivity -> onDestroy start");
		super.onDestroy();
	}

	private void initData() {
		// With no extras, factorTypes stays empty and maxTimes stays 0, so the pager shows no
		// pages.
		Bundle bundle = getIntent().getExtras();
		if (null == bundle) {
			Log.e("UI_LOGIN","MultiFactorActivity -> initData bundle is null");
		} else {
			String factorTypeStr = bundle.getString("factorType", "");
			maxTimes = bundle.getInt("maxTimes", 0);
			Log.error("UI_LOGIN","MultiFactorActivity -> initData factorTypeStr:"+factorTypeStr);
			factorTypes = parseFactorTypes(factorTypeStr);
			// These values are handed out as the factor value for types 1 and 2 in getFactorValue.
			userPhone = Utils.getServerAddress();
			userEmail = Utils.getGatewayAddress();
		}
	}
	
	/**
	 * Splits the string on commas and keeps only the entries that parse as integers. For example,
	 * "1,x,3" gives [1, 3], and "" gives an empty list because its single empty piece fails to
	 * parse.
	 */
	private ArrayList<Integer> parseFactorTypes(final String str) {
		ArrayList<Integer> lists = new ArrayList<Integer>();

		String[] list = str.split(",");
		for (String temp : list) {
			try {
				lists.add(Integer.parseInt(temp));
			} catch (NumberFormatException e) {
				Log.e("UI_LOGIN","MultiFactorActivity -> getArrayFromStr NumberFormatException");
				continue;
			}
		}

		return lists;
	}

	private void initView() {
		Log.info("UI_LOGIN","MultiFactorActivity -> initView start");
		backLayout = (LinearLayout) findViewById(R.id.multifactor_back);
		backLayout.setOnClickListener(backClickListener);
		viewPager = (ViewPager) findViewById(R.id.multifactor_vierpager);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.multifactor_tabs);

		// The tab strip is hidden when there are zero or one factors, since there is nothing to
		// switch between.
		if (factorTypes.size() <= 1){
			tabStrip.setVisibility(View.GONE);
		}
		tabStrip.setShouldExpand(false);
		tabStrip.setAllCaps(false);
        initViewPager();
	}
	
	private void initViewPager()
	{
		pagerAdapter = new MultiFactorPagerAdapter(getFragmentManager(), factorTypes);
		viewPager.setAdapter(pagerAdapter);
		// Keeps up to 8 pages on either side alive, so fragments are not recreated while the user
		// swipes.
		viewPager.setOffscreenPageLimit(8);
		final int pageMargin = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
						.getDisplayMetrics());
		viewPager.setPageMargin(pageMargin);
		// This overrides the setShouldExpand(false) call made earlier in initView.
		tabStrip.setShouldExpand(true);
		tabStrip.setShouldIndicator(false);
		tabStrip.setViewPager(viewPager);
	}

    private void showQuitDialog() {
		final AnyAlertDialog dialog = Utils
				.createTopAlertDialog();
		dialog.setMessage(Constant.getString().COMMON_HINT);
		dialog.setTitle(getResources().getString(
				R.string.giveup_and_quit_calibration));
		dialog.setButton1(Constant.getString().COMMON_CANCEL,
				new OnClickListenerImplementation2(dialog));
		dialog.setButton2(getString(R.string.COMMON_CONFIRM),
				new OnClickListenerImplementation3(dialog));
		dialog.show();
		// The global save flag is cleared as soon as the dialog opens, whether the user later
		// cancels or confirms.
		Constant.setIsSave(false);
	}

	/**
	 * The confirm button closes the dialog and goes back to the login activity through
	 * Utils.goBackLoginActivity2 with null.
	 */
	private static class OnClickListenerImplementation3 implements
			View.OnClickListener {
		private final AnyAlertDialog dialog;

		private OnClickListenerImplementation3(AnyAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			Log.error("UI_LOGIN", "MultiFactorActivity -> goBackLogin confirm");
			dialog.dismiss();
			Utils.goBackLoginActivity2(null);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			Log.info("UI_LOGIN",
					"MultiFactorActivity -> onKeyDown BACK");
			result = true;
			showQuitDialog();
			break;
		}
		default: {
			result = super.onKeyDown(keyCode, event);
			break;
		}
		}

		return result;
	}

	/**
	 * The cancel button only closes the dialog, and the user stays on the verification pages.
	 */
	private static class OnClickListenerImplementation2 implements
			View.OnClickListener {
		private final AnyAlertDialog dialog;

		private OnClickListenerImplementation2(AnyAlertDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View view) {
			dialog.dismiss();
		}
	}
	
	private class MultiFactorPagerAdapter extends FragmentPagerAdapter {

		private ArrayList<Integer> factorTypes;

		public MultiFactorPagerAdapter(FragmentManager fm,
				ArrayList<Integer> typeList) {
			super(fm);
			this.factorTypes = typeList;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			String pageTitle = "";
			switch (factorTypes.get(position)) {
			case 1: {
				pageTitle = getResources().getString(
						R.string.sms_verification);
				break;
			}
			case 2: {
				pageTitle = getResources().getString(
						R.string.email_verification);
				break;
			}
			case 3: {
				pageTitle = getResources().getString(
						R.string.static_code_verification);
				break;
			}
			default:
				Log.e("UI_LOGIN","MultiFactorActivity -> pagerAdapter getPageTitle err");
				break;
			}
			return pageTitle;
		}

		@Override
		public Fragment getItem(int position) {

			int type = factorTypes.get(position);
			return MultiFactorFragment.newInstance(type, getFactorValue(type),
					maxTimes);
		}

		@Override
		public int getCount() {
			int count = 0;
			if (null == factorTypes) {
				Log.e("UI_LOGIN","MultiFactorActivity -> pagerAdapter getCount typeList is null");
			}else{
				count = factorTypes.size();
			}
			return count;
		}

		/**
		 * Type 1 maps to userPhone and type 2 to userEmail; every other code, including 3, gets an
		 * empty string.
		 */
		private String getFactorValue(int type) {
			String factorValue = "";
			switch (type) {
			case 1:
				factorValue = userPhone;
				break;
			case 2:
				factorValue = userEmail;
				break;
			default:
				Log.e("UI_LOGIN","MultiFactorActivity -> pagerAdapter getPageTitle err");
				break;
			}
			return factorValue;
		}
	}
}
