/*
 * Responds to changes in the platform's touch-exploration setting by changing how accessibility
 * services treat a dropdown's end icon. The helper must be an EndIconDelegateHolder, whose
 * delegate supplies the text view and the icon view. Equality and hashing both go only through the
 * helper, so two listeners built on equal helpers count as the same listener.
 */
package app.ui.dropdown;

import android.view.accessibility.AccessibilityManager;
import android.widget.AutoCompleteTextView;

import androidx.core.view.ViewCompat;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener
{
	
	public final TouchExplorationHelper helper;
	
	public TouchExplorationListener(TouchExplorationHelper helper) {
        this.helper = helper;
    }
	
	@Override
	public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof TouchExplorationListener)) {
            return false;
        }
        TouchExplorationListener otherListener = (TouchExplorationListener) object;
        // Equal exactly when the helpers are equal, which matches hashCode.
        if (!helper.equals(otherListener.helper)) {
            return false;
        }
        return true;
    }
	
	/**
	 * Does nothing if the text view is null or editable. Otherwise the end icon is hidden from
	 * accessibility while exploration is enabled and shown when it is disabled.
	 */
	@Override
    public final void onTouchExplorationStateChanged(boolean enabled) {
        // The cast throws ClassCastException if the helper is not an EndIconDelegateHolder.
        DropdownEndIconDelegate dropdownEndIconDelegate = ((EndIconDelegateHolder) helper).delegate;
        AutoCompleteTextView autoCompleteTextView = dropdownEndIconDelegate.autoCompleteTextView;
        if (autoCompleteTextView == null) {
            return;
        }
        if (DropdownEndIconDelegate.isEditable(autoCompleteTextView)) {
            return;
        }
        ViewCompat.setImportantForAccessibility(dropdownEndIconDelegate.endIconView, enabled
                ? ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO : ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
    }
	
	@Override
    public final int hashCode() {
        return helper.hashCode();
    }
}
