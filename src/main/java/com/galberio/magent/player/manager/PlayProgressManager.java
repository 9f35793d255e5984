/*
 * Saves play progress as MHEntity rows through the MHEntityDao of TaskManager's session, so
 * progress and download tasks share one database. It is a lazily created singleton, and creating
 * it also creates the TaskManager if that doesn't exist yet.
 */
package com.galberio.magent.player.manager;

import com.galberio.magent.player.bean.MHEntity;
import com.galberio.magent.player.greendao.MHEntityDao;

/**
 * Keeps the play progress of each task on its MHEntity.
 */
public class PlayProgressManager {
    private static PlayProgressManager instance;

    /**
     * Runs in the constructor, so AppContext must already be set when the first getInstance call
     * builds TaskManager.
     */
    private final MHEntityDao dao = TaskManager.getInstance().getDaoSession().getMHEntityDao();

    public static synchronized PlayProgressManager getInstance() {
        if (instance == null) {
            instance = new PlayProgressManager();
        }
        return instance;
    }

    /** Stores the progress on the task's MHEntity, creating it when missing. */
    public void saveProgress(long mhId, int position, int duration) {
        // insertOrReplace overwrites the row keyed by mhId, so each play task keeps one row;
        // saving 5000 and then 7000 for id 9 leaves a single row at 7000.
        dao.insertOrReplace(new MHEntity(mhId, position, duration));
    }
}
