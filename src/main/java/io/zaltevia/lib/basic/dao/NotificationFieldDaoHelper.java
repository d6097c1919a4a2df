/*
 * Stores the per-notification field rows through a lazily created singleton over
 * NotificationFieldDao. Rows are added singly with replace or in bulk with a plain insert, and
 * hasData answers whether any rows exist for a notification id.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.NotificationField;
import io.zaltevia.dao.NotificationFieldDao;

import java.util.List;

public class NotificationFieldDaoHelper {

    private NotificationFieldDao dao;
    private static NotificationFieldDaoHelper instance;

    public NotificationFieldDaoHelper(NotificationFieldDao dao) {
        this.dao = dao;
    }

    public static NotificationFieldDaoHelper getInstance(){
        if(instance==null){
            instance=new NotificationFieldDaoHelper(DatabaseManager.getInstance().getDaoSession().getNotificationFieldDao());
        }
        return instance;
    }

    /**
     * 增加
     * @param dataBean
     */
    public <T> void addData(T dataBean){
        if(dao!=null && dataBean!=null)
            dao.insertOrReplace((NotificationField) dataBean);
    }

    /**
     * 事务插入
     *
     */
    public <T> void insertTx(List<T> mList){
        if(dao!=null && mList!=null) {
            ((AbstractDao) dao).insertInTx(mList);
        }
    }

    /**
     * 查询是否有数据
     */
    public boolean hasData(long notificationId){
        // An id of 0 is treated as "no notification" and returns false without a query.
        if(dao!=null && notificationId!=0) {
            QueryBuilder<NotificationField> queryBuilder = dao.queryBuilder();
            queryBuilder.where(NotificationFieldDao.Properties.NotificationId.eq(notificationId));
            // count runs a SQL count, so no rows are loaded.
            return queryBuilder.count()>0;
        }
        else
            return false;


    }

}
