/*
 * Maps MHDEntity objects to rows of the MHDENTITY table and back. Nine columns keep one fixed
 * order: each Property ordinal, the DDL column list, the 1-based bind index and the 0-based cursor
 * offset must all agree, so a column added or moved has to change all four. The id is a nullable
 * autoincrement key filled in after insert, infoHash is unique, and TASK_ID carries an index.
 * Entities this DAO attaches receive the session that built it.
 */
package com.galberio.magent.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galberio.magent.player.bean.MHDEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class MHDEntityDao extends AbstractDao<MHDEntity, Long> {

    public static final String TABLENAME = "MHDENTITY";

    /**
     * Set only by the two-argument constructor; with the one-argument one, attachEntity stores
     * null.
     */
    private DaoSession daoSession;

    /**
     * Properties for DAO entity
     */
    public static class Properties {
        /**
         * The ordinal is the column's position: TaskId has ordinal 5, so it is read at offset + 5
         * and bound at index 6.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TorrentPath = new Property(1, String.class, "torrentPath", false, "TORRENT_PATH");
        public final static Property InfoHash = new Property(2, String.class, "infoHash", false, "INFO_HASH");

        public final static Property FileName = new Property(3, String.class, "fileName", false, "FILE_NAME");
        public final static Property SaveFolder = new Property(4, String.class, "saveFolder", false, "SAVE_FOLDER");

        /**
         * Primitive types here match NOT NULL columns, while the object types above are nullable.
         */
        public final static Property TaskId = new Property(5, long.class, "taskId", false, "TASK_ID");  //  任务id
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");  //  任务状态
        public final static Property DownloadSize = new Property(7, long.class, "downloadSize", false, "DOWNLOAD_SIZE");  //  已下载大小
        public final static Property FileSize = new Property(8, long.class, "fileSize", false, "FILE_SIZE");  //  文件大小
    }

    public MHDEntityDao(DaoConfig config) {
        super(config);
    }

    public MHDEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The same prefix is used for the index, so ifNotExists covers both statements.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INFO_HASH is UNIQUE, so inserting a second row with an infoHash already stored fails in
        // SQLite, though several NULLs are allowed; the index on TASK_ID is created right after
        // the table.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TORRENT_PATH\" TEXT," + // 1: torrentPath
                "\"INFO_HASH\" TEXT UNIQUE ," + // 2: infoHash
                "\"FILE_NAME\" TEXT," + // 3: fileName
                "\"SAVE_FOLDER\" TEXT," + // 4: saveFolder
                "\"TASK_ID\" INTEGER NOT NULL ," + // 5: taskId
                "\"STATUS\" INTEGER NOT NULL ," + // 6: status
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 7: downloadSize
                "\"FILE_SIZE\" INTEGER NOT NULL );"); // 8: fileSize
        // Add Indexes
        db.execSQL("CREATE INDEX " + constraint + "IDX_MHDENTITY_TASK_ID" + " ON \"" + TABLENAME + "\" (" + //
                "\"TASK_ID\" ASC" + //
                ");");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // SQLite drops the table's index along with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MHDEntity entity) {
        // Statements are reused, so without clearing, a null field skipped below would keep the
        // value bound for the previous entity instead of being NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so SQLite assigns the next autoincrement value.
            stmt.bindLong(1, id);
        }

        String torrentPath = entity.getTorrentPath();
        if (torrentPath != null) {
            stmt.bindString(2, torrentPath);
        }

        String infoHash = entity.getInfoHash();
        if (infoHash != null) {
            stmt.bindString(3, infoHash);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String saveFolder = entity.getSaveFolder();
        if (saveFolder != null) {
            stmt.bindString(5, saveFolder);
        }

        // Primitive fields are bound unconditionally; the int status is widened to long.
        stmt.bindLong(6, entity.getTaskId());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getFileSize());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MHDEntity entity) {
        // Same binding through greenDAO's statement wrapper; both overloads must stay identical or
        // rows will differ by which path wrote them.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String torrentPath = entity.getTorrentPath();
        if (torrentPath != null) {
            stmt.bindString(2, torrentPath);
        }

        String infoHash = entity.getInfoHash();
        if (infoHash != null) {
            stmt.bindString(3, infoHash);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(4, fileName);
        }

        String saveFolder = entity.getSaveFolder();
        if (saveFolder != null) {
            stmt.bindString(5, saveFolder);
        }

        stmt.bindLong(6, entity.getTaskId());
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getDownloadSize());
        stmt.bindLong(9, entity.getFileSize());
    }

    @Override
    protected final void attachEntity(MHDEntity entity) {
        super.attachEntity(entity);
        // The base hook runs first, then the session is stored in the entity.
        entity.__setDaoSession(daoSession);
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the key be read where this entity's columns start inside a wider cursor; a
        // NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MHDEntity readEntity(Cursor cursor, int offset) {
        // Only the nullable columns are checked for NULL; the last four are NOT NULL in the schema
        // and are read directly.
        MHDEntity entity = new MHDEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // torrentPath
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // infoHash
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fileName
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // saveFolder
                cursor.getLong(offset + 5), // taskId
                cursor.getInt(offset + 6), // status
                cursor.getLong(offset + 7), // downloadSize
                cursor.getLong(offset + 8) // fileSize
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MHDEntity entity, int offset) {
        // Refills an existing instance in place, using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTorrentPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInfoHash(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFileName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSaveFolder(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTaskId(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setDownloadSize(cursor.getLong(offset + 7));
        entity.setFileSize(cursor.getLong(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MHDEntity entity, long rowId) {
        // The rowId from the insert becomes the id, so an entity inserted with a null id holds,
        // say, 12 afterward, and 12 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MHDEntity entity) {
        // A null entity yields a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(MHDEntity entity) {
        // True once an id is set, including the one given by updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
