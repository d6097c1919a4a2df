/*
 * Configures BaseRoomDataManager for OperationDatabase with the database name fd_operation and a
 * single migration from version 1 to 2.
 */
package io.zaltevia.app.base.expose.data.datebase;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import io.zaltevia.app.base.expose.data.base.BaseRoomDataManager;

public class OperationRoomManager extends BaseRoomDataManager<OperationDatabase> {

    @Override
    public String db_name() {
        return "fd_operation";
    }

    @Override
    public Migration[] addMigrations() {
        return new Migration[]{MIGRATION_1_2};
    }

    private final Migration MIGRATION_1_2 = new Migration(1,2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Calls addColumn with table experiment, column shuntIdentifier and type TEXT; the
            // version 2 schema check in OperationDatabase_Impl expects that nullable TEXT column.
            addColumn(database,"experiment","shuntIdentifier","TEXT", "");
        }
    };

}
