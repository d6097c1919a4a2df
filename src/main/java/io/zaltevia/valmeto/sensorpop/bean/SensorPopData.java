package io.zaltevia.valmeto.sensorpop.bean;

import io.zaltevia.baselibrary.api.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SensorPopData extends BaseResponseModel {
    /**
     * @field sensorPopList
     * @desc 返回的物料List信息
     */
    public List<SensorPop> sensorPopList = new ArrayList<>();

    /**
     * Inner, non-static class, so each instance belongs to a SensorPopData.
     */
    public class SensorPop extends BaseResponseModel {
        /**
         * @field userId
         * @desc 当前登陆用户的ID
         */
        public long userId;
        /**
         * @field id
         * @desc 物料 ID
         */
        public int id;
    }
}
