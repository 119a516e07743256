package com.melvovan.special.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateHelper {

	/**
	 * Equality and hashCode are delegated to this Calendar.
	 */
	private Calendar calendar;

	public DateHelper() {
		calendar = Calendar.getInstance();
		// clear() leaves every field unset, so the time is the epoch start in the default time
		// zone.
		calendar.clear();
	}

	public DateHelper(Date date) {
		calendar = Calendar.getInstance();
		calendar.setTime(date);
	}

	public DateHelper(Calendar calendar) {
		// Keeps the caller's Calendar without copying, so changes are visible both ways.
		this.calendar = calendar;
	}

	public Calendar getCalendar() {
		return calendar;
	}

	/**
	 * 把字符串转成DateHelper
	 * 
	 * @param date
	 * @param formatType
	 * @return
	 */
	public static DateHelper parseDate(String date, String formatType) throws ParseException {
		// Relies on the default date instance being a SimpleDateFormat, whose pattern is then
		// replaced; locale and time zone remain the defaults. Throws ParseException when the text
		// does not match.
		DateFormat dateFormat = DateFormat.getDateInstance();
		SimpleDateFormat sdFormat = (SimpleDateFormat) dateFormat;
		sdFormat.applyPattern(formatType);
		return new DateHelper(sdFormat.parse(date));
	}

	/**
	 * 返回calendar所表示时间的毫秒数
	 * 
	 * @return
	 */
	public long getTimeInMillis() {
		return calendar.getTimeInMillis();
	}

	/**
	 * 克隆DateHelper
	 */
	@Override
	public Object clone() {
		// Clones the Calendar, so the copy changes independently of the original.
		return new DateHelper((Calendar) calendar.clone());
	}

	/**
	 * hashCode的值为calendar的哈希值
	 */
	@Override
	public int hashCode() {
		return calendar.hashCode();
	}

	/**
	 * 是否跟另外一个DateHelper对象或一个Date或一个Calendar对象相等
	 */
	@Override
	public boolean equals(Object obj) {
		// Calendar.equals also compares time zone and other settings, so the same instant in
		// different zones is unequal. A Date is compared by instant only.
		if (obj instanceof DateHelper)
			return calendar.equals(((DateHelper) obj).getCalendar());
		else if (obj instanceof Calendar)
			return calendar.equals(obj);
		else if (obj instanceof Date)
			return (calendar.getTime()).equals(obj);
		else
			return false;
	}

	public static String getFileTimestamp() {
		// A new formatter is created per call because SimpleDateFormat is not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm");
		return format.format(new Date());
	}

	public static String getCompactDate() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		return format.format(new Date());
	}

	/**
	 * 格式化为月日
	 * @param timeStamp  毫秒
	 * @return  08月10日
	 */
	public static String  formatMonthDay(long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取详细的日期时间
	 * @param timeStamp 毫秒
	 * @return
	 */
	public static String formatDateTime(long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取月-日 +时：分
	 * @param timeStamp
	 * @return
	 */
	public static String formatMonthDayTime(long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取时间
	 * @param timeStamp
	 * @return
	 */
	public static String formatTime(long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取年月
	 * @param timeStamp
	 * @return
	 */
	public static String formatYearMonth(long timeStamp){
		// "M" is unpadded: March gives "3月", while formatMonthDay gives "03月".
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年M月");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取现在的时间字珎串
	 * 格式为：13:50
	 * @return 现在的时间字珎串
	 */
	public static String getCurrentTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		return sdf.format(new Date());
	}

	/**
	 * 获取现在的日期时间，24小时制
	 * 格式为：2003-12-02 13:50:01
	 * @return 现在的时间字珎串
	 */
	public static String getCurrentDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/**
	 * 获取详细的日期时间
	 * 格式为：yyyy/MM/dd HH:mm:ss
	 * @param timeStamp 毫秒
	 * @return
	 */
	public static String  formatDateTimeSlash(long timeStamp){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date date = new Date(timeStamp);
		return sdf.format(date);
	}

	/**
	 * 获取现在的日期时间，24小时制
	 * 格式为：yyyy-MM-dd HH:mm:ss
	 */
	public static String getNowDateTime() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date());
	}

	/**
	 * 获取现在的日期
	 * 格式为：yyyy-MM-dd
	 */
	public static String getCurrentDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(new Date());
	}

	/**
	 * 当前年
	 *
	 * @return
	 */
	public static int getCurrentYear() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR);
	}

	/**
	 * 当前是星期几
	 *
	 * @return
	 */
	public static int getCurrentDayOfWeek() {
		Calendar calendar = Calendar.getInstance();
		// 1 is Sunday and 7 is Saturday.
		return calendar.get(Calendar.DAY_OF_WEEK);
	}

	/**
	 * 现在的时间是否在两个时间之内 格式为：HH:mm
	 *
	 * @return
	 */
	public static boolean isNowBetween(String startTime, String endTime) {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm");
		Date now = null;
		Date beginTime = null;
		Date endTieme = null;
		try {
			// Reformatting now as HH:mm puts all three values on the same base day, so only the
			// time of day is compared. A range that crosses midnight (start later than end) is
			// always false. A string that fails to parse is only printed and the result is
			// false.
			now = df.parse(df.format(new Date()));
			beginTime = df.parse(startTime);
			endTieme = df.parse(endTime);
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return isBetween(now, beginTime, endTieme);
	}

	/**
	 * Both ends are inclusive, and all three dates must be non-null.
	 */
	public static boolean isBetween(Date date, Date beginDate, Date endDate) {
		boolean bBetween = false;
		if (date.getTime() >= beginDate.getTime() && date.getTime() <= endDate.getTime())
			bBetween = true;
		return bBetween;
	}

}
