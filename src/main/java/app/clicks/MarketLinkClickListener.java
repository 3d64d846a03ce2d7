/*
 * Click handler that opens the launcher's own store page through a market: URI, then dismisses the
 * dialog whether or not that worked.
 */
package app.clicks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.highstylelauncher2.Launcher;

import java.util.Objects;

import app.launcher.ActivityLauncher;

public final class MarketLinkClickListener implements View.OnClickListener {
    
    public final DialogResultHandler callback;
    
    @Override
    public final void onClick(View view) {
        // A null handler fails here, before any activity is started or the dialog is dismissed.
        Objects.requireNonNull(callback);
        try {
            Launcher.instance.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + Launcher.instance.appPackageName)));
            // Skipped when startActivity throws, for example when no app handles market: URIs, so
            // the state update is recorded only after a successful launch.
            ActivityLauncher.updateState(0, 3);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        ActivityLauncher.dismissDialog();
    }

    public MarketLinkClickListener(DialogResultHandler dialogResultHandler) {
        this.callback = dialogResultHandler;
    }
}
