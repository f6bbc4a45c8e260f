/*
 * Shows the device's reported location on a map page rendered in a WebView. onCreate sets up the
 * title, the WebView and the back button, and drawMap then sends the mdm_getgpsinfo request. The
 * request's callback loads a bundled HTML page and, when the reply carries coordinates, keeps the
 * reply JSON in locationJson. Once the page finishes loading, MyWebViewClient passes locationJson
 * to the page's JavaScript map function. LocationHandler messages can also push new coordinates
 * straight into the page or show a failure toast.
 */
package com.huawei.anyoffice.home.activity.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.svn.hiwork.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("JavascriptInterface")
public class LocationActivity extends ParentActivity implements View.OnClickListener
{
    private WebView webView = null;
    
    private TextView titleView = null;
    
    private Context context = null;
    
    /**
     * Created with the activity, so the handler is bound to the main thread's looper and its
     * messages are handled on the UI thread.
     */
    public LocationHandler locationHandler = new LocationHandler(this);
    
    /**
     * The raw JSON text is spliced unquoted into the JavaScript call, so it has to be a valid
     * object literal; while it is empty the call gets an empty argument list.
     */
    private String locationJson = "";
    
    protected String logTag = "LocationActivity";
    
    private View backIcon = null;
    
    public static class LocationHandler extends Handler
    {
        private WeakReference<LocationActivity> activityRef;
        
        private LocationActivity activity;
        
        private LocationHandler(LocationActivity activity)
        {
            activityRef = new WeakReference<LocationActivity>(activity);
            if(activityRef != null)
            {
                this.activity = activityRef.get();
            }
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            // what 0 reports a failure, with errnum "0" meaning GPS is off, "1" meaning network
            // location is off, and anything else a generic failure. what 1 carries new coordinates
            // in locationJsonStr and redraws the map at once without reloading the page.
            switch(msg.what)
            {
            case 0:
                if("0".equals(bundle.getString("errnum")))
                {
                    // GPS定位不可用
                    Utils.showTopToast(Constant.getString().MDM_LOCATION_GPS_DISABLED);
                }
                else if("1".equals(bundle.getString("errnum")))
                {
                    // 网络定位不可用
                    Utils.showTopToast(Constant.getString().MDM_LOCATION_NETWORK_DISABLED);
                }
                else
                {
                    Utils.showTopToast(Constant.getString().MDM_LOCATION_GET_DATA_FAILED);
                }
                break;
            case 1:
                activity.locationJson = bundle.getString("locationJsonStr");
                activity.webView.loadUrl("javascript:loadBaiduMap("
                        + activity.locationJson + ")");
                break;
            default:
                break;
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.terminal_location);
        context = this;
        initViews();
        
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews()
    {
        
        titleView = (TextView)findViewById(R.id.terminal_title);
        titleView.setText(Constant.getString().DEVICE_LOCATION);
        
        webView = (WebView)findViewById(R.id.bmapView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 如果不设置WebViewClient，请求会跳转系统浏览器
        webView.setWebViewClient(new MyWebViewClient());
        // Turns off the WebView's saving of form passwords for this page.
        webView.getSettings().setSavePassword(false);
        
        backIcon = findViewById(R.id.layout_back_icon);
        backIcon.setOnClickListener(this);
        
        // Called last so that the WebView and its client already exist before the request callback
        // can load the page.
        drawMap();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(locationHandler != null)
        {
            // Drops messages still queued so that none is handled after the activity is destroyed.
            locationHandler.removeCallbacksAndMessages(null);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.layout_back_icon:
            finish();
            // Replaces the default closing transition with the slide-out-to-right animation, which
            // is why it follows finish.
            overridePendingTransition(0, R.anim.out_to_right);
            break;
        
        default:
            break;
        }
    }
    
    private void drawMap()
    {
        Log.info(logTag, "drawMap start!");
        
        // Every callback with non-null data reloads the asset page, and that page's onPageFinished
        // then sends whatever locationJson holds at that moment.
        Utils.doMdmRequest(context, "mdm_getgpsinfo", null,
                new CallBackInterface()
                {
                    @Override
                    public void onCallback(String key, String data,
                            boolean isPolling)
                    {
                        if(data != null)
                        {
                            try
                            {
                                // The page is loaded before the JSON is parsed, so even a reply
                                // that fails parsing still reloads the map page.
                                webView.loadUrl("file:///android_asset/Bmap.html");
                                JSONObject obj = new JSONObject(data);
                                // Coordinates are stored only from a polling reply in which both
                                // values are non-empty, and a reply with both empty shows a
                                // getting-data toast. A reply with only one value empty, or any
                                // non-polling reply, leaves locationJson unchanged. A missing key
                                // makes getString throw, which lands in the catch.
                                if(isPolling
                                        && !obj.getString("latitude").equals("")
                                        && !obj.getString("longitude").equals(""))
                                {
                                    Log.info(logTag,
                                            "mdm_getgpsinfo callback the first load map ,have gps point");
                                    locationJson = data;
                                }
                                else if(isPolling
                                        && obj.getString("latitude").equals("")
                                        && obj.getString("longitude").equals(""))
                                {
                                    Log.error(logTag,
                                            "mdm_getgpsinfo callback the first load map,  no gps point!");
                                    Utils.showTopToast(Constant.getString().MDM_LOCATION_GETTINGDATA);
                                }
                            }
                            catch(JSONException e)
                            {
                                Log.error(logTag, "mdm_getgpsinfo JSONException");
                            }
                        }
                    }
                });
        
    }
    
    class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);
            Log.info(logTag, "MyWebViewClient:onPageFinished");
            // Runs after every page load, so the map is redrawn from the latest stored
            // locationJson.
            webView.loadUrl("javascript:loadBaiduMap(" + locationJson + ")");
        }
    }
}
