/*
 * Room row of the experiment table, keyed by layerId, holding the version, times, refresh and
 * membership flags and the shunt rule. The group is embedded, so its id, groupId and parameter
 * become columns of this same table.
 */
package io.zaltevia.app.base.expose.data.bean;

import androidx.annotation.NonNull;
import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 实验主表
 */
@Entity(tableName = "experiment")
public class ExperimentResultVO implements Serializable {
    private static final long serialVersionUID = 7395696408842488167L;

    //实验所在层id: 用作主键，不能为null
    @NonNull
    @PrimaryKey()
    public String layerId = null;

    //实验id:
    public String experimentId;

    //实验版本
    public String experimentVersion;

    /**
     * 实验开始时间
     */
    public long startTime;
    public String bucket;
    //结果缓存到期时间
    public long cacheExpireTime;
    //是否需要刷新
    public boolean needRefresh;
    //是否生效
    public boolean inExperiment;
    //实验抽流标准
    public String shuntIdentifier;

    @Embedded
    public ExperimentGroupVO group;
}
