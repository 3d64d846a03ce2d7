/*
 * Helpers for temperatures, weekday names and pages layered over the Launcher.
 */
package common;

import android.view.View;

import com.lw.highstylelauncher2.Launcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class LauncherUtils {
    public static int toFahrenheit(int celsius) {
        // Integer division truncates: 21 gives 189 / 5 = 37, plus 32 is 69.
        return celsius * 9 / 5 + 32;
    }

    /** The name of the weekday days after today, e.g. "Monday". */
    public static String getDayName(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, days);
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(calendar.getTime());
    }

    /** Shows a full-screen page over the Launcher; the back key closes it. */
    public static void showPage(View page, String tag) {
        Launcher launcher = Launcher.instance;
        page.setTag(tag);
        // Added last to rootView so it draws over the pager; recording it in pageView lets
        // onBackPressed close it.
        launcher.rootView.addView(page);
        launcher.pageView = page;
    }
}
