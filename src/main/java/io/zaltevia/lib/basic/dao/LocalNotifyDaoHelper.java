/*
 * Manages scheduled local notifications kept in a greenDAO table behind a lazily created shared
 * instance. Each row has a start time, an end time, an inQueue flag, a showNotifyTime date string
 * and two extra fields that group rows. Callers take rows out of the queue once their end time has
 * passed, switch queuing on or off for one id, and stamp the day a notification was shown. They
 * also count rows by queue state, by start-time window or by shown date. Keys are Long values, and
 * the String overloads required by DaoHelper convert them with Long.parseLong.
 */
package io.zaltevia.lib.basic.dao;

import android.content.Context;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import io.zaltevia.baselibrary.dao.DaoHelper;
import io.zaltevia.baselibrary.dao.DatabaseManager;
import io.zaltevia.baselibrary.utils.StringUtil;
import io.zaltevia.baselibrary.utils.time.CalendarUtils;
import io.zaltevia.baselibrary.utils.time.TimeUtils;
import io.zaltevia.bean.LocalNotifyTB;
import io.zaltevia.dao.LocalNotifyTBDao;

import java.util.List;

public class LocalNotifyDaoHelper implements DaoHelper {

    private static LocalNotifyDaoHelper instance;
    private LocalNotifyTBDao mLocalNotifyDao;

    private LocalNotifyDaoHelper(LocalNotifyTBDao dao) {
        mLocalNotifyDao = dao;
    }

    public static LocalNotifyDaoHelper getInstance() {
        if (null == instance) {
            instance = new LocalNotifyDaoHelper(DatabaseManager.getInstance().getDaoSession().getLocalNotifyTBDao());
        }


        return instance;
    }

    public void addAll(List<LocalNotifyTB> list) {
        if (mLocalNotifyDao != null) {
            // insertOrReplaceInTx writes the whole list in one transaction and replaces rows that
            // have the same id.
            mLocalNotifyDao.insertOrReplaceInTx(list);

        }

    }

    @Override
    public <T> void addData(T data) {
        if (mLocalNotifyDao != null && data != null) {
            mLocalNotifyDao.insertOrReplace((LocalNotifyTB) data);
        }
    }

    @Override
    public void deleteAll() {
        if (mLocalNotifyDao != null) {
            mLocalNotifyDao.deleteAll();
        }
    }


    public void deleteBookList(List<LocalNotifyTB> list) {
        if (list == null) {
            return;
        }
        // Deletes the given entities in one transaction; a null list is ignored.
        mLocalNotifyDao.deleteInTx(list);
    }

    //    功           能：根据extra1和extra2删除本地定时
//    参           数：extra1、extra2 需匹配的附加字段
    public void deleteBookNotify(String extra1, String extra2) {
        QueryBuilder<LocalNotifyTB> builder = mLocalNotifyDao.queryBuilder();
        builder.where(LocalNotifyTBDao.Properties.Extra1.eq(extra1), LocalNotifyTBDao.Properties.Extra2.eq(extra2));
        DeleteQuery<LocalNotifyTB> delete = builder.buildDelete();
        // Runs a single SQL delete on the extra1 and extra2 match. Entities already loaded stay
        // attached to the session's identity scope.
        delete.executeDeleteWithoutDetachingEntities();
    }

    @Override
    public void deleteData(String id) {
        if (mLocalNotifyDao != null && StringUtil.isNotEmpty(id)) {
            // The id must be a decimal long; Long.parseLong throws NumberFormatException for input
            // such as "abc".
            mLocalNotifyDao.deleteByKey(Long.parseLong(id));
        }
    }

    public void deleteDataById(Long id) {
        if (mLocalNotifyDao != null) {
            mLocalNotifyDao.deleteByKey(id);
        }
    }

    @Override
    public List getAllData() {
        if (mLocalNotifyDao != null) {
            Query<LocalNotifyTB> query = mLocalNotifyDao.queryBuilder().build();
            return query.list();
        }
        return null;
    }

    public List<LocalNotifyTB> getAllDataSortedAsc(boolean isInQueue) {
        if (mLocalNotifyDao != null) {
            // Returns rows with the given queue state, earliest start time first.
            return mLocalNotifyDao.queryBuilder().where(LocalNotifyTBDao.Properties.InQueue.eq(isInQueue))
                    .orderAsc(LocalNotifyTBDao.Properties.StartTime).build().list();
        }
        return null;
    }

    //  功           能：查询在本地定时与排上队列定时器中已存在的书籍
//    参           数：extra1  书的类型

    public List<LocalNotifyTB> getBooksInQueneAndList(String extra1) {
        // Only rows with this extra1 value that are also queued are returned.
        return mLocalNotifyDao.queryBuilder().where(LocalNotifyTBDao.Properties.Extra1.eq(extra1)
                , LocalNotifyTBDao.Properties.InQueue.eq(true)).build().list();
    }

    //    功           能：获取 正在排队的本地定时数量
    public long getQueueCount() {
        // Counts queued rows with a count query and loads no entities.
        return mLocalNotifyDao.queryBuilder().where(LocalNotifyTBDao.Properties.InQueue.eq(true)).buildCount().count();
    }

    /* 功能描述: 根据开始时间和结束时间 获取在此期间开始的闹钟数目 */
    public long getShowNotifyCountBelow(long startTime, long endTime) {
        if (mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> builder = mLocalNotifyDao.queryBuilder();
            Property time = LocalNotifyTBDao.Properties.StartTime;
            // The window is half-open: start time at least startTime and below endTime. For a
            // window of 100 to 200, rows starting at 100 and 199 are counted but a row starting at
            // 200 is not.
            builder.where(time.ge(startTime), time.lt(endTime));
            return builder.buildCount().count();
        }
        return 0;
    }

    public long getShowedCount(String nowDate) {
        if (mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> builder = mLocalNotifyDao.queryBuilder();
            // This is an exact string match, so nowDate must use the yyyy-MM-dd form that
            // setNotifyShowTime writes.
            builder.where(LocalNotifyTBDao.Properties.ShowNotifyTime.eq(nowDate));
            return builder.buildCount().count();
        }

        return 0;
    }

    @Override
    public long getTotalCount() {
        if (mLocalNotifyDao == null) {
            return 0;
        }
        QueryBuilder<LocalNotifyTB> qb = mLocalNotifyDao.queryBuilder();
        return qb.buildCount().count();
    }

    /* 功能描述: 根据时间戳获取还未开始且在队列中的闹钟 */
    public List<LocalNotifyTB> getUnNotifiedData(long timeStamp) {
        if (mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> builder = mLocalNotifyDao.queryBuilder();
            // Keeps queued rows whose start time is at or after timeStamp, so a row starting
            // exactly at timeStamp is included.
            builder.where(LocalNotifyTBDao.Properties.StartTime.ge(timeStamp), LocalNotifyTBDao.Properties.InQueue.eq(true));
            return builder.build().list();
        }
        return null;
    }

    @Override
    public boolean hasKey(String id) {
        if (mLocalNotifyDao != null) {
            // An empty id stops here before getDataById would try to parse it.
            return StringUtil.isNotEmpty(id) && getDataById(id) != null;
        }
        return false;
    }

    //    功           能：将已过期的本地通知移出队列
//    参           数：timeStamp 当前时间
    public void setDataOutDate(long timeStamp) {
        if (this.mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> builder = this.mLocalNotifyDao.queryBuilder();
            // Picks every row whose end time is at or before timeStamp, including rows already out
            // of the queue. All of them are written back in one transaction with inQueue set to
            // false.
            builder.where(LocalNotifyTBDao.Properties.EndTime.le(timeStamp));

            List<LocalNotifyTB> notifies = builder.build().list();
            if (notifies != null) {
                for (LocalNotifyTB localNotifyTB : notifies) {
                    localNotifyTB.setInQueue(false);
                }
                this.mLocalNotifyDao.insertOrReplaceInTx(notifies);
            }
        }
    }


    //    功           能：根据id更新本地通知是否在排队中
//    参           数：id 主键
//      inQueue in_queue
    public void setInQueue(Long id, boolean inQueue) {
        if (mLocalNotifyDao != null) {
            // getDataById returns null for an unknown id, so the id must name an existing row.
            LocalNotifyTB data = getDataById(id);
            data.setInQueue(inQueue);
            mLocalNotifyDao.insertOrReplace(data);
        }
    }

    /* 功能描述: 修改 showNotify的日期 */
    public void setNotifyShowTime(Context context, Long id) {
        if (mLocalNotifyDao != null) {
            LocalNotifyTB data = getDataById(id);
            // Formats the current time from TimeUtils as yyyy-MM-dd, the form that getShowedCount
            // matches against.
            String formatTime = CalendarUtils.getFormatTime(TimeUtils.getSystemTime(context), "yyyy-MM-dd");
            data.setShowNotifyTime(formatTime);
            mLocalNotifyDao.insertOrReplaceInTx(data);

        }

    }

    @Override
    public LocalNotifyTB getDataById(String id) {
        if (id != null && mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> qb = mLocalNotifyDao.queryBuilder();
            // Long.parseLong throws on a non-numeric id; a null id or a missing dao returns null
            // before parsing.
            qb.where(LocalNotifyTBDao.Properties.Id.eq(Long.parseLong(id)));
            return qb.build().unique();
        }
        return null;
    }

    /**
     * Long overload used by setInQueue and setNotifyShowTime; a null id or a missing dao gives
     * null.
     */
    public LocalNotifyTB getDataById(Long id) {
        if (id != null && mLocalNotifyDao != null) {
            QueryBuilder<LocalNotifyTB> qb = mLocalNotifyDao.queryBuilder();
            qb.where(LocalNotifyTBDao.Properties.Id.eq(id));
            return qb.build().unique();
        }
        return null;
    }


}
