/*
 * Builds a numeric keypad whose ten digit buttons carry their labels in a random order, collects
 * the tapped digits into a password of up to ten characters, and passes it to a registered
 * PasswordClickListener when OK is tapped. The constructor inflates the layout and sizes its parts
 * as fractions of the screen's short side. It then has initData shuffle the labels and wire the
 * click handlers. Digit taps, delete and OK all change the same three pieces of state: the typed
 * digits, a bullet mask, and the per-digit bullet counts that keep the two aligned. A visibility
 * toggle switches the display between digits and bullets.
 */
package com.huawei.svn.hiwork.mdm.manager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * The view is its own click listener for the ten digit buttons, while OK, delete and the
 * visibility toggle use separate anonymous listeners.
 */
public class PasswordView extends LinearLayout implements
		android.view.View.OnClickListener {

	private static final String TAG = "MDMJAVA: DefenseAdminReceiver";
	/**
	 * These are fractions of the screen's short side, used in initView to size the display row,
	 * the visibility toggle, the keypad table and the notice row.
	 */
	private static final float SHOWTEXT_RATIO = 0.4F;
	private static final float VISIBLE_RATIO = 0.06F;
	private static final float TABLELAYOUT_HEIGHT = 0.35F;
	private static final float TABLELAYOUT_RATIO = 0.5F;
	private static final float NOTIFY_MESSAGE_RATIO = 0.5F;

	/*** 按钮密码 */
	private Button button0, button1, button2, button3, button4, button5, button6,
			button7, button8, button9, buttonok, buttondel;
	/*** secure显示布局 */
	private TextView visibleSecure;
	/*** 密码显示 提示框 */
	private ScrollerTextView tvShowMessage;
	/**
	 * This holds the digit labels in the shuffled order given to button0 through button9; after
	 * initData it holds each of the strings 0 to 9 exactly once.
	 */
	private ArrayList<String> passwords_list = null;
	/**
	 * These are the digits typed so far, taken from the tapped buttons' tags, so they follow the
	 * label and not the button's position.
	 */
	private String passwords = "";
	/**
	 * This is the bullet mask shown while the password is hidden; it is longer than passwords
	 * because each digit adds two or three bullets.
	 */
	private String passwordvisiable = "";
	private LinearLayout ll_hint_success, ll_show, ll_notify;
	private TableLayout tl_table;
	private String tips_str = "";
	/**
	 * True means the display shows the bullet mask; the toggle flips this flag before it redraws.
	 */
	private boolean isVisiablePassword = true;
	/**
	 * This records how many bullets each typed digit added, in typing order, so that delete knows
	 * how many bullets to strip.
	 */
	private ArrayList<Integer> randomList;

	private SecureRandom random;

	public PasswordView(Context context) {
		this(context, null);
	}

	public PasswordView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// The hint text is read before initView because initView shows it at once through
		// setHintMessage.
		tips_str = context.getResources().getString(R.string.unactive_hint_null);
		initView();
		initData();
	}

	private void initView() {
		Log.i(TAG, "DefenseAdminReceiver -> initView");
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		// The layout is inflated without a parent, so its root has no layout params until addView
		// attaches it below.
		View passwordView = layoutInflater.inflate(R.layout.view_password, null);
		tvShowMessage = (ScrollerTextView) passwordView.findViewById(R.id.tv_show);
		visibleSecure = (TextView) passwordView.findViewById(R.id.tv_secure);
		buttonok = (Button) passwordView.findViewById(R.id.btn_ok);
		buttondel = (Button) passwordView.findViewById(R.id.btn_delete);

		button0 = (Button) passwordView.findViewById(R.id.btn_0);
		button1 = (Button) passwordView.findViewById(R.id.btn_1);
		button2 = (Button) passwordView.findViewById(R.id.btn_2);
		button3 = (Button) passwordView.findViewById(R.id.btn_3);
		button4 = (Button) passwordView.findViewById(R.id.btn_4);
		button5 = (Button) passwordView.findViewById(R.id.btn_5);
		button6 = (Button) passwordView.findViewById(R.id.btn_6);
		button7 = (Button) passwordView.findViewById(R.id.btn_7);
		button8 = (Button) passwordView.findViewById(R.id.btn_8);
		button9 = (Button) passwordView.findViewById(R.id.btn_9);

		ll_hint_success = (LinearLayout) passwordView.findViewById(R.id.ll_hint_success);
		ll_show = (LinearLayout) passwordView.findViewById(R.id.ll_show);
		tl_table = (TableLayout) passwordView.findViewById(R.id.tl_table);
		ll_notify = (LinearLayout) passwordView.findViewById(R.id.ll_notify);
		setHintMessage(tips_str, 0x66666666);
		setViewWidthRatio(passwordView.findViewById(R.id.ll_show),
				SHOWTEXT_RATIO);
		setViewSizeRatio(visibleSecure, VISIBLE_RATIO, VISIBLE_RATIO);
		// The keypad table becomes 35% of the short side tall and 50% of it wide, so a 1080-pixel
		// short side gives 378 by 540 pixels.
		setViewSizeRatio(passwordView.findViewById(R.id.tl_table),
				TABLELAYOUT_HEIGHT, TABLELAYOUT_RATIO);
		setViewWidthRatio(passwordView.findViewById(R.id.ll_notify),
				NOTIFY_MESSAGE_RATIO);

		addView(passwordView);
		// This must run after addView, because fitViewToScreen casts the root's layout params to
		// LinearLayout.LayoutParams, and the root only gets these once this LinearLayout has added
		// it.
		fitViewToScreen(IApplication.getInstance(), passwordView);
	}

	private void initData() {
		Log.i(TAG, "DefenseAdminReceiver -> initData");
		passwords_list = new ArrayList<String>();
		random = new SecureRandom();
		randomList = new ArrayList<Integer>();

		// 随机生成0-9且不重复
		do {
			// Digits are drawn until all ten distinct ones have appeared, and repeats are skipped;
			// for example the draws 3, 7, 3, 0 keep 3, 7, 0, so the list ends as a permutation of
			// 0 to 9.
			String temp = String.valueOf(random.nextInt(10));
			if (!passwords_list.contains(temp)) {
				passwords_list.add(temp);
			}
		} while (passwords_list.size() < 10);

		Log.i(TAG, "DefenseAdminReceiver -> initData -> StrList:" + passwords_list.toString());

		// 按钮上的数字为随机顺序
		button0.setOnClickListener(this);
		// The tag carries the digit that onClick appends, which matches the label shown on the
		// button.
		button0.setText(passwords_list.get(0));
		button0.setTag(passwords_list.get(0));
		button1.setOnClickListener(this);
		button1.setText(passwords_list.get(1));
		button1.setTag(passwords_list.get(1));
		button2.setOnClickListener(this);
		button2.setText(passwords_list.get(2));
		button2.setTag(passwords_list.get(2));
		button3.setOnClickListener(this);
		button3.setText(passwords_list.get(3));
		button3.setTag(passwords_list.get(3));
		button4.setOnClickListener(this);
		button4.setText(passwords_list.get(4));
		button4.setTag(passwords_list.get(4));
		button5.setOnClickListener(this);
		button5.setText(passwords_list.get(5));
		button5.setTag(passwords_list.get(5));
		button6.setOnClickListener(this);
		button6.setText(passwords_list.get(6));
		button6.setTag(passwords_list.get(6));
		button7.setOnClickListener(this);
		button7.setText(passwords_list.get(7));
		button7.setTag(passwords_list.get(7));
		button8.setOnClickListener(this);
		button8.setText(passwords_list.get(8));
		button8.setTag(passwords_list.get(8));
		button9.setOnClickListener(this);
		button9.setText(passwords_list.get(9));
		button9.setTag(passwords_list.get(9));

		buttonok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "DefenseAdminReceiver -> BtnOk onClick");
				// An empty entry is not reported to the listener, but the state below is reset in
				// both cases.
				if (!TextUtils.isEmpty(passwords)) {
					setPasswordClickListener(passwords);
				}
				// All three are cleared together so that the mask and the bullet counts stay
				// aligned for the next entry.
				passwords = "";
				passwordvisiable = "";
				randomList.clear();
			}
		});

		visibleSecure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isVisiablePassword = !isVisiablePassword;
				if (isVisiablePassword) {
					// 密码隐藏
					if (TextUtils.isEmpty(passwordvisiable)) {
					setHintMessage(tips_str, 0x66666666);
					} else {
						setNumberMessage(passwordvisiable);
					}
					visibleSecure
							.setBackgroundResource(R.drawable.eyes_close);
				} else {
					// 密码可见
					if (TextUtils.isEmpty(passwords)) {
						setHintMessage(tips_str, 0x66666666);
					} else {
						setNumberMessage(passwords);
					}
					visibleSecure.setBackgroundResource(R.drawable.eyes_open);
				}
			}
		});
		buttondel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i(TAG, "DefenseAdminReceiver -> delete onClick");
				// Both must be non-empty; they grow and shrink together, one entry per digit.
				if (passwords.length() > 0 && randomList.size() > 0) {
					passwords = passwords.substring(0, passwords.length() - 1);
					// This strips exactly the bullets that the last digit added; for example,
					// counts of 3 and 2 over five bullets leave three bullets.
					passwordvisiable = passwordvisiable.substring(0,
							passwordvisiable.length()
									- randomList.get(randomList.size() - 1));
					randomList.remove(randomList.size() - 1);
					Log.i(TAG, "DefenseAdminReceiver -> delete onClick -> BlackList:" + randomList.toString());
					if (isVisiablePassword) {
						setNumberMessage(passwordvisiable);
					} else {
						setNumberMessage(passwords);
					}
				}
				// The hint comes back once the last digit is gone.
				if (TextUtils.isEmpty(passwords)) {
				setHintMessage(tips_str, 0x66666666);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		Log.i(TAG, "DefenseAdminReceiver -> onClick");
		// The password is capped at ten digits, and further taps are ignored.
		if (passwords.length() < 10) {
			passwords = passwords + (String) v.getTag();
			// Because nextInt(2) yields 0 or 1, each digit adds two or three bullets, so the mask
			// length does not equal the digit count.
			int visiableRandom = 2 + random.nextInt(2);
			randomList.add(visiableRandom);
			for (int i = 0; i < visiableRandom; i++) {
				passwordvisiable = passwordvisiable + "\u2022";
			}
			Log.i(TAG, "DefenseAdminReceiver -> onClick -> PasswordBlackList:" + randomList.toString());
			if (isVisiablePassword) {
				setNumberMessage(passwordvisiable);
			} else {
				setNumberMessage(passwords);
			}
		}
	}

	/**
	 * 按屏幕的短边和长边设置view的宽高
	 */
	private void fitViewToScreen(Context context, View v) {
		// The width comes from getMinScreenSide and the height from getMaxScreenSide, so the root
		// is portrait-shaped whatever the current orientation.
		WindowManager WM = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		WM.getDefaultDisplay().getMetrics(metrics);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		params.width = getMinScreenSide(IApplication.getInstance());
		params.height = getMaxScreenSide(IApplication.getInstance());
		v.setLayoutParams(params);
	}

	/**
	 * 设置view的宽高
	 *
	 * @param v      设置的view控件
	 * @param height 高度占短边的百分比
	 * @param widht  宽占短边的百分比
	 */
	private void setViewSizeRatio(View v, float height, float widht) {
		// Both sides scale the short side of the screen; for example 0.06 of 1080 is 64.8, which
		// the int cast cuts to 64. The view's parent must be a LinearLayout for this cast.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		param.width = (int) (getMinScreenSide(IApplication.getInstance()) * widht);
		param.height = (int) (getMinScreenSide(IApplication.getInstance()) * height);
		v.setLayoutParams(param);
	}

	private void setViewWidthRatio(View v, float widht) {
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) v
				.getLayoutParams();
		// Only the width is set, and the height stays as the layout gave it.
		param.width = (int) (getMinScreenSide(IApplication.getInstance()) * widht);
		v.setLayoutParams(param);
	}

	private int getMinScreenSide(Context context) {
        // This returns the smaller of the display's width and height, reading the full panel size
        // by reflection.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //if sdk < 17 获取屏幕物理尺寸
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth<17 IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth<17 IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth<17 InvocationTargetException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth<17 NoSuchMethodException");
            }
        }

        //if sdk >= 17 获取屏幕物理尺寸
        if (Build.VERSION.SDK_INT >= 17) {
            try{
                Point realSize = new Point();
                Method mGetRealSize = Display.class.getMethod("getRealSize",Point.class);
                mGetRealSize.invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth>=17 IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth>=17 IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth>=17 InvocationTargetException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenWidth>=17 NoSuchMethodException");
            }
        }
        // Taking the smaller value gives the short side in either orientation.
        return Math.min(screenWidth, screenHeight);
	}

	/**
	 * This uses the same lookup as getMinScreenSide but returns the larger side.
	 */
	private int getMaxScreenSide(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();

        DisplayMetrics dm = new DisplayMetrics();

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        //if sdk < 17 获取屏幕物理尺寸
        if (Build.VERSION.SDK_INT >= 14 && Build.VERSION.SDK_INT < 17) {
            try {
                Method mGetRawW = Display.class.getMethod("getRawWidth");
                screenWidth = (Integer) mGetRawW.invoke(display);
                Method mGetRawH = Display.class.getMethod("getRawHeight");
                screenHeight = (Integer) mGetRawH.invoke(display);
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight<17 IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight<17 IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight<17 InvocationTargetException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight<17 NoSuchMethodException");
            }
        }

        //if sdk >= 17 获取屏幕物理尺寸
        if (Build.VERSION.SDK_INT >= 17) {
            try{
                Point realSize = new Point();
                Method mGetRealSize = Display.class.getMethod("getRealSize",Point.class);
                mGetRealSize.invoke(display, realSize);
                screenWidth = realSize.x;
                screenHeight = realSize.y;
            } catch (IllegalArgumentException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight>=17 IllegalArgumentException");
            } catch (IllegalAccessException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight>=17 IllegalAccessException");
            } catch (InvocationTargetException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight>=17 InvocationTargetException");
            } catch (NoSuchMethodException e) {
                Log.e(TAG, "PasswordView getAbsoluteScreenHeight>=17 NoSuchMethodException");
            }
        }
        return Math.max(screenWidth, screenHeight);
	}

	/**
	 * 设置用户输入密码的图案
	 */
	private void setNumberMessage(CharSequence msg) {
		// Typed content is drawn in black, unlike the hint color that the caller chooses.
		tvShowMessage.setTextColor(Color.BLACK);
		tvShowMessage.setText(msg);
	}

	/**
	 * 设置提示信息的图案
	 */
	public void setHintMessage(CharSequence msg, int color) {
		// This is public so that callers can show their own status text, and color is an ARGB int.
		tvShowMessage.setTextColor(color);
		tvShowMessage.setText(msg);
	}

	/**
	 * 输入完毕后更改UI
	 */
	public void showHintLayout() {
		// This hides the display, keypad and notice rows and shows the success row; nothing in
		// this view shows them again.
		ll_show.setVisibility(View.GONE);
		tl_table.setVisibility(View.GONE);
		ll_notify.setVisibility(View.GONE);
		ll_hint_success.setVisibility(View.VISIBLE);
	}

	public void setKeyBoardClickable(boolean clickable) {
		// All twelve buttons and the visibility toggle are covered, so the whole keypad changes
		// state together.
		button0.setClickable(clickable);
		button1.setClickable(clickable);
		button2.setClickable(clickable);
		button3.setClickable(clickable);
		button4.setClickable(clickable);
		button5.setClickable(clickable);
		button6.setClickable(clickable);
		button7.setClickable(clickable);
		button8.setClickable(clickable);
		button9.setClickable(clickable);
		buttonok.setClickable(clickable);
		buttondel.setClickable(clickable);
		visibleSecure.setClickable(clickable);
	}

	/*** 监听接口 */
	public interface PasswordClickListener {
		/*** 输入完毕 */
		public void onPasswordEntered(String password);
	}

	/**
	 * There is at most one listener: setting a new one replaces the old one, and setting null
	 * stops notification.
	 */
	private PasswordClickListener clickListener;

	/*** 设置监听函数 */
	public void setOnPasswordClickListener(PasswordClickListener listener) {
		this.clickListener = listener;
	}

	/*** 通知接口 */
	private void setPasswordClickListener(String password) {
		// Only the OK handler calls this, and only with a non-empty password.
		if (null != clickListener) {
			this.clickListener.onPasswordEntered(password);
		}
	}
}
