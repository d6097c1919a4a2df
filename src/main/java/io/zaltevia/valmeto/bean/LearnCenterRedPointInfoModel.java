/*
 * Four read-only int counts returned as stored; each stays 0 when nothing filled it, and the class
 * itself decides nothing about which dot to show.
 */
package io.zaltevia.valmeto.bean;

/**
 * Counts behind the red dots of the learning center entry.
 */
public class LearnCenterRedPointInfoModel {
    private int purCourseCount;
    private int purSingleBookCount;
    private int purEbookCount;
    private int programTotalCount;

    public int getPurCourseCount() {
        return purCourseCount;
    }

    public int getPurSingleBookCount() {
        return purSingleBookCount;
    }

    public int getPurEbookCount() {
        return purEbookCount;
    }

    public int getProgramTotalCount() {
        return programTotalCount;
    }
}
