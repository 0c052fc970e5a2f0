/*
 * Static helper over xUtils' DbManager whose methods all open the database from daoConfig, so
 * initDbConfig must run before any of them.
 */
package com.solmelin.homeschool.database;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class DbHelper {
    private static DbManager.DaoConfig daoConfig;

    public static <T> List<T> queryAll(Class<T> clazz) throws DbException {
        // desc is true, so rows come back highest id first; the entity class must have an id
        // column.
        List<T> all = x.getDb(daoConfig)
                .selector(clazz)
                .orderBy("id", true)
                .findAll();
        return all;
    }

    public static void initDbConfig() {
        daoConfig = new DbManager.DaoConfig()
                .setDbName("MeSchStu.db")
                .setDbVersion(1)
                .setDbOpenListener(new WalOpenListener())
                .setDbUpgradeListener(new NoOpUpgradeListener());
    }

    public static <T> void saveAll(List<T> list) throws DbException {
        DbManager db = x.getDb(daoConfig);
        // Each item is saved by its own call without a transaction here, so a DbException midway
        // leaves earlier items stored.
        for (T t : list) {
            db.save(t);
        }
    }
    
    public static <T> void deleteAll(Class<T> clazz) throws DbException {
        DbManager db = x.getDb(daoConfig);
        List<T> all = queryAll(clazz);
        if (all != null && !all.isEmpty()) {
            db.delete(all);
        }
    }

}
