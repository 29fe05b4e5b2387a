/*
 * Formats, parses and compares date-time strings with SimpleDateFormat, turns times into
 * chat-style labels (今天, 昨天, 前天 or a full date), and derives ages, week matches, timestamps in
 * seconds and short duration strings. Most methods build a new formatter on each call with the
 * default locale. The "yyyy-MM-dd HH:mm:ss" pattern is also held in two per-thread formatters
 * fixed to Locale.CHINA. normalToStamp and getYesterday share one of them, and timeFormat reaches
 * the other through toDate. The two getChatTime overloads count calendar days through dayStart and
 * then pick a label.
 */
package com.belretor.doctor.utils;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
	/**
	 * Patterns shared by the helpers below; getTime picks between FORMAT_DATE_TIME and
	 * FORMAT_MONTH_DAY_TIME for older chat times.
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String FORMAT_TIME = "HH:mm";
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
	public static final String FORMAT_MONTH_DAY_TIME = "MM-dd HH:mm";
    public static final String FORMAT_DATE_TIME_SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * Measured in seconds, not milliseconds: 60*60*24*31 = 2,678,400, which getBeforeOneMonth
     * subtracts from System.currentTimeMillis()/1000.
     */
    public static final long MONTH_STAMP = 60 * 60 * 24 * 31; //按一个月31天计

	
	/**
	 * 当前日期的相应格式的字符串
	 * @param format String
	 * @return String
	 */
	public static String getFormatToday(String format) {
		Date d = new Date();
		SimpleDateFormat sf = new SimpleDateFormat(format);
		return sf.format(d);
	}
	
	/**
	 * 根据格式字符串，将日期字符串转为Date类型
	 * @param strDate
	 * @param format
	 * @return
	 */
	public static Date stringToDate(String strDate, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			// A parse failure is swallowed and null is returned, so callers must check for null
			// before using the Date.
			date = sdf.parse(strDate);
		} catch (ParseException e) {
		}
		return date;
	}
	
	/**
	 * 返回当前时间格式"yyyyMMddHHmmss"
	 * @return
	 */
	public static String rlTime() {
		// Fourteen digits of local time with no separators, built by a fresh formatter on each
		// call.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}
	
	
	/**
	 * 按sFormat格式,返回date的字符串
	 * @param date Date
	 * @param sFormat String
	 * @return String
	 */
	public static String dateToString(Date date, String sFormat) {
		SimpleDateFormat sf = new SimpleDateFormat(sFormat);
		return sf.format(date);
	}
	
	  /**
	   * Moves the instant back to local midnight of its day in the default time zone, so the time
	   * of day cannot change the day counts in getChatTime.
	   */
	  private static long dayStart(long time) {
		    Calendar c = Calendar.getInstance();
		    c.setTimeInMillis(time);
		    c.set(Calendar.HOUR_OF_DAY, 0);
		    c.set(Calendar.MINUTE, 0);
		    c.set(Calendar.SECOND, 0);
		    c.set(Calendar.MILLISECOND, 0);
		    return c.getTimeInMillis();
	  }

	  public static String getChatTime(boolean hasYear,String timesamp) {
	        // The text must match "yyyy-MM-dd HH:mm:ss"; unparseable text becomes 0 via
	        // normalToStamp, so it lands in the default branch and formats the epoch instant.
	        long clutime = normalToStamp(timesamp) ;
		    String result = "";
	        // Whole calendar days between the two dates. For example, today the 15th and the
	        // other date the 13th gives 2, which selects "前天".
	        int temp = (int) Math.round((dayStart(System.currentTimeMillis()) - dayStart(clutime)) / 86400000.0);
	        // Math.round absorbs 23- or 25-hour days around daylight-saving changes; future times
	        // give negative counts and, like times three or more days back, fall to the default
	        // branch.
	        switch (temp) {
	            case 0:
	                result ="今天 "+ getHourAndMin(clutime);
	                break;
	            case 1:
	                result ="昨天 "+getHourAndMin(clutime);
	                break;
	            case 2:
	                result = "前天 "+getHourAndMin(clutime);
	                break;
	            default:
	                // With hasYear the result is "yyyy-MM-dd HH:mm", otherwise "MM-dd HH:mm".
	                result = getTime(hasYear,clutime);
	                break;
	        }
	        return result;
	    }
	  
	  /**
	   * Same day count as the String overload, but takes milliseconds, shows only "HH:mm" for
	   * today and always includes the year for older times.
	   */
	  public static String getChatTime(long clutime) {
	        String result = "";
	        int temp = (int) Math.round((dayStart(System.currentTimeMillis()) - dayStart(clutime)) / 86400000.0);
	        switch (temp) {
	            case 0:
	                result = getHourAndMin(clutime);
	                break;
	            case 1:
	                result ="昨天 "+getHourAndMin(clutime);
	                break;
	            case 2:
	                result = "前天 "+getHourAndMin(clutime);
	                break;
	            default:
	                result = getTime(true,clutime);
	                break;
	        }
	        return result;
	    }


	    private static String getTime(boolean hasYear, long time) {
	      return hasYear ? new SimpleDateFormat(FORMAT_DATE_TIME)
	                      .format(new Date(time)) :
	              new SimpleDateFormat(FORMAT_MONTH_DAY_TIME)
	                      .format(new Date(time));
      }
      private static String getHourAndMin(long time) {
	      return new SimpleDateFormat(FORMAT_TIME).format(new Date(time));
      }

	/**
	 * 根据日期取得星期X
	 */
	public static String getWeekOfDate(Date dt) {
		String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(dt);
	    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
	    // from Sunday: Wednesday gives 4 - 1 = 3, which is "星期三".
	    int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
	    if (w < 0) {
	    	w = 0;
	    }
	    return weekDays[w];
	}

	/**
	 * Returns milliseconds from the per-thread "yyyy-MM-dd HH:mm:ss" formatter; on a parse error
	 * it prints the stack trace and returns 0.
	 */
	public static long normalToStamp(@NonNull String timeString){
        long time = 0 ;
        try {
                time =getSimpleDateFormat().parse(timeString).getTime();
        } catch (ParseException e) {
                e.printStackTrace();
        }
        return time;
}
    private static ThreadLocal _threadLocal = new ThreadLocal<SimpleDateFormat>() {
        protected SimpleDateFormat initialValue() {
            return null;
        }
    };
    /**
     * Gives each thread its own formatter, because SimpleDateFormat keeps mutable parse state and
     * is not meant to be shared between threads.
     */
    private static SimpleDateFormat getSimpleDateFormat() {
        SimpleDateFormat dateFormat = (SimpleDateFormat) _threadLocal.get();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            _threadLocal.set(dateFormat);
        }
        return dateFormat;
    }

	public static String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		
	}
	
	
	/**
	 * yyyy-MM-dd
	 * @param time
	 * @return
	 */
	public static String timeFormat(String time) {
		String strTime;
		try {
			if(StringUtils.isEmpty(time)){
				strTime = "";
			}else{
				// Full date-time text is parsed by toDate and written back with only its
				// yyyy-MM-dd part.
				strTime = new SimpleDateFormat(FORMAT_DATE).format(toDate(time));
			}
		} catch (Exception e) {
			// When toDate returned null, format fails on the null date and this catch returns the
			// original text unchanged.
			strTime = time;
		}
		return strTime;
    }
    
    /**
     * Second per-thread "yyyy-MM-dd HH:mm:ss" formatter, created eagerly by initialValue and read
     * only by toDate.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatCurrentTime = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat(FORMAT_DATE_TIME_SECOND, Locale.CHINA);
        }
    };
    
    private static Date toDate(String sdate) {
    	Date date = null;
		try {
			date = dateFormatCurrentTime.get().parse(sdate);
		} catch (ParseException e) {
		}
    	return date;
    }
    
	public static String getTimestamp() {
	    long time = System.currentTimeMillis() / 1000;//获取系统时间的10位的时间戳
	    return String.valueOf(time);
	}


	
	/** 根据出生年月计算年龄 */
	public static final int calculateDatePoor(String birthDay) {
		// Counts days inclusively and rounds to years: 400 days between the dates gives dateTime
		// 401, 401/365 ≈ 1.099, "1.10", age 1. A birth date of today gives 1/365, so age 1. A
		// future or empty date gives 0, and a parse error gives 0 after printing the stack trace.
		int age = 0;
		try {
			if (!TextUtils.isEmpty(birthDay)) {
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
				Date date1 = format.parse(birthDay);
				// Formatting today and parsing it again drops the time of day, so both dates are
				// local midnights.
				Date date2 = format.parse(format.format(new Date()));
				if (date1.getTime() <= date2.getTime()) {
					long time = date2.getTime() - date1.getTime();
					long dateTime = (time / (1000 * 60 * 60 * 24)) + 1;
					DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
	
					// DecimalFormat rounds half-even here, so values just under a whole number
					// round up: 729 days gives 1.9973, "2.00", age 2.
					String dateResult = decimalFormat.format(dateTime / 365f);
					if (!TextUtils.isEmpty(dateResult)) {
						// Any positive fraction of a year below 1 is reported as age 1.
						if (dateTime / 365f > 0 && dateTime / 365f < 1) {
							age = 1;
						} else {
							Double obj = new Double(dateResult);
							age = obj.intValue();
						}
					}
				}
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return age;
	}
	
	/**
	 * 获取两个是否为同一周
	 * @param time1
	 * @param time2
	 * @return
	 */
	public static boolean isSameDate(String time1, String time2){
		// Both strings must be yyyy-MM-dd; any parse failure prints the stack trace and returns
		// false.
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE, Locale.CHINA);
		Date time1Date = null;
		Date time2Date = null;
		try {
			time1Date = sdf.parse(time1);
			time2Date = sdf.parse(time2);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		Calendar cal1 = Calendar.getInstance();
		Calendar cal2 = Calendar.getInstance();
	    
	    cal1.setTime(time1Date);
	    cal2.setTime(time2Date);
	    
	    // Treated as the same week only when the calendar year and WEEK_OF_YEAR both match, with
	    // week numbering from the default locale's Calendar.
	    int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
	    if (subYear == 0) {
	        if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
	            return true;
	    }
   
		return false;
	}
	
	
	/**
	 * 获取昨天日期
	 * @return
	 */
	public static String getYesterday(){
		// Exactly 24 hours before now, formatted as "yyyy-MM-dd HH:mm:ss" by the shared per-thread
		// formatter.
		Date currentTime = new Date(System.currentTimeMillis() -
				 1000 * 60 * 60 * 24);
		return getSimpleDateFormat().format(currentTime);
	}
	
	
	/**
	 * 获取当前年
	 */
	public static int getYear(){
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	/**
	 * 获取当前月
	 * @return [1-12]
	 */
	public static int getMonth(){
		return Calendar.getInstance().get(Calendar.MONTH)+1;
	}

	/**
	 * 获取当前月的第几天 就是当前几号
	 */
	public static int getCurrentMonthDay(){
		return Calendar.getInstance().get(Calendar.DATE);
	}

	/**
	 * True when time2 falls after time1 and no later than time3, compared at day precision; an
	 * unparseable string counts as 0.
	 */
	public static boolean compareStamp(String time1,String time2,String time3){
		long stamp1 = normalToStamp2(time1);
		long stamp2 = normalToStamp2(time2);
		long stamp3 = normalToStamp2(time3);

		return stamp1<stamp2&&stamp2<=stamp3;
	}

	/**
	 * Returns seconds at local midnight of a yyyy-MM-dd date, or 0 after printing the stack trace
	 * on a parse error.
	 */
	public static long normalToStamp2(@NonNull String timeString){
		SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_DATE, Locale.CHINA);
		long time = 0 ;
		try {
			time =dateFormat.parse(timeString).getTime()/1000;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	public static String getBeforeOneMonth(){
		long monthstamp = System.currentTimeMillis()/1000-MONTH_STAMP;
		// A negative value only logs a stack trace; the method still formats it.
		if (monthstamp<0){
			try {
				throw new Exception("timestamp must be larger than 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new SimpleDateFormat(FORMAT_DATE,
                Locale.CHINA).format(new Date(monthstamp*1000));
	}

	/**
	 * Returns true when endTime is earlier than startTime or when parsing fails, and false when
	 * end equals or follows start or when StringUtils reports both empty. Because the check uses
	 * ||, one empty value still reaches the parse.
	 */
	public static boolean getTimeCompareSize(String startTime,String endTime){
		boolean flag = false;
		SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE);
		if(!StringUtils.isEmpty(startTime)||!StringUtils.isEmpty(endTime)){
			try {
				Date  start = sdf.parse(startTime);
				Date end = sdf.parse(endTime);
				if(end.getTime() >= start.getTime()){
					if(end.getTime() == start.getTime()){
						flag = false;
					}else{
						if(end.getTime() > start.getTime()){
							flag = false;
						}
					}
				}else{
					flag = true;
				}
			} catch (ParseException | NullPointerException e) {
				flag = true;
				e.printStackTrace();
			}
		}else{
			flag = false;
		}
		return flag ;
	}

	public static String formatDateTime(long time) {
		String timeStr = null;
		long minute = 0;
		long second = 0;
		// Turns milliseconds into "00:MM:SS" with whole hours removed by % 3600: 3,725,000 ms is
		// 3725 s, giving minute 125/60 = 2 and second 5, so "00:02:05".
		second = time / 1000;
		minute = second % 3600 / 60;
		second = second % 60;
		timeStr = "00" + ":" + unitFormat(minute) + ":" + unitFormat(second);
		return timeStr;
	}

	/**
	 * Pads 0 through 9 with a leading zero, so 7 becomes "07".
	 */
	private static String unitFormat(long i) {
		String retStr = null;
		if (i < 10) {
			retStr = "0" + Long.toString(i);
		} else {
			retStr = "" + i;
		}
		return retStr;
	}
}
