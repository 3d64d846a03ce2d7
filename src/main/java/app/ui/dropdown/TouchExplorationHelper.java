package app.ui.dropdown;

/**
 * The helper a TouchExplorationListener follows.
 */
public interface TouchExplorationHelper {
}
