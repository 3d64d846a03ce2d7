/*
 * Posted by CalendarView when it attaches; when run, it returns if the view has since detached,
 * otherwise rechecks the date and forces a redraw.
 */
package app.battery;

public final class CalendarRefresher implements Runnable {
    public final CalendarView calendarView;

    public CalendarRefresher(CalendarView calendarView) {
        this.calendarView = calendarView;
    }

    @Override
    public final void run() {
        if (!this.calendarView.attached) {
            return;
        }
        this.calendarView.refreshDate();
        this.calendarView.invalidate();
    }
}
