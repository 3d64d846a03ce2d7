/*
 * Back-key callback whose two handlers both dismiss the current dialog and differ only in the
 * result: false from handleBackKeep, true from handleBackExit.
 */
package app.clicks;

import app.launcher.ActivityLauncher;
import core.DialogCallback;

public final class DialogResultHandler implements DialogCallback {
    @Override
    public final boolean handleBackKeep() {
        ActivityLauncher.dismissDialog();
        return false;
    }

    @Override
    public final boolean handleBackExit() {
        ActivityLauncher.dismissDialog();
        return true;
    }
}
