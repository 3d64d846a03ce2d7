package app.tasks;

/**
 * Told when a task fails.
 */
public interface e_2 {
    void onFailure(Exception exception);
}
