/*
 * Builds a greenDAO session for two entity types. Each DAO gets its own copy of a template config
 * with an identity scope of the requested type, and is registered under its entity class so that
 * the base session's generic calls reach it.
 */
package io.zaltevia.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import io.zaltevia.bean.EBookDrawLine;
import io.zaltevia.bean.EBookShelf;

import java.util.Map;

public class FBReaderDaoSession extends AbstractDaoSession {

    private final DaoConfig eBookDrawLineDaoConfig;
    private final DaoConfig eBookShelfDaoConfig;

    private final EBookDrawLineDao eBookDrawLineDao;
    private final EBookShelfDao eBookShelfDao;

    public FBReaderDaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. The map must hold an entry for each DAO class, or get() returns null and
        // clone() throws.
        eBookDrawLineDaoConfig = daoConfigMap.get(EBookDrawLineDao.class).clone();
        eBookDrawLineDaoConfig.initIdentityScope(type);

        eBookShelfDaoConfig = daoConfigMap.get(EBookShelfDao.class).clone();
        eBookShelfDaoConfig.initIdentityScope(type);

        eBookDrawLineDao = new EBookDrawLineDao(eBookDrawLineDaoConfig, this);
        eBookShelfDao = new EBookShelfDao(eBookShelfDaoConfig, this);

        registerDao(EBookDrawLine.class, eBookDrawLineDao);
        registerDao(EBookShelf.class, eBookShelfDao);
    }

    /**
     * Drops the cached entity instances, so later loads build new objects from the database rows.
     */
    public void clear() {
        eBookDrawLineDaoConfig.getIdentityScope().clear();
        eBookShelfDaoConfig.getIdentityScope().clear();
    }

    public EBookDrawLineDao getEBookDrawLineDao() {
        return eBookDrawLineDao;
    }

    public EBookShelfDao getEBookShelfDao() {
        return eBookShelfDao;
    }

}
