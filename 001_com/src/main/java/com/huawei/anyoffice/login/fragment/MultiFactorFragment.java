/*
 * Runs the second-factor step of login: the user picks a phone or mail target, asks the server to
 * send a code, types the code and submits it for checking. newInstance packs a factor type, a
 * comma-separated target string and a retry setting into the arguments, which onCreateView reads
 * through initData before wiring widgets in initView. Requests and checks go through LoginManager
 * with callbacks that feed processCheckResult and handleCheckState. Those either report a failure,
 * finish the activity on success, or hand a ticket to the login SDK. Shared state includes the
 * selected target index, a failure counter and one reused countdown timer that keeps the request
 * button disabled for a minute, while checkFactor locks the hosting ParentActivity until a result
 * handler unlocks it.
 */
package com.huawei.anyoffice.login.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.activity.ParentActivity;
import com.huawei.anyoffice.home.activity.Workshop;
import com.huawei.anyoffice.home.activity.login.LoginAuthActivity;
import com.huawei.anyoffice.home.activity.login.SingleChoicAdapter;
import com.huawei.anyoffice.home.application.IApplication;
import com.huawei.anyoffice.home.bean.CallbackBean;
import com.huawei.anyoffice.home.model.Config;
import com.huawei.anyoffice.home.model.LoginManager;
import com.huawei.anyoffice.home.util.AnyAlertDialog;
import com.huawei.anyoffice.home.util.CallBackInterface;
import com.huawei.anyoffice.home.util.Constant;
import com.huawei.anyoffice.home.util.CustomAlertDialog;
import com.huawei.anyoffice.home.util.SDKeyTool;
import com.huawei.anyoffice.home.util.Utils;
import com.huawei.anyoffice.log.Log;
import com.huawei.anyoffice.sdk.login.LoginAgent;
import com.huawei.svn.hiwork.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MultiFactorFragment extends Fragment
{

	/**
	 * Compared against factorType, not against a server state, so 3 here marks the static factor
	 * that needs no target or send button.
	 */
	private static final short STATE_THREE = 3;
	
	/**
	 * The STATE_ constants match the integer "state" field of a check or request reply.
	 * handleCheckState switches on them, and the first two also serve as its callBackFlag values.
	 */
	private static final int STATE_SUCCESS = 0;
	
	private static final int STATE_OUTOFTIME = 1;
	
	private static final int STATE_INVALID = 2;
	
	private static final int STATE_FUZZY = 3;
	
	private static final int STATE_NONETWORK = 4;
	
	private static final int STATE_LOCK = 5;
	
	/**
	 * Compared with an optional "responseCode" field in replies. It gets its own toast, and during
	 * a check it skips handleCheckState.
	 */
	private static final int GET_VALUE_OUT_TIME = 410;
	
	/**
	 * A maxTimes of 0 turns on local counting in onCheckFailed. Any other value means every
	 * failure only shows a toast.
	 */
	private static final int DEFAULT_MAX_TIMES = 0;
	
	private static final int CHECK_VALUE_MAX_TIMES = 6;
	
	/**
	 * Never reset while the fragment lives, so failures add up across codes and resends.
	 */
	private int checkFailCount = 0;
	
	/**
	 * Raw targets sent to the server. For SMS, displayTargetList gets exactly one entry per
	 * element in the same order, so selectedIndex indexes both lists.
	 */
	private ArrayList<String> targetList = new ArrayList<String>();
	
	/**
	 * Filled only for factorType 1, so it stays empty for mail and static factors.
	 */
	private ArrayList<String> displayTargetList = new ArrayList<String>();
	
	private View rootView;
	
	private int factorType;//1:SMS Code; 2:Mail Code; 3:static.
	
	private TextView telOrMailHintText;
	
	private TextView reqFactorButton;
	
	private Button commitButton;
	
	private TextView targetNumText;
	
	private String currentTarget;
	
	private RelativeLayout targetBox;
	
	private LoginManager loginManager = LoginManager.getInstance();
	
	private TextView notRegisterHintText;
	
	private TextView phoneHintText;
	
	private EditText lastFourEdit;
	
	private boolean needLastFourCheck = false;
	
	/**
	 * Holds -1 until initData copies the application's state code. It is compared with
	 * IApplication.TICKET_STATE_CODE to pick the ticket flow.
	 */
	private Short accountType = Short.valueOf((short) -1);
	
	/**
	 * Index into targetList and displayTargetList. It changes only when the chooser is confirmed,
	 * so it starts at the first target.
	 */
	private int selectedIndex = 0;
	
	private EditText factorEdit;
	
	/**
	 * Stays empty unless Config.isShouldGetMsgNum() asks requestFactorValue to generate one. It is
	 * sent with the SMS request and shown once the send succeeds.
	 */
	private String messageUuid = "";
	
	private TextView messageUuidText;
	
	/**
	 * Created lazily on the first successful send and reused after that, so start() restarts the
	 * same minute-long countdown.
	 */
	private FactorCountDownTimer countDownTimer;
	
	private ImageView phoneExpandIcon;
	
	private int maxTimes = DEFAULT_MAX_TIMES;
	
	/**
	 * The three argument keys must match the ones initData reads. phoneOrMail may hold several
	 * targets separated by commas.
	 */
	public static MultiFactorFragment newInstance(int factorType, String phoneOrMail, int maxValue)
	{
		
		MultiFactorFragment fragment = new MultiFactorFragment();
		
		Bundle args = new Bundle();
		
		args.putInt("factorType", factorType);
		
		args.putString("targetPhoneOrMail", phoneOrMail);
		
		args.putInt("maxTimes", maxValue);
		
		fragment.setArguments(args);
		
		return fragment;
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		Log.info("UI_LOGIN", "MultiFactorFragment -> onActivityCreated start");
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		Log.info("UI_LOGIN", "MultiFactorFragment -> onCreate start");
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		
		Log.info("UI_LOGIN", "MultiFactorFragment -> onCreateView start");
		
		View emptyPhoneView;
		
		// initData and initView run even when the empty-target layout is returned below, so their
		// fields are always set.
		rootView = inflater.inflate(R.layout.fragment_multifactor, null);
		
		initData();
		
		initView();
		
		// The empty-target page replaces the form only when no intranet SSIDs are configured, no
		// target survived splitTargets and the factor is not static. With SSIDs configured, the
		// normal form shows even without targets.
		if (Config.getIntranetSsids().isEmpty() && (targetList.size() == 0) && (this.factorType != 3))
		{
			Log.info("UI_LOGIN", "MultiFactorFragment -> phone list is empty.");
			
			emptyPhoneView = View.inflate(getActivity(),
					R.layout.fragment_multifactor_emptyphone,
					null);
			
			TextView emptyValueHintText = (TextView) emptyPhoneView
					.findViewById(R.id.multifactor_emptytext);
			
			if (1 == this.factorType)
			{
				emptyValueHintText.setText(Constant.getString().FACATOR_NOPHONE_MSG);
			}
			
			if (2 == this.factorType)
			{
				emptyValueHintText.setText(Constant.getString().FACATOR_NOEMIAL_MSG);
			}
		}
		else
		{
			emptyPhoneView = rootView;
		}
		
		return emptyPhoneView;
		
	}
	
	@Override
	public void onResume()
	{
		Log.info("UI_LOGIN", "MultiFactorFragment -> onResume start");
		super.onResume();
	}
	
	private void initData()
	{
		
		// Both flags are read before the arguments because getHint and the click handlers test
		// them together to switch SMS into the last-four-digits mode.
		needLastFourCheck = Utils.isBccUser(MultiFactorFragment.this.getActivity());
		
		accountType = ((IApplication)(getActivity().getApplication())).getStateCode();
		
		Log.info("UI_LOGIN", "MultiFactorFragment -> initData start");
		Bundle bundle = getArguments();
		if (bundle == null)
		{
			Log.e("UI_LOGIN", "MultiFactorFragment -> initData bundle is null");
		}
		else
		{
			
			// A missing factorType defaults to 0, which getHint treats as having no hint.
			factorType = bundle.getInt("factorType", 0);
			maxTimes = bundle.getInt("maxTimes", DEFAULT_MAX_TIMES);
			
			String phoneOrMailStr = bundle.getString("targetPhoneOrMail", "");
			
			// Only the masked form from formatLogTarget is logged. formatLogTarget needs
			// factorType, so it must already be set here.
			Log.error("UI_LOGIN",
					"MultiFactorFragment -> initData factorType:" + factorType
							+ ", phoneOrMail:" + formatLogTarget(phoneOrMailStr));
			
			targetList = splitTargets(phoneOrMailStr);
			
			if (factorType == 1)
			{
				for (int i = 0; i < targetList.size(); i++)
				{
					String number = targetList.get(i);
					// Entries that already contain '*' are taken as masked by the server and shown
					// as they are.
					if (-1 != number.indexOf('*'))
					{
						displayTargetList.add(number);
					}
					else
					{
						int numLenth = number.length();
						// Keeps everything before the last 8 characters and the last 4, and swaps
						// the 4 between them for stars. For example, "12345678901" (length 11)
						// becomes "123" + "****" + "8901". Shorter numbers are shown unmasked.
						if (numLenth >= 8)
						{
							String hide89Num = number.substring(0, numLenth - 8)
									+ "****" + number.substring(numLenth - 4);
							displayTargetList.add(hide89Num);
						}
						else
						{
							displayTargetList.add(number);
						}
					}
				}
			}
		}
	}
	
	private String formatLogTarget(String phoneOrMailStr)
	{
		
		// Works on the whole comma-joined string, not on each target.
		if (TextUtils.isEmpty(phoneOrMailStr))
		{
			return "";
		}
		
		StringBuilder hideSomePhoneOrMail = new StringBuilder();

		String phoneFrontThree = "";

		String phoneBackFour = "";

		String indexOfAt = "";
		// For SMS it keeps the first 3 and last 4 characters, so "12345678901" logs as
		// "123***8901". Strings under 7 characters log as empty, so the substrings cannot go out
		// of range.
		if (1 == this.factorType)
		{
			int phoneLength = phoneOrMailStr.length();
			if (phoneLength < 7)
			{
				Log.e("UI_LOGIN", "MultiFactorFragment -> formatLogPhoneOrMailStr phoneNumber lenth < 7");
				return "";
			}
			phoneFrontThree = phoneOrMailStr.substring(0, 3);
			phoneBackFour = phoneOrMailStr.substring(phoneLength - 4, phoneLength);
		}

		else if (2 == this.factorType)
		{
			phoneFrontThree = phoneOrMailStr.substring(0, 1);
			indexOfAt = (-1 != phoneOrMailStr.indexOf("@")) ? (phoneOrMailStr.substring(phoneOrMailStr.indexOf("@"))) : "";
		}

		hideSomePhoneOrMail.append(phoneFrontThree);
		hideSomePhoneOrMail.append("***");
		hideSomePhoneOrMail.append(phoneBackFour);
		hideSomePhoneOrMail.append(indexOfAt);

		return hideSomePhoneOrMail.toString();
	}
	
	private ArrayList<String> splitTargets(String phoneOrMailStr)
	{
		
		ArrayList<String> targetList = new ArrayList<String>();
		
		// Blank pieces are dropped in both branches below. For example, "a,,b" gives [a, b], and
		// an empty input gives an empty list, which onCreateView turns into the empty-target page.
		String[] targetArray = phoneOrMailStr.split(",");
		
		int arrayLength = targetArray.length;
		for (int i = 0; i < arrayLength; i++)
		{
			
			if (factorType == 1)
			{
				if (!TextUtils.isEmpty(targetArray[i]))
				{
					targetList.add(targetArray[i]);
				}
				else
				{
					Log.e("UI_LOGIN", "MultiFactorFragment -> phone is empty.");
				}
			}
			else
			{
				
				if (!TextUtils.isEmpty(targetArray[i]))
				{
					targetList.add(targetArray[i]);
				}
				else
				{
					Log.e("UI_LOGIN", "MultiFactorFragment -> mail address is empty.");
				}
				
			}
			
		}
		
		return targetList;
	}
	
	private void initView()
	{
		Log.info("UI_LOGIN", "MultiFactorFragment -> initView start");
		telOrMailHintText = (TextView) rootView
				.findViewById(R.id.multifactor_telormail_hint_msg);
		
		reqFactorButton = (TextView) rootView.findViewById(R.id.multifactor_reqfactor_btn);
		
		notRegisterHintText = (TextView) rootView
				.findViewById(R.id.tv_not_register_hint);
		
		notRegisterHintText.setText(Constant.getString().FACATOR_ATTENTION_MSG);
		
		phoneHintText = (TextView) rootView.findViewById(R.id.multifactor_phone_hint_msg);
		// The extra change hint shows only when its string resource is non-empty, so a build can
		// hide it by leaving the string blank.
		if ((1 == factorType) && !TextUtils.isEmpty(getResources().getString(R.string.sms_factor_phone_change_hint)))
		{
			phoneHintText.setVisibility(View.VISIBLE);
			phoneHintText.setText(getResources().getString(R.string.sms_factor_phone_change_hint));
		}
		if ((2 == factorType) && !TextUtils.isEmpty(getResources().getString(R.string.email_factor_mail_change_hint)))
		{
			phoneHintText.setVisibility(View.VISIBLE);
			phoneHintText.setText(getResources().getString(R.string.email_factor_mail_change_hint));
		}
		
		if (Config.isHideMsgAuthHint())
		{
			
			notRegisterHintText.setVisibility(View.GONE);
			
		}
		
		messageUuidText = (TextView)rootView.findViewById(R.id.multifactor_factor_msguuid);
		
		targetBox = (RelativeLayout) rootView.findViewById(R.id.multifactor_target_box);
		
		phoneExpandIcon = (ImageView) rootView.findViewById(R.id.phone_expand);
		
		// Static factors have nothing to send, so the target row and the request button are
		// hidden. Their targetNumText also stays unset, which is fine only because getHint never
		// touches it for type 3.
		if (STATE_THREE == this.factorType)
		{// type 3 is static.
			targetBox.setVisibility(View.GONE);
			reqFactorButton.setVisibility(View.GONE);
			
		}
		else
		{
			reqFactorButton.setVisibility(View.VISIBLE);
			reqFactorButton.setOnClickListener(clickListener);
			reqFactorButton.setText(this.getResources().getString(R.string.get_factor));
			
			targetNumText = (TextView) rootView.findViewById(R.id.multifactor_target_num);
			if (1 == factorType)
			{//1 is phone.
				
				// The list shows the masked form, but requestFactorValue sends the raw targetList
				// entry at selectedIndex.
				if (targetList.size() >= 1)
				{
					currentTarget = displayTargetList.get(0);
					targetNumText.setText(currentTarget);
					// The chooser opens only with more than one number. With a single number the
					// row has no listener and is not clickable.
					if (targetList.size() > 1)
					{
						phoneExpandIcon.setVisibility(View.VISIBLE);
						//Here can click when phone number size more than 1.
						targetBox.setOnClickListener(clickListener);
					}
				}
				else
				{
					Log.info("UI_LOGIN", "MultiFactorFragment -> phoneOrMailList is empty.");
				}
				
				// The number is hidden after the listener was set, so the row is gone but
				// selectedIndex still picks the first target.
				if (Config.isHidePhoneNum())
				{
					
					targetBox.setVisibility(View.GONE);
					rootView.findViewById(R.id.phonenum_groupline)
							.setVisibility(View.GONE);
					
				}
				
			}
			else
			{
				
				if (Config.isHideMailAddress())
				{
					targetBox.setVisibility(View.GONE);
					rootView.findViewById(R.id.phonenum_groupline)
							.setVisibility(View.GONE);
				}
				
				if (targetList.size() >= 1)
				{
					currentTarget = targetList.get(0);
					targetNumText.setText(currentTarget);
					
				}
				else
				{
					Log.info("UI_LOGIN", "MultiFactorFragment -> phoneOrMailList is empty.");
				}
				
				targetNumText.setClickable(false);
				
			}
		}
		
		factorEdit = (EditText) rootView.findViewById(R.id.multifactor_factor_et);
		
		// Code entry stays blocked for SMS and mail until the request button is pressed. The click
		// handler then switches it to text input.
		if (factorType == 2 || factorType == 1)
		{
			factorEdit.setInputType(InputType.TYPE_NULL);
		}
		
		commitButton = (Button) rootView.findViewById(R.id.multifactor_commit);
		commitButton.setOnClickListener(clickListener);
		
		// lastFourEdit must be found before getHint runs, because getHint changes its visibility.
		lastFourEdit = (EditText) rootView.findViewById(R.id.phone_last_four_num_txt);
		
		telOrMailHintText.setText(getHint());
		
		Log.info("UI_LOGIN", "MultiFactorFragment -> initView end");
	}
	
	private String getHint()
	{
		String hint = "";
		
		Log.info("UI_LOGIN", "MultiFactorFragment -> getHint factorType:" + factorType);
		
		switch (factorType)
		{
		case 0:
			break;
		// In ticket accounts that need the last-four check, the user types the last four digits of
		// their phone instead of seeing the target. Otherwise the chosen target is shown.
		case 1:
			if (needLastFourCheck
					&& IApplication.TICKET_STATE_CODE.equals(accountType))
			{
				hint = getResources().getString(R.string.pleat_enter_last_four_num);
				lastFourEdit.setVisibility(View.VISIBLE);
				targetNumText.setVisibility(View.GONE);
				notRegisterHintText.setVisibility(View.GONE);
			}
			else
			{
				hint = getResources().getString(R.string.sms_factor_senttarget_hint);
				lastFourEdit.setVisibility(View.GONE);
				targetNumText.setVisibility(View.VISIBLE);
			}
			
			break;
		case 2:
			hint = getResources().getString(R.string.email_factor_senttarget_hint);
			lastFourEdit.setVisibility(View.GONE);
			targetNumText.setVisibility(View.VISIBLE);
			break;
		case 3:
			hint = getResources().getString(R.string.static_factor_senttarget_hint);
			// A blank static hint hides the hint row and the group line as well as returning an
			// empty string.
			if (TextUtils.isEmpty(hint))
			{
				telOrMailHintText.setVisibility(View.GONE);
				rootView.findViewById(R.id.phonenum_groupline).setVisibility(View.GONE);
			}
			break;
		}
		
		return hint;
	}
	
	private void checkFactor(String factorValue)
	{
		
		Log.error("UI_LOGIN", "MultiFactorFragment -> checkFactor factorType:" + factorType);
		
		if (factorValue == null || factorValue.length() == 0
				|| factorValue.length() > 20)
		{//The factorValue must not be null, the length must be 1 to 20.
			
			onCheckFailed(getResources().getString(R.string.factor_cannot_null));
			
		}
		else
		{
			
			StringBuilder builder = new StringBuilder();
			builder.append("{");
			// factorType is sent as a JSON string, and JSONObject.quote escapes the typed code, so
			// quotes or backslashes in it cannot break the JSON.
			builder.append("\"factorType\":").append("\"").append(factorType).append("\"");
			builder.append(",\"factorValue\":").append(JSONObject.quote(factorValue));
			builder.append("}");
			
			loginManager.checkFactorValue(builder.toString(),
					getActivity(),
					new CallBackInterface()
					{
						
						@Override
						public void onCallback(String plainParames, String params, boolean flag)
						{
							Log.error("UI_LOGIN",
									"MultiFactorFragment -> checkFactor callback success:"
											+ flag + ", param:" + params);
							
							if (flag)
							{
								processCheckResult(params);
							}
							else
							{
								onCheckFailed(getResources().getString(R.string.check_failure));
							}
							
						}
					});
			
			// The activity is locked after the check is handed to LoginManager. onCheckFailed,
			// handleCheckSuccess, onLoginTicket and the timeout branch each unlock it.
			ParentActivity parentActivity = ((ParentActivity) getActivity());
			parentActivity.lock("",
					null,
					-1);
			
		}
		
	}
	
	private void processCheckResult(String params)
	{
		try
		{
			
			JSONObject factorCheckJsonObject = new JSONObject(params);
			Log.info("UI_LOGIN", "MultiFactorFragment -> processingFactorCheckResult JSONObject success");
			
			// Ticket accounts send "state" as a string. A number is handled like any state with
			// flag STATE_SUCCESS, and anything else is itself the login ticket.
			if (IApplication.TICKET_STATE_CODE.equals(accountType))
			{
				// getString throws JSONException when "state" is missing, which ends in the
				// check_failure_json_exception toast below.
				String ticket = factorCheckJsonObject.getString("state");
				
				try
				{
					
					int stateCode = Integer.parseInt(ticket);
					handleCheckState(stateCode, STATE_SUCCESS, ticket);
					
				}
				catch (NumberFormatException e)
				{
					Log.e("UI_LOGIN", "MultiFactorFragment -> processingFactorCheckResult Integer.valueOf exception");
					
					if (!TextUtils.isEmpty(ticket))
					{
						onLoginTicket(ticket);
					}
					
				}
				
			}
			else
			{
				
				// For normal accounts a non-numeric or missing "state" also throws JSONException
				// and is reported the same way.
				int msgCode = factorCheckJsonObject.getInt("state");
				
				Log.error("UI_LOGIN", "MultiFactorFragment -> processingFactorCheckResult msgCode:" + msgCode);
				
				// A timeout reply only unlocks and shows a toast. It does not count toward the
				// failure limit.
				if (factorCheckJsonObject.has("responseCode")
						&& GET_VALUE_OUT_TIME == factorCheckJsonObject.getInt("responseCode"))
				{
					
					((ParentActivity) getActivity()).unlock();
					Utils.showTopToast(getResources().getString(R.string.get_factor_value_outtime));
					
				}
				else
				{
					
					// STATE_OUTOFTIME here is the normal-flow callBackFlag (value 1), not a reply
					// state.
					handleCheckState(msgCode, STATE_OUTOFTIME, "");
					
				}
				
			}
			
		}
		catch (JSONException e)
		{
			Log.e("UI_LOGIN", "MultiFactorFragment -> checkFactor callback JSONException");
			onCheckFailed(getResources().getString(R.string.check_failure_json_exception));
			
		}
	}
	
	private void onLoginTicket(String ticket)
	{
		//Set this ticket to login SDK.
		LoginAgent.getInstance().setTicket(ticket);
		
		// Cancelling keeps onFinish from touching the request button after the activity finishes.
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
		}
		
		CallbackBean cb = LoginManager.getCallbackBean();
		// The pending callback is fired once and cleared, so a later success cannot fire it a
		// second time.
		if (cb != null)
		{
			Utils.invokeCallback(cb.getContext(), cb.getCallback(), cb.getParam(), cb.isFlag());
			LoginManager.clearCallbackBean();
		}
		((ParentActivity) getActivity()).unlock();
		getActivity().finish();
	}
	
	private void onCheckFailed(String message)
	{
		
		Log.info("UI_LOGIN", "MultiFactorFragment -> checkFail checkNum:" + checkFailCount);
		
		((ParentActivity) getActivity()).unlock();
		
		// With maxTimes non-zero the counter is never incremented, so only toasts appear. With
		// maxTimes 0, failures 1 to 5 show a toast, and the sixth and every later one, where the
		// count reaches 6 or more, open the logout dialog instead.
		if ((maxTimes != 0) || (++checkFailCount < CHECK_VALUE_MAX_TIMES))
		{
			Utils.showTopToast(message);
			return;
		}
		
		showTooManyTimesDialog();
	}
	
	private void showTooManyTimesDialog()
	{
		
		Log.error("UI_LOGIN", "MultiFactorFragment -> checkLimit more time");
		
		// The only button logs out, so after too many failures the user cannot keep trying here.
		AnyAlertDialog dialog = Utils.createTopAlertDialog();
		
		dialog.setTitle(Constant.getString().COMMON_HINT);
		dialog.setMessage(getResources().getString(R.string.factor_trytoomanytimes));
		dialog.setPositiveButton(Constant.getString().COMMON_CONFIRM, // SUPPRESS CHECKSTYLE
				new OnClickListenerImplementation(dialog));
		dialog.show();
		
	}
	
	/**
	 * Dismisses the dialog and logs out.
	 */
	private static class OnClickListenerImplementation implements View.OnClickListener
	{
		
		/**
		 * A static class holding only the dialog, so the listener keeps no reference to the
		 * fragment.
		 */
		private final AnyAlertDialog dialog;
		
		private OnClickListenerImplementation(AnyAlertDialog dialog)
		{
			this.dialog = dialog;
		}
		
		@Override
		public void onClick(View v)
		{
			dialog.dismiss();
			
			Utils.requestLogout();
			
		}
		
	}
	
	/**
	 * An inner class because its fields call getResources() when it is built, which needs the
	 * fragment to be attached. requestFactorValue only creates it from a callback.
	 */
	private class FactorCountDownTimer extends CountDownTimer
	{
		
		private String getFactorText = getResources().getString(R.string.get_factor);
		
		private String reGetFactorText = getResources().getString(R.string.re_get_factor);
		
		private String secondText = getResources().getString(R.string.second);
		
		private int highlightColor = getResources().getColor(R.color.req_factor_text);
		
		private TextView buttonView;
		
		public FactorCountDownTimer(long millisInFuture, long countDownInterval,
				TextView buttonView)
		{
			super(millisInFuture, countDownInterval);
			this.buttonView = buttonView;
		}
		
		@Override
		public void onTick(long millisUntilFinished)
		{
			// Integer division shows whole seconds left, so 45500 ms displays 45.
			buttonView.setText(reGetFactorText + "("
					+ millisUntilFinished / 1000L
					+ ")" + secondText);
		}
		
		@Override
		public void onFinish()
		{
			Log.error("UI_LOGIN", "MultiFactorFragment -> CountDownTimer onFinish factorType:"
					+ factorType);
			// Undoes what requestFactorValue did when the send succeeded: the button becomes
			// clickable again with the highlight color.
			buttonView.setClickable(true);
			buttonView.setTextColor(highlightColor);
			buttonView.setText(getFactorText);
		}
		
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View view)
		{
			
			switch (view.getId())
			{
			
			case R.id.multifactor_target_box:
				
				Log.info("UI_LOGIN", "MultiFactorFragment -> click phoneNumber");
				
				// Blocked until a chooser button is pressed, so a second tap cannot open another
				// dialog.
				targetBox.setClickable(false);
				
				showPhoneChooser();
				
				break;
			
			case R.id.multifactor_reqfactor_btn:
				
				Log.info("UI_LOGIN", "MultiFactorFragment -> click reqFactor");
				
				// Text input is enabled right after the request is issued, before its reply
				// arrives, so a failed send still leaves the field usable.
				requestFactorValue();
				
				factorEdit.setInputType(InputType.TYPE_CLASS_TEXT);
				factorEdit.requestFocus();
				
				break;
			
			case R.id.multifactor_commit:
				
				Log.info("UI_LOGIN", "MultiFactorFragment -> click commit");
				
				// In last-four mode an empty last-four field is counted as a failed check without
				// contacting the server.
				if (needLastFourCheck && IApplication.TICKET_STATE_CODE.equals(accountType)
						&& TextUtils.isEmpty(lastFourEdit.getText().toString()))
				{
					onCheckFailed(getResources().getString(R.string.incorect_phone_length));
					break;
				}
				
				String factorValue = factorEdit.getText().toString();
				
				checkFactor(factorValue);
				
				break;
			
			default:
				break;
			}
		}
		
	};
	
	private void requestFactorValue()
	{
		
		Log.error("UI_LOGIN", "MultiFactorFragment -> requestFactorValue factorType:" + factorType);

		String json;

		// The button is disabled up front. Each early return below and a failed reply re-enable
		// it, and a successful send leaves it disabled until the timer's onFinish.
		reqFactorButton.setClickable(false);
		reqFactorButton.setTextColor(getResources().getColor(R.color.light_gray));

		if (1 == this.factorType)
		{
			// The last four digits must be 1 to 4 characters, all digits. "123" passes, while
			// "12345" and "12a4" are refused. The digits go into phoneNumber in place of a full
			// target.
			if (needLastFourCheck && IApplication.TICKET_STATE_CODE.equals(accountType))
			{
				String phoneNumber = lastFourEdit.getText().toString();

				if (TextUtils.isEmpty(phoneNumber))
				{
					Utils.showTopToast(this.getResources().getString(R.string.please_input_num));
					reqFactorButton.setClickable(true);
					int highlightColor = getResources().getColor(R.color.req_factor_text);
					reqFactorButton.setTextColor(highlightColor);
					return;
				}
				else if (phoneNumber.length() > 4)
				{
					Utils.showTopToast(getResources().getString(R.string.incorect_phone_length));
					reqFactorButton.setClickable(true);
					int highlightColor = getResources().getColor(R.color.req_factor_text);
					reqFactorButton.setTextColor(highlightColor);
					return;
				}
				else if (!TextUtils.isDigitsOnly(phoneNumber))
				{
					Utils.showTopToast(getResources().getString(R.string.num_only_digits));
					reqFactorButton.setClickable(true);
					int highlightColor = getResources().getColor(R.color.req_factor_text);
					reqFactorButton.setTextColor(highlightColor);
					return;
				}
				json = "{\"factorType\":\"" + factorType + "\",\"phoneNumber\":\"" + phoneNumber + "\"}";
			}
			else
			{

				if (Config.isShouldGetMsgNum())
				{
					messageUuid = SDKeyTool.generateRandomCode();
				}

				// Catches an empty targetList, where index 0 is already out of range.
				if (selectedIndex >= targetList.size())
				{
					Utils.showTopToast(getResources().getString(R.string.get_factor_value_failure));
					reqFactorButton.setClickable(true);
					reqFactorButton.setTextColor(getResources().getColor(R.color.req_factor_text));
					return;
				}

				json = "{\"factorType\":\"" + factorType + "\",\"phoneNumber\":\"" + targetList.get(selectedIndex)
						+ "\",\"messageUUID\":\"" + messageUuid + "\"}";
			}
		}
		else
		{
			// Mail and other non-SMS types send only the factor type, so the server picks the
			// destination.
			json = "{\"factorType\":\"" + factorType + "\"}";
		}

		loginManager.requestFactorValue(json, getActivity(), new CallBackInterface()
		{
			@Override
			public void onCallback(String plainParames, String params, boolean flag)
			{

				Log.error("UI_LOGIN", "MultiFactorFragment -> requestFactorValue callback success:" + flag + ", param = " + params);

				if (!flag)
				{

					try
					{

						JSONObject JSONObject = new JSONObject(params);

						// Checked in order: the timeout response code, then a state equal to
						// STATE_NONETWORK, then a generic failure toast.
						if (JSONObject.has("responseCode")
								&& GET_VALUE_OUT_TIME == JSONObject.getInt("responseCode"))
						{

							Utils.showTopToast(getResources().getString(R.string.get_factor_value_outtime));

						}
						else if (JSONObject.has("state")
								&& STATE_NONETWORK == JSONObject.getInt("state"))
						{

							Utils.showTopToast(getResources().getString(R.string.get_factor_value_network_unreach));

						}
						else
						{

							Utils.showTopToast(getResources().getString(R.string.get_factor_value_failure));

						}

					}
					catch (JSONException e)
					{

						// A reply that cannot be parsed shows no toast, but the button is still
						// re-enabled below.
						Log.error("UI_LOGIN", "MultiFactorFragment -> requestFactorValue jsonexception.");

					}

					reqFactorButton.setClickable(true);
					int highlightColor = getResources().getColor(R.color.req_factor_text);
					reqFactorButton.setTextColor(highlightColor);

				}
				else
				{

					// Built with a 60-second span and 1-second ticks.
					if (countDownTimer == null)
					{
						countDownTimer = new FactorCountDownTimer(
								60 * 1000,
								1000,
								reqFactorButton);
					}

					countDownTimer.start();

					// Compares factorType with STATE_OUTOFTIME, whose value is 1, so the generated
					// message number is shown only for SMS sends when it is configured.
					if (Config.isShouldGetMsgNum() && STATE_OUTOFTIME == factorType)
					{

						messageUuidText.setVisibility(View.VISIBLE);
						messageUuidText.setText("(" + Constant.getString().FACATOR_MSG_NUM + messageUuid + ")");

					}

				}
			}
		});
	}

	private void showPhoneChooser()
	{
		CustomAlertDialog chooser = new CustomAlertDialog(getActivity(), getActivity());
		chooser.setItems(displayTargetList);
		final SingleChoicAdapter adapter = chooser.getAdapter();
		chooser.setTitle(Constant.getString().FACATOR_CHOOSE_PHONENUM);

		chooser.setNegativeButton(Constant.getString().COMMON_CANCEL, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancel keeps the previous selectedIndex and rewrites its masked text.
				targetNumText.setText(displayTargetList.get(selectedIndex));
				chooser.dismiss();
				targetBox.setClickable(true);
			}
		});

		chooser.setPositiveButton(Constant.getString().COMMON_CONFIRM, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The adapter's position indexes displayTargetList, and through the shared order
				// it also indexes targetList for the next request.
				selectedIndex = adapter.getSelectedPosition();
				targetNumText.setText(displayTargetList.get(selectedIndex));
				chooser.dismiss();
				targetBox.setClickable(true);
			}
		});
		chooser.show();
	}

	private void handleCheckState(int state, int callBackFlag, String ticket)
	{
		// callBackFlag is STATE_SUCCESS (0) for ticket accounts and STATE_OUTOFTIME (1) for normal
		// ones. It matters only in handleCheckSuccess and in the default branch.
		switch (state)
		{
			case STATE_SUCCESS:
				handleCheckSuccess(callBackFlag);
				break;
			
			case STATE_OUTOFTIME:
				onCheckFailed(getResources().getString(R.string.factor_code_expired));
				break;
			
			case STATE_INVALID:
			case STATE_FUZZY:
				onCheckFailed(getResources().getString(R.string.check_failure));
				break;
			
			case STATE_NONETWORK:
				
				onCheckFailed(getResources().getString(R.string.check_failure_net_err));
				
				break;
			case STATE_LOCK:
				((ParentActivity) getActivity()).unlock();
				
				showTooManyTimesDialog();
				break;
			
			default:
				// In the ticket flow an unknown numeric state is passed on as the ticket itself.
				// In the normal flow it counts as a failed check.
				if (callBackFlag == 0) {
					onLoginTicket(ticket);
				} else {
					onCheckFailed(getResources().getString(R.string.check_failure));
				}
				break;
		}
	}

	/**
	 * Acts in both flows: the normal flow (checkFlag 1) and a ticket account's numeric state 0
	 * (checkFlag 0), a passed check that carries no ticket. Any pending callback is fired once and
	 * cleared. Without one, a running Workshop is sent message 22 instead.
	 */
	private void handleCheckSuccess(int checkFlag)
	{
		// Only the two known flags go on. Any other value leaves the activity locked and open.
		if ((STATE_OUTOFTIME == checkFlag) || (STATE_SUCCESS == checkFlag))
		{

			if (countDownTimer != null)
			{
				countDownTimer.cancel();
			}

			((ParentActivity) getActivity()).unlock();

			CallbackBean cb = LoginManager.getCallbackBean();

			if (cb != null)
			{
				Utils.invokeCallback(cb.getContext(), cb.getCallback(), cb.getParam(), cb.isFlag());
				LoginManager.clearCallbackBean();
			}
			else
			{
				ParentActivity workshop = Utils.findActivityByClass(Workshop.class.getName());
				if (workshop != null && workshop instanceof Workshop)
				{
					((Workshop) workshop).handler.sendEmptyMessage(22);
				}
			}

			// When the login page is no longer in the activity stack, goBackLoginActivity2 is
			// called before this activity finishes.
			ParentActivity loginPage = Utils.findActivityByClass(LoginAuthActivity.class.getName());

			if (loginPage == null)
			{
				Log.e("UI_LOGIN", "MultiFactorFragment -> proCheckSuccess loginpage is null.");
				Utils.goBackLoginActivity2(null);
			}

			getActivity().finish();
		}

	}
	
}
