/*
 * Serializable bean for one experiment's identifiers: bucket, group, experiment, version and
 * layer. All are strings that stay null until set. There is no validation and there are no
 * defaults; ExperimentRequestVO carries a list of these.
 */
package io.zaltevia.app.abtest.entity;

import java.io.Serializable;

public class ExperimentParamsVO implements Serializable {
    /**
     * A fixed UID keeps serialized forms readable across builds while the fields stay compatible;
     * ExperimentRequestVO uses the same value.
     */
    private static final long serialVersionUID = 7395696408842488167L;

    private String bucket;

    private String experimentGroupId;

    private String experimentId;

    private String experimentVersion;

    private String layerId;

    public String getBucket() {
        return bucket;
    }

    public String getExperimentGroupId() {
        return experimentGroupId;
    }

    public String getExperimentId() {
        return experimentId;
    }

    public String getExperimentVersion() {
        return experimentVersion;
    }

    public String getLayerId() {
        return layerId;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setExperimentGroupId(String experimentGroupId) {
        this.experimentGroupId = experimentGroupId;
    }

    public void setExperimentId(String experimentId) {
        this.experimentId = experimentId;
    }

    public void setExperimentVersion(String experimentVersion) {
        this.experimentVersion = experimentVersion;
    }

    public void setLayerId(String layerId) {
        this.layerId = layerId;
    }
}
