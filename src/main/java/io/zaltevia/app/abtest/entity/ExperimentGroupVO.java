/*
 * Room entity for one group row in experiment_detail. ExperimentResultVO also embeds it, so its
 * stored fields become columns of the experiment table as well.
 */
package io.zaltevia.app.abtest.entity;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName ="experiment_detail")
public class ExperimentGroupVO implements Serializable {

    private static final long serialVersionUID = 7395696408842488167L;

    /**
     * Leaving this at 0 before insert lets Room assign the next autoincrement value.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Not stored in either table, so this field is null after a load.
     */
    @Ignore
    public String layerId;

    public String groupId;

    public String parameter;

}
