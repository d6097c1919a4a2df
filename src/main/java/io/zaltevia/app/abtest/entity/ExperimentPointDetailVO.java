/*
 * Plain holder for an experiment's id, version and group id, using snake_case field names.
 */
package io.zaltevia.app.abtest.entity;

public class ExperimentPointDetailVO {

    public String experiment_id;
    public String experiment_version;
    public String group_id;

}
