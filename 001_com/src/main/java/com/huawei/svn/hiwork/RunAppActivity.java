/*
 * Launches another installed app on request and passes it parameters. onCreate reads the extra
 * "packageName", which holds a whole request string of the form package:key=value&key=value, and
 * hands it to runApp. runApp cuts out the package and finds a launch Intent, falling back to the
 * package's first listed activity. It copies the keys it knows, found by parse, into extras and
 * starts the target. An exception from that path becomes a localized toast and closes this screen,
 * and the flag field closes the activity when the user comes back from the launched app.
 */
package com.huawei.svn.hiwork;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.svn.log.Log;

import java.util.Locale;

public class RunAppActivity extends Activity{

    Context context = null;
    /**
     * Holds 0 until the first onResume and 1 afterwards; onResume uses it to tell the first resume
     * from a return.
     */
    int flag = 0;
    TextView textview = null;
     
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("MDMjava-RunAppActivity","-j@@@--onCreate---start---");
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        Intent intent=this.getIntent();
        // Despite its key, this extra carries the full request string that runApp splits, not only
        // a package name.
        String packageName = intent.getStringExtra("packageName");
        if(packageName == null){
            Log.e("MDMjava-RunAppActivity","-j@@@--onCreate---packageName is null!---");
            finish();
        }
        try{
            // Exceptions from runApp, including the RuntimeException it throws for an unknown
            // package, land in the catch below.
            runApp(context, packageName);   
        }catch(Exception e){
            e.printStackTrace();
            //中文字符串匹配
            if("CN".toString().equals(Locale.getDefault().getCountry().toString()))
            {    
                Toast.makeText(context,"运行该程序失败，您可能没有安装该程序！", 1000).show();
            }
            else
            {
             //英文字符匹配
                Toast.makeText(context,"Running this app failed, maybe the app is not installed! ", 1000).show();
            }  
            Log.e("MDMjava-RunAppActivity","---j@@@---runApp---catch---the packageName maybe wrong!");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        flag = 0;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从被启动的应用返回时关闭本界面
        if(1 == flag){
            finish();
        }else{
            flag = 1;
        }
    }

    //运行某个可执行的程序，data格式为 包名:参数名=值&参数名=值...
    public void runApp(Context context,String data){
        // Returns quietly without starting anything when data is null or has no colon; everything
        // before the first colon is the package, and parse reads the parameters from the whole
        // string.
        Log.i("MDMjava-RunAppActivity","---start to run app!---");
        if(data == null){
            Log.e("MDMjava-RunAppActivity","data is null!");
            return;
        }else{
            Bundle bundle = new Bundle();
            String packageName;
            int index = data.indexOf(":");
            if(-1 == index){
                Log.e("MDMjava-RunAppActivity","data error! ");
                return;
            }
            else{
                packageName = data.substring(0, index);
                Log.i("MDMjava-RunAppActivity", "-packageName:"+packageName+"---");
            }
            
            PackageManager pkgMgr = context.getPackageManager();
            // Null here means the package offers no launcher entry; the branch below then builds
            // an explicit Intent from its activity list.
            Intent redIntent = pkgMgr.getLaunchIntentForPackage(packageName);
            
            if(redIntent == null){
                //这个应用只有activities，没有住activity
                PackageInfo pi = null;
                try{
                    pi = pkgMgr.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                }catch(PackageManager.NameNotFoundException e){
                    Log.e("MDMjava-RunAppActivity", "RunAppActivity--runApp-NameNotFoundException---");
                    e.printStackTrace();
                    // Rethrown unchecked so it reaches onCreate's catch, which shows the "maybe
                    // not installed" toast.
                    throw new RuntimeException(e);
                }
                if(pi == null){
                    Log.e("MDMjava-RunAppActivity", "RunAppActivity--runApp--info is null!");
                    return;
                }else{
                    // The first entry of the package's activity list becomes the target, whichever
                    // activity that is.
                    ComponentName cn = new ComponentName(pi.packageName, pi.activities[0].name);
                    Intent intent = new Intent();
                    intent.setComponent(cn);
                    redIntent = intent;
                }
            }
            
            // SrcAppScheme is put straight on the Intent under the different key HomeActivity,
            // while the other values go through the bundle.
            String temp = parse(data, "SrcAppScheme");
            if(temp != null)
                redIntent.putExtra("HomeActivity", temp);
             
            
            // Each key is copied only when parse finds it, so absent keys never appear as extras.
            String source = parse(data,"source");
            if(source!=null)
                bundle.putString("source", source);

            String user_name = parse(data,"user_name");
            if(user_name!=null)
                bundle.putString("user_name", user_name);
   
            String password = parse(data,"password");
            if(password!=null)
                bundle.putString("password", password); 
            
            String SvnServer = parse(data,"SvnServer");
            if(SvnServer!=null)
                bundle.putString("SvnServer", SvnServer); 

            String SvnServerBackup = parse(data,"SvnServerBackup");
            if(SvnServerBackup!=null)
                bundle.putString("SvnServerBackup", SvnServerBackup); 

            String ReturnCode = parse(data,"ReturnCode");
            if(ReturnCode!=null)
                bundle.putString("ReturnCode", ReturnCode); 

            String UrlEncoded = parse(data,"UrlEncoded");
            if(UrlEncoded!=null)
                bundle.putString("UrlEncoded", UrlEncoded); 
            
            String TerminalID = parse(data,"TerminalID");
            if(TerminalID!=null)
                bundle.putString("TerminalID", TerminalID);

            bundle.putString("PackageName", "com.huawei.svn.hiwork");
            // Always added; SvnParams is the literal text "null", not a null value.
            bundle.putString("SvnParams", "null");             
             
            // putExtras merges the bundle into the extras already set, so HomeActivity is kept
            // alongside them.
            redIntent.putExtras(bundle);
            context.startActivity(redIntent);
            Log.i("MDMjava-RunAppActivity","---end to run app!---");
        }
    }
    
    // 取出 str 之后一个字符起到下一个 & 之前的值
    public String parse(String src,String str){
        // Looks the key up as ":key=" for the first parameter or "&key=" for later ones, then as a
        // prefix of src; the trailing "=" keeps SvnServer from matching SvnServerBackup. Example:
        // with src "com.app:user_name=bob&password=x", key "user_name" is found at 7, start
        // becomes 8, the next & is at 21, and substring(18, 21) gives "bob". Key "password" is
        // found at 21, start becomes 22, no & follows, and substring(31) gives "x". Returns null
        // when the key is absent or either argument is null.
        String value = null;
        if(src != null && str != null){
            int start = src.indexOf(":" + str + "=");
            if(-1 == start){
                start = src.indexOf("&" + str + "=");
            }
            if(-1 != start){
                // Steps past the leading ":" or "&" so that start points at the key itself, as in
                // the prefix case.
                start++;
            }else if(src.startsWith(str + "=")){
                start = 0;
            }
            if(-1 == start){
                Log.e("MDMjava-RunAppActivity","RunAppActivity---parse can not find "+str);
            }else{
                int end = src.indexOf("&",start);
                if(-1 == end){
                    // Adding the key length plus 1 skips the key and its "="; a key followed
                    // directly by "&" or the end yields "".
                    value = src.substring(start + str.length() + 1);
                }else{
                    value = src.substring(start + str.length() + 1, end);
                }
            }
        }else{
            Log.e("MDMjava-RunAppActivity","RunAppActivity---parse param is null!");
        }
        return value;
    }
}
