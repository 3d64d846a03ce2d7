/*
 * Runnable that, while its TemperatureWidget is attached, rebuilds the widget's temperature text
 * and triggers a redraw.
 */
package app.battery;

public final class TemperatureTicker implements Runnable {
    public final TemperatureWidget widget;

    public TemperatureTicker(TemperatureWidget widget) {
        this.widget = widget;
    }

    @Override
    public void run() {
        if (!widget.attached)
            return;

        widget.updateText();
        widget.invalidate();
    }
}
