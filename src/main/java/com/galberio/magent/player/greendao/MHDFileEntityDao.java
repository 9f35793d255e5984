/*
 * Maps MHDFileEntity objects to rows of the MHDFILE_ENTITY table and back, using seven columns in
 * a fixed order shared by the Property ordinals, the DDL, the 1-based bind indexes and the 0-based
 * cursor offsets. The id is a nullable autoincrement key set after insert; the other columns
 * besides the file name are NOT NULL. _queryMHDEntity_Files lists the rows whose M_ID equals a
 * given value, through a query built once and then reused. This DAO keeps no session reference of
 * its own and does not override attachEntity.
 */
package com.galberio.magent.player.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.galberio.magent.player.bean.MHDFileEntity;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public class MHDFileEntityDao extends AbstractDao<MHDFileEntity, Long> {

    public static final String TABLENAME = "MHDFILE_ENTITY";


    /**
     * Properties for DAO entity
     */
    public static class Properties {
        /**
         * Ordinal equals cursor offset and bind index minus one: MId has ordinal 3, so it is read
         * at offset + 3 and bound at 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");  //  下载信息_Id, 主键，自增
        public final static Property FileName = new Property(1, String.class, "fileName", false, "FILE_NAME");  //  文件名称
        public final static Property FileIndex = new Property(2, int.class, "fileIndex", false, "FILE_INDEX");  //  文件下标
        public final static Property MId = new Property(3, long.class, "mId", false, "M_ID");//  下载信息_Id
        public final static Property Status = new Property(4, int.class, "status", false, "STATUS");  //  任务状态
        public final static Property DownloadSize = new Property(5, long.class, "downloadSize", false, "DOWNLOAD_SIZE");//  已下载大小
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");//  文件大小
    }

    public MHDFileEntityDao(DaoConfig config) {
        super(config);
    }

    public MHDFileEntityDao(DaoConfig config, DaoSession daoSession) {
        // The session goes only to the base class; this class keeps no field for it.
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No UNIQUE constraint or index here, so many rows can share one M_ID and fileIndex values
        // may repeat.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"FILE_NAME\" TEXT," + // 1: fileName 
                "\"FILE_INDEX\" INTEGER NOT NULL ," + // 2: fileIndex 
                "\"M_ID\" INTEGER NOT NULL ," + // 3: mId 
                "\"STATUS\" INTEGER NOT NULL ," + // 4: status 
                "\"DOWNLOAD_SIZE\" INTEGER NOT NULL ," + // 5: downloadSize 
                "\"FILE_SIZE\" INTEGER NOT NULL );"); // 6: fileSize 
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MHDFileEntity entity) {
        // Clearing first makes a null fileName bind as NULL rather than the previous entity's
        // value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        // The int fileIndex is widened to long for binding.
        stmt.bindLong(3, entity.getFileIndex());
        stmt.bindLong(4, entity.getMId());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getDownloadSize());
        stmt.bindLong(7, entity.getFileSize());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MHDFileEntity entity) {
        // Same binding through greenDAO's wrapper; keep both overloads in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String fileName = entity.getFileName();
        if (fileName != null) {
            stmt.bindString(2, fileName);
        }
        stmt.bindLong(3, entity.getFileIndex());
        stmt.bindLong(4, entity.getMId());
        stmt.bindLong(5, entity.getStatus());
        stmt.bindLong(6, entity.getDownloadSize());
        stmt.bindLong(7, entity.getFileSize());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset lets the key be read from a wider cursor; a NULL id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public MHDFileEntity readEntity(Cursor cursor, int offset) {
        // Only id and fileName can be NULL; the other five columns are NOT NULL and read directly.
        MHDFileEntity entity = new MHDFileEntity( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileName
                cursor.getInt(offset + 2), // fileIndex
                cursor.getLong(offset + 3), // mId
                cursor.getInt(offset + 4), // status
                cursor.getLong(offset + 5), // downloadSize
                cursor.getLong(offset + 6) // fileSize
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, MHDFileEntity entity, int offset) {
        // Refills an existing instance using the same offsets as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFileName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFileIndex(cursor.getInt(offset + 2));
        entity.setMId(cursor.getLong(offset + 3));
        entity.setStatus(cursor.getInt(offset + 4));
        entity.setDownloadSize(cursor.getLong(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(MHDFileEntity entity, long rowId) {
        // After insert the entity holds the new rowId, which is also returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(MHDFileEntity entity) {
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
    public boolean hasKey(MHDFileEntity entity) {
        // True once an id is set, including the one given after insert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Internal query to resolve the "files" to-many relationship of MHDEntity.
     */
    public List<MHDFileEntity> _queryMHDEntity_Files(long mId) {
        // The lock makes sure only one thread builds and stores the shared query.
        synchronized (this) {
            if (mHDEntity_FilesQuery == null) {
                QueryBuilder<MHDFileEntity> queryBuilder = queryBuilder();
                // eq(null) only creates parameter slot 0; its value is set per call below.
                queryBuilder.where(Properties.MId.eq(null));
                mHDEntity_FilesQuery = queryBuilder.build();
            }
        }
        // This runs outside the lock. Each call sets mId on mHDEntity_FilesQuery.forCurrentThread()
        // rather than on the cached field itself.
        Query<MHDFileEntity> query = mHDEntity_FilesQuery.forCurrentThread();
        // Slot 0 is the single where condition, so mId 7 selects rows whose M_ID is 7.
        query.setParameter(0, mId);
        // No order is set on the query, and no match gives an empty list.
        return query.list();
    }

    /**
     * Built lazily on first use; it is set only inside the synchronized block above.
     */
    private Query<MHDFileEntity> mHDEntity_FilesQuery;

}
