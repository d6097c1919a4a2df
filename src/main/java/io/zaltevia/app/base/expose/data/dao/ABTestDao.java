package io.zaltevia.app.base.expose.data.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;

import java.util.List;

/**
 * Room存储ABTest数据
 */
@Dao
public interface ABTestDao {

    //获取单个layer的结果
    @Query("SELECT * FROM experiment where layerId =:layId")
    ExperimentResultVO getSingleExperiment(String layId);
    //获取按用户抽流实验
    @Query("SELECT * FROM experiment where shuntIdentifier is not 'device_id'")
    List<ExperimentResultVO> getUserTypeExperiment();
    //根据实验列表获取实验
    @Query("SELECT * FROM experiment where layerId in (:layIds)")
    List<ExperimentResultVO> getExperiments(List<String> layIds);
    //删除缓存数据
    @Delete(entity = ExperimentResultVO.class)
    void deleteExperiments(List<ExperimentResultVO> experiments);
    //插入新的实验信息
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertExperiments(List<ExperimentResultVO> experiments);
}
