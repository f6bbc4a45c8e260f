/*
 * Holds cell text and style tables for spreadsheet sheets in static lists indexed by sheet number.
 * Each sheet's table is a Hashtable from an integer index to a string. Producers fill the tables
 * through getExcelTable and getExcelStyle, while getExcelValue blocks, polling until the requested
 * index appears. All state is static and shared by every caller. clearExcelResrouce raises the
 * exit flag so waiting readers stop, then empties and drops both lists so the next access starts
 * afresh.
 */
package com.huawei.svn.hiwork.dc.excel;

import com.huawei.svn.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;

public class ExcelFragment {
    /**
     * Completion flag that callers only set and read; nothing in this class acts on it.
     */
    private static boolean isFinish = false;
    private static ArrayList<Hashtable<Integer, String>> excelTablelist = null;
    private static ArrayList<Hashtable<Integer, String>> excelstylelist = null;

    /**
     * When true, getExcelValue stops waiting and returns an empty string. clearExcelResrouce sets
     * it, and only setOnlineBrowserExit resets it.
     */
    private static boolean isOnlineBrowserExit = false ;

    /**
     * The list is created lazily, so it is rebuilt after clearExcelResrouce has set it to null.
     */
    public static ArrayList<Hashtable<Integer, String>> getExcelTableList() {
        if (excelTablelist == null) {
            excelTablelist = new ArrayList<Hashtable<Integer, String>>();
        }

        return excelTablelist;
    }

    public static ArrayList<Hashtable<Integer, String>> getExcelStyleList() {
        if (excelstylelist == null) {
            excelstylelist = new ArrayList<Hashtable<Integer, String>>();
        }

        return excelstylelist;
    }

    /**
     * Adds an empty table when the sheet is not yet present. Sheets must be reached in order,
     * because ArrayList.add throws IndexOutOfBoundsException at an index above the size: with 2
     * sheets, sheet 2 is created but sheet 3 fails.
     */
    public static Hashtable<Integer, String> getExcelTable(int sheetnum) {
        if (sheetnum >= getExcelTableList().size()) {
            getExcelTableList().add(sheetnum, new Hashtable<Integer, String>());
        }

        return getExcelTableList().get(sheetnum);
    }

    public static Hashtable<Integer, String> getExcelStyle(int sheetnum) {
        if (sheetnum >= getExcelStyleList().size()) {
            getExcelStyleList().add(sheetnum, new Hashtable<Integer, String>());
        }

        return getExcelStyleList().get(sheetnum);
    }

    public static boolean isFinish() {
        return isFinish;
    }

    public static void setFinish(boolean isFinish) {
        ExcelFragment.isFinish = isFinish;
    }

    public static String getExcelValue(int sheetnum, int index) {
        String out = "";
        Integer indexObj = index;
        Hashtable<Integer, String> valueTable = getExcelTable(sheetnum);
        Logger.debug("doc", "get excel value begin sheet num : " + sheetnum + " index : " + index);

        if (valueTable != null) {
            // Poll until the value arrives or the browser exits
            while (true) {
                // This is checked before the lookup, so once the flag is set the call returns an
                // empty string even if the index is present.
                if (isOnlineBrowserExit == true){
                    Logger.debug("doc", "brower exit loop out");
                    break;
                }

                if (valueTable.containsKey(indexObj)) {
                    out = valueTable.get(indexObj);
                    break ;
                } else {
                    Logger.debug("doc", "get value from table err index : " + index);
                    // There is no timeout: the thread waits in 100 ms steps until the index is
                    // stored or the flag is set. An interrupt is only printed, and the loop
                    // continues.
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }

            Logger.debug("doc", "get fragment is continue :  " + (!out.equals("")));
            return out;
        } else {
            Logger.debug("doc", "get value table err sheet num : " + sheetnum);
        }

        return "";
    }

    public static String getExcelType(int sheetnum, int index) {
        String out = "";

        Logger.debug("doc", "get value : " + out);
        return out;
    }

    public static void clearExcelResrouce() {
        // Set first so any thread polling in getExcelValue leaves its loop rather than waiting on
        // tables being cleared.
        isOnlineBrowserExit = true ;
        if (excelTablelist != null) {
            for (Hashtable<Integer, String> resTable : excelTablelist) {
                if (resTable != null) {
                    resTable.clear();
                }
            }

            excelTablelist.clear();
            excelTablelist = null;
        }

        if (excelstylelist != null) {
            for (Hashtable<Integer, String> resTable : excelstylelist) {
                if (resTable != null) {
                    resTable.clear();
                }
            }

            excelstylelist.clear();
            excelstylelist = null;
        }

        Logger.debug("doc", "clearExcelResrouce excelTablelist : " + (excelTablelist == null) + "; excelstylelist : " + (excelstylelist == null));
    }

    public static void setOnlineBrowserExit(boolean isOnlineBrowserExit) {
        ExcelFragment.isOnlineBrowserExit = isOnlineBrowserExit;
    }
}
