/*
 * Looks up its own manifest entry with its meta-data and passes that bundle to
 * AppInitializer.discoverAndInitialize, while all five data methods throw
 * UnsupportedOperationException.
 */
package app.startup;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import androidx.startup.StartupException;

/**
 * Runs at process start, before the Application's onCreate, and hands its manifest meta-data to
 * AppInitializer, which creates the initializers listed there. It serves no data.
 */
public final class InitializationProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        try {
            // Names this provider class so the package manager can find its own manifest entry;
            // GET_META_DATA is needed, since without it the returned metaData is null.
            ComponentName component = new ComponentName(getContext(), InitializationProvider.class);
            AppInitializer.getInstance(getContext()).discoverAndInitialize(
                    getContext().getPackageManager().getProviderInfo(component, PackageManager.GET_META_DATA).metaData);
        } catch (PackageManager.NameNotFoundException e) {
            // Thrown when the entry is not found; wrapping it in the unchecked StartupException
            // stops process start instead of running with no initializers.
            throw new StartupException(e);
        }
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
