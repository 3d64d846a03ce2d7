/*
 * Click handler that only dismisses the current dialog through ActivityLauncher.
 */
package app.clicks;

import android.view.View;

import app.launcher.ActivityLauncher;

public final class SimpleClickListener implements View.OnClickListener{
    @Override
    public final void onClick(View view) {
        ActivityLauncher.dismissDialog();
    }
}
