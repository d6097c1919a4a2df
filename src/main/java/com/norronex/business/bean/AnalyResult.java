/*
 * Serializable holder whose single public flag records whether an analysis succeeded.
 */
package com.norronex.business.bean;

import java.io.Serializable;

/**
 * TODO 分析结果
 */
public class AnalyResult implements Serializable {

    public boolean isAnalySuccess;

}
