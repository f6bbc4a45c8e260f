/*
 * Wraps DBHelper to hand out one writable handle to traffic.db at schema version 3, and counts
 * opens in a static field shared by all instances. getDatabase(true) opens the database only when
 * no open handle is held. getDatabase(false) walks the count down and closes the handle.
 */
package com.huawei.svn.hiwork.mdmservice.traffic;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DBUtils {
	private SQLiteDatabase database = null;
	private DBHelper dbHelper = null;

	/**
	 * Static, so the count is shared by every DBUtils, while the database field belongs to each
	 * instance.
	 */
	private static int openCount = 0;

	public DBUtils(Context context) {
		// Raising this version number makes DBHelper.onUpgrade recreate the table, discarding all
		// data.
		this.dbHelper = new DBHelper(context, "traffic.db", 3);
	}

	// Counts the open count down to zero, closing the database when it reaches one.
	private SQLiteDatabase closeDatabase() {
		if (openCount == 1) {
			if ((this.database != null) && (this.database.isOpen())) {
				this.database.close();
			}
		}
		if (openCount > 0) {
			openCount--;
			closeDatabase();
		}
		return this.database;
	}

	/**
	 * Reuses an open handle, so repeated calls raise openCount only once per real open.
	 */
	private SQLiteDatabase openDatabase() {
		if ((this.database == null) || (!this.database.isOpen())) {
			this.database = this.dbHelper.getWritableDatabase();
			openCount++;
		}
		return this.database;
	}

	/**
	 * Returns the held handle in both modes; after a close it is the closed object, not null.
	 */
	public SQLiteDatabase getDatabase(boolean openDatabase) {
		if (openDatabase) {
			openDatabase();
		} else {
			closeDatabase();
		}
		return this.database;
	}
}
