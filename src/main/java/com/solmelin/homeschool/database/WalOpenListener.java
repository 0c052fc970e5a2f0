/*
 * Open hook that switches the underlying SQLite database to write-ahead logging each time it
 * opens.
 */
package com.solmelin.homeschool.database;

import org.xutils.DbManager;

final class WalOpenListener implements DbManager.DbOpenListener {

    @Override
    public void onDbOpened(DbManager db) {
        db.getDatabase().enableWriteAheadLogging();
    }
}
