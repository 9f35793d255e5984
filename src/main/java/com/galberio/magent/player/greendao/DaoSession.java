package com.galberio.magent.player.greendao;

import com.galberio.magent.player.bean.MHDEntity;
import com.galberio.magent.player.bean.MHDFileEntity;
import com.galberio.magent.player.bean.MHEntity;

import java.util.Map;

import org.a.a.c.d;
import org.a.a.c_2;
import org.a.a.d.a_2;

public class DaoSession extends c_2 {

    private final a_2 mHDEntityDaoConfig;
    private final a_2 mHDFileEntityDaoConfig;
    private final a_2 mHEntityDaoConfig;

    private final MHDEntityDao mHDEntityDao;
    private final MHDFileEntityDao mHDFileEntityDao;
    private final MHEntityDao mHEntityDao;

    /**
     * daoConfigMap must hold entries for all three DAO classes. A missing one makes get return
     * null, and the a() call throws NullPointerException.
     */
    public DaoSession(org.a.a.b.a_2 db, d type, Map<Class<? extends org.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each config is given the session type before any DAO is built from it.
        mHDEntityDaoConfig = daoConfigMap.get(MHDEntityDao.class).a();
        mHDEntityDaoConfig.a(type);

        mHDFileEntityDaoConfig = daoConfigMap.get(MHDFileEntityDao.class).a();
        mHDFileEntityDaoConfig.a(type);

        mHEntityDaoConfig = daoConfigMap.get(MHEntityDao.class).a();
        mHEntityDaoConfig.a(type);

        mHDEntityDao = new MHDEntityDao(mHDEntityDaoConfig, this);
        mHDFileEntityDao = new MHDFileEntityDao(mHDFileEntityDaoConfig, this);
        mHEntityDao = new MHEntityDao(mHEntityDaoConfig, this);

        // Entity classes are the keys here, while daoConfigMap is keyed by DAO classes.
        registerDao(MHDEntity.class, mHDEntityDao);
        registerDao(MHDFileEntity.class, mHDFileEntityDao);
        registerDao(MHEntity.class, mHEntityDao);
    }

    public void clear() {
        mHDEntityDaoConfig.c();
        mHDFileEntityDaoConfig.c();
        mHEntityDaoConfig.c();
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
