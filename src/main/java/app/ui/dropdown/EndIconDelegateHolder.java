/*
 * Lets the delegate, fixed at construction, be passed wherever a TouchExplorationHelper is
 * expected.
 */
package app.ui.dropdown;

/**
 * Holds the dropdown's end icon delegate.
 */
public final class EndIconDelegateHolder implements TouchExplorationHelper {
    public final DropdownEndIconDelegate delegate;

    public EndIconDelegateHolder(DropdownEndIconDelegate delegate) {
        this.delegate = delegate;
    }
}
