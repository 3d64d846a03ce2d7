/*
 * Carries only the widget name that ActivityLauncher.sendEvent compares against CLOCK, CALENDER
 * and BATTERY.
 */
package app.events;

/**
 * An event for ActivityLauncher.sendEvent, named after the widget it concerns.
 */
public final class EventBuilder {
    public String name;

    public EventBuilder setName(String name) {
        this.name = name;
        return this;
    }
}
