package app.tasks;

/**
 * The outcome of a task: successful, cancelled, or failed with an exception.
 */
public class h_2<T> {
    public boolean canceled;
    public Exception exception;

    /** Whether the task succeeded. */
    public boolean k() {
        return !canceled && exception == null;
    }

    /** Whether the task was cancelled. */
    public boolean i() {
        return canceled;
    }

    public Exception g() {
        return exception;
    }
}
