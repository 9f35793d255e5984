/*
 * Maps MHEntity to the MHENTITY table for greenDAO. The base AbstractDao calls bindValues to write
 * a row, readEntity to build one from a cursor and updateKeyAfterInsert to hand a new row id back
 * to the object. Column positions must agree everywhere: Property ordinals 0 to 2, the createTable
 * column order, cursor offsets 0 to 2 and bind indexes 1 to 3. Adding a column means changing all
 * of them together.
 */
package com.galberio.magent.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galberio.magent.player.bean.MHEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * This is the DAO for table MHENTITY, which keeps the play progress of each task.
 */
public class MHEntityDao extends AbstractDao<MHEntity, Long> {

    public static final String TABLENAME = "MHENTITY";

    /**
     * Properties for DAO entity
     */
    public static class Properties {
        /**
         * Ordinal 0 and primary key; the column is named "_id", the key name Android cursor
         * adapters expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Position = new Property(1, int.class, "position", false, "POSITION");  //  播放位置
        public final static Property Duration = new Property(2, int.class, "duration", false, "DURATION");  //  时长
    }

    public MHEntityDao(DaoConfig config) {
        super(config);
    }

    public MHEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the call can run on every open without failing on a table that
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // POSITION and DURATION are NOT NULL because the entity holds them as primitive ints,
        // which can never be null; _id takes a new value whenever it is inserted as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POSITION\" INTEGER NOT NULL ," + // 1: position
                "\"DURATION\" INTEGER NOT NULL );"); // 2: duration
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MHEntity entity) {
        // Bindings are cleared first because greenDAO reuses statements; without this, an entity
        // with a null id would be written with the previous entity's id still bound.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving parameter 1 unbound keeps it NULL, so SQLite assigns the next row id to the
        // INTEGER PRIMARY KEY.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind indexes start at 1, one above the Property ordinal: position is ordinal 1 and bind
        // 2.
        stmt.bindLong(2, entity.getPosition());
        stmt.bindLong(3, entity.getDuration());
    }

    /**
     * Same binding for greenDAO's own statement type; both overloads must stay identical.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, MHEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getPosition());
        stmt.bindLong(3, entity.getDuration());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor, so the reads also work on a
        // joined row; a NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MHEntity readEntity(Cursor cursor, int offset) {
        // getInt without a null check is valid only because both columns are NOT NULL.
        MHEntity entity = new MHEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // position
                cursor.getInt(offset + 2) // duration
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MHEntity entity, int offset) {
        // Refills an existing object in place instead of creating one, with the same offsets as
        // the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPosition(cursor.getInt(offset + 1));
        entity.setDuration(cursor.getInt(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(MHEntity entity, long rowId) {
        // The new row id is written back so the caller's object has its key; after inserting an
        // MHEntity with a null id, getId returns the returned rowId.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MHEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MHEntity entity) {
        // Unlike getKey, this expects a non-null entity; a null id means the row was never
        // inserted.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows update() to rewrite existing rows.
        return true;
    }
}
