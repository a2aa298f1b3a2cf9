/*
 * Holds a date as plain year, month and day fields; month carries the 0-11 value that MonthView
 * reports. after gives a strict chronological order, and equals compares all three fields, which
 * ArrayList.contains in CalendarView relies on.
 */
package com.draveza.calendarview2;

public class DateVo {

    public int year;
    public int month;
    public int day;

    public DateVo() {
    }

    public DateVo(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Compares year, then month, then day; equal dates and a null argument both give false, e.g.
     * (Y+1, 0, 1) is after (Y, 11, 31) on the year alone.
     */
    public boolean after(DateVo date) {
        if (date == null) {
            return false;
        }

        if (year > date.year) {
            return true;
        } else if (year < date.year) {
            return false;
        } else if (month > date.month) {
            return true;
        } else if (month < date.month) {
            return false;
        } else if (day > date.day) {
            return true;
        }

        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o == this) {
            return true;
        }

        if (!(o instanceof DateVo)) {
            return false;
        }

        DateVo date = (DateVo) o;
        return (date.year == year) && (date.month == month) && (date.day == day);
    }
}
