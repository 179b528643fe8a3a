/* Small working replacement for the CalendarView library's day model, written from this app's callers. */
package com.haibin.calendarview;

public class Calendar {
    public int year;
    public int month; // 1-12
    public int day;
    public boolean currentMonth;
    public boolean currentDay;

    public Calendar(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public boolean isCurrentMonth() {
        return currentMonth;
    }

    public boolean isCurrentDay() {
        return currentDay;
    }
}
