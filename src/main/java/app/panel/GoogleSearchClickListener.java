/*
 * Each click builds a bare AppInfo for the package named below, with newTask false, and hands it
 * to ActivityLauncher.launchApp with a null second argument.
 */
package app.panel;

import android.view.View;

import app.launcher.ActivityLauncher;
import app.model.AppInfo;

public final class GoogleSearchClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View v) {
		AppInfo appInfo = new AppInfo();
		appInfo.packageName = "com.google.android.googlequicksearchbox";
		appInfo.newTask = false;
		ActivityLauncher.launchApp(appInfo, null);
	}
}
