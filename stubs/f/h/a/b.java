/* Small working replacement for the CalendarView library's day model, written from this app's callers. */
package f.h.a;

public class b {
    public int year;
    public int month; // 1-12
    public int day;
    public boolean currentMonth;
    public boolean currentDay;

    public b(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public int o() {
        return year;
    }

    public int g() {
        return month;
    }

    public int d() {
        return day;
    }

    public boolean s() {
        return currentMonth;
    }

    public boolean r() {
        return currentDay;
    }
}
