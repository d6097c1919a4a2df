/*
 * Holds the list of experiment results in content, null until filled.
 */
package io.zaltevia.app.abtest.entity;

import io.zaltevia.app.base.expose.data.bean.ExperimentResultVO;

import java.util.List;

public class ExperimentResponse {
    public List<ExperimentResultVO> content;
}
