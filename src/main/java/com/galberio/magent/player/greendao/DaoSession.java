/*
 * Holds one DAO per entity type for a single session. Each shared DaoConfig from the master is
 * cloned and given its own identity scope, so sessions do not share cached entities. The DAOs are
 * built from those clones and registered by entity class, which lets the base session's generic
 * methods route to them, and clear() empties all three caches at once.
 */
package com.galberio.magent.player.greendao;

import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.bean.MHEntity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies; the identity caches live in these, which is why clear works through
     * them.
     */
    private final DaoConfig mHDEntityDaoConfig;
    private final DaoConfig mHDFileEntityDaoConfig;
    private final DaoConfig mHEntityDaoConfig;

    private final MHDEntityDao mHDEntityDao;
    private final MHDFileEntityDao mHDFileEntityDao;
    private final MHEntityDao mHEntityDao;

    /**
     * daoConfigMap must hold entries for all three DAO classes. A missing one makes get return
     * null, and the clone() call throws NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the master's config untouched, so a second
        // session gets its own fresh cache.
        mHDEntityDaoConfig = daoConfigMap.get(MHDEntityDao.class).clone();
        mHDEntityDaoConfig.initIdentityScope(type);

        mHDFileEntityDaoConfig = daoConfigMap.get(MHDFileEntityDao.class).clone();
        mHDFileEntityDaoConfig.initIdentityScope(type);

        mHEntityDaoConfig = daoConfigMap.get(MHEntityDao.class).clone();
        mHEntityDaoConfig.initIdentityScope(type);

        // Built after the scopes are set, since each DAO takes its cache from the config it is
        // given.
        mHDEntityDao = new MHDEntityDao(mHDEntityDaoConfig, this);
        mHDFileEntityDao = new MHDFileEntityDao(mHDFileEntityDaoConfig, this);
        mHEntityDao = new MHEntityDao(mHEntityDaoConfig, this);

        // Maps each entity class to its DAO for the base session's generic insert, update, delete
        // and load calls.
        registerDao(MHDEntity.class, mHDEntityDao);
        registerDao(MHDFileEntity.class, mHDFileEntityDao);
        registerDao(MHEntity.class, mHEntityDao);
    }

    /**
     * Entities already held by callers stay as they are, but later loads read fresh from the
     * database.
     */
    public void clear() {
        mHDEntityDaoConfig.clearIdentityScope();
        mHDFileEntityDaoConfig.clearIdentityScope();
        mHEntityDaoConfig.clearIdentityScope();
    }

    public MHDEntityDao getMHDEntityDao() {
        return mHDEntityDao;
    }

    public MHDFileEntityDao getMHDFileEntityDao() {
        return mHDFileEntityDao;
    }

    public MHEntityDao getMHEntityDao() {
        return mHEntityDao;
    }

}
