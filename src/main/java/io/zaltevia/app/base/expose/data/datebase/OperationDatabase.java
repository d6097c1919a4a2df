/*
 * Declares the Room database at schema version 2 over the ExperimentGroupVO and ExperimentResultVO
 * entities, with Converter for field conversions; OperationDatabase_Impl supplies the abTestDao
 * implementation.
 */
package io.zaltevia.app.base.expose.data.datebase;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import io.zaltevia.app.base.expose.data.bean.Converter;
import io.zaltevia.app.base.expose.data.bean.ExperimentGroupVO;
import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;
import io.zaltevia.app.base.expose.data.dao.ABTestDao;

@TypeConverters(Converter.class)
@Database(entities = { ExperimentGroupVO.class, ExperimentResultVO.class}, version = 2)
public abstract class OperationDatabase extends RoomDatabase {

    public abstract ABTestDao abTestDao();
}
