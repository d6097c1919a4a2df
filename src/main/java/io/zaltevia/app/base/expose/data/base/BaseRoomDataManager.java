package io.zaltevia.app.base.expose.data.base;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.lang.reflect.ParameterizedType;

/**
 * Builds the Room database that a subclass names (its type argument, file db_name(), migrations
 * addMigrations()) once per manager, on the first getDB call.
 */
public abstract class BaseRoomDataManager<T extends RoomDatabase> {

    private volatile T mDataBase;

    public abstract String db_name();

    public abstract Migration[] addMigrations();

    @SuppressWarnings("unchecked")
    public T getDB(Application application) {
        if (mDataBase == null) {
            synchronized (this) {
                if (mDataBase == null) {
                    Class<T> type = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];
                    mDataBase = Room.databaseBuilder(application, type, db_name())
                            .addMigrations(addMigrations())
                            .build();
                }
            }
        }
        return mDataBase;
    }

    /**
     * Adds a column to a table of an older file; an empty defaultValue adds it without a default.
     */
    protected void addColumn(SupportSQLiteDatabase database, String table, String column, String type,
                             String defaultValue) {
        String sql = "ALTER TABLE " + table + " ADD COLUMN " + column + " " + type;
        if (defaultValue != null && !defaultValue.isEmpty()) {
            sql += " DEFAULT '" + defaultValue.replace("'", "''") + "'";
        }
        database.execSQL(sql);
    }
}
