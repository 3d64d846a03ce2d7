/*
 * Subclasses implement buildHomeView to return the root of the home screen's views.
 */
package app.layout;

import android.view.View;

/**
 * Builds the view tree of a home screen.
 */
public abstract class BaseLayoutBuilder {
    public abstract View buildHomeView();
}
