package app.tasks;

/**
 * Told when a task completes.
 */
public interface u_2<T> {
    void a(h_2<T> task);
}
