/*
 * Stores notifications through a lazily created singleton over the greenDAO NotificationDao. The
 * generic add and insert methods accept any type and cast it to Notification, or call the raw
 * AbstractDao, so the element type is checked only at run time. Queries return display lists
 * filtered by receiver, or one newest notification chosen with limit 1 and unique. Most methods
 * return null or 0, or do nothing, when the DAO is null.
 */
package io.zaltevia.lib.basic.dao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.bean.Notification;
import io.zaltevia.dao.NotificationDao;

import java.util.List;

public class NotificationDaoHelper {

    private NotificationDao dao;
    private static NotificationDaoHelper instance;

    public NotificationDaoHelper(NotificationDao dao) {
        this.dao = dao;
    }

    public static NotificationDaoHelper getInstance(){
        if(instance==null){
            instance=new NotificationDaoHelper(DatabaseManager.getInstance().getDaoSession().getNotificationDao());
        }
        return instance;
    }

    /**
     * 增加
     * @param dataBean
     */
    public <T> void addData(T dataBean){
        // The cast throws ClassCastException if dataBean is not a Notification.
        if(dao!=null && dataBean!=null)
            dao.insertOrReplace((Notification) dataBean);
    }

    /**
     * 事务插入
     *
     */
    public <T> void insertTx(List<T> mList){
        // The raw AbstractDao cast lets a List of any T compile. This is a plain insert, not a
        // replace.
        if(dao!=null && mList!=null) {
            ((AbstractDao) dao).insertInTx(mList);
        }
    }

    /**
     * 事务插入
     * 覆盖
     *
     */
    public <T> void insertOrReplace(List<T> mList){
        // Same as insertTx, except rows with an existing key are overwritten.
        if(dao!=null && mList!=null) {
            ((AbstractDao) dao).insertOrReplaceInTx(mList);
        }
    }
    /**
     * 清空数据，慎用
     */
    public void deleteAll(){
        if(dao!=null)
            dao.deleteAll();
    }
    /**
     * 删除一条数据
     * @param key
     */
    public void deleteData(long key){
        if(dao!=null)
            dao.deleteByKey(key);
    }

    public List getAllData(){
        if(dao==null)
            return null;
        return  dao.loadAll();
    }
    /**
     * 获取所有数据的总条数
     * @return
     */
    public long getTotalCount(){
        // Counts every notification, whatever its receiver or deleted flag.
        return   dao==null?0:dao.queryBuilder().buildCount().count();
    }


    public List getDataForDisplay(Long userId) {
        if(dao==null)
            return null;

        QueryBuilder<Notification> queryBuilder = dao.queryBuilder();
        // A notification is shown when it is not marked deleted, is addressed to userId or to
        // nobody (a null receiver), and is not of type CommentReply.
        queryBuilder.where(NotificationDao.Properties.Deleted.notEq(true),
                queryBuilder.or(NotificationDao.Properties.ReceiverId.eq(userId), NotificationDao.Properties.ReceiverId.isNull()),
                NotificationDao.Properties.Type.notEq("CommentReply"));
        // Newest first by publish time; Id breaks ties so the order is stable.
        queryBuilder.orderDesc(NotificationDao.Properties.PublishTime,NotificationDao.Properties.Id);
        return queryBuilder.list();
    }

    public Notification getFirstDataByType(String type,Long userId) {
        if(dao==null)
        {
            return null;
        }
        QueryBuilder queryBuilder=dao.queryBuilder();
        queryBuilder.where(NotificationDao.Properties.Type.eq(type), NotificationDao.Properties.ReceiverId.eq(userId));
        queryBuilder.orderDesc(NotificationDao.Properties.PublishTime);
        queryBuilder.limit(1);
        // With limit 1, unique returns the newest match, or null when there is none.
        return (Notification) queryBuilder.unique();
    }

    //查询用户最新的一条Notification
    public Notification getLatestNotification(long userId) {
        if (dao == null) {
            return null;
        }
        QueryBuilder queryBuilder = dao.queryBuilder();
        queryBuilder.where(NotificationDao.Properties.ReceiverId.eq(userId));
        queryBuilder.orderDesc(NotificationDao.Properties.PublishTime);
        queryBuilder.limit(1);
        // Same as getFirstDataByType but for any type. A null receiver does not match, so
        // broadcast notifications are not returned.
        return (Notification) queryBuilder.unique();
    }

    public Notification getDataById(long id){
        if(dao==null)
            return null;
        // Loads by primary key and returns null if no row has that id.
        return dao.load(id);
    }
    /**
     * Builds one placeholder per id; for example, three ids give " WHERE id in ( ? ,? ,? );".
     */
    public List<Notification> getDataById(String... mId) {
        if(dao!=null)
        {
            String whereSql=" WHERE id in ( ";
            for(int i=0;i<mId.length;i++){
                if(i==mId.length-1){
                    whereSql=whereSql+"? );";
                }else {
                    whereSql=whereSql+"? ,";
                }
            }
            // The ids are bound to the placeholders in order, so no id text is joined into the
            // SQL.
            return dao.queryRaw(whereSql,mId);
        }
        return null;
    }

}
