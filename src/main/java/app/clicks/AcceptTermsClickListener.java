/*
 * Click handler that marks the terms dialog as no longer open in preferences, dismisses the
 * dialog, then passes two fixed strings to ActivityLauncher.setFlags.
 */
package app.clicks;

import android.view.View;

import com.lw.highstylelauncher2.R;

import java.util.Objects;

import app.launcher.ActivityLauncher;
import app.common.AppPrefs;
import app.common.PrefsEditor;

public final class AcceptTermsClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        PrefsEditor editor = AppPrefs.getEditor();
        // Throws before any preference is written if no editor is available.
        Objects.requireNonNull(editor);
        editor.putBoolean(R.string.pref_key__is_term_condition_dialog_open, false);
        ActivityLauncher.dismissDialog();
        ActivityLauncher.setFlags("00000000", "02000000");
    }
}
