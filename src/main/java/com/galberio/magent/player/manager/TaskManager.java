/*
 * Owns the app's single DaoSession on "magent.db" and the download-task DAO taken from it. An
 * update writes the row and then gives the same entity to every listener; a deletion removes file
 * rows, the task row and, if asked, the files on disk, then gives listeners the whole reloaded
 * list. Listeners run on the calling thread, in the order they were added.
 */
package com.galberio.magent.player.manager;

import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.greendao.DaoMaster;
import com.galberio.magent.player.greendao.DaoSession;
import com.galberio.magent.player.greendao.MHDEntityDao;
import com.seven.common.AppContext;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in the store and tells its listeners of their changes.
 */
public class TaskManager {
    private static TaskManager instance;

    /**
     * Built together with the singleton; AppContext.get must already return the Application,
     * meaning its onCreate has run.
     */
    private final DaoSession daoSession = DaoMaster.newDevSession(AppContext.get(), "magent.db");
    private final MHDEntityDao entityDao = daoSession.getMHDEntityDao();
    private final List<TaskListener> listeners = new ArrayList<>();

    public static synchronized TaskManager getInstance() {
        if (instance == null) {
            instance = new TaskManager();
        }
        return instance;
    }

    /**
     * Package-private so that only managers in this package, such as PlayProgressManager, share
     * the session.
     */
    DaoSession getDaoSession() {
        return daoSession;
    }

    public MHDEntity getEntity(long id) {
        // load returns null when no row has this id, as the tests check after a deletion.
        return entityDao.load(id);
    }

    public void updateEntity(MHDEntity entity) {
        entityDao.update(entity);
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (TaskListener listener : new ArrayList<>(listeners)) {
            listener.onEntityUpdated(entity);
        }
    }

    /**
     * Removes the task and its file rows; with deleteFiles, its downloaded files go too.
     */
    public void deleteEntity(MHDEntity entity, boolean deleteFiles) {
        // getFiles needs the session attached by the store, so the entity must come from the
        // store, not from a constructor; file rows go before the task row.
        for (MHDFileEntity file : entity.getFiles()) {
            daoSession.getMHDFileEntityDao().delete(file);
            if (deleteFiles) {
                // File.delete returns false for a missing file, and the result is ignored, so a
                // file that is already gone doesn't stop the loop.
                new File(entity.getSaveFolder(), file.getFileName()).delete();
            }
        }
        entityDao.delete(entity);
        if (deleteFiles) {
            // Also deletes saveFolder/fileName of the task itself, besides each file's own path.
            new File(entity.getSaveFolder(), entity.getFileName()).delete();
        }
        // Reloaded after the deletion, so listeners get a list without the removed task.
        List<MHDEntity> entities = entityDao.loadAll();
        for (TaskListener listener : new ArrayList<>(listeners)) {
            listener.onEntityListUpdated(entities);
        }
    }

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    public interface TaskListener {
        void onEntityUpdated(MHDEntity newEntity);

        void onEntityListUpdated(List<MHDEntity> newEntities);
    }
}
