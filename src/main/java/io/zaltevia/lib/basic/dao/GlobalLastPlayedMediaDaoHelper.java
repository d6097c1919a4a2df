/*
 * Keeps the globally last played media records in one greenDAO table, behind a lazily created
 * instance whose getter is synchronized. Records are keyed by the fragment id and resource id
 * taken from a ProjectResourceIdModel. Looking up that pair is the step before deletion, and
 * getLastMedia returns the first row that loadAll yields.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.GlobalLastPlayedMediaTB;
import io.zaltevia.dao.GlobalLastPlayedMediaTBDao;
import io.zaltevia.dao.ListLastPlayedMediaTBDao;

import java.util.List;

public class GlobalLastPlayedMediaDaoHelper {
    private GlobalLastPlayedMediaTBDao mDao;
    private static GlobalLastPlayedMediaDaoHelper mInstance;

    private GlobalLastPlayedMediaDaoHelper(GlobalLastPlayedMediaTBDao dao) {
        mDao = dao;
    }

    public static synchronized GlobalLastPlayedMediaDaoHelper getInstance() {
        if (mInstance == null) {
            mInstance = new GlobalLastPlayedMediaDaoHelper(DatabaseManager.getInstance().getDaoSession().getGlobalLastPlayedMediaTBDao());
        }
        return mInstance;
    }

    public void addData(GlobalLastPlayedMediaTB data) {
        if (mDao != null && data != null) {
            // insertOrReplace overwrites a row with the same primary key instead of adding a
            // second one.
            mDao.insertOrReplace(data);
        }
    }

    public void deleteAll() {
        if (mDao != null) {
            mDao.deleteAll();
        }
    }

    public void deleteDataByResourceId(ProjectResourceIdModel resourceId) {
        if (mDao != null) {
            GlobalLastPlayedMediaTB globalLastPlayedMediaTB = getDataByResourceId(resourceId);
            if (globalLastPlayedMediaTB != null) {
                mDao.delete(globalLastPlayedMediaTB);
            }
        }
    }


    /**
     * Both fields of the model must match. unique returns null when no row matches and throws in
     * greenDAO if more than one does.
     */
    public GlobalLastPlayedMediaTB getDataByResourceId(ProjectResourceIdModel resourceId) {
        QueryBuilder<GlobalLastPlayedMediaTB> qb = mDao.queryBuilder();
        qb.where(GlobalLastPlayedMediaTBDao.Properties.FragmentId.eq(resourceId.fragmentId), GlobalLastPlayedMediaTBDao.Properties.ResourceId.eq(resourceId.resourceId));
        return qb.unique();
    }

    /**
     * Returns null when the table is empty, otherwise the first row in loadAll order; loadAll
     * applies no sort.
     */
    public GlobalLastPlayedMediaTB getLastMedia() {
        if (mDao == null) {
            return null;
        }
        List<GlobalLastPlayedMediaTB> datas = mDao.loadAll();
        if (datas.size() == 0) {
            return null;
        } else {
            return datas.get(0);
        }
    }

}
