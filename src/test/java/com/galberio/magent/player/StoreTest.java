/*
 * Checks the greenDAO store of download tasks in a database file named tasks.db. insertTask fixes
 * every column except the info hash, so rows differ only by that hash and the assigned id. Reads
 * go through fresh sessions on the same file, so they come from the database and not from the
 * inserting session's identity scope.
 */
package com.galberio.magent.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.greendao.DaoMaster;
import com.galberio.magent.player.greendao.DaoSession;
import com.galberio.magent.player.greendao.MHDEntityDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The store of download tasks. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final DaoSession session = DaoMaster.newDevSession(app, "tasks.db");

    private MHDEntity insertTask(String infoHash) {
        // A null id lets the insert assign one and set it on the entity, and the tests then read
        // it back with getId.
        MHDEntity task = new MHDEntity(null, "/sd/a.torrent", infoHash, "movie", "/sd", 7, 1, 10, 100);
        session.getMHDEntityDao().insert(task);
        return task;
    }

    @Test
    public void storesTasksWithTheirFiles() {
        MHDEntity task = insertTask("hash");
        MHDEntity other = insertTask("other");
        session.getMHDFileEntityDao().insert(new MHDFileEntity(null, "a.mp4", 0, task.getId(), 0, 5, 50));
        session.getMHDFileEntityDao().insert(new MHDFileEntity(null, "b.mp4", 0, other.getId(), 0, 5, 50));

        // A new session has its own identity scope, so this load hits the database; within one
        // DAO, the same id yields the same object, as the next assertion checks.
        MHDEntityDao dao = DaoMaster.newDevSession(app, "tasks.db").getMHDEntityDao();
        MHDEntity loaded = dao.load(task.getId());
        assertSame(loaded, dao.load(task.getId()));
        assertEquals("hash", loaded.getInfoHash());
        assertEquals(100, loaded.getFileSize());
        // Only the file whose task id matches is returned, not other's b.mp4.
        assertEquals(1, loaded.getFiles().size());
        assertEquals("a.mp4", loaded.getFiles().get(0).getFileName());

        loaded.setStatus(2);
        dao.update(loaded);
        assertEquals(2, DaoMaster.newDevSession(app, "tasks.db").getMHDEntityDao().load(task.getId()).getStatus());
        dao.delete(loaded);
        assertNull(dao.load(task.getId()));
        // Only the task named other remains after the delete.
        assertEquals(1, dao.loadAll().size());
    }

    @Test(expected = SQLiteConstraintException.class)
    public void refusesSecondTaskWithSameInfoHash() {
        insertTask("hash");
        insertTask("hash");
    }

    @Test
    public void newSchemaVersionDropsTheRows() {
        insertTask("hash");
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("tasks.db").getPath(), null, 0);
        // Lowering the stored version makes the next open see an upgrade, which the test expects
        // to drop and recreate the tables, leaving them empty.
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        db.close();

        assertTrue(DaoMaster.newDevSession(app, "tasks.db").getMHDEntityDao().loadAll().isEmpty());
    }
}
