/*
 * Launcher.applyTheme passes the rotation preference to each view in layoutRegistry.animatedViews.
 */
package listeners;

/**
 * A view that spins while rotation is on.
 */
public interface SpinStateListener {
    void setSpinning(boolean spinning);
}
