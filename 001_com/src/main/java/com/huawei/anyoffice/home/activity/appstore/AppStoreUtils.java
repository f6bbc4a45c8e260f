/*
 * Keeps one process-wide list of Handlers, which fragments add to and remove from and which
 * getHandlers hands out by reference. It also holds helpers for an app's map: setDownloadState
 * turns a message flag and type into "state" and "downloadSchedule" entries. setButtonState later
 * reads those entries to set up a list row's buttons, progress bar and rate text. The remaining
 * helpers trim percentage strings and format byte rates.
 */
package com.huawei.anyoffice.home.activity.appstore;

import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.anyoffice.home.util.Constant;
import com.huawei.svn.hiwork.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class AppStoreUtils {
	private ArrayList<Handler> handlers = new ArrayList<Handler>();
	/**
	 * Created eagerly when the class loads; the private constructor makes this the only instance.
	 */
	private static AppStoreUtils instance = new AppStoreUtils();

	private AppStoreUtils() {
	}

	public static AppStoreUtils getInstance() {
		return instance;
	}

	public ArrayList<Handler> getHandlers() {
		return handlers;
	}

	public void addHandler(Handler handler) {
		this.handlers.add(handler);
	}

	public void removeHandler(Handler handler) {
		this.handlers.remove(handler);
	}

	// 记录App的状态
	public static void setDownloadState(int msgFlag, int msgType, HashMap<String, String> map, String msgDownloadSchedule) {
		if (map == null) {
			return;
		}

		switch (msgFlag) {
		// 下载任务
		case 1:
			switch (msgType) {
			case 0:
				map.put("downloadSchedule", msgDownloadSchedule);
				// Restores the state saved under "preState"; if that key is missing, the state
				// becomes null.
				map.put("state", map.get("preState"));

				break;

			case 1:
				map.put("downloadSchedule", msgDownloadSchedule);
				map.put("state", "stop");

				break;

			case 2:
			case 3:
				map.put("downloadSchedule", msgDownloadSchedule);
				map.put("state", "installing");

				break;

			case 4:
				map.put("downloadSchedule", msgDownloadSchedule);
				map.put("state", "continue");

				break;

			case 5:
				map.put("downloadSchedule", msgDownloadSchedule);

				// After case 5 the row offers "update" again if it carries update_flag, and plain
				// "install" otherwise.
				if (map.containsKey("update_flag")) {
					map.put("state", "update");
				} else {
					map.put("state", "install");
				}

				break;

			case 10:
				map.put("downloadSchedule", msgDownloadSchedule);
				map.put("state", "waiting_install");

				break;
			}
			break;

		// 满足安装条件
		case 2:
			map.put("state", "caninstall");

			break;

		// 安装任务
		case 3:
			if (1 == msgType) {
				map.put("downloadSchedule", msgDownloadSchedule);
				map.put("state", "installed");
			}

			break;
		}
	}


	/**
	 * Cuts a decimal string to at most mode fractional digits without rounding, and drops the
	 * fraction when those digits are all zero. Examples: ("45.678",2) gives "45.67", ("45.05",1)
	 * gives "45", ("45",2) gives "45", and null or empty gives "0".
	 */
	public String truncateNumber(String number, int mode) {
		String str = "0";

		if (TextUtils.isEmpty(number)) {
			str = "0";
		} else {
			int count = 0;
			int pos = number.indexOf(".");
			if (pos == -1) {
				count = number.length();
				mode = 0;
			} else {
				count = pos;
				// mode is capped at the number of digits after the point, so ("45.6",2) keeps one
				// digit and gives "45.6", while ("45.",2) gives "45".
				mode = Math.min(mode, number.length() - pos - 1);
			}

			if (mode > 0) {
				// A fraction that isn't all digits makes parseInt throw NumberFormatException.
				int temp = Integer.parseInt(number.substring(count + 1, count + mode + 1));
				if (temp > 0) {
					str = number.substring(0, count + mode + 1);
				} else {
					str = number.substring(0, count);
				}
			} else {
				str = number.substring(0, count);
			}
		}

		return str;
	}

	/**
	 * Takes bytes per second and always prints two decimals with a '.' separator, whatever the
	 * device locale. Examples: 600000 is 585.9 KB, which is at least 512, so it prints "0.57MB/s";
	 * 300 is under 0.5 KB, so it prints "300.00B/s"; 2048 prints "2.00KB/s".
	 */
	public String formatSpeed(float speed) {
		String unit = "B/s";

		// 将字节转换为KB为单位
		speed = speed / 1024;
		int integer = (int) speed;
		if (integer >= 512) {
			// 当大于512时将KB转换为M
			speed = speed / 1024;
			unit = "MB/s";
		} else if (speed < 0.5) {
			// 当小于0.5时将KB转换为B
			speed = speed * 1024;
			unit = "B/s";
		} else {
			unit = "KB/s";
		}

		DecimalFormatSymbols enUSSymbols = new DecimalFormatSymbols(Locale.US);
		DecimalFormat enUSFormat = new DecimalFormat("#0.00", enUSSymbols);
		return enUSFormat.format(speed) + unit;
	}

	/**
	 * Returns 0 for null, empty or unparsable text instead of throwing.
	 */
	public float parseSpeed(String downrateFormat) {
		float speed = 0;

		if (TextUtils.isEmpty(downrateFormat)) {
			downrateFormat = "0";
		}

		try {
			speed = Float.valueOf(downrateFormat);
		} catch (NumberFormatException e) {
			// 无法解析时返回0
		}

		return speed;
	}

	/**
	 * Each known state string selects which button shows and what text it carries. Anything
	 * unrecognised is shown as an install button. state must not be null. The installing,
	 * waiting_install and updating branches leave actionLayout untouched, updating also leaves
	 * rateView, and only uninstall sets a background and text colour, so a reused holder keeps
	 * those from an earlier call.
	 */
	public void setButtonState(Resources res, String state, HashMap<String, String> map, ViewHolder holder) {
		String msgDownloadRate;
		String downloadSchedule;
		String key;
		String value;

		if (state.equals("caninstall")) {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().APPSTORE_INSTALL);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALL);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.actionLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.rateView.setVisibility(TextView.GONE);
		} else if (state.equals("installed")) {
			holder.primaryButton.setVisibility(TextView.GONE);
			holder.secondaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALLED);
			holder.primaryButton.setText(Constant.getString().APPSTORE_INSTALLED);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.actionLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.rateView.setVisibility(TextView.GONE);
		} else if (state.equals("installing")) {
			holder.primaryButton.setVisibility(TextView.GONE);
			holder.secondaryButton.setVisibility(TextView.VISIBLE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALLING);
			holder.primaryButton.setText(Constant.getString().APPSTORE_INSTALLING);
			holder.rateView.setVisibility(TextView.GONE);
		} else if (state.equals("waiting_install")) {
			holder.primaryButton.setVisibility(TextView.GONE);
			holder.secondaryButton.setVisibility(TextView.VISIBLE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
			holder.primaryButton.setText(Constant.getString().APPSTORE_WAITING_INSTALL);
			holder.rateView.setVisibility(TextView.GONE);

		} else if (state.equals("updating")) {
			holder.primaryButton.setVisibility(TextView.GONE);
			holder.secondaryButton.setVisibility(TextView.VISIBLE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_UPDATING);
			holder.primaryButton.setText(Constant.getString().APPSTORE_UPDATING);
		} else if (state.equals("update")) {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().APPSTORE_UPDATE);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_UPDATE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.actionLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.rateView.setVisibility(TextView.GONE);
		} else if (state.equals("continue")) {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().COMMON_CONTINUE);
			holder.secondaryButton.setText(Constant.getString().COMMON_CONTINUE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.actionLayout.setVisibility(RelativeLayout.VISIBLE);
			holder.rateView.setVisibility(TextView.GONE);
		} else if (state.equals("stop")) {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().COMMON_STOP);
			holder.secondaryButton.setText(Constant.getString().COMMON_STOP);
			holder.progressLayout.setVisibility(LinearLayout.VISIBLE);
			holder.actionLayout.setVisibility(RelativeLayout.GONE);
			holder.rateView.setVisibility(TextView.VISIBLE);

			// 显示进度信息
			if (!map.containsKey("downloadSchedule")) {
				map.put("downloadSchedule", "0");
			}

			downloadSchedule = map.get("downloadSchedule");
			// The bar gets the whole percent and the label up to two decimals: "37.456" sets
			// progress 37 and the text "37.45%".
			value = truncateNumber(downloadSchedule, 0);
			key = truncateNumber(downloadSchedule, 2);
			holder.progressBar.setProgress(Integer.parseInt(value));
			holder.progressText.setText(key + "%");

			msgDownloadRate = map.get("downloadRate");

			// An empty rate or "-1" shows the connecting text. Any other value goes through
			// Float.valueOf, which throws on non-numeric text, and is then formatted as bytes per
			// second.
			if (TextUtils.isEmpty(msgDownloadRate) || "-1".equals(msgDownloadRate)) {
				holder.rateView.setText(Constant.getString().ANYOFFICE_CONNECTING_POINT);
			} else {
				float speed = Float.valueOf(msgDownloadRate);
				holder.rateView.setText(formatSpeed(speed));
			}
		} else if (state.equals("uninstall")) {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.primaryButton.setBackgroundResource(R.drawable.appstore_install_button_backgroud_red);
			holder.primaryButton.setTextColor(0xFFFF3823);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().APPSTORE_UNINSTALL);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_UNINSTALL);
			holder.rateView.setVisibility(TextView.GONE);
			holder.progressLayout.setVisibility(LinearLayout.GONE);
			holder.actionLayout.setVisibility(RelativeLayout.VISIBLE);

		} else {
			holder.primaryButton.setVisibility(TextView.VISIBLE);
			holder.secondaryButton.setVisibility(TextView.GONE);
			holder.primaryButton.setText(Constant.getString().APPSTORE_INSTALL);
			holder.secondaryButton.setText(Constant.getString().APPSTORE_INSTALL);
			holder.rateView.setVisibility(TextView.GONE);
		}
	}

	/**
	 * Caches a row's views so that setButtonState can update them without looking them up again.
	 */
	static class ViewHolder {
		ImageView iconView;
		TextView nameView;
		TextView versionView;
		TextView rateView;
		TextView sizeView;
		RelativeLayout progressLayout;
		LinearLayout actionLayout;
		RelativeLayout installLayout;
		TextView primaryButton;
		TextView secondaryButton;
		TextView progressText;
		ProgressBar progressBar;
		ImageView arrowView;
	}
}
