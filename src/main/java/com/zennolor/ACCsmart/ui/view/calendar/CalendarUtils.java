/*
 * Static date helpers for the calendar view, with no fields of their own. They compare a Calendar
 * against today or against a yyyyMMdd string, build dotted labels from the month names CommonUtils
 * supplies, format dates as yyyyMMdd, and lay out a Monday-first 6x7 month grid of CalendarDay
 * cells. Methods that need the present read the current time in the device's default locale on
 * each call.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

import android.util.MonthDisplayHelper;

import com.zennolor.ACCsmart.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class CalendarUtils {
	/**
	 * Compares only year, month and day-of-month, so the time of day never
	 * matters and any time on today's date counts as not after today.
	 */
	public static boolean isDateNotAfterToday(Calendar date) {
		Calendar today = Calendar.getInstance(Locale.getDefault());
		today.setFirstDayOfWeek(Calendar.MONDAY);

		int currentYear = today.get(Calendar.YEAR);
		int currentMonth = today.get(Calendar.MONTH);
		int currentDay = today.get(Calendar.DAY_OF_MONTH);

		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);

		// Example: today is the 10th and date is the 10th of the same month and year at any hour,
		// so 10 >= 10 gives true; the 11th gives false here and in the later checks.
		if ((currentYear == year) && (currentMonth == month)
				&& (currentDay >= day)) {
			return true;
		}
		if ((currentYear == year) && (currentMonth > month)) {
			return true;
		}
		if (currentYear > year) {
			return true;
		}
		return false;
	}

	/**
	 * Expects exactly eight characters laid out as yyyyMMdd; null or any other length returns
	 * false, and eight characters that are not digits make Integer.valueOf throw
	 * NumberFormatException.
	 */
	public static boolean isOnOrAfterDate(Calendar date, String targetDate) {
		if (targetDate == null) {
			return false;
		}
		if (8 != targetDate.length()) {
			return false;
		}

		int year = date.get(Calendar.YEAR);
		int month = date.get(Calendar.MONTH);
		int day = date.get(Calendar.DAY_OF_MONTH);
		// Year comes from characters 0-3, month from 4-5 and day from 6-7, so a string ending in
		// "0315" gives month index 2 and day 15.
		int targetYear = Integer.valueOf(targetDate.substring(0, 4))
				.intValue();
		// Calendar months are zero-based
		int targetMonth = Integer.valueOf(targetDate.substring(4, 6))
				.intValue() - 1;
		int targetDay = Integer.valueOf(targetDate.substring(6, 8))
				.intValue();

		// The three checks cannot match together, so result is true exactly when date falls on or
		// after the target day.
		boolean result = false;
		if (year > targetYear) {
			result = true;
		}
		if ((year == targetYear) && (month > targetMonth)) {
			result = true;
		}
		if ((year == targetYear) && (month == targetMonth)
				&& (day >= targetDay)) {
			result = true;
		}
		return result;
	}

	/**
	 * viewMode 5 gives day.month.year, 2 gives month.year and 1 gives only the year; any other
	 * mode, or month labels that are null or not 12 long in modes 5 and 2, returns an empty
	 * string.
	 */
	public static String formatDateLabel(Calendar date, int viewMode) {
		Calendar newDate = (Calendar) date.clone();

		String dateLabel = "";
		String[] month;
		// month is assigned inside the condition, so the length check only runs once the labels
		// are known to be non-null.
		if ((5 == viewMode) && (null != (month = CommonUtils.getMonthLabelsC())) && (12 == month.length)) {
			dateLabel = newDate.get(Calendar.DAY_OF_MONTH) + "."
					+ month[newDate.get(Calendar.MONTH)] + "."
					+ newDate.get(Calendar.YEAR);
		}
		if (2 == viewMode) {
			month = CommonUtils.getMonthLabelsC();
			if ((null != month) && (12 == month.length)) {
				dateLabel = month[newDate.get(Calendar.MONTH)] + "."
						+ newDate.get(Calendar.YEAR);
			}
		}
		if (1 == viewMode) {
			dateLabel = String.valueOf(newDate.get(Calendar.YEAR));
		}

		return dateLabel;
	}

	/**
	 * The pattern uses digits only, so the result is always eight characters for four-digit years
	 * and fits isOnOrAfterDate.
	 */
	public static String toCompactDate(Date date) {
		return new SimpleDateFormat("yyyyMMdd", Locale.getDefault())
				.format(date);
	}

	/**
	 * Same layout as formatDateLabel but takes its month names from CommonUtils.getMonthLabels
	 * instead of getMonthLabelsC.
	 */
	public static String formatDateLabelAlt(Calendar date, int viewMode) {
		Calendar newDate = (Calendar) date.clone();

		String dateLabel = "";
		String[] month;
		if ((5 == viewMode) && (null != (month = CommonUtils.getMonthLabels())) && (12 == month.length)) {
			dateLabel = newDate.get(Calendar.DAY_OF_MONTH) + "." + month[newDate.get(Calendar.MONTH)]
					+ "." + newDate.get(Calendar.YEAR);
		}
		if (2 == viewMode) {
			month = CommonUtils.getMonthLabels();
			if ((null != month) && (12 == month.length)) {
				dateLabel = month[newDate.get(Calendar.MONTH)] + "." + newDate.get(Calendar.YEAR);
			}
		}
		if (1 == viewMode) {
			dateLabel = String.valueOf(newDate.get(Calendar.YEAR));
		}

		return dateLabel;
	}

	/**
	 * Returns January 1st of the year two years before the current one; the year is moved first,
	 * then month and day are pinned, so the current day of the month has no effect on the result.
	 */
	public static String getTwoYearsAgoStart() {
		Calendar calFS = Calendar.getInstance(Locale.getDefault());
		calFS.setFirstDayOfWeek(Calendar.MONDAY);
		calFS.add(Calendar.YEAR, -2);
		calFS.set(Calendar.MONTH, Calendar.JANUARY);
		calFS.set(Calendar.DAY_OF_MONTH, 1);

		return toCompactDate(calFS.getTime());
	}

	public static String getTwoYearsAgoStartAlt() {
		Calendar calFS = Calendar.getInstance(Locale.getDefault());
		calFS.setFirstDayOfWeek(Calendar.MONDAY);
		calFS.add(Calendar.YEAR, -2);
		calFS.set(Calendar.MONTH, Calendar.JANUARY);
		calFS.set(Calendar.DAY_OF_MONTH, 1);

		return toCompactDate(calFS.getTime());
	}

	public static String getTwoYearsAgoStartOther() {
		Calendar calFS = Calendar.getInstance(Locale.getDefault());
		calFS.setFirstDayOfWeek(Calendar.MONDAY);
		calFS.add(Calendar.YEAR, -2);
		calFS.set(Calendar.MONTH, Calendar.JANUARY);
		calFS.set(Calendar.DAY_OF_MONTH, 1);

		return toCompactDate(calFS.getTime());
	}

	/**
	 * Unlike formatDateLabel there is no null or length check, so the label array must have an
	 * entry for every month index.
	 */
	public static String formatMonthYear(Calendar date) {
		String month = CommonUtils.getMonthLabelsC()[date.get(Calendar.MONTH)];
		return month + "." + date.get(Calendar.YEAR);
	}

	/**
	 * Always returns 42 cells in row-major order, seven per row, with Monday as the first column.
	 * Cells outside the month belong to the previous month in row 0 and to the next month in any
	 * later row.
	 */
	public static List buildMonthGrid(Calendar date) {
		MonthDisplayHelper helper = new MonthDisplayHelper(date.get(Calendar.YEAR), date.get(Calendar.MONTH), Calendar.MONDAY);

		List displays = new ArrayList();
		for (int i = 0; i < 6; i++) {
			int[] days = helper.getDigitsForRow(i);
			for (int day = 0; day < 7; day++) {
				CalendarDay dateDisplay = new CalendarDay();
				// A fresh Calendar copied from date for every cell keeps month shifts from one
				// cell from carrying into the next.
				Calendar dateIter = Calendar.getInstance(Locale.getDefault());
				dateIter.setTime(date.getTime());
				if (!helper.isWithinCurrentMonth(i, day)) {
					// Moving to the 1st before shifting means the month change starts from a day
					// every month has.
					dateIter.set(Calendar.DAY_OF_MONTH, 1);
					dateIter.add(Calendar.MONTH, i == 0 ? -1 : 1);
				}
				// For a month that starts on a Wednesday, row 0 columns 0 and 1 hold the last two
				// days of the previous month, such as 30 and 31.
				dateIter.set(Calendar.DAY_OF_MONTH, days[day]);
				int month = dateIter.get(Calendar.MONTH);
				int year = dateIter.get(Calendar.YEAR);
				dateDisplay.setMonth(month);
				dateDisplay.setYear(year);
				dateDisplay.setDay(days[day]);
				dateDisplay.setRow(i);
				if (helper.isWithinCurrentMonth(i, day))
					dateDisplay.setInMonth(true);
				else {
					dateDisplay.setInMonth(false);
				}
				displays.add(dateDisplay);
			}
		}
		return displays;
	}

	/**
	 * Same as formatMonthYear but reads month names from CommonUtils.getMonthLabels.
	 */
	public static String formatMonthYearAlt(Calendar date) {
		String month = CommonUtils.getMonthLabels()[date.get(Calendar.MONTH)];
		return month + "." + date.get(Calendar.YEAR);
	}
}
