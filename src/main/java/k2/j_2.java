package k2;

import app.ui.dropdown.d_2;

/**
 * Holds the dropdown's end icon delegate.
 */
public final class j_2 implements d_2 {
    public final Object b;

    public j_2(Object b) {
        this.b = b;
    }
}
