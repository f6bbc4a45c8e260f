/*
 * Shows the user's other registered devices, as returned by the gateway, and lets the user remove
 * them. onCreate builds the views and, when the network is available, asks the gateway for the
 * device list. The callback parses the JSON into deviceList, binds an adapter that shares that
 * same list, and switches between the list and the empty image. The manageMode flag is read by
 * both the activity and the adapter to decide whether delete icons show. Tapping a delete icon
 * opens a confirmation dialog, then sends a removal request; on success the entry is dropped from
 * the list and the empty state is checked again.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.filemanager.MyListView;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.NetworkProber;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:其他设备管理
 */
public class DeviceOtherActivity extends ParentActivity implements View.OnClickListener {
    /**
     * DATA: list
     */
    private ArrayList<DeviceInfo> deviceList = new ArrayList<>();

    /**
     * Set by the manage toggle and read by MyAdapter.getView on every row; updateEmptyState forces
     * it back to false once the list is empty.
     */
    private boolean manageMode = false;
    private LinearLayout backLayout;
    private LinearLayout manageLayout;
    private TextView manageText;
    private MyListView deviceListView;
    private MyAdapter adapter;

    ImageView emptyView;

    /**
     * Created lazily on first use and then reused, so repeated loads do not stack several progress
     * widgets.
     */
    private Utils.Widget loadingWidget;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.deviceotherinfo);
        context = this;

        initViews();
        // Views must exist before loading, because the gateway callback writes into deviceListView
        // and emptyView.
        loadDevices();
    }

    /**
     * @Description: 初始化控件
     */
    private void initViews() {
        deviceListView = (MyListView)findViewById(R.id.deviceinfo_list);
        backLayout = (LinearLayout)findViewById(R.id.device_other_back);
        manageLayout = (LinearLayout)findViewById(R.id.device_other_manage);
        manageText = (TextView)findViewById(R.id.manage);
        emptyView = (ImageView)findViewById(R.id.device_empty);

        // 根据语言显示不同的空列表图片
        if (Utils.isTaiwanLocale(this) || Utils.isHongKongLocale(this) || Utils.isMacauLocale(this))
        {
            emptyView.setImageResource(R.drawable.device_other_empty_ft);
        }
        else
        {
            if (Utils.isChineseLanguage(this))
            {
                emptyView.setImageResource(R.drawable.device_other_empty);
            }
            else
            {
                emptyView.setImageResource(R.drawable.device_other_empty_en);
            }
        }

        backLayout.setOnClickListener(this);
        // On Android, setOnClickListener makes a view clickable, so clickability must be turned
        // off after the listener is set; it stays off until a non-empty list arrives.
        manageLayout.setOnClickListener(this);
        // 没有列表的情况下，禁止点击管理
        manageLayout.setClickable(false);
    }

    /**
     * @Description: 初始化数据
     */
    private void loadDevices() {
        // Without a network the request is never sent, and the empty image is not shown either.
        if (!NetworkProber.isNetworkAvailable())
        {
            Log.info("DeviceOtherActivity -> ", "initDate network unavailable.");
            Utils.showTopToast(Constant.getString().DEVICE_MANAGER_NETWORK_UNREACH);
        }
        else
        {
            showLoadingProgress();// 进度条
            getDataFromGateway();
        }
    }

    /**
     * @Description: 去网关取设备信息
     */
    private void getDataFromGateway() {
        Log.info("DeviceOtherActivity -> ", "getDataFromGateway start.");
        Utils.doMdmRequest(this, "mdm_getDeviceList", null,
            new CallBackInterface() {
            @Override
            public void onCallback(String tag, String result, boolean success) {
                Log.info("DeviceOtherActivity -> ", "getDataFromGateway callback.");
                Utils.printDataToLog(result, "DeviceOtherActivity -> ");
                // On failure, deviceList is still empty, so updateEmptyState shows the empty image
                // and locks the manage toggle. The adapter is not touched on this path.
                if (!success)
                {
                    Log.info("DeviceOtherActivity -> ", "getDataFromGateway error.");
                    // 请求失败
                    updateEmptyState();
                    hideLoadingProgress();
                }
                else
                {
                    processReturnData(result);

                    // The adapter keeps a reference to deviceList itself, so later removals in
                    // removeDeviceFromList reach the list after notifyDataSetChanged.
                    adapter = new MyAdapter(DeviceOtherActivity.this, deviceList);
                    deviceListView.setAdapter(adapter);

                    updateEmptyState();
                    hideLoadingProgress();
                }
            }
        });
    }

    /**
     * This is the only place where manage clickability follows the list contents. The empty branch
     * never uses the adapter, so it works before any adapter exists.
     */
    private void updateEmptyState()
    {
        // 如果数据为空则显示空的ImageView
        if (deviceList.isEmpty())
        {
            emptyView.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);

            // 没有列表的情况下，禁止点击管理
            manageLayout.setClickable(false);

            // Leaving manage mode here means that deleting the last device puts the toggle label
            // back to its non-manage text.
            manageMode = false;
            manageText.setText(context.getResources().getString(R.string.asset_manage));

            return;
        }
        else
        {
            // 有列表的情况下，可以点击管理
            manageLayout.setClickable(true);

            emptyView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            return;
        }
    }

    /**
     * 解析网关返回的设备列表
     */
    private boolean processReturnData(String result) {
        JSONArray deviceJsonArr;
        try
        {
            JSONObject jsonObj = new JSONObject(result);
            deviceJsonArr = jsonObj.getJSONArray("data");
            if (null == deviceJsonArr || deviceJsonArr.length() == 0)
            {
                return false;
            }
            for (int i = 0; i < deviceJsonArr.length(); i++)
            {
                JSONObject jobjTmp = deviceJsonArr.getJSONObject(i);
                String deviceId = jobjTmp.optString("deviceId");
                // Entries with no deviceId, and the entry matching this device's own id, are
                // skipped, so the list shows only other devices.
                if (TextUtils.isEmpty(deviceId) || Utils.getDeviceId(this).equals(deviceId))
                {
                    continue;// 跳过空的deviceId和本机
                }
                String assetIdentifier = jobjTmp.optString("assetIdentifier");
                String assetOs = jobjTmp.optString("assetOs");
                // device name 和 os为空或者值为字符串“null”的，不显示
                if (TextUtils.isEmpty(assetIdentifier) || TextUtils.isEmpty(assetOs)
                    || "null".equals(assetIdentifier) || "null".equals(assetOs))
                {
                    continue;
                }
                DeviceInfo deviceInfo = new DeviceInfo(deviceId, assetIdentifier, assetOs);
                deviceList.add(deviceInfo);
            }
        }
        catch (JSONException e)
        {
            Log.error("DeviceOtherActivity -> ", "processReturnData jsonexception.");
        }
        return true;
    }

    public void showLoadingProgress() {
        Log.debug("DeviceOtherActivity -> ", "showLoadingProgress start");
        if (loadingWidget == null) {
            loadingWidget = new Utils.Widget(context);
        }
        // The progress indicator is anchored to the list view and uses the MDM_EXPERIENCE string
        // as its message.
        loadingWidget.showProgress(deviceListView, Constant.getString().MDM_EXPERIENCE);
    }

    public void hideLoadingProgress()
    {
        Log.debug("DeviceOtherActivity -> ", "hideLoadingProgress start");
        if (loadingWidget != null)
        {
            loadingWidget.hideProgress();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * DESCRIPTION：删除设备dialog
     */
    private void showDeleteDialog(final String deviceId, final String assetOs) {
        final AnyAlertDialog dialog = Utils.createAlertDialog(this);

        dialog.setMessage(context.getResources().getString(R.string.asset_delete));

        dialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeDevice(deviceId, assetOs);
                dialog.dismiss();
            }
        });
        dialog.setButton1(Constant.getString().COMMON_CANCEL, new CancelOnClickListener(dialog));
        dialog.show();
    }

    /**
     * @Description:删除设备
     * @param deviceId
     * @param assetOs
     */
    private void removeDevice(final String deviceId, final String assetOs)
    {
        Log.info("DeviceOtherActivity -> ", "removeDevice start.");
        // The screen stays locked until either branch of the request callback calls unlock.
        lock(Constant.getString().APPSTORE_DELETING, null, -1);

        // 1表示其他系统 2表示android
        int osType;
        // 如果包含android字段则为android设备
        if (assetOs == null || assetOs.toLowerCase(Locale.US).contains("android"))
        {
            osType = 2;
        }
        else
        {
            osType = 1;
        }

        // The body is built by concatenation. For deviceId "d1" and osType 2 it becomes
        // {"DeviceID":"d1","osType":"2"}, with osType sent as a string.
        final String postData = "{\"DeviceID\":\"" + deviceId + "\",\"osType\":\"" + osType + "\"}";
        Utils.doMdmRequest(this, "mdm_removeDevice", postData,
            new CallBackInterface() {
            @Override
            public void onCallback(String tag, String result, boolean success) {
                if (!success)
                {
                    Log.error("DeviceOtherActivity -> ", "removeDevice error.");
                    Utils.showToast(context.getResources().getString(R.string.asset_error),
                        context, 1);
                    unlock();
                }
                else
                {
                    removeDeviceFromList(deviceId);
                    unlock();
                }
            }
        });
    }

    /**
     * 从列表中移除设备
     */
    private void removeDeviceFromList(String deviceId) {
        int removeIndex = 0;
        boolean needRemove = false;
        for (int i = 0; i < deviceList.size(); i++)
        {
            DeviceInfo device = deviceList.get(i);
            if (device.deviceId.equals(deviceId))
            {
                removeIndex = i;
                needRemove = true;
                break;

            }
        }
        if (needRemove)
        {
            deviceList.remove(removeIndex);
        }
        updateEmptyState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.device_other_back:
                finish();
                // The slide-out animation replaces the default exit transition; it has to follow
                // finish to apply to this exit.
                overridePendingTransition(0, R.anim.out_to_right);
                break;
            case R.id.device_other_manage:
                // The same control toggles between entering and leaving manage mode. The adapter
                // must already exist, which holds because the control is only clickable once a
                // non-empty list is bound.
                if (manageMode)
                {
                    exitManageMode();
                }
                else
                {
                    intoManageMode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * @Description:进入管理模式
     */
    private void intoManageMode()
    {
        Log.info("DeviceOtherActivity -> ", "intoManageMode statr.");
        manageMode = true;
        manageText.setText(Constant.getString().COMMON_COMPLETE);
        // Redrawing the rows makes getView show the delete icons based on the new manageMode.
        adapter.notifyDataSetChanged();
    }

    /**
     * @Description:退出管理模式
     */
    private void exitManageMode()
    {
        Log.info("DeviceOtherActivity -> ", "manageFinish statr.");
        manageMode = false;
        manageText.setText(context.getResources().getString(R.string.asset_manage));
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds one parsed gateway row; the no-argument constructor leaves all three fields null.
     */
    static class DeviceInfo {
        private String deviceId;
        private String assetIdentifier;
        private String assetOs;

        public DeviceInfo() {
        }

        public DeviceInfo(String deviceId, String assetIdentifier, String assetOs) {
            this.deviceId = deviceId;
            this.assetIdentifier = assetIdentifier;
            this.assetOs = assetOs;
        }
    }

    /**
     * Inner, non-static class, so getView can read the activity's manageMode and call
     * showDeleteDialog.
     */
    class MyAdapter extends BaseAdapter {
        /**
         * DATA: context.
         */
        Context context;

        /**
         * DATA: data list.
         */
        ArrayList<DeviceInfo> deviceList;

        public MyAdapter(Context context, ArrayList<DeviceInfo> deviceItems) {
            super();
            this.context = context;
            this.deviceList = deviceItems;
        }

        @Override
        public int getCount() {
            // A null list is treated as zero rows rather than throwing.
            return (deviceList == null) ? 0 : deviceList.size();
        }

        @Override
        public Object getItem(int position) {
            return deviceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call and convertView is ignored, so no stale
            // delete-icon state or listener carries over between rows.
            View view = LayoutInflater.from(context).inflate(R.layout.layout_deviceinfo_list_item, parent, false);
            DeviceInfo device = deviceList.get(position);

            ImageView deleteView = (ImageView)view.findViewById(R.id.device_delete);
            // 判断是否是管理状态，如果是则显示删除按钮
            if (manageMode)
            {
                deleteView.setVisibility(View.VISIBLE);
            }
            else
            {
                deleteView.setVisibility(View.GONE);
            }

            // Copied into final locals so the click listener removes the device shown in this row,
            // even after the list shifts.
            final String deviceId = device.deviceId;
            final String assetOs = device.assetOs;
            // 设备删除
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 删除设备
                    showDeleteDialog(deviceId, assetOs);
                }
            });

            TextView labelTextView = (TextView)view.findViewById(R.id.device_label);
            labelTextView.setText(device.assetIdentifier);
            TextView osTextView = (TextView)view.findViewById(R.id.device_os);
            osTextView.setText(device.assetOs);

            return view;
        }
    }

    /**
     * Static, holding only the dialog, so it carries no reference to the activity.
     */
    private static class CancelOnClickListener implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private CancelOnClickListener(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            dialog.dismiss();
        }
    }
}
