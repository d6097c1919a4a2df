/*
 * Wraps a list of SensorPop entries, each an int id plus a long userId; the list starts empty
 * rather than null.
 */
package io.zaltevia.lib.basic.sensorpop.bean;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class SensorPopData extends BaseResponseModel {
    public List<SensorPop> sensorPopList = new ArrayList<>();

    public class SensorPop extends BaseResponseModel {
        public int id;
        public long userId;
    }
}
