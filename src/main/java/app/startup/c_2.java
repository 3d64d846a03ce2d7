package app.startup;

/**
 * Thrown when a startup component cannot be created.
 */
public final class c_2 extends RuntimeException {
    public c_2(Throwable cause) {
        super(cause);
    }
}
