/*
 * Holds one cell of a month grid: its day number, Calendar month (zero-based) and year, whether it
 * lies in the displayed month, and the grid row it was placed in.
 */
package com.zennolor.ACCsmart.ui.view.calendar;

class CalendarDay {
	private int day;
	private int month;
	private int year;
	private boolean inMonth;
	private int row;

	public int getDay() {
		return this.day;
	}

	public int getMonth() {
		return this.month;
	}

	public int getYear() {
		return this.year;
	}

	public boolean isInMonth() {
		return this.inMonth;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public void setInMonth(boolean inMonth) {
		this.inMonth = inMonth;
	}

	public void setRow(int row) {
		this.row = row;
	}

	public void setYear(int year) {
		this.year = year;
	}
}
