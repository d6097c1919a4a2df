/*
 * Mutable pair of a progress percentage and a flag asking for it to be reset.
 */
package io.zaltevia.valmeto.bean;

public class RecordPercentStateBean {
    public int percent; // 进度百分比
    public boolean isResetPercent;  // 进度百分比是否需要重置
}
