/*
 * Sets up greenDAO storage for three entity tables at schema version 3. The constructor registers
 * the three DAO classes so their configs fill daoConfigMap, and newSession passes that map to a
 * DaoSession, which copies the configs for its own use. createAllTables and dropAllTables run each
 * DAO's static DDL in a fixed order. OpenHelper builds every table when a database is first
 * created, while DevOpenHelper meets any version change by dropping and rebuilding them, so stored
 * rows are lost.
 */
package com.galberio.magent.player.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes an existing database run onUpgrade; with DevOpenHelper that drops all
     * three tables and recreates them empty.
     */
    public static final int SCHEMA_VERSION = 3;

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's adapter so both constructors share one
        // path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration is what fills daoConfigMap, and DaoSession looks up each of these classes
        // in it, so a DAO added to the schema must be registered here as well.
        registerDaoClass(MHDEntityDao.class);
        registerDaoClass(MHDFileEntityDao.class);
        registerDaoClass(MHEntityDao.class);
    }

    // 创建表
    public static void createAllTables(Database db, boolean ifNotExists) {
        // The flag goes to every table, and for MHDEntityDao also to its index statement.
        MHDEntityDao.createTable(db, ifNotExists);
        MHDFileEntityDao.createTable(db, ifNotExists);
        MHEntityDao.createTable(db, ifNotExists);
    }

    // 删除表
    public static void dropAllTables(Database db, boolean ifExists) {
        MHDEntityDao.dropTable(db, ifExists);
        MHDFileEntityDao.dropTable(db, ifExists);
        MHEntityDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and writable database, so opening it may drop and rebuild
        // the tables before the session is returned.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        return (new DaoMaster(db)).newSession();
    }

    @Override
    public DaoSession newSession() {
        // Session scope caches loaded entities by key, so loading the same row twice in one
        // session returns the same object until DaoSession.clear.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link DatabaseOpenHelper#onCreate(Database)} - i.e. creates all tables.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // False is enough here because onCreate runs only on a database with no tables yet.
            createAllTables(db, false);
        }
    }

    /**
     * WARNING: Drops all table on Upgrade! Use only during development. Convenience class for quick start without code to update the database. You can suffice with
     * this class until you need schema changes in your data.
     */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from aborting the upgrade; onCreate then rebuilds at
            // SCHEMA_VERSION, so going from 2 to 3 keeps no rows.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
