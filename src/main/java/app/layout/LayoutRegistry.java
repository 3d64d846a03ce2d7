/*
 * A plain holder. Views go into the two lists in registration order and nothing here removes them.
 * The single-view fields stay null until someone assigns them.
 */
package app.layout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.theme.FontListener;
import listeners.SpinStateListener;

/**
 * The views of the home layout that the Launcher updates: themed and spinning views, the widgets
 * fed by system events, and the weather views.
 */
public final class LayoutRegistry {
    public final List<FontListener> themedViews = new ArrayList<>();
    public final List<SpinStateListener> animatedViews = new ArrayList<>();
    public View clockView;
    public View calendarView;
    public View statusView;
    public View batteryView;
    public List<View> settingsViews;

    public void registerThemedView(FontListener view) {
        themedViews.add(view);
    }

    public void registerAnimatedView(SpinStateListener view) {
        animatedViews.add(view);
    }
}
