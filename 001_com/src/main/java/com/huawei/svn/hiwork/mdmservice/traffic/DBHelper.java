/*
 * Creates and versions the SQLite schema for the daily traffic table, where rows are told apart by
 * traffic type and flag and hold upload and download totals. onCreate builds the table the first
 * time the database is opened. onUpgrade drops and recreates it, so any version change throws away
 * every stored total.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.anyoffice.log.Log;

public class DBHelper extends SQLiteOpenHelper {
	/**
	 * The flag column defaults to '0' when an insert leaves it out, but TrafficDaliy.insertTraffic
	 * always puts a flag value.
	 */
	private String createTableSql = "create table traffic_daliy(Traffic_id integer primary key autoincrement, Upload_Traffic_Total_Daliy long, Download_Traffic_Total_Daliy long, Traffic_Type varchar(10),Traffic_flag varchar(10) default '0')";
	private String dropTableSql = "drop table traffic_daliy";

	public DBHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.info("UI_COPE_TAG", "DBHelper -> onCreate start");
		db.execSQL(this.createTableSql);
		Log.info("UI_COPE_TAG", "DBHelper -> onCreate end");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.info("UI_COPE_TAG", "DBHelper -> onUpgrade oldVersion = " + oldVersion + " newVersion = " + newVersion);
		// The drop must come before the create, because creating a table that already exists
		// fails.
		db.execSQL(this.dropTableSql);
		db.execSQL(this.createTableSql);
		Log.info("UI_COPE_TAG", "DBHelper -> onUpgrade end");
	}
}
