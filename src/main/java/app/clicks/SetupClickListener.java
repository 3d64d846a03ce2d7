/*
 * Click handler that sends ActivityLauncher the state update (0, 1) and then dismisses the dialog.
 */
package app.clicks;

import android.view.View;

import app.launcher.ActivityLauncher;

public final class SetupClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        ActivityLauncher.updateState(0, 1);
        ActivityLauncher.dismissDialog();
    }
}
