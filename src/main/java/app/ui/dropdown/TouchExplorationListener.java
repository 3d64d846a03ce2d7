package app.ui.dropdown;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import k2.j_2;
import l7.y;
import m0.b0_2;
import app.ui.dropdown.d_2;
import p4.p_2;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener
{
	
	public final d_2 helper;
	
	public TouchExplorationListener(d_2 helper) {
        this.helper = helper;
    }
	
	/**
	 * Equality and hash follow the helper, so a new wrapper around the same helper matches an
	 * existing one in hashed collections.
	 */
	@Override
	public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener otherListener = (TouchExplorationListener) object;
        if (!helper.equals(otherListener.helper)) {
            return false;
        }
        return true;
    }
	
	/**
	 * Does nothing if the text view is null or y.o reports true for it. Otherwise it passes 2
	 * while exploration is enabled and 1 when it is disabled.
	 */
	@Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        p_2 dropdownEndIconDelegate = (p_2) ((j_2) helper).b;
        AutoCompleteTextView autoCompleteTextView = dropdownEndIconDelegate.h;
        if (autoCompleteTextView == null) {
            return;
        }
        if (y.o(autoCompleteTextView)) {
            return;
        }
        b0_2.d_2.s(dropdownEndIconDelegate.d, enabled ? 2 : 1);
    }
	
	@Override
    public final int hashCode() {
        return helper.hashCode();
    }
}
