/*
 * Implements the shared DaoHelper interface for cached loading ads stored through greenDAO under a
 * String id, behind a lazily created shared instance. Every method checks the dao first. When it
 * is missing, reads return null, 0 or false and writes do nothing. Lookups by id also reject empty
 * ids.
 */
package io.zaltevia.lib.basic.dao;

import android.text.TextUtils;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.LoadingAd;
import io.zaltevia.dao.LoadingAdDao;

import java.util.List;

public class LoadingAdDaoHelper implements DaoHelper
{
    private LoadingAdDao dao;
    private static LoadingAdDaoHelper instance = null;

    public LoadingAdDaoHelper(LoadingAdDao dao)
    {
        this.dao = dao;
    }

    public static LoadingAdDaoHelper getInstance()
    {
        if (instance == null)
        {
            instance = new LoadingAdDaoHelper(DatabaseManager.getInstance().getDaoSession().getLoadingAdDao());
        }
        return instance;
    }

    @Override
    public <T> void addData(T data)
    {
        if (dao != null && data != null)
        {
            // The generic argument is cast to LoadingAd, so callers must pass a LoadingAd.
            dao.insertOrReplace((LoadingAd) data);
        }
    }

    @Override
    public void deleteAll()
    {
        if (dao != null)
        {
            dao.deleteAll();
        }
    }

    @Override
    public void deleteData(String id)
    {
        if (dao != null)
        {
            dao.deleteByKey(id);
        }
    }

    @Override
    public List getAllData()
    {
        if (dao == null)
        {
            return null;
        }
        // Returns every stored ad as a raw List, or null when the dao is missing.
        List<LoadingAd> list = dao.loadAll();
        return list;
    }

    @Override
    public LoadingAd getDataById(String id)
    {
        if (dao == null || TextUtils.isEmpty(id))
        {
            return null;
        }
        else
        {
            // load looks up the primary key and returns null when no row has it.
            LoadingAd ad = dao.load(id);
            return ad;
        }
    }

    @Override
    public long getTotalCount()
    {
        if (dao == null)
        {
            return 0;
        }
        QueryBuilder<LoadingAd> qb = dao.queryBuilder();
        // Counts every row in the table without loading any entity.
        return qb.buildCount().count();
    }

    @Override
    public boolean hasKey(String id)
    {
        if (dao == null || TextUtils.isEmpty(id))
        {
            return false;
        }
        else
        {
            QueryBuilder<LoadingAd> qb = dao.queryBuilder();
            qb.where(LoadingAdDao.Properties.Id.eq(id));
            // Answers with a count query on the id, so no LoadingAd object is built just to test
            // that the id exists.
            return qb.buildCount().count() > 0;
        }
    }

}
