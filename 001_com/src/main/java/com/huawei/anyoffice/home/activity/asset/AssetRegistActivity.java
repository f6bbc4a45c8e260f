/*
 * Runs the device registration form. The user picks a department and then an asset group from two
 * expandable lists, fills in the device, email, note and optional asset number and asset code
 * fields, chooses the personal or company type, and submits a JSON request through
 * LoginManager.registerAsset. Text watchers, list clicks and the asynchronous asset-group load
 * each set boolean flags, and updateRegisterButton combines them to make the register button
 * clickable or grey. onRegisterResponse turns the server's numeric state into a toast, a dialog or
 * navigation to another scene. While a request is pending a full-screen popup covers the form, and
 * on some exits the form values are copied to static fields of Constant so initAssetInfo can
 * restore them on the next visit.
 */
package com.huawei.anyoffice.home.activity.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.anyoffice.bd.RegisterChildrenBD;
import com.huawei.anyoffice.bd.RegisterGroupBD;
import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.model.SettingManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.ClearEditTextView;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.ScrollExpandableListView;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.home.activity.launcher.Launcher;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.ui.SDKBaseActivity;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all form state in instance fields, which the inner listener classes write directly through
 * AssetRegistActivity.this; in register mode 1 the form is hidden and submitted straight from
 * onCreate.
 */
public class AssetRegistActivity extends ParentActivity implements View.OnClickListener{

    /**
     * True only between a register click, which shows lockPopup, and the next dismissLock.
     * dismissLock touches lockPopup only while this is true, so a call made before any popup
     * exists does nothing.
     */
    private boolean isLocked;
    private LoginManager loginManager = LoginManager.getInstance();
    private Button cancelButton;
    private ScrollExpandableListView assetListView;
    private ImageView backImageView;
    private PopupWindow lockPopup;
    /**
     * In the user-register request etAssetNum's text goes out under the assetNumber key and is
     * shown only for the company type; etAssetCode's text goes out under the assetCode key and is
     * shown only when assetCodeOpen is "1".
     */
    private ClearEditTextView etAssetNum;
    private ClearEditTextView etAssetCode;
    private EditText etEmail;
    /**
     * Holds the user or job number that is sent as userName; its cursor stays hidden until the
     * field is tapped (see onClick).
     */
    private EditText etDevice;
    private EditText etNote;
    /**
     * rb1 selects the personal type (assetType 1) and rb2 the company type (assetType 0);
     * PreOrComGroupOnCheckedChangeListener sets these values.
     */
    private RadioButton rb1;
    private RadioButton rb2;
    private Button registerButton;
    private ScrollExpandableListView departmentListView;          //部门组件
    private ArrayList<RegisterGroupBD> departmentGroups;                      //部门组件中的部门
    private ArrayList<RegisterGroupBD> assetGroups;                           //部门组件中的资产
    /**
     * Each outer list holds at most one inner list, at index 0, which matches the single group
     * header; selectedDepartment and selectedAsset index into that inner list.
     */
    private ArrayList<ArrayList<RegisterChildrenBD>> departmentChildren;      //部门组件中的部门下的子成员
    private ArrayList<ArrayList<RegisterChildrenBD>> assetChildren;           //部门组件中的资产下的子成员
    /**
     * Parsed text/value pairs of the org groups in parse order; departmentIds and the department
     * child entries are built from it index for index.
     */
    private ArrayList<Map<String, String>> departmentList;
    /**
     * assetIds at index i is the value sent as assetGroupId when asset child i is picked; the list
     * is rebuilt by each successful asset-group load.
     */
    private ArrayList<String> assetIds;                              //资产下的子成员的ID
    private ArrayList<String> departmentIds;                              //部门下的子成员的ID
    private SettingManager settingManager = SettingManager.getInstance();
    private RadioGroup rg;
    private InputMethodManager inputMethodManager;
    /**
     * "1" makes the asset code field visible and required, both for the button and in
     * submitRegister. Any other value leaves the feature off, including an empty value, which
     * initAssetInfo normalizes to "0".
     */
    private String assetCodeOpen = "0";
    private LinearLayout assetLayout;
    /**
     * Starts true, so the device field counts as filled until its watcher first reports; the other
     * content flags start false.
     */
    private boolean isHaveDeviceCode = true;
    private boolean isHaveAssetId = false;
    private boolean isHaveAssetCode = false;
    private boolean isHaveDepartment = false;
    private boolean isHaveAsset = false;
    private boolean isSelectDepartment = false;
    private boolean isSelectAsset = false;
    /**
     * Keeps the register button grey until an asset-group load succeeds. onCreate sets it true
     * when there are no departments, because no load happens in that case.
     */
    private boolean isGetAssetSuccess = false;
    private ScrollExpandableListAdapter assetAdapter;
    /**
     * Sent as organizationId and assetGroupId; both stay "0" until a department child or an asset
     * child is picked.
     */
    private String registerGroupId = "0";
    private String registerAssetGroupId = "0";
    /**
     * 1 means personal and 0 means company. Starts at 1; the radio listener and
     * restoreFormFromConstant change it, and saveFormToConstant stores it.
     */
    private int assetType = 1;
    /**
     * Index of the marked child, or -1 for none; used to clear the old mark when another child is
     * picked.
     */
    private int selectedDepartment = -1;
    private int selectedAsset = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.info("UI_REGISTER", "AssetRegistActivity -> onCreate start");

        SDKBaseActivity.setNotStartTimer(true);
        // Tablets get their own layout and the paid footer background on both buttons; both
        // layouts must define registerBtn and cancelBtn.
        if (Utils.isTabletDevice(this)) {
            setContentView(R.layout.activity_asset_regist);
            this.registerButton = ((Button)findViewById(R.id.registerBtn));
            this.registerButton.setBackgroundResource(R.drawable.foot_buttonstyle_paid);
            this.cancelButton = ((Button)findViewById(R.id.cancelBtn));
            this.cancelButton.setBackgroundResource(R.drawable.foot_buttonstyle_paid);
        } else {
            setContentView(R.layout.activity_asset_regist_phone);
            this.registerButton = ((Button)findViewById(R.id.registerBtn));
            this.cancelButton = ((Button)findViewById(R.id.cancelBtn));
        }
        this.registerButton.setOnClickListener(this);
        // The button starts grey; updateRegisterButton decides later whether it turns blue and
        // clickable.
        this.registerButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        this.cancelButton.setOnClickListener(this);

        this.rg = ((RadioGroup)findViewById(R.id.rg));
        this.rg.setOnCheckedChangeListener(new PreOrComGroupOnCheckedChangeListener());
        this.rb1 = ((RadioButton)findViewById(R.id.rb1));
        this.rb2 = ((RadioButton)findViewById(R.id.rb2));

        this.etAssetNum = ((ClearEditTextView)findViewById(R.id.et_Asset_number));
        // Watchers are attached before initAssetInfo and restoreFormFromConstant fill the fields,
        // so those setText calls also update the isHave flags.
        this.etAssetNum.addTextChangedListener(new ReusableTextWatcher(this.etAssetNum));

        this.etAssetCode = ((ClearEditTextView)findViewById(R.id.et_Asset_code));

        this.etEmail = ((EditText)findViewById(R.id.et_Email));
        // Prefilled from the stored emailAddress setting, with "" as the default.
        this.etEmail.setText(this.settingManager.getSettingValue("emailAddress", ""));

        this.etDevice = ((EditText)findViewById(R.id.et_Device));
        this.etDevice.setCursorVisible(false);
        this.etDevice.setOnClickListener(this);
        this.etDevice.setHint(Constant.getString().MDM_JOBNUMB);
        this.etDevice.addTextChangedListener(new ReusableTextWatcher(this.etDevice));

        this.etNote = ((EditText)findViewById(R.id.et_Note));

        this.backImageView = ((ImageView)findViewById(R.id.appstore_back));
        this.backImageView.setOnClickListener(this);

        this.departmentListView = ((ScrollExpandableListView)findViewById(R.id.departmentExpandableList));
        // Passing null removes the default group expand indicator from both lists.
        this.departmentListView.setGroupIndicator(null);
        this.assetListView = ((ScrollExpandableListView)findViewById(R.id.assetExpandableList));
        this.assetListView.setGroupIndicator(null);

        this.assetLayout = ((LinearLayout)findViewById(R.id.asset_ALL));

        // Taken before initAssetInfo, whose restored asset type fires the radio listener that uses it.
        this.inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));
        // Order matters: loadDepartmentData fills departmentList, which buildDepartmentChildren
        // reads. In register mode 1, initAssetInfo already submits before the department list is
        // built.
        initDepartmentGroups();
        loadDepartmentData();
        initAssetInfo();

        // Hides the soft keyboard for this window once the fields have been filled.
        this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        boolean isExistDepartmentChildrenData = buildDepartmentChildren();

        Log.debug("UI_REGISTER", "AssetRegistActivity -> onCreate isExistDepartmentChildrenData = " + isExistDepartmentChildrenData);

        // With departments, the register button stays grey until a department is picked and its
        // asset groups load, because isGetAssetSuccess is still false. Without departments the
        // load step is skipped and only the field flags and the asset type count.
        if (isExistDepartmentChildrenData) {
            this.isHaveDepartment = true;
            this.departmentListView.setVisibility(View.VISIBLE);
            ScrollExpandableListAdapter adapter = new ScrollExpandableListAdapter(this, this.departmentGroups, this.departmentChildren);

            this.departmentListView.setAdapter(adapter);
            this.departmentListView.setOnGroupClickListener(new OnDepartmentGroupClickListener());
            this.departmentListView.setOnChildClickListener(new OnDepartmentChildClickListener());

            // Only the asset header is built here; the asset list gets its adapter when a
            // department child is clicked.
            initAssetGroups();
        } else {
            this.isGetAssetSuccess = true;
            updateRegisterButton();
        }

        // Runs after the restore in initAssetInfo, so the configured default type decides the
        // final radio. Checking a radio that was not already checked fires
        // PreOrComGroupOnCheckedChangeListener, which sets assetType. A default of "1" checks rb2,
        // the company type, and gives assetType 0.
        initAssetType();
        Log.info("UI_REGISTER", "AssetRegistActivity -> onCreate end");
    }

    /**
     * The field visibility is set here as well because setChecked on a button that is already
     * checked fires no listener.
     */
    private void initAssetType() {
        if ("1".equals(Config.getDefaultAssetType())) {
            this.rb2.setChecked(true);
            this.etAssetNum.setVisibility(View.VISIBLE);
        } else {
            this.rb1.setChecked(true);
            this.etAssetNum.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onResume() {
        // Each time the screen returns to the front, any lock popup left from a pending submit is
        // dropped and the button is recomputed from the current flags.
        Log.info("UI_REGISTER", "AssetRegistActivity -> onResume start.");

        dismissLock();
        updateRegisterButton();
        super.onResume();

        Log.info("UI_REGISTER", "AssetRegistActivity -> onResume end.");
    }


    /**
     * load department data.
     */
    private void loadDepartmentData() {
        Log.debug("AssetRegistActivity -> ", "begin to init the department data");

        // Must run before buildDepartmentChildren, which reads the departmentList built at the end
        // of this method.
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        // Only a name extra of "assetGroup" copies the text and value extras into the primary pair
        // of the shared register info; any other name is ignored.
        if (intent.hasExtra("name")) {
            String flag = intent.getStringExtra("name");

            if ((flag != null) && (flag.equals("assetGroup"))) {
                this.loginManager.getRegisterInfo().primary.first = intent.getStringExtra("text");
                this.loginManager.getRegisterInfo().primary.second = intent.getStringExtra("value");
            }
        }

        // An empty secondary label is replaced by the required-field string with the value "-1",
        // so later readers see that placeholder instead of a blank.
        if (TextUtils.isEmpty(this.loginManager.getRegisterInfo().secondary.first)) {
            this.loginManager.getRegisterInfo().secondary.first = getString(R.string.COMMON_REQUIRED);
            this.loginManager.getRegisterInfo().secondary.second = "-1";
        }


        // Each org group must be an object with text and value strings. An entry that fails to
        // parse is logged and skipped. Example: for three entries where the middle one has no
        // value, departmentList gets two maps, and its indices 0 and 1 come from JSON entries 0
        // and 2.
        JSONArray dataArray = this.loginManager.getOrgGroups();
        int dataCount = dataArray.length();

        this.departmentList = new ArrayList();
        for (int i = 0; i < dataCount; i++) {
            try {
                JSONObject department = (JSONObject)dataArray.get(i);
                String text = department.getString("text");
                String value = department.getString("value");

                Map<String, String> maps = new HashMap();
                maps.put("text", text);
                maps.put("value", value);
                this.departmentList.add(maps);
            } catch (JSONException e) {
                Log.error("AssetRegistActivity -> ", "depatrmentDataInitialize JSONException");
            }
        }
        Log.debug("AssetRegistActivity -> ", "department data init is finished");
    }

    /**
     * init department group.
     */
    private void initDepartmentGroups() {
        // Builds the single department header with state 2, the same state the asset header gets
        // once its children have loaded.
        this.departmentGroups = new ArrayList();
        RegisterGroupBD group = new RegisterGroupBD();
        group.setName(getString(R.string.MDM_ORG_GROUP));
        group.setState(2);
        this.departmentGroups.add(group);
    }

    /**
     * make department list's info.
     *
     * @return true if department children exist, else false.
     */
    private boolean buildDepartmentChildren() {
        boolean isExistDepartmentChildrenData = false;

        Log.debug("UI_REGISTER", "AssetRegistActivity -> getDepartmentChildData start");
        this.departmentChildren = new ArrayList();
        this.departmentIds = new ArrayList();

        // All departments go into one inner list, so departmentChildren gets index 0 only.
        // departmentIds receives the value at the same index, and OnDepartmentChildClickListener
        // relies on that alignment.
        ArrayList members = new ArrayList();

        for (int i = 0; i < this.departmentList.size(); i++) {
            RegisterChildrenBD member = new RegisterChildrenBD();
            member.setName((String)((Map<String, String>)this.departmentList.get(i)).get("text"));
            member.setSelected(false);
            members.add(member);
            this.departmentIds.add(((Map<String, String>)this.departmentList.get(i)).get("value"));
        }

        // When departmentList is empty, departmentChildren stays empty and false is returned;
        // onCreate takes that to mean there is no department step.
        if (members.size() > 0) {
            this.departmentChildren.add(members);
            isExistDepartmentChildrenData = true;
        } else {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> getDepartmentChildData end");
        }

        return isExistDepartmentChildrenData;
    }

    /**
     * init asset group.
     */
    private void initAssetGroups() {
        // Single asset header with state 1. OnDepartmentChildClickListener resets it to 1 on each
        // department pick, and the load callback sets it to 2 after filling its children.
        this.assetGroups = new ArrayList();
        RegisterGroupBD group = new RegisterGroupBD();
        group.setName(getString(R.string.MDM_ASSET_GROUP));
        group.setState(1);
        this.assetGroups.add(group);
    }

    /**
     * get asset group info by department id.
     * @param orgID   the department id.
     */
    private void loadAssetGroupData(String orgID) {
        Log.debug("UI_REGISTER", "AssetRegistActivity -> getAssetGroupData orgID = " + orgID);

        // An empty orgID sends no request, so the asset list stays disabled and the flags stay
        // unchanged.
        if (!TextUtils.isEmpty(orgID)) {
            // Captures the children list this request was made for, so the callback can tell
            // whether it is still current.
            final ArrayList<ArrayList<RegisterChildrenBD>> requestChildren = this.assetChildren;
            this.loginManager.getAssetGroups(orgID, this, new CallBackInterface() {

                public void onCallback(String label, String param, boolean isOK) {
                    Log.debug("UI_REGISTER", "AssetRegistActivity -> getAssetGroupData callback label = " + label + " param = " + param + " success = " + isOK + " currentThreadId = " +  Thread.currentThread().getId());
                    // Example: department A is clicked, then department B before A's reply
                    // arrives. assetChildren already points to B's new list, so A's reply returns
                    // here without touching flags or views.
                    if (requestChildren != AssetRegistActivity.this.assetChildren) {
                        return;
                    }
                    boolean isExistData = isOK;
                    // Set before any parsing, so the parse-error and empty-reply paths below must
                    // set it back to false.
                    AssetRegistActivity.this.isGetAssetSuccess = isOK;
                    if (isExistData) {
                        // param is only checked for emptiness; the entries themselves are read
                        // through loginManager.getAssetGroups() called without arguments.
                        if (!TextUtils.isEmpty(param)) {
                            try {
                                ArrayList members = new ArrayList();
                                JSONArray assetGroupJsonArray = AssetRegistActivity.this.loginManager.getAssetGroups();

                                if (assetGroupJsonArray != null) {
                                    Log.debug("UI_REGISTER", "AssetRegistActivity -> getAssetGroupData callback assetGroup exist data");
                                    // assetIds is rebuilt in the same order as members, so asset
                                    // child i maps to assetIds at i.
                                    AssetRegistActivity.this.assetIds = new ArrayList();
                                    for (int i = 0; i < assetGroupJsonArray.length(); i++) {
                                        JSONObject asset = (JSONObject)assetGroupJsonArray.get(i);
                                        RegisterChildrenBD member = new RegisterChildrenBD();
                                        member.setName(asset.getString("text"));
                                        member.setSelected(false);
                                        members.add(member);
                                        AssetRegistActivity.this.assetIds.add(asset.getString("value"));
                                    }
                                }

                                // With no entries the list is hidden and isHaveAsset is false, so
                                // updateRegisterButton then asks only for a selected department.
                                if (members.size() > 0) {
                                    AssetRegistActivity.this.assetListView.setVisibility(View.VISIBLE);
                                    AssetRegistActivity.this.assetChildren.add(members);
                                    AssetRegistActivity.this.isHaveAsset = true;
                                } else {
                                    AssetRegistActivity.this.assetListView.setVisibility(View.GONE);
                                    AssetRegistActivity.this.isHaveAsset = false;
                                }

                                ((RegisterGroupBD)AssetRegistActivity.this.assetGroups.get(0)).setState(2);
                                // The adapter was built over assetChildren, so notifying it shows
                                // the members just added. The list, disabled at the department
                                // click, is re-enabled, and the button is recomputed.
                                AssetRegistActivity.this.assetAdapter.notifyDataSetChanged();
                                AssetRegistActivity.this.assetListView.setEnabled(true);
                                AssetRegistActivity.this.updateRegisterButton();
                            } catch (JSONException e) {
                                // A malformed entry aborts the whole list: the members read so far
                                // are not added to assetChildren.
                                Log.debug("UI_REGISTER", "AssetRegistActivity -> getAssetGroupData callback throws JSONException");
                                AssetRegistActivity.this.isGetAssetSuccess = false;

                                AssetRegistActivity.this.showAssetGetFailure();
                            }
                        } else {
                            AssetRegistActivity.this.isGetAssetSuccess = false;
                            AssetRegistActivity.this.showAssetGetFailure();
                        }
                    } else {
                        // isGetAssetSuccess is already false here from the isOK assignment above.
                        AssetRegistActivity.this.showAssetGetFailure();
                    }
                }
            });
        }
    }

    /**
     * prompt fail to getting asset group info.
     */
    private void showAssetGetFailure() {
        // With isGetAssetSuccess false, the button stays grey until another department is picked
        // and its load succeeds.
        Utils.showToast(getString(R.string.asset_get_failure), this, Toast.LENGTH_LONG);

        this.assetListView.setVisibility(View.GONE);
        updateRegisterButton();
    }

    /**
     * call back method after register.
     * @param label  label
     * @param param  param
     * @param isOK   whether this call back method ok.
     */
    private void onRegisterResponse(String label, String param, boolean isOK) {
        Log.info("AnyOfficeLogin ", "AssetRegistActivity -> onRegisterResponse start param = " + param + " success = " + isOK);
        String tips = ""; //toast message.
        // Every response makes the button clickable and blue again, directly and without going
        // through updateRegisterButton.
        this.registerButton.setClickable(true);
        this.registerButton.setTextColor(getResources().getColor(R.color.foot_blue_button));
        Utils.getInstance().setMdmServiceChecked(true);
        //get register result from server.
        if (isOK) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                int resultCode = jsonObject.getInt("state");
                Log.info("UI_REGISTER", "AssetRegistActivity -> onRegisterResponse: register response state = " + resultCode);

                // Cases 2, 11, 14 and 16 return early and skip the shared toast and dismissLock
                // below. Case 1 navigates and finishes, then still reaches them. Every other case
                // only adds its message to tips.
                switch (resultCode) {
                    case 1: //waiting examination
                        tips += Constant.getString().MDM_WAITING_EXAMINATION;
                        // Without launcher mode or launcher3: secure launcher mode opens Launcher,
                        // and otherwise the login scene opens unless register mode is 1 with
                        // auto-register state "1", in which case no scene opens. Both launcher
                        // modes reset the launch state and restart flag before opening Launcher.
                        if (!Config.isLauncherModeFlag() && !Config.isLauncher3Flag()) {
                            if (Config.isSecureLauncherMode()) {
                                IApplication.setLauncherMode(false);
                                Utils.gotoScene(Launcher.class.getName());
                            } else if (Config.getRegisterMode() != 1 || !Config.getAutoRegisterState().equals("1")) {
                                Utils.gotoScene(LoginAuthActivity.class.getName());
                            }
                        } else {
                            Launcher.setLaunchState(0);
                            Utils.setRestartFlag(false);
                            Utils.gotoScene(Launcher.class.getName());
                        }
                        // Clears the register status, saves the form so the next visit restores
                        // it, then closes the secrecy screen and this one; the shared toast below
                        // still runs after finish.
                        this.loginManager.setRegisterStatus("");
                        Constant.setIsSave(true);
                        saveFormToConstant();
                        Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                        finish();
                        break;

                    case 2: //register successful
                        tips += Constant.getString().MDM_SUCCESS_REGISTERED;
                        // On a successful registration the policy fetch in checkPolicyAndNavigate
                        // decides where to go next; the toast is shown without waiting for it.
                        checkPolicyAndNavigate();
                        Utils.showTopToastWithDuration(tips, 0);
                        return;
                    case 3: //full
                        tips += Constant.getString().MDM_GATEWAY_FULL;
                        break;
                    case 4: //the equipment number has been used
                        tips += Constant.getString().MDM_FAILURE_ASSETSREGISTERED;
                        break;
                    case 5: //equipment number have illegal charactor
                        tips += Constant.getString().MDM_FAILURE_ASSET_NUMBER_ERROR;
                        break;
                    case 6: //company equipment is not input
                        tips += Constant.getString().MDM_FAILURE_COMPANY_ASSET_NOT_IMPORT;
                        break;
                    case 7: //equipment types and hardware.type conflict
                        tips += Constant.getString().MDM_FAILURE_ASSET_TYPE_CONFLICT;
                        break;
                    case 8: //individual devices to be bound to the maximum.
                        tips += Constant.getString().MDM_FAILURE_ASSET_MAX_NUM;
                        break;
                    case 9: //equipment input error
                        tips += Constant.getString().MDM_FAILURE_ASSET_CODE_ERROR;
                        break;
                    case 10: //equipment number has expired
                        tips += Constant.getString().MDM_FAILURE_ASSET_CODE_EXPIRE;
                        break;
                    case 11: //data is being synchronized
                        // The user must confirm before leaving, and the return skips the shared
                        // toast; on confirm the form is saved and the matching launcher or login
                        // scene opens.
                        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                        dialog.setMessage(Constant.getString().COMMON_HINT);
                        dialog.setTitle(Constant.getString().MDM_BEING_SYN_DATA);
                        dialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (Config.isLauncherModeFlag()) {
                                    Launcher.setLaunchState(0);
                                    Utils.setRestartFlag(false);
                                    Utils.gotoScene(Launcher.class.getName());
                                } else if (Config.isLauncher3Flag()) {
                                    Utils.gotoScene( Launcher.class.getName());
                                } else if (Config.isSecureLauncherMode()) {
                                    IApplication.setLauncherMode(false);
                                    Utils.gotoScene( Launcher.class.getName());
                                } else {
                                    Utils.gotoScene( LoginAuthActivity.class.getName());
                                }
                                Constant.setIsSave(true);
                                saveFormToConstant();
                                Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                                finish();

                                AssetRegistActivity.this.overridePendingTransition(0, R.anim.out_to_right);
                            }
                        });

                        dialog.show();
                        return;

                    case 12: //currently bound to the maximum number of personal devices
                        tips += Constant.getString().MDM_FAILURE_ASSET_CODE_LIMIT;
                        break;
                    case 13: //aad certificate authentication failed
                        tips += Constant.getString().MDM_FAILURE_TFCRADCERT_ERROR;

                        break;
                    case 14: //recorded successfully
                        // On a recorded result this goes to Launcher in any launcher mode;
                        // otherwise it opens Workshop rather than the login scene used by the
                        // other exits.
                        if (Config.isLauncherModeFlag()) {
                            Utils.gotoScene( Launcher.class.getName());
                        } else if (Config.isLauncher3Flag()) {
                            Utils.gotoScene( Launcher.class.getName());
                        } else if (Config.isSecureLauncherMode()) {
                              IApplication.setLauncherMode(false);
                              Utils.gotoScene( Launcher.class.getName());
                        } else {
                            Utils.gotoScene( Workshop.class.getName());
                        }

                        Constant.setIsSave(true);
                        saveFormToConstant();
                        Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                        finish();

                        overridePendingTransition(0, R.anim.out_to_right);
                        return;

                    case 15: //certificate has been tied to another account
                        tips += Constant.getString().MDM_FAILURE_TFCRADCERT_BIND;
                        break;
                    case 16: //registration was successful, certificate has been tied successfully
                        tips += Constant.getString().MDM_SUCCESS_REGISTERED + ", " + Constant.getString().MDM_SUCCESS_TFCRADCERT_BIND;

                        checkPolicyAndNavigate();
                        Utils.showTopToast(tips);
                        return;

                    case 17: //email does not comply with specifications.
                        // Shows the email message directly instead of adding it to tips.
                        Utils.showTopToast(Constant.getString().MDM_INPUT_EMAIL_ERROR);
                        break;
                    case 24: //证书序列号冲突
                        tips += Constant.getString().SYS_AMM_ERROR_CLIENT_CER_SERIAL_NUM_CONFICT;
                        break;
                    default: //other failure.
                        // Unknown states reuse the message of state 4 and log the
                        // unknown-exception text.
                        tips += Constant.getString().MDM_FAILURE_ASSETSREGISTERED;
                        Log.debug("UI_REGISTER", "AssetRegistActivity -> " + Constant.getString().MDM_FAILURE_UNKNOWN_EXCEPTION);
                }


                //failure notification operation after register
                if ((resultCode != 1) && //waiting examination
                        (resultCode != 2) && // register successful
                        (resultCode != 11) && //data is being synchronized
                        (resultCode != 14) && //recorded successfully
                        (resultCode != 16)) { //registration was successful, certificate has been tied successfully
                    // Reached only for failure states. In register mode 1 goToLoginIfSecrecy
                    // finishes the top activity and navigates; in other modes it does nothing.
                    goToLoginIfSecrecy();
                }

                // Reached by state 1 and by every failure state; dismissLock removes the popup
                // that the register click showed.
                Utils.showTopToast(tips);
                dismissLock();
            } catch (JSONException e) {
                Log.error("UI_REGISTER", "AssetRegistActivity -> onRegisterResponse JSONException");
                // A reply that is not JSON, or has no integer state, closes the screen only in
                // register mode 1 with auto state "1"; otherwise the form stays open.
                if ((Config.getRegisterMode() == 1) && ("1".equals(Config.getAutoRegisterState()))) {
                    finish();
                }
                dismissLock();
            }
        } else {
            try {
                // On this path param is still parsed for a state: 0 and 1 get their own handling,
                // and any other value, or an unparseable param, shows the generic failure message.
                JSONObject jsonObject = new JSONObject(param);
                int result = jsonObject.getInt("state");

                switch (result) {
                    case 0: //network error
                        Utils.showTopToast(Constant.getString().MDM_FAIL_REGISTER_NET_BROKEN);
                        // In register mode 1 the form closes after a network error; in other modes
                        // it stays open.
                        if (Config.getRegisterMode() == 1) {
                            finish();
                        }
                        break;
                    case 1: //user is offline
                        // For an offline user, confirming the dialog saves the form and leaves for
                        // the matching launcher or login scene.
                        final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                        dialog.setMessage(Constant.getString().COMMON_HINT);
                        dialog.setTitle(Constant.getString().MDM_FAIL_REGISTER_USER_OFFLINE);
                        dialog.setButton2(Constant.getString().COMMON_CONFIRM, new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (Config.isLauncherModeFlag()) {
                                    Utils.gotoScene(Launcher.class.getName());
                                } else if (Config.isLauncher3Flag()) {
                                    Utils.gotoScene(Launcher.class.getName());
                                } else if (Config.isSecureLauncherMode()) {
                                    IApplication.setLauncherMode(false);
                                    Utils.gotoScene(Launcher.class.getName());
                                } else {
                                    Utils.gotoScene(LoginAuthActivity.class.getName());
                                }
                                Constant.setIsSave(true);
                                saveFormToConstant();
                                Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                                finish();
                                AssetRegistActivity.this.overridePendingTransition(0, R.anim.out_to_right);
                            }

                        });

                        dialog.show();
                        break;
                    default:
                        tips = Constant.getString().MDM_FAILURE_ASSETSREGISTERED;
                        Utils.showTopToast(tips);
                        if (Config.getRegisterMode() == 1 &&
                                "1".equals(Config.getAutoRegisterState())) {
                            finish();
                        }
                        break;
                }
                dismissLock();
            } catch (JSONException e1) {
                tips = Constant.getString().MDM_FAILURE_ASSETSREGISTERED;
                Utils.showTopToast(tips);
                dismissLock();
                if (Config.getRegisterMode() == 1 && "1".equals(Config.getAutoRegisterState())) {
                    finish();
                }
                Log.debug("UI_REGISTER", "AssetRegistActivity -> onRegisterResponse JSONException error");
            }

            Log.info("UI_REGISTER", "AssetRegistActivity -> onRegisterResponse end.");
        }
    }

    /**
     * go to login auth page if in default auto register.
     */
    private void goToLoginIfSecrecy() {
        //failure notification operation after register
        if ((Utils.getTopActivity()!=null) &&
                (Config.getRegisterMode() == 1) ){
            //default auto register.
            Log.info("UI_REGISTER", "AssetRegistActivity -> top scene is secrecy, go to login page");
            // Runs only in register mode 1 with a top activity present. The activity finished is
            // whatever Utils.getTopActivity returns, which need not be this one.
            Utils.getTopActivity().finish();
            if (Config.isLauncherModeFlag()) {
                Utils.gotoScene( Launcher.class.getName());
            } else if (Config.isLauncher3Flag()) {
                Utils.setRestartFlag(false);
                Utils.gotoScene( Launcher.class.getName());
            } else if (Config.isSecureLauncherMode()) {
                IApplication.setLauncherMode(false);
                Utils.gotoScene( Launcher.class.getName());
            } else {
                // Without a launcher mode, the login scene opens only when the auto-register state
                // is not "1".
                if(!Config.getAutoRegisterState().equals("1")){
                    Utils.gotoScene(LoginAuthActivity.class.getName());
                }
            }
        }
    }

    /**
     * init asset code's info.
     */
    private void initAssetInfo() {

        // Fills the device field; the first match wins. It is cleared when the asset user switch
        // is "0" outside register mode 1; otherwise it gets the register info token, else the
        // stored equipment name. Each setText fires the device watcher, which updates
        // isHaveDeviceCode.
        if (("0".equals(Config.getAssetUserSwitch())) &&
                (Config.getRegisterMode() != 1) ) {
            this.etDevice.setText("");
        }
        else if (this.loginManager.getRegisterInfo().token != null) {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> loginManager.getRegisterInfo().assetUser != null");
            this.etDevice.setText(this.loginManager.getRegisterInfo().token);
        }
        else if (this.settingManager.getEquipmentName() != null) {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> settingManager.getEquipmentName() != null");
            this.etDevice.setText(this.settingManager.getEquipmentName());
        }

        // An empty value from LoginManager becomes "0", so the feature is on only when the value
        // is exactly "1".
        this.assetCodeOpen = this.loginManager.getAssetCodeEn();

        if (TextUtils.isEmpty(this.assetCodeOpen)) {
            this.assetCodeOpen = "0";
        }

        if (this.assetCodeOpen.equals("1")) {
            Log.debug("AssetRegistActivity -> ", "assetCode function is open");
            this.etAssetCode.setVisibility(View.VISIBLE);

            // The code watcher is attached only when the feature is on; updateRegisterButton reads
            // isHaveAssetCode only in that case too.
            this.etAssetCode.addTextChangedListener(new ReusableTextWatcher(this.etAssetCode));
        } else {
            this.etAssetCode.setVisibility(View.GONE);
            this.etAssetCode.removeTextChangedListener(new ReusableTextWatcher(this.etAssetCode));
        }

        // Register mode 1 hides the asset layout and submits without user input; with
        // auto-register state "0" a lock is requested first.
        if (Config.getRegisterMode() == 1) {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> Register's state is DefaultAutoRegister");
            this.assetLayout.setVisibility(View.GONE);
            if ("0".equals(Config.getAutoRegisterState())) //no register
            {
                /**
                 *  auto register, show lock screen
                 */
                final Handler handler = new Handler();
                // Posted with zero delay, so the lock call runs on a later pass of the main looper
                // after onCreate returns; postUnlock in submitRegister queues behind it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lock(Constant.getString().MDM_ASSETSREGISTERING, null, -1);
                    }
                }, 0);
            }
            // Runs inside onCreate before buildDepartmentChildren, before initAssetType and before
            // the saved form is restored below. It therefore sends the prefilled device text,
            // assetType 1 and the "0" group ids.
            submitRegister();
        }

        // The exits that save the form set the save flag true, and back and cancel set it false,
        // so only a saved form is restored here. updateAssetTypeRadio then aligns the radio with
        // the restored assetType.
        if (Constant.getIsSave()) {
            restoreFormFromConstant();
            updateAssetTypeRadio();
        }
    }

    /**
     *  submit policy request; if Success, would navigate to a page after register successful, if Fail, would navigate to the login page.
     */
    private void checkPolicyAndNavigate() {
        Log.info("UI_REGISTER", "AssetRegistActivity -> information start.");
        // Sets the register status to "1" and locks the screen with a login message while the
        // gateway policy is fetched.
        this.loginManager.setRegisterStatus("1");

        lock(Constant.getString().LOGIN_LOG_ANYOFFICE, null, -1);
        this.settingManager.fetchGatewayPolicy("", this, false, new CallBackInterface() {

            @Override
            public void onCallback(String target, String result, boolean success) {
                Utils.updateNetStatus((String)null);

                Log.info("UI_REGISTER", "AssetRegistActivity -> information: getPolicy callback：" + " success = " + success);

                if (success) {
                    // The safecheckmode setting defaults to "1". That value shows the register
                    // treaty before entering the workspace; any other value enters the workspace
                    // directly.
                    String safeCheckMode = AssetRegistActivity.this.settingManager.getSettingValue("safecheckmode", "1");
                    Log.info("UI_REGISTER", "AssetRegistActivity ->  safecheckmode = " + (safeCheckMode.equals("1") ? "hide" : "show"));
                    if ("1".equals(safeCheckMode)) {
                        //need notice
                        AssetRegistActivity.this.loginManager.showRegisterTreaty("", AssetRegistActivity.this, new CallBackInterface() {

                            @Override
                            public void onCallback(String user, String password, boolean isConfirm) {
                                Log.info("UI_REGISTER", "AssetRegistActivity -> treaty waitNavigation: " + isConfirm);
                                //treaty confirm

                                if (isConfirm) {
                                    // On confirm: set the restart flag, mark the application
                                    // ready, enter the workspace, close this screen and release
                                    // the lock.
                                    Utils.setRestartFlag(true);
                                    if (Config.isLauncherModeFlag()) {

                                        IApplication.setReady(true);
                                    } else {
                                        IApplication.setReady(true);
                                    }
                                    AssetRegistActivity.this.loginManager.enterWorkspace(AssetRegistActivity.this, false);
                                    finish();
                                    AssetRegistActivity.this.unlock();

                                } else {
                                    //return Launcher
                                    if (Config.isLauncherModeFlag()) {
                                        // On decline, the path matches a failed policy fetch: back
                                        // to Launcher or the login scene, with the form saved.
                                        Launcher.setLaunchState(0);
                                        Utils.setRestartFlag(false);
                                        Utils.gotoScene( Launcher.class.getName());
                                    } else if (Config.isLauncher3Flag()) {
                                        Utils.gotoScene( Launcher.class.getName());
                                    } else if (Config.isSecureLauncherMode()) {
                                        IApplication.setLauncherMode(false);
                                        Utils.gotoScene( Launcher.class.getName());
                                    } else {
                                        Utils.gotoScene( LoginAuthActivity.class.getName());
                                    }
                                    Constant.setIsSave(true);
                                    saveFormToConstant();
                                    Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                                    finish();
                                    AssetRegistActivity.this.unlock();
                                }
                            }

                        });
                    } else {
                        //don't need notice
                        IApplication.setReady(true);
                        AssetRegistActivity.this.loginManager.enterWorkspace(AssetRegistActivity.this, false);
                        Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                        finish();
                        AssetRegistActivity.this.unlock();

                    }
                } else {
                    //return Launcher
                    if (Config.isLauncherModeFlag()) {
                        // A failed policy fetch returns to Launcher or the login scene and saves
                        // the form; no unlock call is made on this path.
                        Launcher.setLaunchState(0);
                        Utils.setRestartFlag(false);
                        Utils.gotoScene(Launcher.class.getName());
                    } else if (Config.isLauncher3Flag()) {
                        Utils.gotoScene(Launcher.class.getName());
                    } else if (Config.isSecureLauncherMode()) {
                        IApplication.setLauncherMode(false);
                        Utils.gotoScene(Launcher.class.getName());
                    } else {
                        Utils.gotoScene( LoginAuthActivity.class.getName());
                    }

                    Constant.setIsSave(true);
                    saveFormToConstant();
                    Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                    finish();
                }
            }
        });

        Log.info("AnyOfficeLogin ", "AssetRegistActivity -> information end");
    }

    /**
     * submit register.
     */
    private void submitRegister() {
        Log.info("UI_REGISTER", "AssetRegistActivity -> toRegister: begin to register asset." + "registerGroup: " + this.registerGroupId + "; registerAsset: " + this.registerAssetGroupId);
        // The button stays unclickable and grey for the submit; onRegisterResponse makes it
        // clickable again.
        this.registerButton.setClickable(false);
        this.registerButton.setTextColor(getResources().getColor(android.R.color.darker_gray));

        //get certificate
        int certType = LoginManager.getClientCertType();
        // The certificate fields stay empty strings unless the client certificate type is 1 and a
        // TF card is loaded.
        String aadCertType = "";
        String aadCertSerinum = "";
        String aadCertUser = "";
        String aadCertIssuer = "";
        // check if the phone is connect to the TF card and if the certificate exist on the TF card
        if ((1 == certType) && (Utils.isTfCardLoaded())) {
            Log.info("UI_REGISTER", "AssetRegistActivity -> toRegister: begin to get certificate from TF card.");

            // certType is "1" even when no certificate is found; in that case user, issuer and
            // serial stay empty.
            aadCertType = "1";

            if (SDKeyTool.getCertificate2() != null) {
                Log.info("UI_REGISTER", "AssetRegistActivity -> toRegister() certificate is not null.");
                // Reads the subject and issuer common names and the hex serial number into the
                // request fields.
                aadCertUser = SDKeyTool.getSubjectField("cn");
                aadCertIssuer = SDKeyTool.getIssuerField("cn");
                aadCertSerinum = SDKeyTool.getSerialNumberHex();
            } else {
                Log.error("UI_REGISTER", "AssetRegistActivity -> toRegister() certificate is null.");
            }

            Log.info("UI_REGISTER", "AssetRegistActivity -> toRegister: end to get certificate from TF card.");
        }

        // Mode 0 validates the form and calls sendRegisterRequest; mode 1 with the code feature
        // off builds its own request further down.
        if (Config.getRegisterMode() == 0) { //Register by User
            Log.debug("UI_REGISTER", "AssetRegistActivity -> Register by User");
            // Only double quotes are escaped in the user name.
            String userName = this.etDevice.getText().toString().replace("\"", "\\\"");
            String emailAddress = this.etEmail.getText().toString();
            // Backslashes are escaped before quotes. Example: a"b\c becomes a"b\\c, then a\"b\\c.
            // Escaping quotes first would double the backslash just added, giving a\\"b\\c.
            String assetDescription = this.etNote.getText().toString().replace("\\", "\\\\").replace("\"", "\\\"");
            // The locals are crossed with their fields: assetCode reads etAssetNum and assetNum
            // reads etAssetCode.
            String assetCode = this.etAssetNum.getText().toString();
            String assetNum = this.etAssetCode.getText().toString();

            // With departments, checks run in this order: asset code when the feature is on, then
            // user name, then asset number for the company type. The first failure shows a toast,
            // drops the lock and sends nothing.
            if (this.departmentList.size() != 0) { //have department
                Log.debug("UI_REGISTER", "AssetRegistActivity -> list_department.size() != 0");

                if ((assetNum.length() == 0) && (this.assetCodeOpen.equals("1"))) {
                    String toast = Constant.getString().MDM_INPUT_ASSET_CODE;

                    Utils.showTopToast(toast);
                    dismissLock();
                }
                else if (userName.length() <= 0) {
                    String toast = Constant.getString().MDM_INPUT_NUMBER;

                    Utils.showTopToast(toast);
                    dismissLock();
                }
                else if ((assetCode.length() <= 0) && (this.assetType == 0)) {
                    String toast = Constant.getString().MDM_INPUT_ASSETNUMB;
                    Utils.showTopToast(toast);
                    dismissLock();
                }
                else {
                    sendRegisterRequest(assetCode, assetNum, userName, assetDescription, emailAddress, aadCertType, aadCertSerinum,
                            aadCertUser, aadCertIssuer);
                }
            } else { //do not have department.
                Log.debug("UI_REGISTER", "AssetRegistActivity -> department is null");

                // Without departments, when the code feature is on, only a code of exactly 5
                // characters reaches the inner checks; any other length goes to the length toast
                // in the final else. The inner checks test the asset number before the user name.
                if (((assetNum.length() == 5) && (!assetNum.matches("[A-Za-z0-9]"))) || (!this.assetCodeOpen.equals("1"))) {
                    if ((assetCode.length() <= 0) && (this.assetType == 0)) {
                        String toast = Constant.getString().MDM_INPUT_ASSETNUMB;
                        Utils.showTopToast(toast);
                        dismissLock();
                    }
                    else if (userName.length() <= 0) {
                        String toast = Constant.getString().MDM_INPUT_NUMBER;

                        Utils.showTopToast(toast);
                        dismissLock();
                    }
                    else if (((assetNum.length() != 5) || (assetNum.matches("[A-Za-z0-9]"))) && (this.assetCodeOpen.equals("1"))) {
                        String toast = Constant.getString().MDM_INPUT_ASSET_CODE_LENGTH;

                        Utils.showTopToast(toast);
                        dismissLock();
                    } else {
                        sendRegisterRequest(assetCode, assetNum, userName, assetDescription, emailAddress, aadCertType, aadCertSerinum,
                                aadCertUser, aadCertIssuer);
                    }
                }else {
                    String toast = Constant.getString().MDM_INPUT_ASSET_CODE_LENGTH;

                    Utils.showTopToast(toast);
                    dismissLock();
                }
            }
        } else {
            if ((Config.getRegisterMode() == 1) && (this.assetCodeOpen.equals("0"))) { //Register by itself.
                Log.debug("UI_REGISTER", "AssetRegistActivity -> AutoRegister->Register by itself");
                // A free-register value of 1 skips the request entirely: the popup is dismissed
                // and unlock is queued behind the pending lock call.
                if (Config.getFreeRegister() == 1) {
                    dismissLock();
                    postUnlock();
                } else {
                    // Both footer buttons are hidden for the automatic submit.
                    this.cancelButton.setVisibility(View.INVISIBLE);
                    this.registerButton.setVisibility(View.INVISIBLE);

                    // Nothing is escaped here. Unlike sendRegisterRequest, this request puts the
                    // device text into both assetNumber and userName, and etAssetNum's text into
                    // assetCode.
                    String userName = this.etDevice.getText().toString();
                    String emailAddress = this.etEmail.getText().toString();
                    String assetDescription = this.etNote.getText().toString();
                    String assetCode = this.etAssetNum.getText().toString();

                    // Each validation failure queues unlock and drops the popup without sending
                    // anything.
                    if (userName.length() <= 0) {
                        String toast = Constant.getString().MDM_INPUT_NUMBER;
                        Utils.showTopToast(toast);
                        postUnlock();
                        dismissLock();
                    } else if ((assetCode.length() <= 0) && (this.assetType == 0)) {
                        String toast = Constant.getString().MDM_INPUT_ASSET_CODE;
                        Utils.showTopToast(toast);
                        postUnlock();
                        dismissLock();
                    } else {
                        String param = Utils.buildJsonString("assetType", String.valueOf(this.assetType), "assetNumber", userName, "assetCode", assetCode, "organizationId",
                                this.registerGroupId, "assetGroupId", this.registerAssetGroupId, "userName", userName, "assetDescription", assetDescription, "assetEmailAddress",
                                emailAddress, "deviceId", Utils.getDeviceId(this), "certType", aadCertType, "certSerialNum", aadCertSerinum, "certUser",
                                aadCertUser, "certIssuer", aadCertIssuer);

                        this.loginManager.registerAsset(param, this, new CallBackInterface() {

                            @Override
                            public void onCallback(String label, String param, boolean isOK) {
                                // unlock runs before onRegisterResponse, so the lock is released
                                // even when the response handler navigates away or finishes.
                                AssetRegistActivity.this.unlock();
                                AssetRegistActivity.this.onRegisterResponse(label, param, isOK);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * show lock popup.
     */
    private void lockPopupShow() {
        // The popup fills the screen (-1 is MATCH_PARENT for both sizes) and is focusable, so it
        // covers the form until dismissLock; the caller sets isLocked right after this.
        View popupView = getLayoutInflater().inflate(R.layout.lucency_background, null);

        this.lockPopup = new PopupWindow(popupView, -1, -1, true);
        this.lockPopup.setBackgroundDrawable(null);
        this.lockPopup.showAtLocation((View) findViewById(R.id.asset_ALL), Gravity.BOTTOM, 0, 0);
    }

    /**
     *  dismiss lock popup.
     */
    private void dismissLock() {
        Log.debug("UI_REGISTER", "AssetRegistActivity -> lock_off()");
        // Repeat calls after the first do nothing, because isLocked is cleared.
        if (this.isLocked) {
            this.lockPopup.dismiss();
            this.isLocked = false;
        }
    }

    /**
     * Releases the lock after already posted work, such as a pending lock, has run.
     */
    private void postUnlock() {
        // new Handler() binds to the calling thread's looper, which is the main thread for both
        // callers of submitRegister, onCreate and onClick.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                unlock();
            }
        });
    }

    /**
     * save register info to contant.
     */
    private void saveFormToConstant() {
        // Copies every form field and assetType into static fields of Constant; the department and
        // asset group choices are not saved. Callers set Constant.setIsSave(true) so the next
        // initAssetInfo restores these values.
        Constant.setAsset_num(this.etAssetNum.getText().toString());
        Constant.setAsset_code(this.etAssetCode.getText().toString());
        Constant.setEmail(this.etEmail.getText().toString());
        Constant.setNote(this.etNote.getText().toString());
        Constant.setDevice(this.etDevice.getText().toString());
        Constant.setAssetType(this.assetType);
    }

    /**
     * get register info from contant.
     */
    private void restoreFormFromConstant() {
        // Each setText fires that field's watcher, so the isHave flags follow the restored text.
        // assetType is set directly, so updateAssetTypeRadio must follow to align the radio.
        this.etAssetNum.setText(Constant.getAsset_num());
        this.etAssetCode.setText(Constant.getAsset_code());
        this.etEmail.setText(Constant.getEmail());
        this.etNote.setText(Constant.getNote());
        this.etDevice.setText(Constant.getDevice());
        this.assetType = Constant.getAssetType();
    }

    /**
     * update asset type radio button.
     */
    private void updateAssetTypeRadio() {
        // assetType 1 checks rb1 (personal) and hides the asset number field; any other value
        // checks rb2. If the radio changes, its listener writes the same assetType back.
        if (this.assetType == 1) {
            this.rb1.setChecked(true);
            this.etAssetNum.setVisibility(View.GONE);
        } else {
            this.rb2.setChecked(true);
            this.etAssetNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * we judge whether enable the register button.
     */
    private void updateRegisterButton() {
        Log.debug("UI_REGISTER", "AssetRegistActivity -> canRegister start： isHaveDepartment = " + this.isHaveDepartment + " isSelectDepartment = " + this.isSelectDepartment + " isHaveAsset = " + this.isHaveAsset + " isSelectAsset = " + this.isSelectAsset + " isGetAssetSuccess = " + this.isGetAssetSuccess);
        // departmentOK starts true, so screens without departments skip the department condition.
        boolean departmentOK = true;
        boolean assetTypeOK = false;

        //judge whether to enable the register button.
        if (this.isHaveDepartment) {
            // Example: with the chosen department's groups loaded with entries, a department alone
            // leaves departmentOK false; a department and an asset group make it true. With no
            // groups, the department alone is enough.
            if (this.isHaveAsset) {
                departmentOK = this.isSelectDepartment && this.isSelectAsset;
            } else {
                departmentOK = this.isSelectDepartment;
            }
        }
        Log.debug("UI_REGISTER", "AssetRegistActivity -> canRegister assetType = " + this.assetType);

        // The personal type (1) needs the device field, plus the asset code when the feature is
        // on; the company type also needs the asset number. Example: company type, feature off,
        // device and asset number filled, load succeeded and department chosen with no asset
        // groups, so the button becomes clickable.
        if (this.assetType == 1) {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> canRegister isHaveDeviceCode = " + this.isHaveDeviceCode + " isHaveAssetCode = " + this.isHaveAssetCode);
            if (this.assetCodeOpen.equals("1")) {
                assetTypeOK = this.isHaveDeviceCode && this.isHaveAssetCode;
            } else {
                assetTypeOK = this.isHaveDeviceCode;
            }
        } else {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> canRegister isHaveDeviceCode = " + this.isHaveDeviceCode + " isHaveAssetId = " + this.isHaveAssetId + " isHaveAssetCode = " + this.isHaveAssetCode);
            if (this.assetCodeOpen.equals("1")) {
                assetTypeOK = (this.isHaveDeviceCode) && (this.isHaveAssetId) && (this.isHaveAssetCode);
            } else {
                assetTypeOK = (this.isHaveDeviceCode) && (this.isHaveAssetId);
            }
        }

        // Only clickability and text colour change; setEnabled is not used.
        if ((departmentOK) && (assetTypeOK) && (this.isGetAssetSuccess)) {
            this.registerButton.setClickable(true);
            this.registerButton.setTextColor(getResources().getColor(R.color.foot_blue_button));
        } else {
            this.registerButton.setClickable(false);
            this.registerButton.setTextColor(getResources().getColor(android.R.color.darker_gray));
        }
    }

    /**
     * press Back Key handler
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back drops the lock and clears the save flag, so the form is not restored next time. The
        // method returns false for every key without calling super.
        if (keyCode == event.KEYCODE_BACK) {
            dismissLock();
            Constant.setIsSave(false);
            finish();
        }
        return false;
    }

    /**
     * click event handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back image leaves like the back key, with a slide-out animation.
            case R.id.appstore_back:
                finish();
                overridePendingTransition(0, R.anim.out_to_right);
                Constant.setIsSave(false);
                break;
            case R.id.registerBtn:
                // Shows the lock popup before isLocked is set, and sets Launcher's launch state to
                // 1 before submitting.
                lockPopupShow();
                isLocked = true;
                Log.info("UI_REGISTER[UI_OPER]", "AssetRegistActivity -> Click register button.");
                Launcher.setLaunchState(1);
                submitRegister();
                break;
            case R.id.cancelBtn:
                Log.info("UI_REGISTER[UI_OPER]", "AssetRegistActivity -> Click cancel button.");
                // Cancel asks for confirmation. The save flag is cleared at once, even if the
                // dialog's cancel button then keeps the user on the form.
                final AnyAlertDialog dialog = Utils.createTopAlertDialog();
                dialog.setMessage(Constant.getString().COMMON_HINT);
                dialog.setTitle(Constant.getString().MDM_AGREEORNOT_INFO);
                // The dialog's cancel button only dismisses the dialog.
                dialog.setButton1(Constant.getString().COMMON_CANCEL, new OnClickListenerImplementation(dialog));
                dialog.setButton2(getString(R.string.COMMON_CONFIRM), new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Confirm leaves for Launcher or the login scene and closes the secrecy
                        // screen without saving the form.
                        if (Config.isLauncherModeFlag()) {
                            Launcher.setLaunchState(0);
                            Utils.setRestartFlag(false);
                            Utils.gotoScene( Launcher.class.getName());
                        } else if (Config.isLauncher3Flag()) {
                            Utils.gotoScene( Launcher.class.getName());
                        } else if (Config.isSecureLauncherMode()) {
                            IApplication.setLauncherMode(false);
                            Utils.gotoScene( Launcher.class.getName());
                        } else {
                            Utils.gotoScene( LoginAuthActivity.class.getName());
                        }
                        Utils.finishActivityByClass(SecrecyProtocolActivity.class.getName());
                        finish();
                    }

                });
                dialog.show();
                Constant.setIsSave(false);
                break;
            case R.id.et_Device:
                // The cursor hidden in onCreate appears once the device field is tapped.
                this.etDevice.setCursorVisible(true);
                break;
            default:
                break;
        }
    }

    /**
     * sets the content flag of the field by whether it has content, then updates the register button.
     * @param s       CharSequence
     * @param statue  Editable
     * @param etdy    View
     */
    public void onFieldTextChanged(CharSequence s, Editable statue, View etdy) {
        // Called twice per edit: from beforeTextChanged with the old text and from
        // afterTextChanged with the new Editable, and the later call wins. Example: deleting the
        // only character "a" of the device field first sees "a" (flag true), then an empty
        // Editable (flag false), so isHaveDeviceCode ends false.
        boolean dataStatusFlage = ((statue != null) && (statue.length() > 0)) || ((s != null) && (s.length() > 0));

        if (dataStatusFlage) {
            // Views other than the three watched fields change no flag but still recompute the
            // button.
            switch (etdy.getId()) {
                case R.id.et_Asset_number:
                    this.isHaveAssetId = true;
                    break;
                case R.id.et_Asset_code:
                    this.isHaveAssetCode = true;
                    break;
                case R.id.et_Device:
                    this.isHaveDeviceCode = true;
                    break;
            }

        } else {
            switch(etdy.getId()){
                case R.id.et_Asset_number:
                    this.isHaveAssetId = false;
                    break;
                case R.id.et_Asset_code:
                    this.isHaveAssetCode = false;
                    break;
                case R.id.et_Device:
                    this.isHaveDeviceCode = false;
                    break;
            }
        }
        updateRegisterButton();
    }

    @Override
    protected void onPause() {
        Log.info("UI_REGISTER", "AssetRegistActivity -> onPause");

        super.onPause();
    }

    @Override
    protected void onDestroy() {
        Log.info("UI_REGISTER", "AssetRegistActivity -> onDestroy.");

        // Dismisses a pending lock popup before the activity's window goes away.
        dismissLock();
        super.onDestroy();
    }

    class OnDepartmentGroupClickListener implements ScrollExpandableListView.OnGroupClickListener {
        OnDepartmentGroupClickListener() {
        }

        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // Returns false, so the list still expands or collapses the group itself.
            AssetRegistActivity.this.updateRegisterButton();
            return false;
        }
    }

    class OnDepartmentChildClickListener implements ExpandableListView.OnChildClickListener {
        OnDepartmentChildClickListener() {
        }


        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Picking a department collapses the list, marks the department and clears any asset
            // choice, because the asset groups are reloaded for the new department.
            AssetRegistActivity.this.departmentListView.collapseGroup(groupPosition);
            AssetRegistActivity.this.isSelectDepartment = true;
            AssetRegistActivity.this.isSelectAsset = false;
            AssetRegistActivity.this.selectedAsset = -1;
            // The button is greyed directly; it is recomputed when the asset-group callback calls
            // updateRegisterButton.
            AssetRegistActivity.this.registerButton.setClickable(false);
            AssetRegistActivity.this.registerButton.setTextColor(getResources().getColor(android.R.color.darker_gray));

            // Only one department carries the selected mark: the previous index is cleared before
            // the new one is set.
            if (AssetRegistActivity.this.selectedDepartment != -1) {
                ((RegisterChildrenBD)((ArrayList)AssetRegistActivity.this.departmentChildren.get(0)).get(AssetRegistActivity.this.selectedDepartment)).setSelected(false);
            }

            ((RegisterChildrenBD)((ArrayList)AssetRegistActivity.this.departmentChildren.get(0)).get(childPosition)).setSelected(true);
            AssetRegistActivity.this.selectedDepartment = childPosition;

            ((RegisterGroupBD)AssetRegistActivity.this.assetGroups.get(0)).setState(1);
            // A fresh list is bound to a new adapter. The asset-group callback adds its children
            // only while this field still holds the list of its own request.
            AssetRegistActivity.this.assetChildren = new ArrayList();
            AssetRegistActivity.this.assetAdapter = new ScrollExpandableListAdapter(AssetRegistActivity.this, AssetRegistActivity.this.assetGroups,
                    AssetRegistActivity.this.assetChildren);
            // The asset list stays disabled until the load callback re-enables it.
            AssetRegistActivity.this.assetListView.setEnabled(false);
            AssetRegistActivity.this.assetListView.setAdapter(AssetRegistActivity.this.assetAdapter);
            AssetRegistActivity.this.assetListView.setOnGroupClickListener(new OnAssetGroupClickListener());
            AssetRegistActivity.this.assetListView.setVisibility(View.VISIBLE);
            // departmentIds is index-aligned with the children, so childPosition gives the
            // organization id.
            AssetRegistActivity.this.registerGroupId = ((String)AssetRegistActivity.this.departmentIds.get(childPosition));
            AssetRegistActivity.this.loadAssetGroupData(AssetRegistActivity.this.registerGroupId);
            return false;
        }
    }

    class OnAssetGroupClickListener implements ScrollExpandableListView.OnGroupClickListener {
        OnAssetGroupClickListener() {
        }


        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            // The child listener is installed on each click of the asset header and replaces the
            // previous one; the header has to be clicked to expand before its children show, so
            // the listener is in place by then.
            AssetRegistActivity.this.assetListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    Log.debug("AssetRegistActivity -> ", "assetListOnChildClickListener onChildClick start.");
                    // childPosition indexes both assetIds and the single inner list of
                    // assetChildren.
                    AssetRegistActivity.this.registerAssetGroupId = ((String)AssetRegistActivity.this.assetIds.get(childPosition));
                    AssetRegistActivity.this.isSelectAsset = true;
                    if (AssetRegistActivity.this.selectedAsset != -1) {
                        ((RegisterChildrenBD)((ArrayList)AssetRegistActivity.this.assetChildren.get(0)).get(AssetRegistActivity.this.selectedAsset)).setSelected(false);
                    }
                    ((RegisterChildrenBD)((ArrayList)AssetRegistActivity.this.assetChildren.get(0)).get(childPosition)).setSelected(true);
                    AssetRegistActivity.this.selectedAsset = childPosition;
                    AssetRegistActivity.this.assetListView.collapseGroup(groupPosition);
                    AssetRegistActivity.this.updateRegisterButton();

                    return false;
                }

            });
            // Recomputes the button on every header click, whether or not an asset is chosen yet.
            AssetRegistActivity.this.updateRegisterButton();
            return false;
        }
    }

    /**
     * Static, so it holds only the dialog and not the activity.
     */
    private static class OnClickListenerImplementation implements View.OnClickListener {
        private final AnyAlertDialog dialog;

        private OnClickListenerImplementation(AnyAlertDialog dialog) {
            this.dialog = dialog;
        }

        public void onClick(View v) {
            this.dialog.dismiss();
        }
    }

    class PreOrComGroupOnCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        PreOrComGroupOnCheckedChangeListener() {
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            Log.debug("UI_REGISTER", "AssetRegistActivity -> RadioGroup onCheckedChanged.");
            // Hides the keyboard on every type change.
            AssetRegistActivity.this.inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            // Reads the checked id from the group rather than from checkedId. rb1 is personal
            // (assetType 1) with the asset number field hidden; rb2 is company (assetType 0) with
            // the field shown.
            switch (group.getCheckedRadioButtonId()) {
                case R.id.rb1:
                    Log.debug("UI_REGISTER", "AssetRegistActivity -> RadioGroup onCheckedChanged-->Personal checked.");
                    AssetRegistActivity.this.etAssetNum.setVisibility(View.GONE);
                    AssetRegistActivity.this.etAssetNum.removeTextChangedListener(new ReusableTextWatcher(AssetRegistActivity.this.etAssetNum));
                    AssetRegistActivity.this.assetType = 1;
                    break;
                case R.id.rb2:
                    Log.debug("UI_REGISTER", "AssetRegistActivity -> RadioGroup onCheckedChanged-->Company checked.");
                    AssetRegistActivity.this.etAssetNum.setVisibility(View.VISIBLE);
                    AssetRegistActivity.this.etAssetNum.addTextChangedListener(new ReusableTextWatcher(AssetRegistActivity.this.etAssetNum));
                    AssetRegistActivity.this.assetType = 0;
                    break;
            }

            AssetRegistActivity.this.updateRegisterButton();
        }
    }

    /**
     * Forwards the before and after text changes of one TextView to onFieldTextChanged;
     * onTextChanged does nothing.
     */
    public class ReusableTextWatcher implements TextWatcher {

        private TextView et;

        private ReusableTextWatcher(View etdy) {
            // Any view that is not a TextView is rejected with ClassCastException when the watcher
            // is constructed.
            if ((etdy instanceof TextView)) {
                this.et = ((TextView)etdy);
            } else {
                throw new ClassCastException("view must be an instance Of TextView");
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            AssetRegistActivity.this.onFieldTextChanged(s, null, this.et);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            AssetRegistActivity.this.onFieldTextChanged(null, s, this.et);
        }
    }

    private void sendRegisterRequest(final String assetCode, String assetNum, String userName, String assetDescription,
                                     String emailAddress, String aadCertType, String aadCertSerinum,
                                     String aadCertUser, String aadCertIssuer) {
        // The request keys are crossed with the parameter names: assetCode, holding etAssetNum's
        // text, goes out as assetNumber, and assetNum, holding etAssetCode's text, goes out as
        // assetCode.
        String param = Utils.buildJsonString("assetType", String.valueOf(this.assetType), "assetNumber", assetCode, "assetCode", assetNum, "organizationId",
                this.registerGroupId, "assetGroupId", this.registerAssetGroupId, "userName", userName, "assetDescription", assetDescription, "assetEmailAddress",
                emailAddress, "deviceId", Utils.getDeviceId(this), "certType", aadCertType, "certSerialNum", aadCertSerinum, "certUser", aadCertUser,
                "certIssuer", aadCertIssuer);

        // Only forwards the reply; unlike the register-mode-1 request, no unlock call comes before
        // onRegisterResponse here.
        this.loginManager.registerAsset(param, this, new CallBackInterface() {

            @Override
            public void onCallback(String label, String param, boolean isOK) {
                AssetRegistActivity.this.onRegisterResponse(label, param, isOK);
            }
        });
    }
}
