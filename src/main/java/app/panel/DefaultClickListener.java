/*
 * Any click, whatever the view, just calls ActivityLauncher.openDefault.
 */
package app.panel;

import android.view.View;

import app.launcher.ActivityLauncher;

public final class DefaultClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View view) {
		ActivityLauncher.openDefault();
	}
}
