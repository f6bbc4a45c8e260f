/*
 * Plays an animated image resource inside an ImageView using android.graphics.Movie. The
 * constructor finds the resource id behind the styleable attributes by reflection, decodes it as a
 * Movie and records its size. onMeasure sizes the view to the decoded image, and onDraw draws the
 * frame for the current time and invalidates again, so drawing repeats for as long as a movie is
 * loaded. Without a decodable resource the view behaves like a plain ImageView.
 */
package com.huawei.anyoffice.home.activity.login;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.InputStream;
import java.lang.reflect.Field;

public class PowerImageView extends ImageView implements View.OnClickListener {
	private Movie movie;

	private int movieWidth;

	private int movieHeight;
	
	private long startTime;

	public PowerImageView(Context context) {
		super(context);
	}

	public PowerImageView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}
	
	public PowerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs,defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.PowerImageView);
		int resource = getResourceId(a, context, attrs);
		if (0 != resource) {
			// 获取inputStream对象
			InputStream inputStream = getResources().openRawResource(resource);
			movie = Movie.decodeStream(inputStream);
			if (movie != null) {
				// The width and height read here become the view's measured size in onMeasure.
				Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				movieWidth = bitmap.getWidth();
				movieHeight = bitmap.getHeight();
			}
		}
	}

	@Override
	public void onClick(View v) {
		invalidate();
	}

	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
		} else {
			drawMovieFrame(canvas);
			// Invalidating on every draw schedules the next frame, which keeps the animation
			// running.
			invalidate();
		}
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Once a movie is loaded, the measured size is replaced by the decoded image size whatever
		// the layout specs ask for.
		if (movie != null) {
			setMeasuredDimension(movieWidth, movieHeight);
		}
	}

	/**
	 * The frame time is the time elapsed since startTime modulo the duration; for example, an
	 * 800ms movie at 1900ms elapsed shows the 300ms frame. A zero duration is treated as 1000ms so
	 * the modulo never divides by zero. After a full duration, startTime resets to 0 so the next
	 * call starts a new cycle, and the method returns true.
	 */
	private boolean drawMovieFrame(Canvas canvas) {
		long nowTime = SystemClock.uptimeMillis();
		if(startTime == 0){
			startTime = nowTime;
		}
		int duration = movie.duration();
		if (duration == 0) {
			duration = 1000; 
		}
		int relativeTime =(int) ((nowTime- startTime) % duration);
		movie.setTime(relativeTime);
		movie.draw(canvas, 0, 0);
		if (nowTime - startTime >= duration) {
			startTime = 0;
			return true;
		}
		return false;
	}

	/**
	 * Reads TypedArray's private mValue field by reflection and returns its resourceId. It returns
	 * 0 when the field is missing, inaccessible or null, and the constructor then skips decoding.
	 */
	private int getResourceId(TypedArray a, Context context, AttributeSet attrs){
		try{
			Field mValue = TypedArray.class.getDeclaredField("mValue");
			mValue.setAccessible(true);
			TypedValue mTypedValue = (TypedValue) mValue.get(a);
			int id = 0;
			if(null != mTypedValue){
			    id = mTypedValue.resourceId;
			}
			return id;
		}catch(IllegalArgumentException e){
			Log.e("PowerImageView", "getResourceId() java.lang.IllegalArgumentException");
		}catch (NoSuchFieldException e) {
			Log.e("PowerImageView", "getResourceId() java.lang.NoSuchFieldException");
		}catch (IllegalAccessException e) {
			Log.e("PowerImageView", "getResourceId() java.lang.IllegalAccessException");
		}
		return 0;
	}
}
