/*
 * Click handler that opens the launcher's main link, converted by UrlUtils.toUrl, with ACTION_VIEW
 * from the stored context.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.highstylelauncher2.Launcher;

import links.UrlUtils;

public final class OpenUrlClickListener implements View.OnClickListener {
    public final Context context;

    @Override
    public final void onClick(View view) {
        // Errors are printed and swallowed, so a bad URL leaves the UI unchanged.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.toUrl(Launcher.instance.linkUrl))));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public OpenUrlClickListener(Context context) {
        this.context = context;
    }
}
