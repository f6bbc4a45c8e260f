/*
 * Launches another installed app from a payload string passed in as the "packageName" extra, then
 * closes itself. The payload holds the target package name up to the first ':'. After a '?' come
 * k=v pairs joined by '&', optionally followed by an "options=" section of k;v pairs joined by
 * '|'. onCreate hands the payload to runApp2, which resolves a launch intent and fills a Bundle
 * from getKeyValues and getParamValue, with keys renamed by translateKey. It then sets task flags
 * and starts the target. A failed launch shows a toast whose language depends on the device's
 * country.
 */
package com.huawei.anyoffice.home.activity;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.Toast;

import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RunAppActivity extends ParentActivity {

    Context activityContext = null;

    /**
     * Counts resumes so onResume can close the activity the second time it comes to the front;
     * onDestroy resets it to 0.
     */
    int resumeCount = 0;

    @Override

    protected void onCreate(Bundle instance) {

        super.onCreate(instance);

        Log.e("MDMJAVA: RunAppActivity", "-j@@@--onCreate---start---");

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        activityContext = this;

        Intent myIntent = getIntent();

        if (null != myIntent) {

            String packageName = myIntent.getStringExtra("packageName");

            // finish() only marks the activity to close, so execution goes on into runApp2, which
            // returns false for null, and the failure toast is still shown.
            if (null == packageName) {

                Log.e("MDMJAVA: RunAppActivity", "-j@@@--onCreate---packageName is null!---");

                finish();

            }

            // runApp2 returns false for a malformed payload, an unknown package or a start
            // failure. It returns true after only showing a notice when the package declares no
            // activities, so no failure toast appears in that case.
            if (!runApp2(activityContext, packageName)) {

                if ("CN".equals(Locale.getDefault().getCountry())) {

                    Utils.showToast("运行该程序失败，您可能没有安装该程序！",

                            activityContext, Toast.LENGTH_LONG);

                } else {

                    Utils.showToast("Running this app failed, maybe the app is not installed! ",

                            activityContext, Toast.LENGTH_LONG);

                }

                Log.e("MDMJAVA: RunAppActivity", "---j@@@---runApp---catch---the packageName maybe wrong!");

            }

            // The activity finishes whether or not the launch worked.
            finish();

            Utils.clearActivityState(RunAppActivity.this);

        }

    }

    @Override

    protected void onDestroy() {

        resumeCount = 0;

        super.onDestroy();

    }

    @Override

    protected void onResume() {

        super.onResume();

        // The first resume, right after onCreate, is only recorded; any later resume finishes the
        // activity.
        if (1 == resumeCount) {

            finish();

        } else {

            resumeCount = 1;

        }

    }

    /**
     * Example payload: "com.a.b:x?source=7&clearTask=1" targets package "com.a.b". The intent is
     * filled in a fixed order: parsed map entries first, then single parameters that overwrite the
     * same translated keys, then this app's package name, then flags.
     */
    public boolean runApp2(Context context, String packageName) {

        Log.info("MDMJAVA: RunAppActivity", "---start to run app!---");

        if (null == packageName) {

            Log.e("MDMJAVA: RunAppActivity", "data is null!");

            return false;

        }

        Bundle data = new Bundle();

        // 包名以第一个 ':' 结束

        int start = packageName.indexOf(":");

        String dataKey = null;

        String dataValue = null;

        // A payload without ':' has no package part and is rejected before any package lookup.
        if (-1 == start) {

            Log.e("MDMJAVA: RunAppActivity", "data error! ");

            return false;

        }

        String packageNameTmp = packageName.substring(0, start);

        PackageManager pm = context.getPackageManager();

        // Prefers the package's launcher intent; when it has none, builds an explicit intent for
        // the first activity declared in its manifest.
        Intent intent = pm.getLaunchIntentForPackage(packageNameTmp);

        if (intent == null) {

            PackageInfo info = null;

            try {

                info = pm.getPackageInfo(packageNameTmp,

                        PackageManager.GET_ACTIVITIES);

            } catch (NameNotFoundException e) {

                Log.e("MDMJAVA: RunAppActivity", "RunAppActivity--runApp-NameNotFoundException---");

                return false;

            }

            if (null == info) {

                Log.e("MDMJAVA: RunAppActivity", "RunAppActivity--runApp--info is null!");

                return false;

            }

            ActivityInfo[] activitiesTemp = info.activities;

            if (null == activitiesTemp) {

                Utils.showTopToast(Constant.getString().APP_NOACTIVITIES);

                Log.e("MDMJAVA: RunAppActivity", "info.activities is null, can not pull app.");

                return true;

            }

            ActivityInfo activityInfo = activitiesTemp[0];

            ComponentName cn = new ComponentName(info.packageName,

                    activityInfo.name);

            intent = new Intent();

            intent.setComponent(cn);

        }

        HashMap<String, String> hashMap = getKeyValues(packageName);

        if (null != hashMap) {

            for (Map.Entry<String, String> entry : hashMap.entrySet()) {

                dataKey = entry.getKey();

                dataValue = entry.getValue();

                // SrcAppScheme and clearTask are kept out of the bundle: the first goes on the
                // intent under the translated "HomeActivity" key, and the second only selects task
                // flags.
                if (!(dataKey.equals("SrcAppScheme") || dataKey

                        .equals("clearTask"))) {

                    data.putString(translateKey(dataKey), dataValue);

                }

            }

        }

        String srcAppScheme = getParamValue(packageName, "SrcAppScheme");

        if (null != srcAppScheme) {

            intent.putExtra(translateKey("HomeActivity"), srcAppScheme);

        }

        // These reads write to the same translated keys as the loop above, so they overwrite a
        // parsed entry with the value getParamValue finds. source and user_name are written even
        // when empty, serviceType only when non-empty.
        String euid = getParamValue(packageName, "source");

        if (euid != null) {

            data.putString(translateKey("source"), euid);

        }

        String userName = getParamValue(packageName, "user_name");

        if (userName != null) {

            data.putString(translateKey("user_name"), userName);

        }

        String svc = getParamValue(packageName, "serviceType");

        if (!TextUtils.isEmpty(svc)) {

            data.putString(translateKey("serviceType"), svc);

        }

        String clearTask = getParamValue(packageName, "clearTask");

        if (!TextUtils.isEmpty(clearTask)) {

            Log.info("MDMJAVA: RunAppActivity", "clearTask =" + clearTask);

            // setFlags replaces every flag set so far, so it must run before the addFlags calls
            // below; the reverse order would drop NEW_TASK and RESET_TASK_IF_NEEDED.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK

                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        }

        // Written after the parsed entries, so a payload key that translates to the same name is
        // replaced by this app's own package name.
        data.putString(translateKey("PackageName"), getPackageName());

        intent.putExtras(data);

        // For this one package the intent is also marked as a MAIN/LAUNCHER start; both branches
        // add the same two flags.
        if (packageNameTmp.equals("com.huawei.espacev2")) {

            intent.setAction(Intent.ACTION_MAIN);

            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        } else {

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        }

        try {

            context.startActivity(intent);

        } catch (ActivityNotFoundException e) {

            // Returning false makes onCreate show the failure toast.
            Log.info("MDMJAVA: RunAppActivity", "runApp() ActivityNotFoundException");

            return false;

        }

        Log.info("MDMJAVA: RunAppActivity", "---end to run app!---");

        return true;

    }

    /**
     * Maps a parameter name to the name given in Config's custom key table, or returns it
     * unchanged when the table is null or has no entry for it.
     */
    public String translateKey(String dataKey) {

        HashMap<String, String> customThirdAppKeysMap = Config.getCustomThirdAppKeys();

        if (null == customThirdAppKeysMap) {

            return dataKey;

        }

        if (customThirdAppKeysMap.size() >= 0 && customThirdAppKeysMap.containsKey(dataKey)) {

            return customThirdAppKeysMap.get(dataKey);

        }

        return dataKey;

    }

    /**
     * 解析应用参数工具方法
     *
     * @param packageName payload
     * @param merchant    参数名
     * @return 参数值，找不到时为 null
     */

    public String getParamValue(String packageName, String merchant) {

        // The first occurrence of merchant that starts a key and is followed by '=' or ';' is
        // used. The value starts one
        // character after the name, skipping '='. Example: in "a:x?source=7&user_name=u", "source"
        // starts at 4, the value starts at 11 and ends at the '&' at 12, giving "7".
        if (null == packageName || null == merchant) {

            Log.e("MDMJAVA: RunAppActivity", "RunAppActivity---parse param is null!");

            return null;

        }

        String result = null;

        int paramStart = indexOfParam(packageName, merchant);

        if (-1 == paramStart) {

            Log.e("MDMJAVA: RunAppActivity", "RunAppActivity---parse can not find " + merchant);

            return result;

        }

        // The value stops only at the next '&'. A match inside the options section therefore runs
        // to the end of the string: for "p" in "a:x?k=1&options=p;1|q;2", the match is at 16 and
        // the result is "1|q;2".
        int paramEnd = packageName.indexOf("&", paramStart);

        if (-1 == paramEnd) {

            result = packageName.substring(paramStart + merchant.length() + 1);

        } else {

            result = packageName.substring(paramStart + merchant.length() + 1, paramEnd);

        }

        return result;

    }

    /**
     * Finds where name starts as a whole key: preceded by '?', '&', '|' or directly by "options=",
     * and followed by '=' or ';'. The search starts at index 1 so every candidate has a preceding
     * character. Example: for "source" in "a:x?usersource=1&source=2", the match at 8 follows 'r'
     * and is skipped, and the one at 17 follows '&' and is returned.
     */
    private int indexOfParam(String payload, String name) {

        int at = payload.indexOf(name, 1);

        while (at > 0) {

            int after = at + name.length();

            char before = payload.charAt(at - 1);

            // startsWith returns false for a negative offset, so a match nearer the start than the
            // length of "options=" is judged by its preceding character alone.
            boolean keyStart = before == '?' || before == '&' || before == '|'
                    || payload.startsWith("options=", at - "options=".length());

            if (keyStart && after < payload.length()
                    && (payload.charAt(after) == '=' || payload.charAt(after) == ';')) {

                return at;

            }

            at = payload.indexOf(name, at + 1);

        }

        return -1;

    }

    /**
     * 从payload中获取跳转参数
     *
     * @param param 形如 ...?k1=v1&k2=v2&options=p1;v1|p2;v2
     * @return 参数表，解析失败时为 null
     */

    public HashMap<String, String> getKeyValues(String param) {

        // Returns null for an empty payload, one without '?', or one ending in '?'. Example:
        // "com.x:y?a=1&b=2&options=c;3|d;4" splits at "options=" into "a=1&b=2&" and "c;3|d;4",
        // yielding {a=1, b=2, c=3, d=4}.
        if (TextUtils.isEmpty(param)) {

            Log.e("MDMJAVA: RunAppActivity", "getKeyValues param is null!");

            return null;

        }

        String dataTemp = null;

        int start = param.indexOf('?');

        if (start == -1 || (start + 1) >= param.length()) {

            Log.e("MDMJAVA: RunAppActivity", "getKeyValues param is error.");

            return null;

        }

        dataTemp = param.substring(start + 1);

        if (TextUtils.isEmpty(dataTemp)) {

            Log.e("MDMJAVA: RunAppActivity", "getKeyValues dataTemp is null!");

            return null;

        }

        // Only the first "options=" splits the string; everything after it, including any '&', is
        // handed to processOptions.
        int optionsScope = dataTemp.indexOf("options=");

        String unOptionString;

        String optionString = null;

        //包含options参数

        if (-1 != optionsScope) {

            // unOptionString 为 options= 之前的部分，optionString 为之后的部分

            unOptionString = dataTemp.substring(0, optionsScope);

            if (dataTemp.length() > optionsScope + "options=".length()) {

                optionString = dataTemp.substring(optionsScope + "options=".length());

            }

        } else {

            //不包含options参数

            unOptionString = dataTemp;

        }

        HashMap<String, String> maps = null;

        String[] keyValueStrings = unOptionString.split("&");

        if (keyValueStrings.length > 0) {

            maps = new HashMap<>();

            for (int i = 0; i < keyValueStrings.length; i++) {

                //第i对 k=v

                String value = keyValueStrings[i];

                // Splits at the first '=', so a value may itself contain '='. Entries with no '='
                // or nothing after it are skipped, and a later duplicate key replaces an earlier
                // one.
                int keyValueScope = value.indexOf('=');

                if ((keyValueScope == -1)

                        || (keyValueScope == value.length() - 1)) {

                    Log.e("MDMJAVA: RunAppActivity", "getKeyValues " + value + " is error.");

                    continue;

                }

                String key = null;

                String val = null;

                if (value.length() - 1 > keyValueScope) {

                    key = value.substring(0, keyValueScope);

                    val = value.substring(keyValueScope + 1);

                    maps.put(key, val);

                }

            }

        } else {

            Log.e("MDMJAVA: RunAppActivity", "getKeyValues keyValueStrings is null or empty.");

        }

        // 如果有的参数是和options放在一起，需要把options及后面的参数放到maps中

        if (!TextUtils.isEmpty(optionString) && maps != null) {

            // Options are added after the plain pairs, so an option with the same key overrides a
            // plain one.
            processOptions(maps, optionString);

        }

        return maps;

    }

    /**
     * Splits the options text at '|' (escaped because split takes a regular expression) and each
     * piece at its first ';'. Pieces with no ';' or an empty value are skipped, and later
     * duplicates replace earlier entries.
     */
    private void processOptions(HashMap<String, String> maps, String optionString) {

        //第i对 k;v

        String[] options = optionString.split("\\|");

        if (options.length > 0) {

            for (int i = 0; i < options.length; i++) {

                String option = options[i];

                int optionScope = option.indexOf(';');

                if ((optionScope == -1)

                        || (optionScope == option.length() - 1)) {

                    Log.e("MDMJAVA: RunAppActivity", "processOptions " + option + " is error.");

                    continue;

                }

                String key = null;

                String val = null;

                if (option.length() - 1 > optionScope) {

                    key = option.substring(0, optionScope);

                    val = option.substring(optionScope + 1);

                    maps.put(key, val);

                }

            }

        }

    }

}
