/*
 * Shows a paged introduction. It reads a JSON page description from Config and builds one
 * full-size ImageView per listed asset image, all sharing one background drawable. It also builds
 * a row of dot indicators and hands the image views to a ViewPager through an inner adapter.
 * Selecting a page moves the selected dot, and coming to rest on the last page after a user drag
 * passes control to LoginManager.startPageSkip. The arrays must be filled before the adapter is
 * attached, and onDestroy recycles the bitmaps the views hold.
 */
package com.huawei.anyoffice.home.activity;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to show the products guide.
 * 
 */
public class IntroduceActivity extends ParentActivity implements ViewPager.OnPageChangeListener {
    
    /**
     * ViewPager that shows pictures.
     */
    ViewPager viewPager;
    /**
     * Container for the point indicators.
     */
    LinearLayout pointContainer;
        
    /**
     * Whether the user has dragged the pager since it was last idle or settling.
     */
    boolean userDragged;
   
    /**
     * Image views array for all introduce pictures.
     */
    private ImageView[] imageViews;

    
    /**
     * Indicator views array for all point indicator pictures.
     */
    private ImageView[] pointViews;
    
    /**
     * Picture count.
     */
    private int imageCount;
    
    /**
     * picture paths.
     */
    private String[] imagePaths;
    
    /**
     * Background picture path.
     */
    private String backgroundPath;
    
    /**
     * The views and arrays are built before the adapter is set, since the adapter's getCount and
     * instantiateItem read imageCount and imageViews directly.
     */
    @Override
    protected void onCreate(Bundle saveInstance) {
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> onCreate start");
        super.onCreate(saveInstance);
        
        setContentView(R.layout.introduce_layout);
        
        viewPager = (ViewPager) findViewById(R.id.introduce_pager);
        pointContainer = (LinearLayout) findViewById(R.id.point_linear);
        
        initViews();
        
        IntroAdapter adapter = new IntroAdapter();
        
        viewPager.setAdapter(adapter);
        
        viewPager.setOnPageChangeListener(this);
        
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> onCreate end");
    }
    
    /**
     * Initialize views.
     */
    private void initViews() {
        // Order matters: initImages and initPoints both depend on imagePaths and imageCount, which
        // only loadConfig sets.
        loadConfig();
        initImages();
        initPoints();
    }

    /**
     * This method reads the introduce page configuration
     * and stores the values as class members for later use.
     */
    private void loadConfig() {
        JSONObject jsonObj;
        JSONArray jsonArrayObj;
        // If parsing fails partway, fields assigned before the exception keep their values. For
        // example, if "imgNum" is missing, backgroundPath is set but imageCount stays 0 and
        // imagePaths stays null, so no pages or dots are built.
        try {
            jsonObj = new JSONObject(Config.getIntroducePage());
            backgroundPath = jsonObj.getString("backgroudIconPath");
            jsonArrayObj = jsonObj.getJSONArray("imgNames");
            // The "imgNum" value, not the array length, decides how many entries are read. If it
            // exceeds the array size, get(i) throws and the remaining imagePaths entries stay
            // null.
            imageCount = jsonObj.getInt("imgNum");
            imagePaths = new String[imageCount];
            for (int i = 0; i < imageCount; i++) {
                // Each array element is expected to be an object holding an "iconPath" string,
                // which is an asset path.
                JSONObject temp = (JSONObject) jsonArrayObj.get(i);
                imagePaths[i] = temp.getString("iconPath");
            }
        } catch (JSONException e) {
            Log.info("AnyOfficeLogin ", 
                    "IntroduceActivity -> readDataFromConfig throw JSONException");
        }
    }

    /**
     * This method is to initialize point indicator imageViews and
     * add them to point indicator layout.
     */
    private void initPoints() {
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> initPoints start");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels, 10 on each side, so neighbouring dots end up 20 pixels apart.
        lp.setMargins(10, 0, 10, 0);
        // Creates one dot per page, and every dot shares the same LayoutParams instance.
        pointViews = new ImageView[imageCount];
        for (int i = 0; i < imageCount; i++) {
            pointViews[i] = new ImageView(this);
            pointViews[i].setLayoutParams(lp);
            pointViews[i].setImageResource(R.drawable.introduce_point_selector);
            // Only the first dot starts selected, matching the pager's initial page 0.
            // onPageSelected later moves the selection.
            if (i == 0) {
                pointViews[i].setSelected(true);
            } else {
                pointViews[i].setSelected(false);
            }
            pointContainer.addView(pointViews[i]);
        }
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> initPoints end");
    }
    
    /**
     * This method is to initialize the imageViews shown by the Viewpager.
     */
    @SuppressLint("NewApi")
    private void initImages() {
        // Without a parsed config there are no pages, and imageViews stays null.
        if (null == imagePaths) {
            return;
        }
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> initImages start");
        InputStream inStream = null;
        try {
            // The background is decoded once, and the same BitmapDrawable is set on every page.
            inStream = getAssets().open(backgroundPath);
            
            BitmapDrawable backgroundDrawable = new BitmapDrawable(getResources(), inStream);
            
            // Sized by imagePaths.length, which equals imageCount after a successful loadConfig.
            imageViews = new ImageView[imagePaths.length];
            
            for (int i = 0; i < imagePaths.length; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
                        LinearLayout.LayoutParams.MATCH_PARENT);
                
                imageViews[i] = new ImageView(this);
                imageViews[i].setLayoutParams(lp);
                
                // Each page image is decoded from the assets folder at the path read from the
                // config.
                inStream = getAssets().open(imagePaths[i]);
                BitmapDrawable drawable = new BitmapDrawable(getResources(), inStream);
                
                // setBackground is only available on newer API levels
                if (iApplication.getSdkSupported()) {
                	imageViews[i].setBackground(backgroundDrawable);
                } else {
                	imageViews[i].setBackgroundDrawable(backgroundDrawable);
                }
                
                // FIT_CENTER scales the image to fit inside the page while keeping its aspect
                // ratio, with the shared background behind it.
                imageViews[i].setScaleType(ImageView.ScaleType.FIT_CENTER);
                
                imageViews[i].setImageDrawable(drawable);
            }
        } catch (IOException e) {
            Log.error("IntroduceActivity", "ioException ");
        } finally {
            try {
                if (null != inStream) {
                    inStream.close();
                }
            } catch (IOException e) {
                Log.error("IntroduceActivity", "ioException close failed");
            }
        }
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> initImages end");
    }

    /**
     * The skip only fires when IDLE arrives while userDragged is still true. That requires a
     * DRAGGING state followed by IDLE with no SETTLING in between, because SETTLING clears the
     * flag.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                userDragged = true;
                break;

            case ViewPager.SCROLL_STATE_IDLE:
                // imageViews.length - 1 is the last page's index. For example, with 4 images,
                // coming to rest on page 3 after such a drag calls startPageSkip.
                if (viewPager.getCurrentItem() == imageViews.length - 1 && userDragged) {
                    LoginManager loginManager = LoginManager.getInstance();
                    loginManager.startPageSkip(this);
                }
                // Cleared so that later idle events need a fresh drag before they can trigger the
                // skip.
                userDragged = false;
                break;

            case ViewPager.SCROLL_STATE_SETTLING:
                userDragged = false;
                break;

            default:
                break;
        }
    }

    /**
     * Left empty because the listener interface requires it.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }

    /**
     * Implement method of {@link ViewPager.OnPageChangeListener} when a new page be
     * selected, update {@link IntroduceActivity#pointViews} display.
     * 
     * @param position the selected page.
     */
    @Override
    public void onPageSelected(int position) {
        // After the loop exactly one dot, the one at position, is selected.
        for (int i = 0; i < imageCount; i++) {
            if (i == position) {
                pointViews[i].setSelected(true);
            } else {
                pointViews[i].setSelected(false);
            }
        }
    }
	
    @Override
	protected void onDestroy() {
		super.onDestroy();
		Log.info("AnyOfficeLogin ", "IntroduceActivity -> onDestroy");
		// Bitmaps are released after the superclass teardown, once the activity no longer draws
		// its pages.
		releaseImages();
	}
    
    /**
     * Releases the bitmaps held by the image views and point indicators.
     */
    @SuppressLint("NewApi")
	private void releaseImages() {
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> releaseImageViewResource start");

        for (int i = 0; i < imageCount; i++) {
            // Every page shares one background drawable, so its bitmap is recycled on the first
            // pass and the isRecycled check skips it afterwards.
            BitmapDrawable iconDrawable = (BitmapDrawable) imageViews[i].getBackground();
            // The view's reference is cleared before the bitmap is recycled, so the view no longer
            // points at a recycled bitmap.
            if (iApplication.getSdkSupported()) {
            	imageViews[i].setBackground(null);
            } else {
            	imageViews[i].setBackgroundDrawable(null);
            }
            if (null != iconDrawable.getBitmap() && !iconDrawable.getBitmap().isRecycled()) {
                iconDrawable.getBitmap().recycle();
            }
            
            // The cast relies on initImages having set each image as a BitmapDrawable.
            BitmapDrawable imageDrawable = (BitmapDrawable) imageViews[i].getDrawable();
            imageViews[i].setImageDrawable(null);
            if (null != imageDrawable.getBitmap() && !imageDrawable.getBitmap().isRecycled()) {
                imageDrawable.getBitmap().recycle();
            }
        }
        
        // Dot drawables come from a resource and may not be bitmaps, hence the instanceof check
        // before recycling.
        for (int i = 0; i < imageCount; i++) {
            Drawable pointDrawable = pointViews[i].getDrawable();
            pointViews[i].setImageDrawable(null);
            if (pointDrawable instanceof BitmapDrawable) {
                BitmapDrawable drawable = (BitmapDrawable) pointDrawable;
                if (null != drawable.getBitmap() && !drawable.getBitmap().isRecycled()) {
                    drawable.getBitmap().recycle();
                }
            }
        }
        Log.info("AnyOfficeLogin ", "IntroduceActivity -> releaseImageViewResource start");

    }
	
	/**
	 * An adapter class for Viewpager.
	 *
	 */
	private class IntroAdapter extends PagerAdapter {
	    /**
	     * Page count comes from the parsed config, so a failed parse yields an empty pager.
	     */
	    @Override
	    public int getCount() {
	        return imageCount;
	    }
	
	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Each page view is its own key object, so identity comparison is enough.
	        return view == object;
	    }
	
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	        // Adds the prebuilt view rather than creating one. Positions index straight into
	        // imageViews.
	        container.addView(imageViews[position]);
	        return imageViews[position];
	    }
	
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes the view from the pager but keeps it in imageViews, so the same instance is
	        // reused when the page comes back.
	        container.removeView(imageViews[position]);
	    }
	}
}
