/*
 * Upgrade hook that leaves schema and data untouched whatever the old and new versions are.
 */
package com.solmelin.homeschool.database;

import org.xutils.DbManager;

final class NoOpUpgradeListener implements DbManager.DbUpgradeListener {

    @Override
    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
        // do nothing.
    }
}
