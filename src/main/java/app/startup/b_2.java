package app.startup;

import android.content.Context;

import java.util.List;

/**
 * A component that AppInitializer creates once at start, after the components it depends on.
 */
public interface b_2<T> {
    /** The initializers that must run before this one. */
    List<Class<? extends b_2<?>>> a();

    /** Creates the component. */
    T b(Context context);
}
