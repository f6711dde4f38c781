package com.sysazo.yxtsecond.util;

import android.util.Log;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 费用计算
 */
public class CalcuateUtil {

	/***
	 * 双薪：按有效月数减一加上去除周六周日后的天数折算
	 ******************************************/
	public static double getDoubleSalary(String beginDateString,String endDateString,int salary){
		// Whole years count twelve months each; a span under one month returns 0.
		Log.i("", "getDoubleSalary---"+salary);
		int[] dateBetweenArray = getDateBetweenArrayByString(beginDateString,endDateString);
		int effectiveMonth = dateBetweenArray[0] * 12 + dateBetweenArray[1] ;
		int effectiveDay = dateBetweenArray[2];
		if (effectiveMonth==0) {
			return 0;
		}else {
//			用java中的SimpleDateFormat类
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			Calendar cal = Calendar.getInstance();
			// The leftover days are the span's last effectiveDay days, ending on endDateString.
			cal.setTime(stringToDate(endDateString));
			cal.add(Calendar.DATE, 1 - effectiveDay);
			sdf.format(cal.getTime());
//			星期天是：1
//			星期一：2
//			星期二：3
//			星期三：4
//			星期四：5
//			星期五：6
//			星期六：7
			int w = cal.get(Calendar.DAY_OF_WEEK);
			
			// Weekends in the day part are two per full week, plus those among the days left over,
			// which start on weekday w (Sunday 1, Saturday 7) and reach Saturday when w + yushu is 8
			// and Sunday too when it is more. E.g. Thursday (5) with 10 days: 5 + 3 == 8, so cnt
			// is 2 + 1 = 3, leaving 7 working days. A Sunday start has that Sunday only.
			long cnt = (effectiveDay / 7) * 2;
			long yushu = effectiveDay % 7;
			if (w + yushu > 8) {
				cnt += 2;
			}
			if (w + yushu == 8 || (w == 1 && yushu > 0)) {
				cnt += 1;
			}
			System.out.println("不算周六周日共" + (effectiveDay - cnt) + "天");
			
			/***
			 * 出勤天数按每月21.76个工作日折算*/
			double results= 	(((effectiveMonth-1)+((effectiveDay-cnt)/21.76))*2)*(salary);
			return doubleWith2DecimalPlaces(results);
		}
		
	}
	/*****************加班费**********************/
	/**按 月薪/174.08 计时薪，三倍、二倍、1.5倍分别累计
	 * *********************************/
	public static double getOverTimeSalary(int oneAndHalfSalaryDays,int doubleSalaryDays,int TripleSalaryDays,int salary){
		 // The hourly rate is salary / 174.08, which is 21.76 × 8. E.g. salary 4352 gives 25; with
		 // 2, 1 and 4 at 3x, 2x and 1.5x, the result is 25 × 14 = 350.
		 double d= (salary/174.08)*(TripleSalaryDays * 3 + doubleSalaryDays * 2 + oneAndHalfSalaryDays * 1.50);
		 return doubleWith2DecimalPlaces(d);
	}

	/**
	 * 基本生活费
	 * 
	 * @param beginDateString
	 *            入职时间
	 * @param endDateString
	 *            离职时间
	 * 
	 * @return 各时段最低工资之和 * 0.7 / 30
	 */
	public static double getBaseLifeMoney(String beginDateString, String endDateString) {

		// 入职时间
		Date bDate = stringToDate(beginDateString);

		// 离职时间
		Date eDate = stringToDate(endDateString);

		// Each period adds its day count times its base amount, and the total is scaled by 0.7 /
		// 30. E.g. 30 days in the 240 period give 7200 × 0.7 / 30 = 168.
		double sum = 0.0;

		// The periods must stay contiguous and non-overlapping, each ending one day before the
		// next starts. Days before 1995-07-01 or after 2013-12-31 add nothing.
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1995-07-01"),
				stringToDate("1996-06-30"),240);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1996-07-01"),
				stringToDate("1997-05-31"),270);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1997-06-01"),
				stringToDate("1998-06-30"),290);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1998-07-01"),
				stringToDate("1999-04-30"),310);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1999-05-01"),
				stringToDate("1999-08-31"),320);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("1999-09-01"),
				stringToDate("2000-06-30"),400);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2000-07-01"),
				stringToDate("2001-06-30"), 412);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2001-07-01"),
				stringToDate("2002-06-30"), 435);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2002-07-01"),
				stringToDate("2003-12-31"), 465);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2004-01-01"),
				stringToDate("2004-06-30"), 495);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2004-07-01"),
				stringToDate("2005-06-30"), 545);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2005-07-01"),
				stringToDate("2006-06-30"), 580);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2006-07-01"),
				stringToDate("2007-06-30"), 640);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2007-07-01"),
				stringToDate("2008-06-30"), 730);

		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2008-07-01"),
				stringToDate("2009-12-31"), 800);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2010-01-01"),
				stringToDate("2010-12-31"), 960);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2011-01-01"),
				stringToDate("2011-12-31"), 1160);
		
		sum += getFeeInDateSpeed(bDate, eDate, stringToDate("2012-01-01"),
				stringToDate("2013-12-31"), 1260);

		Log.d("sum", String.valueOf(sum*0.7/30));
		return doubleWith2DecimalPlaces(sum*0.7/30);
	}
/*********
 * date1>=date2
 **/
	
	private static boolean afterAndEqual(Date date1, Date date2) {
		// Date comparison includes the time of day. stringToDate yields midnight, so this compares
		// whole days.
		return date1.after(date2) || date1.equals(date2);
	}
/*********
 * date1<=date2
 */
	private static boolean beforeAndEqual(Date date1, Date date2) {
		return date1.before(date2) || date1.equals(date2);
	}
	
	/*******
	 * 
	 * @param date 日期
	 * @param beginDate 开始日期
	 * @param endDate 结束日期
	 * @return 日期是否在区间内（含两端）
	 */
	private static boolean isInDateSplit(Date date, Date beginDate, Date endDate) {
		return afterAndEqual(date, beginDate) && beforeAndEqual(date, endDate);
	}
	/*********
	 * 
	 * @param beginDate1 日期1
	 * @param endDate1 日期2
	 * @param beginDate2 区间开始日期
	 * @param endDate2 区间结束日期
	 * @return true 日期1或日期2在区间内  false 全不在
	 */
	private static boolean twoDateInDateSplit(Date beginDate1, Date endDate1, Date beginDate2, Date endDate2) {
		// True when the span and the period overlap, both ends inclusive: an endpoint lies inside
		// the period, or the span covers it.
		return beforeAndEqual(beginDate1, endDate2) && afterAndEqual(endDate1, beginDate2);
	}
	
	/**
	 * Days of the span inside one period, counted 30/360, times baseFee. Returns 0 when the span
	 * and the period do not overlap.
	 */
	private static double getFeeInDateSpeed(Date baseFeeDate1, Date baseFeeDate2, Date bDateSplit, Date eDateSplit, int baseFee) {
		double fee = 0;
		if (twoDateInDateSplit(baseFeeDate1, baseFeeDate2,bDateSplit, eDateSplit)) {
			if(isInDateSplit(baseFeeDate1, bDateSplit, eDateSplit)){
			 // Begin is inside, so the count runs to the earlier of the span end and the period
			 // end.
			 int daysCount = daysBetweenByDate(baseFeeDate1, eDateSplit.after(baseFeeDate2)? baseFeeDate2 : eDateSplit);
			 // Counts of 359 or more gain one day here; the other branch uses 360.
			 if (daysCount >= 359) {
				daysCount ++;
			 }
			 Log.d("daysCount", String.valueOf(daysCount));
			 fee = daysCount * baseFee;
			}else{
				// Begin is before the period, so counting runs from the period start to the earlier
				// of the span end and the period end.
				int daysCount = daysBetweenByDate(bDateSplit.before(baseFeeDate1)? baseFeeDate1 :bDateSplit, eDateSplit.after(baseFeeDate2)? baseFeeDate2 : eDateSplit);
				 if (daysCount >= 360) {
					daysCount ++;
				 }
				 Log.d("else  daysCount", String.valueOf(daysCount));
				 fee = daysCount* baseFee;
			}
			Log.d("fee", String.valueOf(fee));
		}
		return fee;
	}
	/**
	 * 计算补偿金额
	 * @param beginDate 开始时间。
	 * @param endDate 终止时间
	 * @param salary 月工资
	 * @return 补偿 整数
	 */

	public static int getBuChang(String beginDate,String endDate,int salary){
		/**要乘以他的月数*工资平均数*/
	int money= (int) (getCompensation(beginDate, endDate)*salary);
		// The cast truncates, e.g. 1.5 months × 3333 = 4999.5 gives 4999.
		return money;
	}
			
	/**只要把拿到的补偿金额X2 就可以了*/
	public static int getPeiChang(String beginDate,String endDate,int salary){
		// Truncation happens before doubling: 4999.5 becomes 4999, then 9998, not 9999.
		int money= (int) (getCompensation(beginDate, endDate)*salary)*2;
		return money;
	}
	

	/**********计算补偿的月数几个月*******************
	 * @param beginDate :开始时间
	 * @param endDate :结束时间
	 * @return
	 * 每满一年记一个月；余下不满6个月的部分记成零点五个月
	 *余下等于或者大于6个月就要记成一个月*/
	public static double getCompensation(String beginDate, String endDate) {
		// Each whole year counts one month. A remainder of 6 to 11 months adds 1; a shorter one,
		// months or days, adds 0.5, and none adds nothing. E.g. 30 months give 3, 29 give 2.5, 24
		// give 2, 24 and a day give 2.5.
		double finalResultMonth=0;
		int monthNum = 0;
		int dayNum = 0;
		try {
			// Leftover days only tell whether there is a remainder. An exception leaves both at 0,
			// which yields 0.
			monthNum = monthsBetween(beginDate, endDate);
			dayNum = getDateBetweenArrayByString(beginDate, endDate)[2];
		} catch (Exception e) { 
			e.printStackTrace();
		}
			if (monthNum % 12 >= 6) {
				finalResultMonth = (Math.floor(monthNum / 12) + 1);
			} else if (monthNum % 12 > 0 || dayNum > 0) {
				finalResultMonth = (Math.floor(monthNum / 12) + 0.5);
			} else {
				finalResultMonth = Math.floor(monthNum / 12);
			}
		return doubleWith2DecimalPlaces(finalResultMonth);
	}
	
	/**
	 * 计算两个日期的之间相差天数（每年按360天、每月按30天）
	 * @param beginDate
	 * @param endDate
	 * @return
	 */
	public static int daysBetweenByDate(Date beginDate, Date endDate) {
		int[] dateBetweenArray = getDateBetweenArray(beginDate, endDate);
		// 30/360 counting: 1 year, 2 months and 5 days give 360 + 60 + 5 = 425.
		return dateBetweenArray[0] * 12 * 30 + dateBetweenArray[1] * 30 + dateBetweenArray[2];
	}
	public static int daysBetweenByString(String beginDateString, String endDateString) {
		int[] dateBetweenArray = getDateBetweenArrayByString(beginDateString, endDateString);
		return dateBetweenArray[0] * 12 * 30 + dateBetweenArray[1] * 30 + dateBetweenArray[2];
	}
	
	/**
	 * 计算相差月数
	 */
	public static int monthsBetween(String beginDateString, String endDateString) {
		
		int[] dateBetweenArray = getDateBetweenArrayByString(beginDateString, endDateString);
		// The day part is dropped, so 1 year, 2 months and 29 days give 14.
		return dateBetweenArray[0] * 12 + dateBetweenArray[1];

	}

	/**
	 * Unparseable input yields a null date, and getDateFigure then throws a NullPointerException.
	 */
	public static int[] getDateBetweenArrayByString(String beginDateString, String endDateString) {
		
		Date dStart = stringToDate(beginDateString);
		Date dEnd = stringToDate(endDateString);
		int[] dateBetweenArray = getDateBetweenArray(dStart, dEnd);
		
		return dateBetweenArray;
	}

	/**
	 * 计算两个日期之间的数据
	 * @param dStart start date
	 * @param dEnd end date
	 * @return 结果为int[] (年数、月数、天数)
	 */
	public static int[] getDateBetweenArray(Date dStart, Date dEnd) {
		// Counts come only from the list sizes; the switch only prints. Start after end gives {0,
		// 0, 0}; equal dates give {0, 0, 1}.
		List<String>[] rtnLists = getDateFigure(dStart, dEnd);
		int yearsNum = 0;
		int monthsNum = 0;
		int daysNum = 0;
		 Log.d(" rtnLists.length", String.valueOf(rtnLists.length));
		for (int i = 0;i < rtnLists.length; i ++) {
			List<String> lt = rtnLists[i];
			switch (i) {
			case 0:
				System.out.println("整年");
				break;
			case 1:
				System.out.println("整月");
				break;
			default:
				System.out.println("整日");
				break;
			}

			for (String string : lt) {
				System.out.println(string);
				if (i == 0) {
					yearsNum ++;
				}else if (i == 1) {
					monthsNum ++;
				}else {
					daysNum ++;
				}
			}
			
		}
		Log.d("date yearsNum", String.valueOf(yearsNum));
		Log.d("date monthsNum", String.valueOf(monthsNum));
		Log.d("date daysNum", String.valueOf(daysNum));
		int[] dateBetweenArray = new int[]{yearsNum,monthsNum,daysNum};
		return dateBetweenArray;
	}

	/**
	 * Same counting as the Date overload. An unparseable string leaves its date null, and
	 * getDateFigure then throws.
	 */
	public static int[] getDateBetweenArray(String startTime, String endTime) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date dStart = null;
		Date dEnd = null;
		try {
			dStart = sdf.parse(startTime);
			dEnd = sdf.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		List<String>[] rtnLists = getDateFigure(dStart, dEnd);
		int yearsNum = 0;
		int monthsNum = 0;
		int daysNum = 0;
		 Log.d(" rtnLists.length", String.valueOf(rtnLists.length));
		for (int i = 0;i < rtnLists.length; i ++) {
			List<String> lt = rtnLists[i];
			switch (i) {
			case 0:
				System.out.println("整年");
				break;
			case 1:
				System.out.println("整月");
				break;
			default:
				System.out.println("整日");
				break;
			}

			for (String string : lt) {
				System.out.println(string);
				if (i == 0) {
					yearsNum ++;
				}else if (i == 1) {
					monthsNum ++;
				}else {
					daysNum ++;
				}
			}
			
		}
		Log.e("date yearsNum", String.valueOf(yearsNum));
		Log.e("date monthsNum", String.valueOf(monthsNum));
		Log.e("date daysNum", String.valueOf(daysNum));
		int[] dateBetweenArray = new int[]{yearsNum,monthsNum,daysNum};
		return dateBetweenArray;
	}

	/**
	 * 计算两个日期之间的数据
	 * @param dStart start date
	 * @param dEnd end date
	 * @return 结果分别为年list、月list、日list
	 */
	public static List<String>[] getDateFigure(Date dStart,Date dEnd) {
		// Splits the inclusive span greedily: whole years from the start, then whole months, then
		// single days. E.g. 2020-01-15 to 2021-03-20 gives 1 year, 2 months and 6 days. Year and
		// month entries read "start-end"; day entries hold one date.
		List<String>[] rtnLists = new List[3];
		List<String> ltYear = new ArrayList<String>();
		List<String> ltMonth = new ArrayList<String>();
		List<String> ltDay = new ArrayList<String>();
		
		rtnLists[0] = ltYear;
		rtnLists[1] = ltMonth;
		rtnLists[2] = ltDay;
		
		if (dStart.after(dEnd)) {
			return rtnLists;
		}
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cStart = Calendar.getInstance();
		cStart.setTime(dStart);
		Calendar cEnd = Calendar.getInstance();
		cEnd.setTime(dEnd);
		// One day past the end so the end date itself is counted. "> -1" then means the next
		// period start is no later than that.
		cEnd.add(Calendar.DATE, 1);
		
		String time = sdf.format(cStart.getTime());
		cStart.add(Calendar.YEAR, 1);
		while (cEnd.compareTo(cStart) > -1) {
			// Step back a day to label the period's last day, then step forward to the next
			// period's start.
			cStart.add(Calendar.DATE, -1);
			time += ("-" + sdf.format(cStart.getTime()));
			ltYear.add(time);
			cStart.add(Calendar.DATE, 1);
			time = sdf.format(cStart.getTime());
			cStart.add(Calendar.YEAR, 1);
		}
		
		// Undo the year that overshot, so months count from where the years stopped.
		cStart.add(Calendar.YEAR, -1);
		// Month steps accumulate on one Calendar. A start on the 31st is clamped (Jan 31 + 1 month
		// is Feb 28 or 29), and later months keep the clamped day.
		cStart.add(Calendar.MONTH, 1);
		while(cEnd.compareTo(cStart) > -1) {
			cStart.add(Calendar.DATE, -1);
			time += ("-" + sdf.format(cStart.getTime()));
			ltMonth.add(time);
			cStart.add(Calendar.DATE, 1);
			time = sdf.format(cStart.getTime());
			cStart.add(Calendar.MONTH, 1);
		}
		
		// Undo the overshooting month. The day loop then adds one entry per day up to cEnd.
		cStart.add(Calendar.MONTH, -1);
		while(cEnd.after(cStart)) {
			cStart.add(Calendar.DATE, 1);
			ltDay.add(time);
			time = sdf.format(cStart.getTime());
		}
		
		return rtnLists;
	}

	/***************函数          doubleWith2DecimalPlaces()
	 * @param d:将出来的值，保留两位小数
	 * @return
	 */
	public static Double doubleWith2DecimalPlaces(double d) {
		/* 结果保留两位小数
		 * */
		DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US)); 
		// DecimalFormat rounds half-even by default, so 0.125 becomes 0.12.
		String st = df.format(d);
		return Double.parseDouble(st);
	}

	
	
	/**
	 * 输入String返回Date
	 */
	public static Date stringToDate(String dateString) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date date = null;
		try {
			// SimpleDateFormat is lenient by default, so "2020-13-01" parses as 2021-01-01.
			// Unparseable text returns null after printing the trace.
			date = format.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	/**
	 * 输入String返回  年   
	 */
	public static int getYearInDateString(String dateString) {
		Date beginDate = stringToDate(dateString);
		SimpleDateFormat simpleDateformat=new SimpleDateFormat("yyyy");
		// A null date from stringToDate makes format throw.
		return Integer.parseInt(simpleDateformat.format(beginDate));
	}
	/**
	 * 输入String返回  月   
	 */
	public static int getMonthInDateString(String dateString) {
		Date beginDate = stringToDate(dateString);
		SimpleDateFormat simpleDateformat=new SimpleDateFormat("MM");
		return Integer.parseInt(simpleDateformat.format(beginDate));
	}
	/**
	 * 输入String返回  某天   
	 */
	public static int getDayInDateString(String dateString) {
		Date beginDate = stringToDate(dateString);
		SimpleDateFormat simpleDateformat=new SimpleDateFormat("dd");
		return Integer.parseInt(simpleDateformat.format(beginDate));
	}
	
}
