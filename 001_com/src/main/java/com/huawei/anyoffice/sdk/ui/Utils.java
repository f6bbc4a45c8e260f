/*
 * Static helpers for an Android UI layer: a custom rounded toast, screen-size based device
 * classification, lookup of error messages by code, loading images from the assets "drawable/"
 * folder, host extraction from URL strings, and small geometry and string checks. The methods
 * share no mutable state. The few that touch each other are showToast, which builds its view with
 * createToastView, createToastView, which sizes margins and corners with dip2px, and
 * getHostFromUrlWithoutPort, which trims the port from getHostFromUrl's result.
 */
package com.huawei.anyoffice.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.sdk.CommonErrorCode;
import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Map;

public class Utils {

	public static final String PHONE_DEVICE = "phone";
	public static final String PAD_DEVICE = "pad";
	/**
	 * Returned by getDeviceType for small screens whose WebView user agent contains one of the two
	 * fragments below.
	 */
	public static final String MINI_PAD_DEVICE = "Mini pad"; //mini pad has a webview user agent
	
	/**
	 * Diagonal in inches above which getDeviceType reports PAD_DEVICE.
	 */
	public static final double PHONE_PAD = 7.1;
	
	public static final String WEBVIEW_USER_AGENT="HUAWEI MediaPad Build/HuaweiMediaPad) AppleWebKit";
	
	public static final String WEBVIEW_USER_AGENT_M1="MediaPad M1 8.0 Build/HuaweiMediaPad) AppleWebKit";
	
	
	/**
	 * Id given to the toast's TextView so showToast can find it again with findViewById.
	 */
	private static final int id_anyoffice_toast = 20010;

	/**
	 * Builds a rounded translucent container holding one white 16sp TextView; corner radius and
	 * margins are converted from dp so they scale with screen density.
	 */
	private static View createToastView(Context context) {
		LinearLayout linearLayout = new LinearLayout(context);
		LinearLayout.LayoutParams linearlayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		GradientDrawable bgdrawable = new GradientDrawable();
		bgdrawable.setColor(Color.parseColor("#CC25313B"));
		bgdrawable.setCornerRadius(Utils.dip2px(context, 6));
		linearLayout.setBackgroundDrawable(bgdrawable);
		linearLayout.setLayoutParams(linearlayoutParam);
		
		TextView textView = new TextView(context);
		textView.setId(id_anyoffice_toast);
		LinearLayout.LayoutParams textViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		textViewParam.leftMargin = Utils.dip2px(context, 10);
		textViewParam.topMargin = Utils.dip2px(context, 5);
		textViewParam.bottomMargin = Utils.dip2px(context, 5);
		textViewParam.gravity = Gravity.CENTER;
		textView.setLayoutParams(textViewParam);
		textView.setTextColor(Color.parseColor("#FFFFFF"));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		linearLayout.addView(textView);
		
		return linearLayout;
	}
	
	/**
	 * Reads the framework's private ActivityThread.mActivities map by reflection and returns the
	 * activity of the first record whose paused flag is false. It returns null when every record
	 * is paused, and any reflection failure propagates as one of the declared exceptions.
	 */
	@SuppressWarnings("unchecked")
	public static Activity getGlobleActivity() throws 
						ClassNotFoundException, 
						IllegalArgumentException, 
						SecurityException, 
						IllegalAccessException, 
						InvocationTargetException, 
						NoSuchMethodException, 
						NoSuchFieldException 
	{
		Activity currentActivity = null;
		Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
		Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
		final Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
		// The private fields must be made accessible before get or getBoolean, otherwise those
		// calls throw IllegalAccessException.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			@Override
			public Object run() {
				activitiesField.setAccessible(true);
				return null;
			}
		});

		Map activities = (Map) activitiesField.get(activityThread);
		for (Object activityRecord : activities.values()) {
			Class activityRecordClass = activityRecord.getClass();
			final Field pausedField = activityRecordClass.getDeclaredField("paused");
			AccessController.doPrivileged(new PrivilegedAction<Object>() {
				@Override
				public Object run() {
					pausedField.setAccessible(true);
					return null;
				}
			});
			
			if (!pausedField.getBoolean(activityRecord)) {
				Field activityField = activityRecordClass.getDeclaredField("activity");
				final Field finalActivityField = activityField;
				AccessController.doPrivileged(new PrivilegedAction<Object>() {
					@Override
					public Object run() {
						finalActivityField.setAccessible(true);
						return null;
					}
				});
				Activity activity = (Activity) finalActivityField.get(activityRecord);
				currentActivity = activity;
				break;
			}
		}

		return currentActivity;
	}
	
	/**
	 * 根据屏幕物理大小来判断是phone界面还是pad界面
	 */
	public static String getDeviceType(Activity activity) {
		String deviceType = PHONE_DEVICE;
			
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
		double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
		double screenInches = Math.sqrt(x + y);
		if (screenInches > PHONE_PAD) {
			deviceType = PAD_DEVICE;
		} else {
			WebView webView  = new WebView(activity.getApplicationContext());
			WebSettings settings = webView.getSettings();
			String webviewUserAgent = settings.getUserAgentString();
			if (webviewUserAgent.contains(WEBVIEW_USER_AGENT) || webviewUserAgent.contains(WEBVIEW_USER_AGENT_M1)) {
				deviceType = MINI_PAD_DEVICE;
			}
		}
		
		return deviceType;
	}

	
	/**
	 * 框框格式的toast，自动适应文字数
	 */
	public static void showToast(Context context ,String msg,final int duration) {
		// Null or empty messages show nothing.
		if(TextUtils.isEmpty(msg))
			return;
		
		
		// A non-Activity context is replaced by the top activity from SDKBaseActivity, so the cast
		// to Activity in the background-thread branch below works when that value is not null.
		if (!(context instanceof Activity)) {
			context = SDKBaseActivity.getmTopActivity();
		}
		
		final Context contextTmp = context;
		if (contextTmp != null) {
			final View view = createToastView(contextTmp);
			final TextView textView = (TextView) view.findViewById(id_anyoffice_toast);
			// Two spaces are appended after the message text.
			textView.setText(msg + "  ");
			
			// Toasts must be created and shown on the UI thread, so from any other thread the work
			// is posted through runOnUiThread.
			if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
				Toast toast = new Toast(contextTmp);
				toast.setView(view);
				toast.setDuration(duration);
				toast.show();
			} else {
				((Activity)contextTmp).runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = new Toast(contextTmp);
						toast.setView(view);
						toast.setDuration(duration);
						toast.show();
					}
				});
			}
			
		}
	}
	
	
	/**
	 * 错误信息处理
	 */
	public static String getErrorDiscription(int errCode) {
		
		String errorDiscription = null;
		switch (errCode) {
			case -3006:
			case -3007:
				break;
			case -2008:
				errorDiscription = CommonErrorCode.getInstance().getErrMsgByErrCode(-1008);
				break;
			default:
				errorDiscription = CommonErrorCode.getInstance().getErrMsgByErrCode(errCode);
				if (null == errorDiscription) {
					errorDiscription = CommonErrorCode.getInstance().getErrMsgByErrCode(-101);
				}
				break;
		}

		return errorDiscription;
	}
	
	
	/**
	 * 图片设置Resource
	 */
	public static void setImageViewPhoto(Context context,ImageView imageView,String path){
		InputStream imageInputStream;
		try {
			imageInputStream = context.getResources().getAssets().open("drawable/" + path);
		} catch (IOException e) {
			Log.e("Utils","setImageViewPhoto IOException");
			return;
		}
		Bitmap mBitmap = BitmapFactory.decodeStream(imageInputStream);
		imageView.setImageBitmap(mBitmap);
	}
	
	/**
	 * 图片设置Drawable
	 */
	public static Drawable getDrawable(Context context, String path) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open("drawable/" + path));
		} catch (IOException e) {
			Log.e("Utils","getDrawable IOException");
		}
		
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * The int argument only selects this overload. If the first decode yields null, every ".png"
	 * in the path becomes "_init.png", so "icon.png" falls back to "icon_init.png".
	 */
	public static Drawable getDrawable(Context context, String path,int a) 
	{
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open("drawable/" + path));
		} catch (IOException e) {
			Log.e("Utils","getDrawable IOException");
		}
		
		if (bitmap == null)
		{
			try {
				bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open("drawable/" + path.replace(".png","_init.png")));
			} catch (IOException e) {
				Log.e("Utils","getDrawable IOException");
			}
		}
		
		return new BitmapDrawable(bitmap);
	}
	
	/**
	 * True only when the asset opens and BitmapFactory decodes it to a non-null bitmap.
	 */
	public static boolean isDrawableExist(Context context, String path) 
	{
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(context.getResources().getAssets().open("drawable/" + path));
		} catch (IOException e) {
			Log.e("Utils","getDrawable IOException");
		}
		
		if (bitmap == null)
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * background背景设置
	 */
	public static void setViewBackgroundRepeat(Context context,View view,String path){
		InputStream imageInputStream;
		try {
			imageInputStream = context.getResources().getAssets().open("drawable/" + path);
		} catch (IOException e) {
			Log.e("Utils","setViewBackgroundRepeat IOException");
			return;
		}
		Bitmap mBitmap = BitmapFactory.decodeStream(imageInputStream);
		BitmapDrawable drawable= new BitmapDrawable(mBitmap);
		drawable.setTileModeXY(Shader.TileMode.REPEAT,Shader.TileMode.REPEAT);    
		drawable.setDither(true);    
        view.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Same asset loading as setViewBackgroundRepeat, but the bitmap is used as a normal drawable
	 * without tiling.
	 */
	public static void setViewBackground(Context context,View view,String path){
		InputStream imageInputStream;
		try {
			imageInputStream = context.getResources().getAssets().open("drawable/" + path);
		} catch (IOException e) {
			Log.e("Utils","setViewBackground IOException");
			return;
		}
		Bitmap mBitmap = BitmapFactory.decodeStream(imageInputStream);
		BitmapDrawable drawable= new BitmapDrawable(mBitmap);
        view.setBackgroundDrawable(drawable);
	}
	
	/** 
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素) 
     */  
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive results to the nearest pixel: 10dp at
		// density 1.5 is 15.5 and becomes 15.
		return (int) (dpValue * scale + 0.5f);
	}
	
	public static String getHostFromUrl( String strUrl )
	{
		String strHostUrl = null;
		
		if( strUrl == null ) {
			Log.e("Utils","getHostFromUrl url null");
			return strHostUrl;
		}
		
		if( strUrl.startsWith("http://") ) {
			int iIndex;
			strHostUrl = strUrl.substring(7);
			iIndex = strHostUrl.indexOf("/");
			if(-1 != iIndex) {
				strHostUrl = strHostUrl.substring(0,iIndex);
			}
		}
		else if( strUrl.startsWith("https://")) {	
			int iIndex;
			strHostUrl = strUrl.substring(8);
			iIndex = strHostUrl.indexOf("/");
			if(-1 != iIndex) {
				strHostUrl = strHostUrl.substring(0,iIndex);
			}
		}
		else {
			strHostUrl = strUrl;
			int iIndex = strHostUrl.indexOf("/");
			if(-1 != iIndex) {
				strHostUrl = strHostUrl.substring(0,iIndex);
			}
		}
		return strHostUrl;
	}
	
	/**
	 * Cuts getHostFromUrl's result at the first ":", turning "host:8443" into "host"; null input
	 * returns null.
	 */
	public static String getHostFromUrlWithoutPort( String strUrl )
	{
		String strHostUrl = null;
		
		strHostUrl = getHostFromUrl(strUrl);
		if(strHostUrl == null) {
			Log.e("Utils","getHostFromUrlWithoutPort url null");
			return strHostUrl;
		}
		
		int iIndex = strHostUrl.indexOf(":");
		if(-1 != iIndex) {
			strHostUrl = strHostUrl.substring(0,iIndex);
		}
		return strHostUrl;
	}
	/**
	 * Scales width and height by the same factor; the true flag applies bilinear filtering, so 0.5
	 * on a 200x100 bitmap yields about 100x50.
	 */
	public static Bitmap zoom(Bitmap bitmap,float scalefactor) {	
		 // 获得图片的宽高
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        // 计算缩放比例
        float scaleWidth = scalefactor;
        float scaleHeight = scalefactor;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
		return newBitmap;
	}
	/**
	 * Whitespace-only strings count as empty because the value is trimmed first.
	 */
	public static boolean isNotEmpty(String str){
		if(null!=str && !"".equals(str.trim())){
			return true;
		}
		return false;
	}
	
	/**
	 * Straight-line Euclidean distance; the abs calls do not change the squares.
	 */
	public static double distance(double x1,double y1,double x2,double y2){
		double distance = Math.sqrt(Math.abs(x1-x2)*Math.abs(x1-x2)+Math.abs(y1-y2)*Math.abs(y1-y2));
		return distance;
	}
	
	/**
	 * Angle of the vector in degrees from atan2, in the range -180 to 180; dy 1 and dx 0 gives 90.
	 */
	public static double pointTotoDegrees(double dy, double dx) {  
        return Math.toDegrees(Math.atan2(dy, dx));  
    }  
	
	/**
	 * Strict less-than, so a point exactly on the circle of radius RR around (ox, oy) is reported
	 * as outside.
	 */
	public static boolean checkInRound(float x, float y, float RR, float ox,float oy){    
        if (Math.sqrt((x-ox)*(x-ox)+(y-oy)*(y-oy)) < RR){  
            return true;  
        } else{  
            return false;  
        }     
    }
	
	/**
	 * Exact inverse of isNotEmpty: null, "" and blank strings return true.
	 */
	public static boolean isEmpty(String str){
		if(null==str || "".equals(str.trim())){
			return true;
		}
		return false;
	}
	
	/**
	 * The uri argument is used as a package name; the result is true whenever getPackageInfo does
	 * not throw NameNotFoundException.
	 */
	public static boolean isAppInstalled(Context context, String uri) {   
        PackageManager pm = context.getPackageManager();   
        boolean installed = false;   
        try {   
        	PackageInfo info = pm.getPackageInfo(uri,0);   
        	if (info == null) {
        		Log.i("SecReader", "getPackageInfo error");
        	}

            installed = true;   
        } catch (PackageManager.NameNotFoundException e) {   
            Log.i("SecReader", "getPackageInfo error " + e.getMessage());   
        }   
        
        return installed;   
    }   
}
