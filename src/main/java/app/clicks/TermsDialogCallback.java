/*
 * Back-key callback where handleBackKeep dismisses the dialog and handleBackExit leaves it open;
 * both return true.
 */
package app.clicks;

import app.launcher.ActivityLauncher;
import core.DialogCallback;

public final class TermsDialogCallback implements DialogCallback {
    @Override
    public final boolean handleBackKeep() {
        ActivityLauncher.dismissDialog();
        return true;
    }

    @Override
    public final boolean handleBackExit() {
        return true;
    }
}
