/*
 * Deferred refresh for StatusToggleView: if the view is still attached, it re-reads the radio
 * states and requests a redraw.
 */
package app.battery;

public final class StatusRefresher implements Runnable {
    public final StatusToggleView view;

    public StatusRefresher(StatusToggleView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if(!view.attached)
            return;
        
        view.readRadioStates();
        view.invalidate();	   
    }
}
