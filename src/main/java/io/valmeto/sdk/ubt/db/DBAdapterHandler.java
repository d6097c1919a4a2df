/*
 * Returns the id of the BaseInfoTB row a caller should link to. It reuses the newest stored row
 * when that row matches the candidate, and inserts the candidate otherwise. It reads the latest
 * row through DBAdapter's shared instance and compares five fields, with nulls treated as empty
 * strings. It then returns either the stored id or the id that DBAdapter.insertBaseInfoTB gives
 * back for the new row.
 */
package io.valmeto.sdk.ubt.db;

import io.valmeto.sdk.ubt.db.bean.BaseInfoTB;

/**
 * DBAdapterHandler ,辅助DBAdapter做一些动作 , 主要用于辅助的保证数据的正确性
 * eg:baseInformation先从数据库取出数据，比对以后确定是否需要插入数据库
 */

public class DBAdapterHandler {

    /**
     * 添加BaseInfo数据，首先查询数据库，如果目前最新的BaseInfo与要插入的记录一样
     * 那么只需要插入目前记录BaseInfo的id即可，如果记录不存在插入记录并且返回该记录id
     *
     * @param tb 待添加的BaseInfoTB
     * @return BaseInfo记录的id，tb为null时返回-1
     */
    public static long addBaseInfo(BaseInfoTB tb) {
        if (tb == null) {
            return -1L;
        }
        // Only the single newest row by time is checked, so a candidate equal to an older row but
        // not to the newest is inserted again.
        BaseInfoTB historyBaseInfo = DBAdapter.getsInstance().getLastBaseInfoByTime();
        if (historyBaseInfo != null) {
            String stored_systerm_version = historyBaseInfo.getSystemVersion();
            String stored_app_version = historyBaseInfo.getAppVersion();
            String stored_channel = historyBaseInfo.getChannel();
            String stored_device_name = historyBaseInfo.getDeviceName();
            String stored_device_no = historyBaseInfo.getDeviceNo();

            // Null and empty are made equal here and for the candidate below, so a stored null
            // channel matches a candidate channel of "" and equals() is never called on null.
            if (stored_systerm_version == null) {
                stored_systerm_version = "";
            }
            if (stored_app_version == null) {
                stored_app_version = "";
            }
            if (stored_channel == null) {
                stored_channel = "";
            }
            if (stored_device_name == null) {
                stored_device_name = "";
            }
            if (stored_device_no == null) {
                stored_device_no = "";
            }

            String cur_systerm_version = tb.getSystemVersion();
            String cur_app_version = tb.getAppVersion();
            String cur_channel = tb.getChannel();
            String cur_device_name = tb.getDeviceName();
            String cur_device_no = tb.getDeviceNo();

            if (cur_systerm_version == null) {
                cur_systerm_version = "";
            }
            if (cur_app_version == null) {
                cur_app_version = "";
            }
            if (cur_channel == null) {
                cur_channel = "";
            }
            if (cur_device_name == null) {
                cur_device_name = "";
            }
            if (cur_device_no == null) {
                cur_device_no = "";
            }

            // deviceId, muid, ip, serverTime and the flags take no part in the match, so a
            // candidate that differs only in ip reuses the stored id.
            if (stored_systerm_version.equals(cur_systerm_version) &&
                stored_app_version.equals(cur_app_version) &&
                stored_channel.equals(cur_channel) &&
                stored_device_name.equals(cur_device_name) &&
                stored_device_no.equals(cur_device_no)) {
                return historyBaseInfo.getId();
            } else {
                return DBAdapter.getsInstance().insertBaseInfoTB(tb);
            }
        }
        // An empty table leaves nothing to compare against, so the candidate is inserted.
        return DBAdapter.getsInstance().insertBaseInfoTB(tb);
    }
}
