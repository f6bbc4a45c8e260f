package com.huawei.svn.hiwork.hybrid.writemail;

/**
 * The meeting of a calendar mail: start, end and place.
 */
public class ScheduleDetail implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private String start;
    private String end;
    private String address;

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
