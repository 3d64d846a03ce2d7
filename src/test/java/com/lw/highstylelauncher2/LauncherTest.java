/*
 * Robolectric tests of the launcher's start-up and of the app layout stored in AppDatabase. A
 * first start with ten installed apps saves and shows ten icons, and saveAppLayout followed by
 * getAppInfos must give back tiles and folder contents in the order they were saved.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.database.AppDatabase;
import app.model.AppInfo;
import app.widgets.AppItemView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class LauncherTest {

    @Test
    public void startShowsHomeWithSavedIcons() {
        TestApps.installTen();
        Launcher launcher = TestApps.startLauncher();
        // The first start writes the installed apps to the database, with Alpha first.
        List<AppInfo> saved = AppDatabase.instance.getAppInfos();
        assertEquals(10, saved.size());
        assertEquals("Alpha", saved.get(0).appName);
        List<AppItemView> icons = TestApps.find(launcher.homeView, AppItemView.class);
        assertEquals(10, icons.size());
        assertTrue(icons.get(0).item.icon != null);
        assertEquals(0, launcher.viewPager.getCurrentItem());
        // The pattern view is expected to share the home view's parent.
        assertEquals(launcher.homeView.getParent(), launcher.patternView.getParent());
    }

    @Test
    public void layoutWithFolderReadsBackInOrder() {
        TestApps.installTen();
        Launcher launcher = TestApps.startLauncher();
        AppInfo folder = new AppInfo(0, "Tools", "", "", "FOLDER", "f1", Arrays.asList(
                new AppInfo(0, "Bravo", "org.example.bravo", "org.example.bravo.Main", "ICON", null, null),
                new AppInfo(1, "Alpha", "org.example.alpha", "org.example.alpha.Main", "ICON", null, null)));
        AppInfo icon = new AppInfo(1, "Echo's", "org.example.echo", "org.example.echo.Main", "ICON", null, null);
        // Null for the last two arguments saves without rebuilding any home view.
        AppDatabase.instance.saveAppLayout(Arrays.asList(icon, folder), null, null);
        List<AppInfo> back = AppDatabase.instance.getAppInfos();
        assertEquals(2, back.size());
        // Echo's reads back first though its first constructor argument is 1 and the folder's is
        // 0, so list order decides stored order; its apostrophe survives the round trip.
        assertEquals("Echo's", back.get(0).appName);
        assertNull(back.get(0).folderApps);
        assertEquals("FOLDER", back.get(1).tileType);
        assertEquals("Bravo", back.get(1).folderApps.get(0).appName);
        assertEquals("Alpha", back.get(1).folderApps.get(1).appName);
        // Folder children are built with a null folder id but read back carrying the folder's id,
        // f1.
        assertEquals("f1", back.get(1).folderApps.get(1).folderId);

        // A folder with no apps is kept; a layout with no tiles leaves none, and no icons.
        AppInfo empty = new AppInfo(2, "Empty", "", "", "FOLDER", "f2", new ArrayList<>());
        AppDatabase.instance.saveAppLayout(Arrays.asList(icon, empty), null, null);
        back = AppDatabase.instance.getAppInfos();
        assertEquals("Empty", back.get(1).appName);
        AppDatabase.instance.saveAppLayout(new ArrayList<>(), launcher, launcher);
        // An empty layout reads back as null, not an empty list, and passing the launcher also
        // clears the home page's icons.
        assertNull(AppDatabase.instance.getAppInfos());
        assertEquals(0, TestApps.find(launcher.homeView, AppItemView.class).size());
    }
}
