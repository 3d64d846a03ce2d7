/*
 * Both fields are public and stay null until some caller assigns them.
 */
package app.ui.dropdown;

import android.text.InputType;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * End icon of a dropdown text field: the field and its icon.
 */
public final class DropdownEndIconDelegate {
    public AutoCompleteTextView autoCompleteTextView;
    public View endIconView;

    /** Whether the field takes typed text. */
    public static boolean isEditable(AutoCompleteTextView view) {
        // TYPE_NULL means no text input, so any other input type counts as editable.
        return view.getInputType() != InputType.TYPE_NULL;
    }
}
