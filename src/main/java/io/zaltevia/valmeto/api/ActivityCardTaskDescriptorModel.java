/*
 * Serializable text and timing for an activity task: a list of rolling tips, a description, an end
 * time and end title, and a warning tip, each behind a plain getter and setter.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;
import java.util.List;

public class ActivityCardTaskDescriptorModel implements Serializable{

    private List<String> rollingTips;//（轮询飘窗提示的文案）
    private String taskDescription;
    /**
     * Primitive long, so it reads 0 until set.
     */
    private long taskEndTime;
    private String taskEndTitle;
    private String taskWarnTips;//（任务提示文字）

    public List<String> getRollingTips() {
        return rollingTips;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public long getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskEndTitle() {
        return taskEndTitle;
    }

    public String getTaskWarnTips() {
        return taskWarnTips;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getRollingTips; null is kept as is.
     */
    public void setRollingTips(List<String> rollingTips) {
        this.rollingTips = rollingTips;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public void setTaskEndTime(long taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskEndTitle(String taskEndTitle) {
        this.taskEndTitle = taskEndTitle;
    }

    public void setTaskWarnTips(String taskWarnTips) {
        this.taskWarnTips = taskWarnTips;
    }
}
