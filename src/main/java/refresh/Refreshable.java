/*
 * One callback telling the implementer to update its shown date.
 */
package refresh;

/**
 * A view that shows today's date.
 */
public interface Refreshable {
    void refreshDate();
}
