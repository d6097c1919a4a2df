/*
 * Declares the Room data access operations on the experiment table. Bulk inserts replace
 * conflicting rows. Deletes and updates match rows by layerId. Three reads look up experiments by
 * layer: one returns a single result, one returns a list, and one returns a stream that updates as
 * the table changes.
 */
package io.zaltevia.app.abtest.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.zaltevia.app.abtest.entity.ExperimentResultVO;
import io.reactivex.Observable;

import java.util.List;

/**
 * 数据库访问对象
 *
 */
@Dao
public interface ABTestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExperiments(ExperimentResultVO... experiments);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExperiments(List<ExperimentResultVO> experiments);

    @Delete
    void deleteExperiments(ExperimentResultVO... experiments);

    @Update
    void updateExperiments(ExperimentResultVO... experiments);

    /**
     * Returns null when no row has this layerId. Only the first matching row is mapped.
     */
    @Query("SELECT * FROM experiment where layerId =:layId")
    ExperimentResultVO getSingleExperiment(String layId);

    @Query("SELECT * FROM experiment where layerId in (:layIds)")
    List<ExperimentResultVO> getExperiments(List<String> layIds);

    /**
     * The returned stream re-runs this query each time the experiment table is invalidated.
     */
    @Query("SELECT * FROM experiment where layerId =:layId")
    Observable<ExperimentResultVO> getExperiment(String layId);
}
