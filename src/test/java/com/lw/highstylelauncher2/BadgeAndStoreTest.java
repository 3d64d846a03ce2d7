/*
 * Robolectric tests for badge drawing and the launcher's database. A badge with a count is painted
 * in the theme colour, hidden and locked apps read back as "activity##package" strings, and
 * replacing a folder tile drops only that folder's apps. Each test starts the Launcher first so
 * that AppDatabase.instance exists, then writes through its db handle.
 */
package com.lw.highstylelauncher2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import app.common.AppPrefs;
import app.database.AppDatabase;
import app.model.AppInfo;
import app.panel.BadgeView;
import app.widgets.AppItemView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class BadgeAndStoreTest {

    /** The colour inside the badge circle, below its count. */
    static int badgePixel(AppItemView view, int badgeCount) {
        // The count is set on the item before drawing, so the bitmap reflects it.
        view.item.badgeCount = badgeCount;
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        float half = view.badgeRadius / 2;
        // With r the badge radius, this samples x = boxLeft + boxWidth − r/2 and y = boxTop + 1.25
        // r.
        return bitmap.getPixel((int) (view.boxLeft + view.boxWidth - half), (int) (view.boxTop + half + view.badgeRadius * 0.75f));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgesAreDrawnInTheThemeColour() {
        // The colour is stored as six hex digits, and the badge pixel is expected to be opaque
        // 0xFFFF0000.
        AppPrefs.getEditor().putString(R.string.pref_key__theme_color, "FF0000");
        TestApps.installTen();
        Launcher launcher = TestApps.startLauncher();
        AppItemView icon = TestApps.find(launcher.homeView, AppItemView.class).get(0);
        assertEquals(0xFFFF0000, badgePixel(icon, 3));
        // With count 0, the same pixel is not red.
        assertNotEquals(0xFFFF0000, badgePixel(icon, 0));

        Paint paint = new Paint();
        BadgeView badge = new BadgeView(launcher);
        badge.drawBadge(new Canvas(Bitmap.createBitmap(70, 70, Bitmap.Config.ARGB_8888)), paint, new RectF(0, 0, 70, 70));
        // The fill uses the theme colour at alpha 0x73, while the passed paint strokes in the
        // opaque colour at width 2.
        assertEquals(0x73FF0000, badge.fillPaint.getColor());
        assertEquals(0xFFFF0000, paint.getColor());
        assertEquals(2f, paint.getStrokeWidth(), 0f);
    }

    static void insert(String sql, String... values) {
        // Runs a parameterised statement directly on the launcher database.
        AppDatabase.instance.db.execSQL(sql, values);
    }

    @Test
    public void hiddenAndLockedAppsReadBackAsActivityAndPackage() {
        TestApps.installTen();
        TestApps.startLauncher();
        // Emptying both tables shows their different empty results: getHiddenApps returns null,
        // and getLockedApps returns an empty set.
        AppDatabase.instance.db.execSQL("delete from TAB_HIDDEN_APPS");
        AppDatabase.instance.db.execSQL("delete from TAB_LOCKED_APPS");
        assertNull(AppDatabase.instance.getHiddenApps());
        assertTrue(AppDatabase.instance.getLockedApps().isEmpty());
        String hide = "insert into TAB_HIDDEN_APPS(COL_HIDDEN_APP_NAME,COL_HIDDEN_APPS_PACKG,COL_HIDDEN_APPS_ACTIVITY) values(?,?,?)";
        insert(hide, "Alpha", "org.example.alpha", "org.example.alpha.Main");
        insert(hide, "Bravo", "org.example.bravo", "org.example.bravo.Main");
        insert("insert into TAB_LOCKED_APPS(COL_HIDDEN_APP_NAME,COL_ALL_APPS_PACKG,COL_ALL_APPS_ACTIVITY) values(?,?,?)",
                "Echo", "org.example.echo", "org.example.echo.Main");
        // Each row reads back as activity, then "##", then package.
        assertEquals(new HashSet<>(Arrays.asList("org.example.alpha.Main##org.example.alpha",
                "org.example.bravo.Main##org.example.bravo")), AppDatabase.instance.getHiddenApps());
        assertEquals(new HashSet<>(Arrays.asList("org.example.echo.Main##org.example.echo")),
                AppDatabase.instance.getLockedApps());
    }

    static AppInfo folder(String id, String... names) {
        List<AppInfo> apps = new ArrayList<>();
        for (String name : names) {
            String pkg = "org.example." + name.toLowerCase();
            // Children are numbered from 0 in order; each package is "org.example." plus the
            // lower-cased name, and each activity is that package plus ".Main".
            apps.add(new AppInfo(apps.size(), name, pkg, pkg + ".Main", "ICON", null, null));
        }
        return new AppInfo(0, id, "", "", "FOLDER", id, apps);
    }

    @Test
    public void updateAppIconReplacesTheTileAndDropsOnlyItsFolderApps() {
        TestApps.installTen();
        TestApps.startLauncher();
        AppInfo alpha = new AppInfo(0, "Alpha", "org.example.alpha", "org.example.alpha.Main", "ICON", null, null);
        // The layout is Alpha, folder f1 holding Bravo and Charlie, and folder f2 holding Delta.
        AppDatabase.instance.saveAppLayout(Arrays.asList(alpha, folder("f1", "Bravo", "Charlie"), folder("f2", "Delta")), null, null);
        // Replaces the tile at position 1 (folder f1) with the plain icon Echo; "f1" names the
        // folder whose apps are removed.
        AppDatabase.instance.updateAppIcon(new AppInfo(1, "Echo", "org.example.echo", "org.example.echo.Main", "ICON", "f9", null), "f1");
        List<AppInfo> back = AppDatabase.instance.getAppInfos();
        assertEquals(3, back.size());
        assertEquals("Alpha", back.get(0).appName);
        assertEquals("Echo", back.get(1).appName);
        // The tile at position 1 is now an icon carrying Echo's activity.
        assertEquals("ICON", back.get(1).tileType);
        assertEquals("org.example.echo.Main", back.get(1).activityName);
        // Only Delta's row is left in the folder table: f1's two apps are gone, and f2's app
        // stays.
        assertEquals(1, DatabaseUtils.queryNumEntries(AppDatabase.instance.db, "TAB_APP_FOLDER"));
        assertEquals("Delta", back.get(2).folderApps.get(0).appName);
        AppDatabase.instance.deleteFolderApps("f2");
        back = AppDatabase.instance.getAppInfos();
        // The f2 tile is still there, but its folder apps read back as null rather than as an
        // empty list.
        assertNull(back.get(2).folderApps);
    }
}
