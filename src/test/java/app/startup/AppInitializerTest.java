/*
 * Tests the app's startup initializer. A content provider runs it at start; it reads initializer
 * class names from metadata, creates each initializer after its dependencies and only once, and
 * reports cycles and unknown classes as StartupException. Recording subclasses log their creation
 * order into the shared created list.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.startup.Initializer;
import androidx.startup.StartupException;

import app.common.AppPrefs;
import app.common.AppPrefsInitializer;

@RunWith(RobolectricTestRunner.class)
public class AppInitializerTest {
    /**
     * Static and shared by every Recording, so a test that checks the order clears it first.
     */
    static final List<String> created = new ArrayList<>();

    /** Records its creation; depends on the classes deps() lists. */
    abstract static class Recording implements Initializer<String> {
        abstract List<Class<? extends Initializer<?>>> deps();

        @Override
        public List<Class<? extends Initializer<?>>> dependencies() {
            return deps();
        }

        @Override
        public String create(Context context) {
            // Logs the simple class name and also returns it, so the initialized map holds, for
            // example, "Last" under Last.class.
            created.add(getClass().getSimpleName());
            return getClass().getSimpleName();
        }
    }

    public static class First extends Recording {
        List<Class<? extends Initializer<?>>> deps() { return Collections.emptyList(); }
    }

    public static class Middle extends Recording {
        List<Class<? extends Initializer<?>>> deps() { return Collections.singletonList(First.class); }
    }

    public static class Last extends Recording {
        /**
         * First is reachable both directly and through Middle, but it must still be created only
         * once.
         */
        List<Class<? extends Initializer<?>>> deps() { return Arrays.asList(Middle.class, First.class); }
    }

    public static class CycleA extends Recording {
        /**
         * CycleA and CycleB depend on each other, so resolving either one leads back to itself.
         */
        List<Class<? extends Initializer<?>>> deps() { return Collections.singletonList(CycleB.class); }
    }

    public static class CycleB extends Recording {
        List<Class<? extends Initializer<?>>> deps() { return Collections.singletonList(CycleA.class); }
    }

    /**
     * Builds metadata that maps each class name to "androidx.startup", the value the initializer
     * looks for.
     */
    static Bundle startup(Class<?>... classes) {
        Bundle bundle = new Bundle();
        for (Class<?> c : classes) {
            bundle.putString(c.getName(), "androidx.startup");
        }
        return bundle;
    }

    @Test
    public void providerCreatesThePreferencesAtStart() {
        // Clears both singletons, so the provider's creation must build them again.
        AppInitializer.instance = null;
        AppPrefs.instance = null;
        Robolectric.setupContentProvider(InitializationProvider.class);
        // The preferences hold the application context, and the instance is stored under its
        // initializer class.
        assertSame(RuntimeEnvironment.getApplication(), AppPrefs.instance.context);
        assertSame(AppPrefs.instance, AppInitializer.instance.initialized.get(AppPrefsInitializer.class));
    }

    @Test
    public void dependenciesComeFirstAndEachIsCreatedOnce() {
        created.clear();
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        // String.class is not an Initializer, and the entry valued "other" is not a startup entry,
        // so neither of them creates anything.
        Bundle metadata = startup(Last.class, Middle.class, String.class);
        metadata.putString("org.example.NotStartup", "other");
        initializer.discoverAndInitialize(metadata);
        // First was already created, so this second discovery adds nothing to the log.
        initializer.discoverAndInitialize(startup(First.class));
        // The order is First, then Middle, then Last, even though Last was listed first.
        assertEquals(Arrays.asList("First", "Middle", "Last"), created);
        assertEquals("Last", initializer.initialized.get(Last.class));
    }

    @Test
    public void cycleAndUnknownClassFail() {
        AppInitializer initializer = new AppInitializer(RuntimeEnvironment.getApplication());
        StartupException cycle = assertThrows(StartupException.class, () -> initializer.discoverAndInitialize(startup(CycleA.class)));
        Throwable cause = cycle;
        // The cycle error may be wrapped, so this walks to the innermost cause to read its
        // message.
        while (cause.getCause() != null) {
            cause = cause.getCause();
        }
        assertTrue(cause.getMessage(), cause.getMessage().contains("Cycle detected"));
        Bundle unknown = new Bundle();
        unknown.putString("org.example.Missing", "androidx.startup");
        StartupException missing = assertThrows(StartupException.class, () -> new AppInitializer(RuntimeEnvironment.getApplication())
                .discoverAndInitialize(unknown));
        // An unknown class fails with a StartupException caused by ClassNotFoundException.
        assertTrue(missing.getCause() instanceof ClassNotFoundException);
    }
}
