/*
 * Moves BaseInfoTB entities to and from BASE_INFO_TB rows. Table creation and column names come
 * from the app's greenDAO DAO; getContentValues writes fields by column name, while getColumnName
 * and readEntity rely on one fixed order of fifteen columns, ID through FLAG3, so a select built
 * with getColumnName can be read back with readEntity.
 */
package io.valmeto.sdk.ubt.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.Property;

import io.valmeto.sdk.ubt.db.bean.BaseInfoTB;

/**
 * DAO for table "BASE_INFO_TB", in the form of UBTRecordInfoTBDao, over the tracking SDK's
 * BaseInfoTB: the device and app facts that several records share through their N_ID.
 */
public class BaseInfoTBDao {

    public static final String TABLENAME = "BASE_INFO_TB";

    /**
     * The columns, as the app's greenDAO BaseInfoTBDao names them.
     */
    public static class Properties extends io.zaltevia.dao.BaseInfoTBDao.Properties {
    }

    /**
     * Creates the underlying database table (the app's greenDAO schema).
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The schema is defined in the app's DAO, so a column change made there must be mirrored
        // in getColumnName, getContentValues and readEntity here.
        io.zaltevia.dao.BaseInfoTBDao.createTable(db, ifNotExists);
    }

    /**
     * Qualified column list in ordinal order, e.g. "a.ID,a.SYSTEM_VERSION,...,a.FLAG3".
     */
    public static String getColumnName(String pre) {
        StringBuilder columns = new StringBuilder();
        // This order is the ordinal order that readEntity reads: ID at offset+0, SYSTEM_VERSION at
        // offset+1, through FLAG3 at offset+14.
        Property[] properties = {
                Properties.Id, Properties.SystemVersion, Properties.AppVersion, Properties.DeviceId,
                Properties.Muid, Properties.Channel, Properties.Ip, Properties.DeviceName, Properties.DeviceNo,
                Properties.ServerTime, Properties.CreateTime, Properties.UpdateTime, Properties.Flag1,
                Properties.Flag2, Properties.Flag3
        };
        for (int i = 0; i < properties.length; i++) {
            // A comma goes before every column but the first: with pre "a", i=0 gives "a.ID" and
            // i=1 adds ",a.SYSTEM_VERSION".
            columns.append(i == 0 ? "" : ",").append(pre).append(".").append(properties[i].columnName);
        }
        return columns.toString();
    }

    /**
     * Null fields are left out, as in UBTRecordInfoTBDao.
     */
    public static ContentValues getContentValues(BaseInfoTB entity) {
        // Keys are literal column names that must equal the columnName values in Properties.
        // Because null fields are absent, an insert gives those columns their defaults and an
        // update keeps what is already stored.
        ContentValues contentValues = new ContentValues();
        Long id = entity.getId();
        // The id goes in only when set, so the same method builds values both for entities with a
        // known key and for those without one.
        if (id != null) {
            contentValues.put("ID", id);
        }

        String systemVersion = entity.getSystemVersion();
        if (systemVersion != null) {
            contentValues.put("SYSTEM_VERSION", systemVersion);
        }

        String appVersion = entity.getAppVersion();
        if (appVersion != null) {
            contentValues.put("APP_VERSION", appVersion);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            contentValues.put("DEVICE_ID", deviceId);
        }

        String muid = entity.getMuid();
        if (muid != null) {
            contentValues.put("MUID", muid);
        }

        String channel = entity.getChannel();
        if (channel != null) {
            contentValues.put("CHANNEL", channel);
        }

        String ip = entity.getIp();
        if (ip != null) {
            contentValues.put("IP", ip);
        }

        String deviceName = entity.getDeviceName();
        if (deviceName != null) {
            contentValues.put("DEVICE_NAME", deviceName);
        }

        String deviceNo = entity.getDeviceNo();
        if (deviceNo != null) {
            contentValues.put("DEVICE_NO", deviceNo);
        }

        // Times are kept as the strings the entity holds; no parsing or formatting happens here.
        String serverTime = entity.getServerTime();
        if (serverTime != null) {
            contentValues.put("SERVER_TIME", serverTime);
        }

        String createTime = entity.getCreateTime();
        if (createTime != null) {
            contentValues.put("CREATE_TIME", createTime);
        }

        String updateTime = entity.getUpdateTime();
        if (updateTime != null) {
            contentValues.put("UPDATE_TIME", updateTime);
        }

        String flag1 = entity.getFlag1();
        if (flag1 != null) {
            contentValues.put("FLAG1", flag1);
        }

        String flag2 = entity.getFlag2();
        if (flag2 != null) {
            contentValues.put("FLAG2", flag2);
        }

        String flag3 = entity.getFlag3();
        if (flag3 != null) {
            contentValues.put("FLAG3", flag3);
        }

        return contentValues;
    }

    /**
     * offset is the index of this row's ID column in the cursor.
     */
    public static BaseInfoTB readEntity(Cursor cursor, int offset) {
        // Arguments follow the same ordinal order as getColumnName. offset is 0 for a plain select
        // of these columns; if a join puts ten other columns first, ID is read at 10 and FLAG3 at
        // 24. The isNull check keeps a NULL ID as null instead of the 0 that getLong would give.
        return new BaseInfoTB(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // systemVersion
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appVersion
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // muid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // channel
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ip
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // deviceName
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // deviceNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // serverTime
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // createTime
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // updateTime
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // flag1
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // flag2
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // flag3
        );
    }
}
