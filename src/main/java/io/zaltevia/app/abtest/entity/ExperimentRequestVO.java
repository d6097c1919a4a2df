/*
 * Serializable request bean pairing a token with a list of ExperimentParamsVO. Both fields are
 * null until set, and the setter stores the given list itself.
 */
package io.zaltevia.app.abtest.entity;

import java.io.Serializable;
import java.util.List;

public class ExperimentRequestVO implements Serializable {
    private static final long serialVersionUID = 7395696408842488167L;

    private List<ExperimentParamsVO> experimentParamsList;

    private String token;

    public List<ExperimentParamsVO> getExperimentParamsList() {
        return experimentParamsList;
    }

    public String getToken() {
        return token;
    }

    public void setExperimentParamsList(List<ExperimentParamsVO> experimentParamsList) {
        this.experimentParamsList = experimentParamsList;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
