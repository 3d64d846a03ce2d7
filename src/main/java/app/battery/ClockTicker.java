/*
 * Runnable that refreshes a ClockWidget's time text and redraws it, but only while the widget is
 * attached.
 */
package app.battery;

public final class ClockTicker implements Runnable {
    public final ClockWidget widget;

    public ClockTicker(ClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (!widget.attached)
            return;

        widget.updateTime();
        widget.invalidate();
    }
}
