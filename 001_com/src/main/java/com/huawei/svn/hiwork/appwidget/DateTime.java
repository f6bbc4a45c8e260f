/*
 * Static date helpers built on SimpleDateFormat and Calendar: they format dates by pattern, parse
 * strings back, shift a given or the current time by months, days, minutes or seconds, and find
 * month boundaries. Most methods go through getFormattedDate, which returns an empty string for a
 * null date or a bad pattern, or through getDateByString, which falls back to the current time
 * when parsing fails. No state is kept between calls. Each call builds its own Calendar or
 * formatter with the default time zone and locale.
 */
package com.huawei.svn.hiwork.appwidget;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {

	/**
	 * 返回默认格式当前日期字符串
	 * @return 日期字符串 yyyy-MM-dd
	 */
	public static String getCurrDate(){
		return getFormattedDate(new Date(),"yyyy-MM-dd");
	}
	
	/**
	 * 返回自定时间格式当前日期字符串
	 * @return 按formatStr格式化的日期字符串
	 */
	public static String getCurrDate(String formatStr){
		return getFormattedDate(new Date(),formatStr);
	}
	
	/**
	 * 返回默认格式当前时间字符串
	 * @return 时间字符串 HHmmss
	 */
	public static String getCurrTime(){
		return getFormattedDate(new Date(),"HHmmss");
	}
	
	/**
	 * 按照指定格式返回日期或时间
	 * @param date
	 * @param formatStr
	 * @return 日期或时间字符串
	 */
	public static String getFormattedDate(Date date, String formatStr){
		String strDate = "";
		if(date==null)
			return strDate;
		try{
			// A new formatter per call means no SimpleDateFormat instance is shared between
			// threads. An invalid pattern throws here and is caught below, leaving the empty
			// string.
			SimpleDateFormat formatter = new SimpleDateFormat (formatStr);
			strDate = formatter.format(date); 
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return strDate;
	}
	
	/**
	 * 按照指定格式将字符串解析为日期，字符串为空或解析失败时返回当前时间
	 * @param strDate
	 * @param dateFormat
	 * @return 日期
	 */
	public static Date getDateByString(String strDate, String dateFormat){
		
		Date date = null;
		// trim is called on strDate, so it must not be null. A blank string gives the current
		// time, and so does any parse failure below, so callers cannot tell bad input from "now".
		if(strDate.trim().equals("")){
			date = new Date(System.currentTimeMillis());
		}else{
			try{
				SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
				date = formatter.parse(strDate);
			}
			catch(Exception ex){
				ex.printStackTrace();
				date = new Date(System.currentTimeMillis());
			}
		}
		return date;
	}
	
	/**
	 * Parses with yyyy-MM-dd HH:mm:ss. A date-only string such as getCurrDate's output fails that
	 * pattern and comes back as the current time.
	 */
	public static Date getDateByString(String strDate){
		
		return DateTime.getDateByString(strDate, "yyyy-MM-dd HH:mm:ss");
	}
	
	/**
	 * 按yyyy-MM-dd格式返回日期字符串
	 * @param dtDate
	 * @return 日期字符串
	 */
	public static String getFormattedDate(Date dtDate){
		return DateTime.getFormattedDate(dtDate, "yyyy-MM-dd");
	}
	
	/**
	 * 返回默认格式当前日期完整字符串
	 * @return 日期字符串 yyyy-MM-dd HH:mm:ss
	 */
	public static String getCurrDateTime(){
		return getFormattedDate(new Date(),"yyyy-MM-dd HH:mm:ss");
	}	
	
	/**
	 * 日期相减 返回 date1-date2相差的天数
	 * @param date1
	 * @param date2
	 * @return 日期相减的结果
	 */
    public static int DateDiff(Date date1, Date date2){
        int i; 
        // Converts milliseconds to days by integer division, which truncates toward zero: 36 hours
        // gives 1 and minus 36 hours gives -1.
        i = (int)((date1.getTime() - date2.getTime()) / 3600 / 24 / 1000);
        return i;      
    }
    
	/**
	 * 月份相减 返回 date1-date2相差的月数
	 * @param date1
	 * @param date2
	 * @return 返回 date1-date2相差的月数
	 */
    public static int MonthDiff(Date date1, Date date2){
      
      String yearM1 = DateTime.getFormattedDate(date1,"yyyyMM");
      String yearM2 = DateTime.getFormattedDate(date2,"yyyyMM");
      // Worked example: a year difference of 1 with months 03 and 11 gives 1*12 + 3 - 11 = 4. Days
      // within the month are ignored.
      int i = (Integer.parseInt(yearM1.substring(0,4))-Integer.parseInt(yearM2.substring(0,4)))*12+ //相差年再乘以12
          Integer.parseInt(yearM1.substring(4,6))-Integer.parseInt(yearM2.substring(4,6)); //相差月份

    	return i;    
    }

    /**
     * 判断是否是传入时间的当月
     * @param date
    * @return true表示是传入时间的当月 false反之
     */
    public static boolean checkCurMonth(Date date){
    	String yearM1 = DateTime.getFormattedDate(date,"yyyyMM");
    	String yearM2 = DateTime.getFormattedDate(new Date(),"yyyyMM");
    	
    	// A null date formats to the empty string, so the result is false.
    	return yearM2.equals(yearM1);
    }
    
    /**
     * 获得当前日期0点整时间
     * @return 当前日期0点整时间
     */
    public static String getThisDayFirstDate()
    {
        String strDay = "";
        strDay = DateTime.getFormattedDate(new Date(),"yyyy-MM-dd");
        strDay += " 00:00:00";
        return strDay;
    }
    
    /**
     * 获得当前月第一天0点整时间
     * @return 当前月第一天0点整时间
     */
    public static String getFirstDayOfMonth()
    {
        String strMonth = "";
        strMonth = DateTime.getFormattedDate(new Date(),"yyyy-MM");
        strMonth += "-01 00:00:00";
        return strMonth;
    }
    	
    
    /**
     * 基于传入时间进行月份增减
     * @param 日期为字符型
     * @param 增减月数
     * @return 增月后新月份
     */
    public static Date DateAddMonth(String strDate, int month)
    {
    	Calendar cal = Calendar.getInstance();
    	// Parsing uses the full date-time pattern, so unparseable text shifts from the current
    	// time instead. Calendar.add clamps the day, so day 31 plus one month into a 30-day month
    	// lands on day 30.
    	cal.setTime(DateTime.getDateByString(strDate));
    	cal.add(Calendar.MONTH, month);
    	return new Timestamp(cal.getTimeInMillis());
    }
    
    /**
     * 基于现在时间进行月份增减
     * @param 增减月数,格式化日期字符串
     * @return 增月后新月份
     */
    public static String getDateAddMonth(int month, String strFormatTo)
    {    	
    	Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        return getFormattedDate(cal.getTime(),strFormatTo);
    }
    
    /**
     * 基于传入时间进行天数增减
     * @param 日期为字符型
     * @param 增减天数
     * @return 增减后的日期字符串
     */
    public static String getDateAddDay(String strDate, int iDays,String strFormatTo)
    {
    	// Timestamp.valueOf accepts only yyyy-[m]m-[d]d hh:mm:ss[.f...] and throws
    	// IllegalArgumentException otherwise. Nothing here catches it.
    	Timestamp tsDate = Timestamp.valueOf(strDate);	
        Calendar cal = Calendar.getInstance();    
        cal.setTime(tsDate); 
        cal.add(Calendar.DATE, iDays);
        Timestamp tsEndDateAdd = new Timestamp(cal.getTimeInMillis());
    	return getFormattedDate(tsEndDateAdd,strFormatTo);
    }
    
    /**
     * 基于现在时间进行天数增减
     * @param 增减天数,格式化字符串
     * @return 增减后的日期字符串
     */
    public static String getDateAddDay(int iDays,String strFormatTo)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, iDays);      
    	Timestamp tsEndDateAdd = new Timestamp(cal.getTimeInMillis());
    	return getFormattedDate(tsEndDateAdd,strFormatTo);
    }
    
    /**
     * 基于现在时间进行分钟增减
     * @param 增减分钟数
     * @return 增减后的时间
     */
    public static Date DateAddMinute(int minute)
    {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, minute);     
    	return cal.getTime();
    }
    
    /**
     * 基于传入时间进行秒数增减
     * @param 日期
     * @param 增减秒数
     * @return 增减后的时间
     */
    public static Date DateAddSecond(Date day,int second)
    {
        Calendar cal = Calendar.getInstance();
        cal.setTime(day);
        cal.add(Calendar.SECOND, second);     
    	return cal.getTime();
    }
       
    /**
     * 基于某一时间得到当前月份的最后一天
     * @param 日期类型
     * @return 指定日期yyyy-mm-dd 最后一天
     */
    public static Timestamp getLastDayOfMonth(Timestamp timest1){
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(timest1);
    	// The time of day from timest1 is kept. If the add clamps day 31 into a shorter month, the
    	// date is still in the following month, so day 0 still returns the original month's end.
    	cal.add(Calendar.MONTH, 1);
    	cal.set(Calendar.DAY_OF_MONTH, 0);//下月0号即本月最后一天
    	long timeMonth = cal.getTimeInMillis();
    	return new Timestamp(timeMonth);
    }

    /**
     * 基于某一时间得到下个月的第一天
     * @param 日期类型
     * @return 下个月第一天 yyyy-MM-dd
     */
    public static String getDayOfLastMonth(Timestamp timest1){
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(timest1);
    	cal.add(Calendar.MONTH, 1);
    	cal.set(Calendar.DAY_OF_MONTH, 0);//下月0号即本月最后一天
    	String endMonthDay = getFormattedDate(cal.getTime(),"yyyy-MM-dd");    
    	// The appended time with nine fractional digits lets Timestamp.valueOf accept the string.
    	// One day after the month's last day is the first day of the next month.
    	return getDateAddDay(endMonthDay+" 00:00:00.000000000",1,"yyyy-MM-dd");

    }
    
    /**
     * 基于某一时间得到当前月份的最后一天
     * @param 日期类型
     * @return 指定日期yyyy-mm-dd 最后一天
     */
    public static String getLastDayOfMonthTime(Timestamp timest1){
    	
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(timest1);
    	cal.add(Calendar.MONTH, 1);
    	cal.set(Calendar.DAY_OF_MONTH, 0);//下月0号即本月最后一天

    	// The one-argument overload returns only yyyy-MM-dd and drops the time of day.
    	return getFormattedDate(cal.getTime());
    }
    
	/**
	 * 得到指定年月的最后一天
	 * @param 年、月、格式
	 * @return 指定日期的月份最后一天
	 */
	public static String getLastDayOfMonth(int year,int month,String strFormatTo){
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,year);
		// Day 1 is set before the month so that a current day such as 31 cannot overflow a shorter
		// target month. month is Calendar's zero-based index, where 0 is January.
		cal.set(Calendar.DAY_OF_MONTH,1);
		cal.set(Calendar.MONTH,month);
		cal.add(Calendar.MONTH, 1);
		cal.set(Calendar.DAY_OF_MONTH, 0);

		return getFormattedDate(cal.getTime(), strFormatTo);
	}
    
	/**
	 * 获取指定年月的天数
	 * @param yearMonth 格式yyyyMM
	 * @return 该月的天数
	 */
	public static int getsumDayOfMonth(String yearMonth){
		
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR,Integer.parseInt(yearMonth.substring(0,4)));
		cal.set(Calendar.DAY_OF_MONTH,1);
		// The parsed MM goes into the zero-based MONTH field, which selects the following month,
		// and day 0 rolls back. For example, MM 02 sets index 2 (March) and yields February's last
		// day, 28 or 29.
		cal.set(Calendar.MONTH,Integer.parseInt(yearMonth.substring(4)));
		cal.set(Calendar.DAY_OF_MONTH, 0);
		
		return cal.get(Calendar.DAY_OF_MONTH);
	}

    /**
     * 验证当前日期是否是传入时间的日期
     * @param curDate
     * @param day
     * @return true表示是传入时间的日期 false反之
     */
    public static boolean chkIsCurDay(Date curDate,int day){
    	

    	Calendar cal = Calendar.getInstance();
        cal.setTime(curDate); 
        // Only the day-of-month is compared; month and year are ignored.
        if(cal.get(Calendar.DAY_OF_MONTH)==day)
        	return true;
        else
        	return false;

    }

	/**
	 * 得到指定年月的第一天
	 * @param 年、月、格式
	 * @return 按指定格式返回的日期字符串
	 */
    public static String getFirstDayOfMonth(int year,int month,String strFormatTo){
    	
    
    	Calendar cal = Calendar.getInstance();
    	cal.set(Calendar.YEAR,year);
    	cal.set(Calendar.DAY_OF_MONTH,1);
    	// The time of day stays at the current clock time.
    	cal.set(Calendar.MONTH,month);

    	return getFormattedDate(cal.getTime(), strFormatTo);
    }
    
    /**
     * 获取中文阳历日期
     * @param strDate 日期字符串
     * @param bNextMonth 是否取下月
     * @return 中文阳历日期
     */
    public static String getCNToday(String strDate,boolean bNextMonth)
    {
        String strToday = strDate;
        // The fixed substrings assume yyyy-MM-dd at the start of the string, and parsing to int
        // drops leading zeros, so 03 prints as 3. With bNextMonth, month 12 rolls to January of
        // the following year.
        int iYear = Integer.parseInt(strToday.substring(0,4));
        int iMonth = Integer.parseInt(strToday.substring(5,7));
        int iDay = Integer.parseInt(strToday.substring(8,10));
        String strCNToday = "";
        if (!bNextMonth) {
            strCNToday ="" + iYear+"年"+iMonth+"月"+iDay+"日";
        } else {
            if (iMonth < 12) {
                strCNToday = "" + iYear+"年"+(iMonth+1)+"月1日";
            } else {
                strCNToday = "" + (iYear+1)+"年1月1日";
            }
        }
        return strCNToday ;
    }
	
	/**
	 * 获取当前年月
	 * @return 年月字符串 yyyyMM
	 */
	public static String getYearMonth(){

		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR); // 获取年   
	    // Calendar.MONTH is zero-based, hence the +1. The ternary pads single digits, so month 3
	    // becomes "03".
	    int month = cal.get(Calendar.MONTH) + 1; // 获取月 
	    
	    return year +""+(month<10?("0"+month):month); 
	}

    /**
     * 返回默认格式减去一天得到日期字符串
     * @return 日期字符串 yyyy-MM-dd
     */
    public static String getYesterday(){
        Date cDate = new Date();
        // Moves back by exactly 86,400,000 ms of elapsed time rather than by one calendar day.
        cDate.setTime(cDate.getTime()-1000L*24*3600L);
        return getFormattedDate(cDate,"yyyy-MM-dd");
    }    

    /**
     * 返回默认格式添加一天得到日期字符串
     * @return 日期字符串 yyyy-MM-dd
     */
    public static String getTomorrow(){
        Date cDate = new Date();
        cDate.setTime(cDate.getTime()+1000L*24*3600L);
        return getFormattedDate(cDate,"yyyy-MM-dd");
    }
    
	/**
	 * 根据时间增量获得时间
	 * 
	 * @param 表示的格式
	 *            例如："yyyyMMdd"
	 * @param 年份的增量
	 * @param 月份的增量
	 * @param 日期的增量
	 * @param 小时的增量
	 * @param 分钟的增量
	 * @param 秒的增量
	 * @return 按照指定格式返回相应的时间字符串
	 */
	public static String getSpecTime(String strFormat, int iYear, int iMonth, int iDate, int iHour, int iMinute,
			int iSecond) {

		Calendar rightNow = Calendar.getInstance();

		// Year and month use add, which clamps the day. The other fields are set past their range
		// and rely on lenient normalization, so minute 50 plus 20 becomes minute 10 of the next
		// hour. HOUR is the 12-hour field, and its overflow carries the same way.
		rightNow.add(Calendar.YEAR, iYear);
		rightNow.add(Calendar.MONTH, iMonth);
		rightNow.set(Calendar.DATE, rightNow.get(Calendar.DATE)+iDate);
		rightNow.set(Calendar.HOUR, rightNow.get(Calendar.HOUR)+iHour);
		rightNow.set(Calendar.MINUTE, rightNow.get(Calendar.MINUTE)+iMinute);
		rightNow.set(Calendar.SECOND, rightNow.get(Calendar.SECOND)+iSecond);

		// Unlike getFormattedDate, an invalid pattern here is not caught.
		SimpleDateFormat df = new SimpleDateFormat(strFormat);
		return df.format(rightNow.getTime());
		
	}
	
    /** 
     * 判断设定时间（毫秒）是否是所在月份的最后一天 
     */  
    public static boolean isLastDayOfMonth(long timeMillis) {  
        Calendar c = Calendar.getInstance();  
        c.setTimeInMillis(timeMillis);  
          
        int curMonthOfYear = c.get(Calendar.MONTH);  
          
        // The time falls on a month's last day exactly when the following day lies in another
        // month, whether the month has 28, 29, 30 or 31 days.
        c.add(Calendar.DAY_OF_MONTH, 1);  
        int tmrMonthOfYear = c.get(Calendar.MONTH);  
          
        return (curMonthOfYear != tmrMonthOfYear);  
    }  
    
    /**
     * Prints the date one month from now as yyyy-MM-dd.
     */
    public static void main(String[] args){
    	Calendar cal = Calendar.getInstance();
    	cal.add(Calendar.MONTH, 1);
    	String endMonthDay = getFormattedDate(cal.getTime(),"yyyy-MM-dd");
    	System.out.println(endMonthDay);
    }
    
}
