package l7;

import android.text.InputType;
import android.widget.AutoCompleteTextView;

public final class y {
    /** Whether the field takes typed text. */
    public static boolean o(AutoCompleteTextView view) {
        return view.getInputType() != InputType.TYPE_NULL;
    }
}
