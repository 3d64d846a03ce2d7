package app.ui.dropdown;

/**
 * The helper a TouchExplorationListener follows.
 */
public interface d_2 {
}
