/*
 * Launcher.createDialog picks which one to call by how long back was held.
 */
package core;

/**
 * Back keys of a dialog: a plain press and a held one. Each returns whether the key was used.
 */
public interface DialogCallback {
    boolean handleBackKeep();

    boolean handleBackExit();
}
