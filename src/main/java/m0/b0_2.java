package m0;

import android.view.View;

public final class b0_2 {
    public static final class d_2 {
        public static void s(View view, int mode) {
            view.setImportantForAccessibility(mode);
        }
    }
}
