/*
 * Click handler that opens the launcher's alternate link, after UrlUtils.toUrl converts it, in
 * whatever activity handles ACTION_VIEW from the stored context.
 */
package app.clicks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lw.highstylelauncher2.Launcher;

import links.UrlUtils;

public final class OpenAltUrlClickListener implements View.OnClickListener {
    
    public final Context context;
    
    @Override
    public final void onClick(View view) {
        // Any failure, including a missing handler for the URI, is printed and ignored.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(UrlUtils.toUrl(Launcher.instance.altLinkUrl))));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public OpenAltUrlClickListener(Context context) {
        this.context = context;
    }
}
