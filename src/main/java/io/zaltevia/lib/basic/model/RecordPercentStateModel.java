/*
 * Mutable pair of a seek percent and a reset flag, defaulting to 0 and false.
 */
package io.zaltevia.lib.basic.model;

/**
 * @desc 记录听书的进度，此百分比并非是听书播放的百分比例如：65%，而是听书跳转到当前进度的百分比，例如：跳转到65%时间段播放
 */
public class RecordPercentStateModel {
    public int percent;
    public boolean isResetPercent;
}
