/*
 * Room entity for the experiment table, with one row per layer. Each row holds the experiment id
 * and version, two timestamps, a bucket, two flags and the embedded group.
 */
package io.zaltevia.app.abtest.entity;

import androidx.room.Embedded;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

@Entity(tableName ="experiment")
public class ExperimentResultVO implements Serializable {

    private static final long serialVersionUID = 7395696408842488167L;

    /**
     * Must be set before insert, because the column is a NOT NULL primary key. Inserting a layer
     * that is already present collides on that key.
     */
    @PrimaryKey @NotNull
    public String layerId = null;

    public String experimentId;

    public String experimentVersion;

    public long startTime;

    public String bucket;

    public long cacheExpireTime;

    public boolean needRefresh;

    public boolean inExperiment;

    /**
     * The group's id, groupId and parameter become nullable columns in this table, and a null
     * group stores null in all three.
     */
    @Embedded
    public ExperimentGroupVO group;

}
