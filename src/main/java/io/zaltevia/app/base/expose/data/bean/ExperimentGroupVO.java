package io.zaltevia.app.base.expose.data.bean;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

/**
 * 实验组表: {@link ExperimentResultVO}的分组信息
 *
 */
@Entity(tableName = "experiment_detail")
public class ExperimentGroupVO implements Serializable {
    private static final long serialVersionUID = 7395696408842488167L;

    @PrimaryKey(autoGenerate = true)
    public int id;

    //实验组id
    public String groupId;

    //实验参数
    public String parameter;

    /**
     * Room does not store this field, so it is never filled when the group is read back from the
     * database.
     */
    @Ignore
    public String layerId;
}
