package p4;

import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * End icon of a dropdown text field: the field and its icon.
 */
public final class p_2 {
    public AutoCompleteTextView h;
    public View d;
}
