/*
 * Stores app tiles, folder contents, hidden and locked app lists, plus seeded wallpaper, quote and
 * widget rows, in one SQLite database managed through SQLiteOpenHelper. A single static instance
 * is built when the class loads and keeps one writable connection that every query and update here
 * shares. On first open onCreate builds eight tables and then seeds them through insertSeedData;
 * on a version increase onUpgrade drops every table and runs onCreate again. saveAppLayout
 * rewrites TAB_APP_INFO and TAB_APP_FOLDER as a whole from an AppInfo list, getAppInfos reads them
 * back with each folder's members nested, and updateAppIcon with deleteFolderApps edits one tile
 * in place. Hidden and locked apps are read as sets of activity##package keys.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;


import com.lw.highstylelauncher2.Launcher;
import com.lw.highstylelauncher2.utils.MyApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import callback.LayoutCallback;
import app.model.AppInfo;

/**
 * Callers reach the database through the static instance; calling the public constructor again
 * creates a second helper for the same database name. No method here opens a transaction of its
 * own, so each execSQL or query call stands on its own.
 */
public final class AppDatabase extends SQLiteOpenHelper {
    /**
     * Database name copied from Launcher.instance during class initialization. It must be assigned
     * before instance below, because the constructor passes it straight to SQLiteOpenHelper.
     */
    public static final String databaseName;
    /**
     * Process-wide helper created during class initialization, so the database is opened, and
     * created or upgraded if needed, the first time any code touches AppDatabase.
     */
    public static final AppDatabase instance;
    /**
     * Writable connection obtained once in the constructor and used by every method here except
     * the open-time callbacks and insertSeedData, which work on the SQLiteDatabase passed to them.
     */
    public final SQLiteDatabase db;

    static {
        // Launcher.instance has to be set before this class is first used; if it is null this line
        // throws, class initialization fails, and every later use of AppDatabase fails as well.
        databaseName = Launcher.instance.databaseName;
        // Runs after databaseName is assigned. If the two lines were swapped, the constructor
        // would read a null name, which SQLiteOpenHelper treats as an in-memory database, so
        // nothing would persist.
        instance = new AppDatabase(MyApplication.appContext);
    }

    /**
     * Opens the database right away instead of on first use, so schema creation or an upgrade
     * happens inside this constructor and any failure from it surfaces here.
     */
    public AppDatabase(Context context) {
        // Schema version 172 with no cursor factory. Raising the number makes the next open call
        // onUpgrade, which discards every table and its rows; opening a file stored with a higher
        // version runs the helper's default downgrade handling, which throws.
        super(context, databaseName, (SQLiteDatabase.CursorFactory) null, 172);
        // getWritableDatabase runs onCreate or onUpgrade before it returns, so those callbacks run
        // before this field is assigned; that is why they and insertSeedData must use the database
        // passed to them instead of this field.
        this.db = getWritableDatabase();
    }

    /**
     * Removes every member row of one folder from TAB_APP_FOLDER. The folder's own tile row in
     * TAB_APP_INFO is left untouched; updateAppIcon calls this right after rewriting a tile's row.
     */
    public final void deleteFolderApps(String folderId) {
        // The id is bound as an argument rather than spliced into the SQL text, so quotes inside
        // it need no escaping; an id with no rows simply deletes nothing.
        db.execSQL("delete from TAB_APP_FOLDER where FOLDER_ID  =?", new Object[]{folderId});
    }

    /**
     * Rebuilds the tile list that saveAppLayout wrote: one AppInfo per TAB_APP_INFO row in
     * ascending ICON_NO order, each FOLDER tile carrying its members from TAB_APP_FOLDER. Returns
     * null, not an empty list, when TAB_APP_INFO has no rows. Example: tile rows
     * (0,'A',...,'ICON') and (1,'F','','','FOLDER','f1') plus two folder rows under 'f1' give a
     * two-element list whose second element holds a two-element folder list.
     */
    public final List getAppInfos() {
        // The order of this array fixes the cursor indexes 0 to 5 read in the loop; reordering the
        // columns means changing every getInt and getString index below as well.
        String[] cols = {"ICON_NO", "APP_NAME", "PACKAGE_NAME", "COL_ACTIVITY_NAME", "TILE_TYPE", "FOLDER_ID"};
        // The first argument asks for SELECT DISTINCT, so rows identical in all six columns come
        // back once. Sorting by ICON_NO restores the positions 0, 1, 2 and so on that
        // saveAppLayout assigned.
        Cursor cursor = db.query(true, "TAB_APP_INFO", cols, null, null, null, null, "ICON_NO ASC", null);
        // An empty table is reported as null after the cursor is closed, so callers must check for
        // null before iterating.
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // moveToFirst positions on the first row and the loop advances until isAfterLast, so each
        // row is read exactly once.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            int seqNo = cursor.getInt(0);
            String tempAppName = cursor.getString(1);
            String tempAppPackageName = cursor.getString(2);
            String tempActivityName = cursor.getString(3);
            String tempTileType = cursor.getString(4);
            String tempFolderId = cursor.getString(5);
            // Stays null when TILE_TYPE is neither FOLDER nor ICON, and that null is then added to
            // the list as its own element, keeping list positions aligned with the rows.
            AppInfo appInfo2 = null;
            // TILE_TYPE is matched with equals against the stored text, so the value must be
            // exactly FOLDER or ICON, case included.
            if (tempTileType.equals("FOLDER")) {
                String[] cols2 = {"SEQ_NO", "APP_NAME", "PACKAGE_NAME", "COL_ACTIVITY_NAME"};
                // One extra query per folder tile: DISTINCT rows of TAB_APP_FOLDER whose FOLDER_ID
                // equals this tile's FOLDER_ID, in SEQ_NO order, which is the member order
                // saveAppLayout wrote.
                Cursor cursor2 = db.query(true, "TAB_APP_FOLDER", cols2, "FOLDER_ID= '" + tempFolderId + "'", null, null, null, "SEQ_NO ASC", null);
                ArrayList<AppInfo> folderApps;
                // A folder whose id has no member rows gets a null member list rather than an
                // empty one; saveAppLayout writes no member rows and an empty FOLDER_ID for a
                // folder whose list is null.
                if (cursor2.getCount() == 0) {
                    folderApps = null;
                    cursor2.close();
                } else {
                    folderApps = new ArrayList<>();
                    cursor2.moveToFirst();
                    while (!cursor2.isAfterLast()) {
                        int seqNo2 = cursor2.getInt(0);
                        String appName = cursor2.getString(1);
                        String appPackage = cursor2.getString(2);
                        String activityName = cursor2.getString(3);
                        // Members are rebuilt as ICON entries that carry the parent folder's id,
                        // take SEQ_NO (their position inside the folder) as their number, and have
                        // no nested list.
                        folderApps.add(new AppInfo(seqNo2, appName, appPackage, activityName, "ICON", tempFolderId, null));
                        cursor2.moveToNext();
                    }
                    cursor2.close();
                }

                // The folder tile keeps only its number, name, type and id; package and activity
                // are set to empty strings whatever the row holds.
                appInfo2 = new AppInfo(seqNo, tempAppName, "", "", tempTileType, tempFolderId, folderApps);
            } else if (tempTileType.equals("ICON")) {
                // Plain icons ignore the FOLDER_ID column and get a null folder id and a null
                // member list.
                appInfo2 = new AppInfo(seqNo, tempAppName, tempAppPackageName, tempActivityName, tempTileType, null, null);
            }
            arrayList.add(appInfo2);
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }

    /**
     * Reads TAB_HIDDEN_APPS into a set of keys built activity first, then "##", then package: a
     * row with package p and activity a yields "a##p". Returns null when the table is empty,
     * unlike getLockedApps, so callers must check for null before calling contains.
     */
    public final HashSet<String> getHiddenApps() {
        String[] cols = {"COL_HIDDEN_APPS_PACKG", "COL_HIDDEN_APPS_ACTIVITY"};
        // DISTINCT over just the package and activity columns, so rows that differ only in
        // sequence number or name come back once; the HashSet would drop such repeats anyway.
        Cursor cursor = db.query(true, "TAB_HIDDEN_APPS", cols, null, null, null, null, null, null);
        if (cursor.getCount() == 0) {
            cursor.close();
            return null;
        }
        HashSet<String> hashSet = new HashSet<>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String packageName = cursor.getString(0);
            // Any key looked up in this set has to be built in the same activity, "##", package
            // order to match. A NULL column comes back from getString as null and is concatenated
            // as the text "null".
            String str = cursor.getString(1) + "##" + packageName;
            hashSet.add(str);
            cursor.moveToNext();
        }
        cursor.close();
        return hashSet;
    }

    /**
     * Uses the same key format as getHiddenApps, read from the COL_ALL_APPS_PACKG and
     * COL_ALL_APPS_ACTIVITY columns of TAB_LOCKED_APPS.
     */
    public final HashSet<String> getLockedApps() {
        String[] cols = {"COL_ALL_APPS_PACKG", "COL_ALL_APPS_ACTIVITY"};
        Cursor cursor = db.query(true, "TAB_LOCKED_APPS", cols, null, null, null, null, null, null);
        // The set is created before the emptiness check, so an empty table yields an empty set and
        // this method never returns null.
        HashSet<String> hashSet = new HashSet<>();
        if (cursor.getCount() == 0) {
            cursor.close();
            return hashSet;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String packageName = cursor.getString(0);
            String str = cursor.getString(1) + "##" + packageName;
            hashSet.add(str);
            cursor.moveToNext();
        }
        cursor.close();
        return hashSet;
    }

    /**
     * Fills a freshly created schema with fixed rows: 40 in TAB_WALLPAPER, 200 in TAB_QUOTES and 3
     * in TABLE_WIDGET. It works on the database passed in because, during onCreate, the db field
     * is not yet assigned. Nothing here checks for existing rows and none of the three tables has
     * a unique column besides its generated key, so running it twice on the same tables stores
     * every seed row twice.
     */
    public final void insertSeedData(SQLiteDatabase db) {
        // Wallpaper numbers 1 to 40, four per execAll call across ten calls, all stored with
        // IS_WALLPAPER_LOCKED 'NO'; SEQ_NO is filled in by AUTOINCREMENT.
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 1,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 2,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 3,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 4,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 5,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 6,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 7,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 8,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 9,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 10,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 11,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 12,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 13,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 14,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 15,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 16,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 17,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 18,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 19,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 20,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 21,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 22,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 23,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 24,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 25,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 26,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 27,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 28,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 29,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 30,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 31,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 32,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 33,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 34,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 35,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 36,'NO');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 37,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 38,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 39,'NO');", "insert into TAB_WALLPAPER(WALLPAPER_NO,IS_WALLPAPER_LOCKED) values( 40,'NO');");
        // Quotes numbered 1 to 200 in QUOTES_SEQ, four per call across fifty calls. Apostrophes
        // inside the text are written as a typographic apostrophe or a backtick, because a plain
        // single quote would end the SQL string literal and break the statement; a plain
        // apostrophe would have to be doubled.
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(1,'Albert Einstein','I am thankful to all who said no to me. It is because of them that I\u2019m doing it myself.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(2,'A. P. J. Abdul Kalam','We should not give up and we should not allow the problem to defeat us.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(3,'William Shakespeare','Love all, trust a few, do wrong to none.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(4,'Swami Vivekananda','You cannot believe in God until you believe in yourself.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(5,'Oscar Wilde','Anyone who lives within their means suffers from a lack of imagination.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(6,'Aristotle','It is during our darkest moments that we must focus to see the light.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(7,'Napoleon Hill','Our only limitations are those we set up in our own minds.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(8,'Abraham Lincoln','All that I am, or hope to be, I owe to my angel mother.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(9,'Plato','Human behavior flows from three main sources: desire, emotion, and knowledge.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(10,'Buddha','Health is the greatest gift, contentment the greatest wealth, faithfulness the best relationship.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(11,'Thomas Edison','Your worth consists in what you are and not in what you have.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(12,'Nelson Mandela','Education is the most powerful weapon which you can use to change the world.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(13,'Albert Einstein','Look deep into nature, and then you will understand everything better.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(14,'Henry Ford','Failure is simply the opportunity to begin again, this time more intelligently.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(15,'Martin Luther King Jr','Forgiveness is not an occasional act; it is a constant attitude.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(16,'A. P. J. Abdul Kalam','Let us sacrifice our today so that our children can have a better tomorrow.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(17,'William Shakespeare','A fool thinks himself to be wise, but a wise man knows himself to be a fool.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(18,'Napoleon Hill','Effort only fully releases its reward after a person refuses to quit.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(19,'Swami Vivekananda','Arise! Awake! and stop not until the goal is reached.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(20,'Abraham Lincoln','Most folks are as happy as they make up their minds to be.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(21,'Buddha','Do not dwell in the past, do not dream of the future, concentrate the mind on the present moment.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(22,'Nelson Mandela','After climbing a great hill, one only finds that there are many more hills to climb.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(23,'Albert Einstein','Life is like riding a bicycle. To keep your balance, you must keep moving.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(24,'Aristotle','It is the mark of an educated mind to be able to entertain a thought without accepting it.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(25,'Mother Teresa','God doesn\u2019t require us to succeed, he only requires that you try.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(26,'Henry Ford','Thinking is the hardest work there is, which is probably the reason why so few engage in it.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(27,'Plato','Opinion is the medium between knowledge and ignorance.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(28,'Oscar Wilde','Always forgive your enemies; nothing annoys them so much.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(29,'Napoleon Hill','The starting point of all achievement is desire');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(30,'Abraham Lincoln','I am a slow walker, but I never walk back.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(31,'Thomas Edison','Just because something does not do what you planned it to do does not mean it is useless');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(32,'Nelson Mandela','As long as poverty, injustice and gross inequality persist in our world, none of us can truly rest.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(33,'William Shakespeare','God has given you one face, and you make yourself another.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(34,'Albert Einstein','Try not to become a man of success, but rather try to become a man of value.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(35,'Henry Ford','Obstacles are those frightful things you see when you take your eyes off your goal.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(36,'Martin Luther King Jr','We must accept finite disappointment but never lose infinite hope.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(37,'A. P. J. Abdul Kalam','You have to dream before your dreams can come true.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(38,'Swami Vivekananda','In one word, this ideal is that you are divine.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(39,'Napoleon Hill','If you can`t do great things, do small things in a great way.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(40,'Abraham Lincoln','Be sure you put your feet in the right place, then stand firm.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(41,'Buddha','You will not be punished for your anger, you will be punished by your anger.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(42,'Nelson Mandela','There is no passion to be found playing small - in settling for a life that is less than the one you are capable of living.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(43,'Albert Einstein','Pure mathematics is, in its way, the poetry of logical ideas.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(44,'Aristotle','Education is an ornament in prosperity and a refuge in adversity.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(45,'Thomas Edison','Our greatest weakness lies in giving up. The most certain way to succeed is always to try just one more time.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(46,'Henry Ford','Most people spend more time and energy going around problems than in trying to solve them.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(47,'Oscar Wilde','You can never be overdressed or overeducated.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(48,'Plato','Love is a serious mental disease.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(49,'Mother Teresa','Do not wait for leaders; do it alone, person to person.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(50,'A. P. J. Abdul Kalam','To become unique the challenge is to fight the hardest battle which anyone can imagine until you reach your destination.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(51,'William Shakespeare','Suspicion always haunts the guilty mind.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(52,'Napoleon Hill','The man who does more than he is paid for will soon be paid for more than he does.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(53,'Swami Vivekananda','Where can we go to find God if we cannot see Him in our own hearts and in every living being.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(54,'Abraham Lincoln','Give me six hours to chop down a tree and I will spend the first four sharpening the axe.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(55,'Buddha','Those who are free of resentful thoughts surely find peace.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(56,'Thomas Edison','If we did all the things we are capable of, we would literally astound ourselves.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(57,'Nelson Mandela','There is nothing like returning to a place that remains unchanged to find the ways in which you yourself have altered.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(58,'Albert Einstein','Anyone who has never made a mistake has never tried anything new.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(59,'Aristotle','Wishing to be friends is quick work, but friendship is a slow ripening fruit.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(60,'Oscar Wilde','Every saint has a past, and every sinner has a future.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(61,'Henry Ford','There is no man living that can not do more than he thinks he can.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(62,'Plato','No evil can happen to a good man, either in life or after death.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(63,'Martin Luther King Jr','You don\u2019t need to see the whole staircase, just take the first step.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(64,'William Shakespeare','We know what we are, but know not what we may be.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(65,'Mahatma Gandhi','You must be the change you wish to see in the world.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(66,'Albert Einstein','If you want to live a happy life, tie it to a goal, not to people or things.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(67,'Mother Teresa','I alone cannot change the world, but I can cast a stone across the water to create many ripples.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(68,'Walt Whitman','Keep your face always toward the sunshine and shadows will fall behind you.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(69,'Thomas Edison','Many of life`s failures are people who did not realize how close they were to success when they gave up.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(70,'A. P. J. Abdul Kalam','If you want to shine like a sun, first burn like a sun.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(71,'Mahatma Gandhi','In a gentle way, you can shake the world.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(72,'Stephen King','The scariest moment is always just before you start.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(73,'Oscar Wilde','Experience is simply the name we give our mistakes.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(74,'Napoleon Hill','If you do not conquer self, you will be conquered by self.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(75,'Jim Rohn','You cannot change your destination overnight, but you can change your direction overnight.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(76,'Aristotle','The worst form of inequality is to try to make unequal things equal.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(77,'Napoleon Hill','Don`t wait. The time will never be just right.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(78,'William Shakespeare','There is nothing either good or bad but thinking makes it so.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(79,'Robert Frost','Education is the ability to listen to almost anything without losing your temper or your self-confidence.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(80,'Nelson Mandela','Live life as though nobody is watching, and express yourself as though everyone is listening.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(81,'Buddha','Just as a candle cannot burn without fire, men cannot live without a spiritual life.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(82,'Bruce Lee','The most dangerous person is the one who listens, thinks and observes.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(83,'Steve Jobs','The only way to do great work is to love what you do. If you have not found it yet, keep looking.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(84,'Elon Musk','When something is important enough, you do it even if the odds are not in your favor.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(85,'Albert Einstein','The measure of intelligence is the ability to change.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(86,'Plato','Honesty is for the most part less profitable than dishonesty.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(87,'Napoleon Hill','It is literally true that you can succeed best and quickest by helping others to succeed.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(88,'Martin Luther King Jr','Nothing in the world is more dangerous than sincere ignorance and conscientious stupidity.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(89,'Benjamin Franklin','By failing to prepare, you are preparing to fail.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(90,'Steve Jobs','If you really look closely, most overnight successes took a long time.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(91,'Napoleon Hill','Whatever the mind of man can conceive and believe, it can achieve.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(92,'Oscar Wilde','The only thing to do with good advice is to pass it on. It is never of any use to oneself.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(93,'Mother Teresa','If you judge people, you have no time to love them.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(94,'Thomas Edison','Opportunity is missed by most people because it is dressed in overalls and looks like work.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(95,'Albert Einstein','A ship is always safe at shore but that is not what it\u2019s built for.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(96,'Martin Luther King Jr','Intelligence plus character, that is the goal of true education.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(97,'Robert Frost','Don`t ever take a fence down until you know why it was put up.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(98,'Elon Musk','It\u2019s OK to have your eggs in one basket as long as you control what happens to that basket.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(99,'Walt Whitman','Re-examine all that you have been told, dismiss that which insults your soul.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(100,'Benjamin Franklin','Either write something worth reading or do something worth writing.');");
        // TAB_QUOTES has no key, so QUOTES_SEQ is the only number a quote has, and nothing stops
        // two rows from sharing one.
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(101,'A. P. J. Abdul Kalam','One best book is equal to a hundred good friends, but one good friend is equal to a library.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(102,'William Shakespeare','Ignorance is the curse of God; knowledge is the wing wherewith we fly to heaven.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(103,'Swami Vivekananda','Truth can be stated in a thousand different ways, yet each one can be true.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(104,'Abraham Lincoln','Character is like a tree and reputation like a shadow. The shadow is what we think of it; the tree is the real thing.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(105,'Buddha','If you light a lamp for somebody, it will also brighten your path.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(106,'Nelson Mandela','One of the most difficult things is not to change society but to change yourself.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(107,'Aristotle','The energy of the mind is the essence of life.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(108,'Henry Ford','Whether you think you can, or you think you can not you are right.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(109,'Plato','Wise men speak because they have something to say; Fools because they have to say something.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(110,'Thomas Edison','Just because something doesn\u2019t do what you planned it to do doesn\u2019t mean it\u2019s useless.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(111,'Oscar Wilde','To live is the rarest thing in the world. Most people exist, that is all.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(112,'Martin Luther King Jr','He who is devoid of the power to forgive is devoid of the power to love.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(113,'Mahatma Gandhi','A man is but a product of his thoughts. What he thinks he becomes.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(114,'Mother Teresa','Be faithful in small things because it is in them that your strength lies.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(115,'Walt Whitman','If you want me again look for me under your boot-soles.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(116,'Stephen King','Monsters are real, and ghosts are real too. They live inside us, and sometimes, they win.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(117,'Jim Rohn','The more you care, the stronger you can be.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(118,'Robert Frost','Never be bullied into silence. Never allow yourself to be made a victim. Accept no one\u2019s definition of your life; define yourself.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(119,'Benjamin Franklin','Tell me and I forget, teach me and I may remember, involve me and I learn.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(120,'Elon Musk','The first step is to establish that something is possible; then probability will occur.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(121,'A. P. J. Abdul Kalam','Life is a difficult game. You can win it only by retaining your birthright to be a person.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(122,'William Shakespeare','Some are born great, some achieve greatness, and some have greatness thrust upon them.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(123,'Swami Vivekananda','The more we come out and do good to others, the more our hearts will be purified, and God will be in them.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(124,'Abraham Lincoln','If there is anything that a man can do well, I say let him do it. Give him a chance.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(125,'Buddha','To be angry is to let others\u2019 mistakes punish yourself.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(126,'Nelson Mandela','As we are liberated from our own fear, our presence automatically liberates others.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(127,'Aristotle','Pleasure in the job puts perfection in the work.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(128,'Henry Ford','Anyone who stops learning is old, whether at twenty or eighty. Anyone who keeps learning stays young.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(129,'Plato','He who is not a good servant will not be a good master.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(130,'Thomas Edison','When you have exhausted all possibilities, remember this: you have not.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(131,'Oscar Wilde','I am so clever that sometimes I do not understand a single word of what I am saying.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(132,'Martin Luther King Jr','Love is the only force capable of transforming an enemy into friend.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(133,'Mahatma Gandhi','I will not let anyone walk through my mind with their dirty feet.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(134,'Mother Teresa','Spread love everywhere you go. Let no one ever come to you without leaving happier.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(135,'Walt Whitman','Battles are lost in the same spirit in which they are won.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(136,'Stephen King','Good books do not give up all their secrets at once.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(137,'Jim Rohn','If you don\u2019t like how things are, change it! You\u2019re not a tree.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(138,'Robert Frost','If we could not laugh we would all go insane.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(139,'Benjamin Franklin','In wine there is wisdom, in beer there is Freedom, in water there is bacteria.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(140,'Albert Einstein','All religions, arts and sciences are branches of the same tree.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(141,'A. P. J. Abdul Kalam','We have no ability to be equal to all have opportunities equal to their ability lane.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(142,'William Shakespeare','Things done well and with a care, exempt themselves from fear.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(143,'Swami Vivekananda','All the powers in the universe are already ours. It is we who have put our hands before our eyes and cry that it is dark.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(144,'Abraham Lincoln','Books serve to show a man that those original thoughts of his are not very new at all.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(145,'Buddha','One moment can change a day, one day can change a life and one life can change the world.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(146,'Nelson Mandela','Everyone can rise above their circumstances and achieve success if they are dedicated to and passionate about what they do.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(147,'Aristotle','Men create gods after their own image, not only with regard to their form but with regard to their mode of life.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(148,'Henry Ford','The only real mistake is the one from which we learn nothing.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(149,'Plato','There are two things a person should never be angry at, what they can help, and what they cannot.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(150,'Thomas Edison','Genius is one percent inspiration and ninety-nine percent perspiration.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(151,'Oscar Wilde','Never love anyone who treats you like you are ordinary.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(152,'Martin Luther King Jr','It is not enough to say we must not wage war. It is necessary to love peace and sacrifice for it.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(153,'Mahatma Gandhi','Happiness is when what you think, what you say, and what you do are in harmony.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(154,'Mother Teresa','Not all of us can do great things. But we can do small things with great love.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(155,'Walt Whitman','The real war will never get in the books.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(156,'Stephen King','We lie best when we lie to ourselves.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(157,'Jim Rohn','Discipline has within it the potential for creating future miracles.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(158,'Robert Frost','Home is the place where, when you have to go there, they have to take you in.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(159,'Benjamin Franklin','Never ruin an apology with an excuse.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(160,'Albert Einstein','he important thing is to not stop questioning. Curiosity has its own reason for existing.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(161,'A. P. J. Abdul Kalam','Man needs difficulties because to enjoy the success that they need to.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(162,'William Shakespeare','The empty vessel makes the loudest sound.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(163,'Swami Vivekananda','External nature is only internal nature writ large.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(164,'Abraham Lincoln','The leading rule for the lawyer, as for the man of every calling, is diligence.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(165,'Buddha','To keep the body in good health is a duty; otherwise, we shall not be able to keep our mind strong and clear.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(166,'Nelson Mandela','To be free is not merely to cast off one\u2019s chains, but to live in a way that respects and enhances the freedom of others.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(167,'Aristotle','There was never a genius without a tincture of madness.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(168,'Henry Ford','You can\u2019t build a reputation on what you are going to do.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(169,'Plato','Knowledge without justice ought to be called cunning rather than wisdom.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(170,'Thomas Edison','I have not failed. I\u2019ve just found 10,000 ways that won\u2019t work.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(171,'Oscar Wilde','The books that the world calls immoral are books that show the world its own shame.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(172,'Martin Luther King Jr','A man who won\u2019t die for something is not fit to live.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(173,'Mahatma Gandhi','The weak can never forgive. Forgiveness is an attribute of the strong.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(174,'Mother Teresa','The hunger for love is much more difficult to remove than the hunger for bread.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(175,'Walt Whitman','I swear to you, there are divine things more beautiful than words can tell.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(176,'Stephen King','When all else fails, give up and go to the library.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(177,'Jim Rohn','Life is not just the passing of time. Life is the collection of experiences and their intensity.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(178,'Robert Frost','Do not ever take a fence down until you know why it was put up.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(179,'Benjamin Franklin','Well done is better than well said.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(180,'Albert Einstein','Life is like riding a bicycle. To keep your balance you must keep moving.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(181,'A. P. J. Abdul Kalam','Excellence is a continuous process and not an accident.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(182,'Swami Vivekananda','When an idea exclusively occupies the mind, it is transformed into an actual physical or mental state.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(183,'Abraham Lincoln','You have to do your own growing no matter how tall your grandfather was.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(184,'Buddha','Your purpose in life is to find your purpose and give your whole heart and soul to it.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(185,'Albert Einstein','Imagination is more important than knowledge. Knowledge is limited. Imagination encircles the world.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(186,'Aristotle','The greatest virtues are those which are most useful to other persons.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(187,'Henry Ford','Don\u2019t find fault, find a remedy; anybody can complain.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(188,'Plato','Poetry is nearer to vital truth than history.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(189,'Martin Luther King Jr','We must accept finite disappointment, but never lose infinite hope.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(190,'Mahatma Gandhi','Live as if you were to die tomorrow. Learn as if you were to live forever.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(191,'Mother Teresa','The most terrible poverty is loneliness, and the feeling of being unloved.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(192,'Walt Whitman','My words itch at your ears till you understand them.');");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(193,'Stephen King','Only enemies speak the truth; friends and lovers lie endlessly, caught in the web of duty.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(194,'Napoleon Hill','If you can not do great things, do small things in a great way.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(195,'Jim Rohn','Happiness is not something you postpone for the future; it is something you design for the present.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(196,'Robert Frost','I am not confused. I am just well mixed.');");
        // The last batch ends at QUOTES_SEQ 200; a quote added after it keeps the numbering
        // contiguous only if it takes 201.
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(197,'Benjamin Franklin','Instead of cursing the darkness, light a candle.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(198,'Elon Musk','I think it is possible for ordinary people to choose to be extraordinary.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(199,'Nelson Mandela','May your choices reflect your hopes, not your fears.');", "insert into TAB_QUOTES(QUOTES_SEQ,QUOTES_AUTHOR,QUOTES_DATA) values(200,'William Shakespeare','My words fly up, my thoughts remain below; Words without thoughts never to heaven go.');");
        // One row per widget id paired with a style id, each sent with its own execSQL call;
        // COL_WIDGET_SNO is assigned by AUTOINCREMENT.
        db.execSQL("insert into TABLE_WIDGET(COL_WIDGET_ID,COL_WIDGET_STYLE_ID) values('CALENDER','CALENDER2');");
        db.execSQL("insert into TABLE_WIDGET(COL_WIDGET_ID,COL_WIDGET_STYLE_ID) values('WEATHER','WEATHER2');");
        db.execSQL("insert into TABLE_WIDGET(COL_WIDGET_ID,COL_WIDGET_STYLE_ID) values('BATTERY','BATTERY2');");
    }

    /**
     * Called by SQLiteOpenHelper inside getWritableDatabase when the database has no schema yet,
     * and by onUpgrade after the tables are dropped. Creates eight tables and then seeds them,
     * always through the db parameter.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // The try covers every CREATE and the seeding. If any statement throws, the rest are
        // skipped and only the message is printed; nothing is rethrown, so the helper records the
        // version as if creation had finished and keeps the tables made before the failure.
        try {
            Log.i("create sql tables: ", "create");
            // TAB_APP_INFO has no key: ICON_NO is the tile position written by saveAppLayout and
            // used for sorting, and FOLDER_ID links a FOLDER tile to its member rows in
            // TAB_APP_FOLDER.
            db.execSQL("CREATE TABLE [TAB_APP_INFO] ([ICON_NO] Integer,[APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200), [COL_ACTIVITY_NAME] VARCHAR2(400),[TILE_TYPE] VARCHAR2(200),[FOLDER_ID] VARCHAR2(200));");
            // Hidden and locked apps each get an AUTOINCREMENT sequence column; the readers in
            // this class use only their package and activity columns.
            db.execSQL("CREATE TABLE [TAB_HIDDEN_APPS] ([COL_HIDDEN_APPS_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_HIDDEN_APP_NAME] VARCHAR2(200),[COL_HIDDEN_APPS_PACKG] VARCHAR2(200),[COL_HIDDEN_APPS_ACTIVITY] VARCHAR2(200));");
            // FOLDER_ID groups a folder's members and SEQ_NO is each member's position inside its
            // folder; no constraint ties FOLDER_ID to a row in TAB_APP_INFO.
            db.execSQL("CREATE TABLE [TAB_APP_FOLDER]([FOLDER_ID] VARCHAR2(200),[SEQ_NO] INTEGER, [APP_NAME] VARCHAR2(200), [PACKAGE_NAME] VARCHAR2(200), [COL_ACTIVITY_NAME] VARCHAR2(400));");
            db.execSQL("CREATE TABLE [TAB_LOCKED_APPS] ([COL_LOCKED_APPS_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_HIDDEN_APP_NAME] VARCHAR2(200),[COL_ALL_APPS_PACKG] VARCHAR2(200),[COL_ALL_APPS_ACTIVITY] VARCHAR2(200));");
            db.execSQL("CREATE TABLE [TAB_WALLPAPER]([SEQ_NO] INTEGER PRIMARY KEY AUTOINCREMENT,[WALLPAPER_NO] INTEGER,[IS_WALLPAPER_LOCKED] VARCHAR2(200) );");
            // TAB_NOTES is created empty and is neither seeded nor read by any method of this
            // class.
            db.execSQL("CREATE TABLE [TAB_NOTES] ([NOTES_SEQ] INTEGER PRIMARY KEY AUTOINCREMENT, [NOTES_TITLE] VARCHAR2(200), [NOTES_DATA] VARCHAR2(400) );");
            db.execSQL("CREATE TABLE [TAB_QUOTES] ([QUOTES_SEQ] Integer,[QUOTES_AUTHOR] VARCHAR2(200), [QUOTES_DATA] VARCHAR2(400));");
            db.execSQL("CREATE TABLE [TABLE_WIDGET] ([COL_WIDGET_SNO] INTEGER PRIMARY KEY AUTOINCREMENT, [COL_WIDGET_ID] VARCHAR2(200),[COL_WIDGET_STYLE_ID] VARCHAR2(200));");
            // Seeding comes last because it inserts into TAB_WALLPAPER, TAB_QUOTES and
            // TABLE_WIDGET, which must already exist.
            insertSeedData(db);
        } catch (Exception e) {
            // The message goes to standard output rather than through Log, and the stack trace is
            // not kept.
            System.out.println(e.getMessage());
        }
    }

    /**
     * oldVersion and newVersion are not consulted: any version increase drops every table and
     * rebuilds through onCreate, so stored tiles, folders, hidden and locked apps and notes are
     * lost, and the seed rows are inserted again.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // IF EXISTS makes each drop a no-op for a missing table, which is why TAB_THEME, which
        // onCreate never creates, can be listed without failing. All eight tables that onCreate
        // creates appear in these drops.
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "DROP TABLE IF EXISTS TAB_APP_INFO", "DROP TABLE IF EXISTS TAB_HIDDEN_APPS", "DROP TABLE IF EXISTS TAB_APP_FOLDER", "DROP TABLE IF EXISTS TAB_WALLPAPER");
        com.lw.highstylelauncher2.customkeyboard.SqlBatchRunner.execAll(db, "DROP TABLE IF EXISTS TAB_NOTES", "DROP TABLE IF EXISTS TAB_QUOTES", "DROP TABLE IF EXISTS TAB_LOCKED_APPS", "DROP TABLE IF EXISTS TAB_THEME");
        db.execSQL("DROP TABLE IF EXISTS TABLE_WIDGET");
        // Must follow the drops: onCreate's CREATE TABLE statements have no IF NOT EXISTS, so a
        // table that still existed would make them throw, and onCreate's catch would swallow that
        // error and leave the seeding undone.
        onCreate(db);
    }

    /**
     * Replaces the stored layout with newAppSequence: both tables are cleared and refilled, each
     * element's list index becoming its ICON_NO. Builds one multi-row INSERT for TAB_APP_INFO and,
     * when some folder has members, one for TAB_APP_FOLDER, then passes the list and listener to
     * AppLayoutHelper.onAppsSaved. The statements run one after another on the shared connection
     * with no transaction around them.
     */
    public final void saveAppLayout(List<AppInfo> newAppSequence, Context context, LayoutCallback listener) {
        StringBuilder homeLayout = new StringBuilder();
        StringBuilder stringBuilder1 = new StringBuilder();
        // Each tile adds a row (x , name , package, activity , type , folderId). For [A as ICON, F
        // as FOLDER with id f1] the rows are (0 , 'A' , ... , 'ICON' , '') and (1 , 'F' , ... ,
        // 'FOLDER' , 'f1'), joined by ",\n" with ";" after the last.
        homeLayout.append("INSERT INTO TAB_APP_INFO(ICON_NO,APP_NAME,PACKAGE_NAME, COL_ACTIVITY_NAME, TILE_TYPE,FOLDER_ID) VALUES ");
        // The folder statement header is assembled in pieces; its column order FOLDER_ID, SEQ_NO,
        // APP_NAME, PACKAGE_NAME, COL_ACTIVITY_NAME matches the order member values are appended
        // further down.
        stringBuilder1.append("INSERT INTO ");
        stringBuilder1.append("TAB_APP_FOLDER");
        stringBuilder1.append("(");
        util.TextAppender.appendAll(stringBuilder1, "FOLDER_ID", ",", "SEQ_NO", ",");
        util.TextAppender.appendAll(stringBuilder1, "APP_NAME", ",", "PACKAGE_NAME", ",");
        stringBuilder1.append("COL_ACTIVITY_NAME");
        stringBuilder1.append(") VALUES ");
        boolean folderExist = false;
        // x is both the loop index and the ICON_NO written, so the order of tiles in the list is
        // the order getAppInfos returns them.
        for (int x = 0; x < newAppSequence.size(); x++) {
            // sqlEscapeString wraps each value in single quotes and doubles any quote inside, so a
            // name like it's becomes 'it''s' and cannot end the literal early.
            String tempAppName = DatabaseUtils.sqlEscapeString(newAppSequence.get(x).appName);
            String tempAppPackage = DatabaseUtils.sqlEscapeString(newAppSequence.get(x).packageName);
            String tempActivityName = DatabaseUtils.sqlEscapeString(newAppSequence.get(x).activityName);
            String tempTileType = DatabaseUtils.sqlEscapeString(newAppSequence.get(x).tileType);
            // Default FOLDER_ID for every tile, replaced below only for a FOLDER tile that has a
            // member list and a non-null folderId.
            String tempFolderId = DatabaseUtils.sqlEscapeString("");
            List<AppInfo> tempfolderArray = newAppSequence.get(x).folderApps;
            // tileType is compared unescaped here. A FOLDER tile whose member list is null, as
            // getAppInfos yields for a folder with no rows, writes no member rows and keeps the
            // default FOLDER_ID.
            if (newAppSequence.get(x).tileType.equals("FOLDER") && tempfolderArray != null) {
                // A FOLDER tile with a member list but a null folderId likewise writes no member
                // rows and keeps the default FOLDER_ID.
                if (newAppSequence.get(x).folderId != null) {
                    // folderExist decides whether the folder INSERT is trimmed and run at all. It
                    // becomes true as soon as one folder with apps qualifies.
                    if (!folderExist && !tempfolderArray.isEmpty()) {
                        folderExist = true;
                    }
                    // The escaped id goes into each member row below and also into this tile's own
                    // row, which is what lets getAppInfos find the members later.
                    tempFolderId = DatabaseUtils.sqlEscapeString(newAppSequence.get(x).folderId);
                    // The member's index i becomes SEQ_NO, restarting at 0 for each folder, so
                    // members of different folders are told apart only by FOLDER_ID.
                    for (int i = 0; i < tempfolderArray.size(); i++) {
                        String tempFolderAppName = tempfolderArray.get(i).appName;
                        tempFolderAppName = DatabaseUtils.sqlEscapeString(tempFolderAppName);
                        String tempFolderAppPackage = tempfolderArray.get(i).packageName;
                        tempFolderAppPackage = DatabaseUtils.sqlEscapeString(tempFolderAppPackage);
                        String tempFolderActivityName = tempfolderArray.get(i).activityName;
                        tempFolderActivityName = DatabaseUtils.sqlEscapeString(tempFolderActivityName);
                        // Each member row has the form ('f1',i,'name','package','activity')
                        // followed by ",\n"; the separator is added to every row and the extra one
                        // is removed once after the loop, because the last member of the last
                        // non-empty folder isn't known here.
                        stringBuilder1.append("(");
                        stringBuilder1.append(tempFolderId);
                        stringBuilder1.append(",");
                        stringBuilder1.append(i);
                        util.TextAppender.appendAll(stringBuilder1, ",", tempFolderAppName, ",", tempFolderAppPackage);
                        stringBuilder1.append(",");
                        stringBuilder1.append(tempFolderActivityName);
                        stringBuilder1.append(")");
                        stringBuilder1.append(",\n");
                    }
                }
            }
            homeLayout.append("(");
            // ICON_NO goes in as a bare number; the text values are already quoted by
            // sqlEscapeString.
            homeLayout.append(x);
            homeLayout.append(" , ");
            homeLayout.append(tempAppName);
            util.TextAppender.appendAll(homeLayout, " , ", tempAppPackage, ", ", tempActivityName);
            util.TextAppender.appendAll(homeLayout, " , ", tempTileType, " , ", tempFolderId);
            homeLayout.append(")");
            // The separator depends only on the position in newAppSequence, so for a non-empty
            // list the tile statement ends in ";" with no trailing comma and needs no trimming,
            // unlike the folder statement.
            if (x == newAppSequence.size() - 1) {
                homeLayout.append(";");
            } else {
                homeLayout.append(",\n");
            }
        }
        // When folderExist is false the folder statement holds only its header, with no values,
        // and is never executed.
        String stringBuilder2 = stringBuilder1.toString();
        if (folderExist) {
            // drop the trailing ",\n" and terminate the statement
            stringBuilder2 = text.TextJoin.concat(stringBuilder2.substring(0, stringBuilder2.length() - 2), ";");
        }
        // Both tables are emptied first, so tiles and folders missing from the new list disappear;
        // an empty newAppSequence leaves both tables empty, which getAppInfos then reports as
        // null.
        db.execSQL("delete from TAB_APP_INFO");
        db.execSQL("delete from TAB_APP_FOLDER");
        // The tile INSERT runs before the folder INSERT. The two tables have no foreign key, so
        // this order only affects what is present if the second statement fails. An empty layout
        // has no rows to insert.
        if (!newAppSequence.isEmpty()) {
            db.execSQL(homeLayout.toString());
        }
        if (folderExist) {
            db.execSQL(stringBuilder2);
        }
        // Reached only after every statement has run; an exception from execSQL leaves this method
        // before the listener is involved.
        util.AppLayoutHelper.onAppsSaved(newAppSequence, listener);
    }

    /**
     * Overwrites the TAB_APP_INFO row at newIcon.iconNo with newIcon's name, package, activity and
     * tile type, clears that row's FOLDER_ID, then deletes all TAB_APP_FOLDER rows under
     * oldIconFolderId, so a tile that was a folder loses both its link and its members.
     */
    public final void updateAppIcon(AppInfo newIcon, String oldIconFolderId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("APP_NAME", newIcon.appName);
        contentValues.put("PACKAGE_NAME", newIcon.packageName);
        contentValues.put("COL_ACTIVITY_NAME", newIcon.activityName);
        contentValues.put("TILE_TYPE", newIcon.tileType);
        // FOLDER_ID is replaced with an empty string whatever newIcon.tileType is, so after this
        // call the row no longer points at its earlier folder id.
        contentValues.put("FOLDER_ID", "");
        // The row is matched by ICON_NO, the position saveAppLayout assigned; if no row has that
        // number the update changes nothing and the folder delete below still runs.
        db.update("TAB_APP_INFO", contentValues, "ICON_NO=" + newIcon.iconNo, null);
        // Uses the id the caller passes rather than anything read from the row, since FOLDER_ID
        // was just cleared; the caller must pass the id the tile had before this change.
        deleteFolderApps(oldIconFolderId);
    }
}
