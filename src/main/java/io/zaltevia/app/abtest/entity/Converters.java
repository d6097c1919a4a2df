/*
 * Lets Room store Date values as epoch milliseconds and read them back, with null passing through
 * unchanged in both directions; for example, new Date(1500L) is stored as 1500.
 */
package io.zaltevia.app.abtest.entity;

import androidx.room.TypeConverter;

import java.util.Date;

/**
 * 类型转换器（将 Date 类型转换成 Long 类型）
 */
public class Converters {

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date fromTimestamp(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }
}
