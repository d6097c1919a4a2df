/*
 * Room type converters that turn a Date into epoch milliseconds and back, passing null through in
 * both directions.
 */
package io.zaltevia.app.base.expose.data.bean;

import androidx.room.TypeConverter;

import java.util.Date;

public class Converter {
    @TypeConverter
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public static Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
