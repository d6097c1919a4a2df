/*
 * Declares the Room database that holds the experiment_detail and experiment tables at schema
 * version 1. Date fields are handled by Converters, and one DAO serves both tables.
 */
package io.zaltevia.app.abtest.datebase;

import androidx.room.Database;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import io.zaltevia.app.abtest.dao.ABTestDao;
import io.zaltevia.app.abtest.entity.Converters;
import io.zaltevia.app.abtest.entity.ExperimentGroupVO;
import io.zaltevia.app.abtest.entity.ExperimentResultVO;

@Database(entities = {ExperimentGroupVO.class, ExperimentResultVO.class}, version = 1)
@TypeConverters(Converters.class) // 添加转换器
public abstract class AppDatabase extends RoomDatabase {

    public abstract ABTestDao abTestDao();

}
