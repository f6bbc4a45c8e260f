/*
 * A singleton data-access layer over traffic_daliy, with rows keyed by type ("4" mobile, "5"
 * total) and flag ("1" baseline, "2" latest periodic snapshot, "3" value saved by
 * ShutDownReceiver). getMobileTraffic and getTotalTraffic subtract the flag "1" sum from the flag
 * "2" sum and convert the result with TrafficStatUtil.toMegabytes. When the result is positive
 * they copy the snapshot into the baseline, so each call reports usage since the last positive
 * reading. Every method opens the database through DBUtils and none closes it, so one handle stays
 * in the database field for the singleton's whole life.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.anyoffice.log.Log;

public class TrafficDaliy {
	private static TrafficDaliy instance;
	public static final String TABLE_NAME = "traffic_daliy";
	public static final String COLUMN_FLAG = "Traffic_flag";
	public static final String COLUMN_UPLOAD = "Upload_Traffic_Total_Daliy";
	public static final String COLUMN_DOWNLOAD = "Download_Traffic_Total_Daliy";
	public static final String COLUMN_TYPE = "Traffic_Type";
	
	private SQLiteDatabase database;
	private DBUtils dbUtils;

	private TrafficDaliy(Context context) {
		this.dbUtils = new DBUtils(context);
	}

	/**
	 * Checks without the lock first; initInstance then rechecks under the class lock so only one
	 * instance is built. The Context from the first call is the one kept for the database.
	 */
	public static TrafficDaliy getInstance(Context context) {
		if (instance == null)
			initInstance(context);
		return instance;
	}

	private static synchronized void initInstance(Context context) {
		if (instance == null)
			instance = new TrafficDaliy(context);
	}

	/**
	 * Example: baseline sum 1,000,000 and snapshot sum 3,000,000 give toMegabytes(2,000,000); that
	 * value is positive, so the baseline is then moved up to the snapshot.
	 */
	public double getMobileTraffic() {
		double first = queryTraffic(true,false);
		double second = queryTraffic(false,false);
		double trafficMoblie = TrafficStatUtil.toMegabytes(second - first)  ;
		
		// The log line runs both queries again, so each call reads the table four times.
		Log.info("COPE_Traffic", "Traffice->trafficMoblie=" + trafficMoblie + "Second:"+queryTraffic(false,false)+"first:"+queryTraffic(true,false));
		
		// A zero or negative difference reports 0 and leaves the baseline where it is, so usage
		// keeps adding up until a positive reading.
		if (trafficMoblie > 0 ){
			copyTrafficRecord("4");
		}else {
			trafficMoblie = 0;
		}
		
		return trafficMoblie;
	}


	public double getTotalTraffic() {
		// Same steps as getMobileTraffic but on type "5", the all-network totals.
		double first = queryTraffic(true, true);
		double second = queryTraffic(false, true);
		double trafficeTotal = TrafficStatUtil.toMegabytes(second - first);
		
		Log.info("COPE_Traffic", "Traffice->trafficeTotal=" + trafficeTotal + "Second:"+queryTraffic(false,true)+"first:"+queryTraffic(true,true));
		
		if (trafficeTotal > 0 ){
			copyTrafficRecord("5");
		}else {
			trafficeTotal = 0;
		}
		
		return trafficeTotal;
	}
	
	/**
	 * Sums upload and download of the first row matching the pair, parsing both columns as text
	 * with Double.parseDouble. It returns 0 when no row matches or the cursor is null.
	 */
	public Double queryTraffic(boolean isFlag,boolean isTotail)
	{
		this.database = this.dbUtils.getDatabase(true);

		String[] selectionArgs = { "", "" };
		// isTotail selects type "5" over "4"; isFlag selects baseline "1" over snapshot "2".
		selectionArgs[0] = (isTotail ? "5" : "4");
		selectionArgs[1] = (isFlag ? "1" : "2");

		Cursor indexCursor = this.database
				.rawQuery(
						"select Upload_Traffic_Total_Daliy,Download_Traffic_Total_Daliy from traffic_daliy where Traffic_Type=? and Traffic_flag = ?",
						selectionArgs);
		if (indexCursor == null)
			return Double.valueOf(0.0D);

		boolean isMoveToNext = indexCursor.moveToNext();
		double traffic = 0;
		if (isMoveToNext)
		{
			traffic = (Double.parseDouble(indexCursor.getString(0)) + Double.parseDouble(indexCursor.getString(1)));
		}
		indexCursor.close();
		
		return traffic;
	}

	/**
	 * Inserts without checking for an existing pair; callers run hasTrafficRecord first to keep
	 * one row per type and flag.
	 */
	public void insertTraffic(TrafficDaliyData trafficDaliyData) {
		this.database = this.dbUtils.getDatabase(true);

		if (trafficDaliyData != null) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_UPLOAD, trafficDaliyData.upTraffic);
			values.put(COLUMN_DOWNLOAD, trafficDaliyData.downTraffic);
			values.put(COLUMN_TYPE, trafficDaliyData.trafficType);
			values.put(COLUMN_FLAG, trafficDaliyData.trafficFlag);
			this.database.insert(TABLE_NAME, null, values);
		} else {
			Log.info("UI_COPE_TAG", "TrafficDaliy -> insert trafficDaliyData is null or empty");
		}
	}

	/**
	 * The type and flag written are the same as the where arguments, so only the two totals
	 * change; a pair with no row is left untouched.
	 */
	public void updateTraffic(TrafficDaliyData trafficDaliyData) {
		this.database = this.dbUtils.getDatabase(true);

		ContentValues values = new ContentValues();
		if (trafficDaliyData != null) {
			values.put(COLUMN_UPLOAD, trafficDaliyData.upTraffic);
			values.put(COLUMN_DOWNLOAD, trafficDaliyData.downTraffic);
			values.put(COLUMN_TYPE, trafficDaliyData.trafficType);
			values.put(COLUMN_FLAG, trafficDaliyData.trafficFlag);

			this.database.update(
					TABLE_NAME,
					values,
					"Traffic_Type=? and Traffic_flag=?",
					new String[] { trafficDaliyData.trafficType, trafficDaliyData.trafficFlag });
		} else {
			Log.info("UI_COPE_TAG", "TrafficDaliy -> updateNormalSave trafficDaliyData is null or empty");
		}
	}

	/**
	 * Returns {upload, download} from the first flag "3" row of the type, or null when there is no
	 * such row or no cursor.
	 */
	public long[] queryShutdownTraffic(String trafficType) {
		this.database = this.dbUtils.getDatabase(true);

		String[] selectionArgs = new String[2];
		selectionArgs[0] = trafficType;
		selectionArgs[1] = "3";
		Cursor indexCursor = this.database.rawQuery(
				"select Upload_Traffic_Total_Daliy,Download_Traffic_Total_Daliy from traffic_daliy where Traffic_Type=? and Traffic_flag=?",
				selectionArgs);
		if (indexCursor != null) {
			if (indexCursor.moveToNext()) {
				long[] day = { indexCursor.getLong(0) ,
						indexCursor.getLong(1)  };

				indexCursor.close();
				return day;
			}
			indexCursor.close();
			return null;
		}
		Log.info("UI_COPE_TAG", "TrafficDaliy -> selectShutdownSave cursor is null or empty");
		return null;
	}
	
	/**
	 * True when at least one row matches the type and flag; callers use it to choose between
	 * update and insert.
	 */
	public boolean hasTrafficRecord(String curTrafficType, String curTrafficFlag)
	{
		this.database = this.dbUtils.getDatabase(true);
		String[] selectionArgs = new String[2];
		selectionArgs[0] = curTrafficType;
		selectionArgs[1] = curTrafficFlag;
		Cursor indexCursor = this.database.rawQuery(
				"select Upload_Traffic_Total_Daliy,Download_Traffic_Total_Daliy from traffic_daliy where Traffic_Type=? and Traffic_flag=?",
				selectionArgs);
		if (indexCursor != null) {
			boolean isExist = indexCursor.moveToNext();
			indexCursor.close();

			return isExist;
		}
		Log.info("UI_COPE_TAG", "TrafficDaliy -> selectTrafficFlagSave cursor is null or empty");
		return false;
	}
	
	// Copies the flag "2" record of the given type into its flag "1" record.
	private void copyTrafficRecord(String curTrafficType)
	{
		// Reads the snapshot row of the type and writes its totals into that type's baseline row.
		this.database = this.dbUtils.getDatabase(true);

		String[] selectionArgs = new String[2];
		selectionArgs[0] = curTrafficType;
		selectionArgs[1] = "2";
		Cursor cursor = this.database.rawQuery(
				"select Upload_Traffic_Total_Daliy,Download_Traffic_Total_Daliy from traffic_daliy where Traffic_Type=? and Traffic_flag=?",
				selectionArgs);
		String upTraffic = "";
		String downTraffic = "";
		if (cursor != null) {
			boolean isExist = cursor.moveToNext();
			if (isExist) {
				 upTraffic = cursor.getString(0);
				downTraffic= cursor.getString(1);
			}
			cursor.close();
		}
		
		TrafficDaliyData trafficDaliyData = new TrafficDaliyData();
		trafficDaliyData.downTraffic = downTraffic;
		trafficDaliyData.upTraffic = upTraffic;
		trafficDaliyData.trafficType = curTrafficType;
		trafficDaliyData.trafficFlag = "1";
		// updateTraffic matches type and flag "1", so nothing changes if the baseline row is
		// missing.
		updateTraffic(trafficDaliyData);
	}

}
