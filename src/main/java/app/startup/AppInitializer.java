/*
 * Runs startup initializers named in a metadata bundle. Each key whose value equals the
 * androidx_startup string is loaded as a class and kept if it implements Initializer. Each kept
 * class is then created after its dependencies. One process-wide instance, built lazily under
 * LOCK, holds the application context, the set of discovered classes, and a map from each
 * initialized class to the value its create method returned.
 */
package app.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import com.lw.highstylelauncher2.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

public final class AppInitializer
{

    /**
     * volatile lets the unsynchronized first check in getInstance see a fully built instance.
     */
    public static volatile AppInitializer instance;
    public static final Object LOCK = new Object();

    public final Context appContext;
    public final HashSet discovered;
    /**
     * Maps an initializer class to its create result. A later request for the same class returns
     * this value without constructing it again.
     */
    public final HashMap initialized;

    /**
     * Depth-first: each class listed by initializer.dependencies() is initialized before this one, and every
     * result is cached so each component is constructed at most once. initializing holds the
     * current chain, so meeting a class already on it means a cycle.
     */
    @SuppressWarnings("unchecked")
    public final <T> T doInitialize(
            Class<? extends Initializer<?>> component,
            Set<Class<?>> initializing) {
        boolean traceEnabled = Trace.isEnabled();
        try {

            if (traceEnabled) {
                Trace.beginSection(component.getSimpleName());
            }
            if (initializing.contains(component)) {
                String message = String.format("Cannot initialize %s. Cycle detected.", component.getName());
                throw new IllegalStateException(message);
            }
            Object result;
            if (!initialized.containsKey(component)) {
                initializing.add(component);
                // Any failure, including a cycle thrown by a nested call, reaches this catch and
                // is wrapped in StartupException. The component then stays in initializing.
                try {
                    // The component needs a no-argument constructor. A reflection failure here is
                    // wrapped like any other.
                    Object instance = component.getDeclaredConstructor().newInstance();
                    Initializer<?> initializer = (Initializer<?>) instance;
                    List<Class<? extends Initializer<?>>> dependencies = initializer.dependencies();

                    if (!dependencies.isEmpty()) {
                        for (Class<? extends Initializer<?>> clazz : dependencies) {
                            // Dependencies already cached are skipped. The others recurse with the
                            // same initializing set, so a cycle through them is detected.
                            if (!initialized.containsKey(clazz)) {
                                doInitialize(clazz, initializing);
                            }
                        }
                    }

                    // create runs only after every dependency. The component leaves initializing
                    // before it is cached.
                    result = initializer.create(appContext);
                    initializing.remove(component);
                    initialized.put(component, result);
                } catch (Throwable throwable) {
                    throw new StartupException(throwable);
                }
            } else {
                // containsKey is used, so a component whose create returned null still counts as
                // initialized.
                result = initialized.get(component);
            }
            return (T) result;
        } finally {
            Trace.endSection();
        }
    }

    public AppInitializer(Context context) {
        // The instance keeps the application context, not the context passed in.
        appContext = context.getApplicationContext();
        discovered = new HashSet<>();
        initialized = new HashMap<>();
    }

    /**
     * Double-checked: only the first caller's context is used, and later contexts are ignored.
     */
    public static AppInitializer getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new AppInitializer(context);
                }
            }
        }
        return instance;
    }

    @SuppressWarnings("unchecked")
    public final void discoverAndInitialize(Bundle metadata) {
        String startup = appContext.getString(R.string.androidx_startup);

        if (metadata != null) {
            try {
                // One initializing set is shared by all roots, so an entry left by a failure stays
                // visible to the rest of this run.
                HashSet<Class<?>> initializing = new HashSet<>();
                Set<String> keys = metadata.keySet();
                for (String key : keys) {
                    // getString with a default returns null for missing or non-string values, and
                    // those never match the marker.
                    String value = metadata.getString(key, null);
                    if (startup.equals(value)) {
                        // A key naming no loadable class ends discovery with a StartupException.
                        Class<?> clazz = Class.forName(key);
                        if (Initializer.class.isAssignableFrom(clazz)) {
                            discovered.add(clazz);
                        }
                    }
                }
                // HashSet order is unspecified, but each component's dependencies still run before
                // it.
                for (Class component : (Set<Class>) discovered) {
                    doInitialize(component, initializing);
                }
            } catch (ClassNotFoundException exception) {
                throw new StartupException(exception);
            }
        }
    }
	
}
