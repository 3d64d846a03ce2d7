/*
 * Runs statements in the given order; the first one that throws stops the rest.
 */
package com.lw.highstylelauncher2.customkeyboard;

import android.database.sqlite.SQLiteDatabase;

public final class SqlBatchRunner {
    /** Runs each statement in order on db. */
    public static void execAll(SQLiteDatabase db, String... statements) {
        for (String sql : statements) {
            db.execSQL(sql);
        }
    }
}
