/*
 * Plain data filled in by callers. ActivityLauncher uses packageName and activityName to build
 * launch intents and load icons, tileType to choose folder handling, and folderApps as a folder's
 * contents.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * One tile of the home layout: an app (ICON) or a FOLDER holding apps.
 */
public final class AppInfo {
    public int iconNo;
    public String appName;
    public String packageName;
    public String activityName;
    public String tileType;
    public String folderId;
    public List<AppInfo> folderApps;
    /**
     * Defaults to true, so a tile starts in a new task unless a caller clears it.
     * ActivityLauncher.launchApp adds or removes FLAG_ACTIVITY_NEW_TASK from this value.
     */
    public boolean newTask = true;
    public boolean isShortcut;
    /**
     * Stays null until ActivityLauncher.loadIcon sets it.
     */
    public Drawable icon;
    public int badgeCount;

    public AppInfo() {
    }

    public AppInfo(int iconNo, String appName, String packageName, String activityName, String tileType, String folderId, List<AppInfo> folderApps) {
        this.iconNo = iconNo;
        this.appName = appName;
        this.packageName = packageName;
        this.activityName = activityName;
        this.tileType = tileType;
        this.folderId = folderId;
        this.folderApps = folderApps;
    }
}
