/*
 * Holds one task's display data (status code, counts, icon, button label, target page and market
 * text) behind getters and setters that only read or assign fields and check nothing. The TASK_
 * constants are meant to be compared with taskStatus, and CIRCLE_FLAG with circleFlag. Nothing in
 * the class links a constant to its field, so any int can be stored in either. Fields left unset
 * stay null, 0 or false.
 */
package io.zaltevia.valmeto.api;

import java.io.Serializable;

public class TaskInfoModel implements Serializable {

    /**
     * Status codes for taskStatus, running from 1 (unclaimed) to 5 (invalid). The default 0 of an
     * unset int matches none of them, so a task whose status was never set falls outside every
     * branch that tests these values.
     */
    public static final int TASK_UNCLAIMED = 1;
    public static final int TASK_TASKING = 2;
    public static final int TASK_FINISHED = 3;
    public static final int TASK_AWARDED = 4;
    public static final int TASK_INVALID = 5;

    /**
     * Value of circleFlag that selects the circle style. Any other value, including the default 0,
     * does not match it.
     */
    public static final int CIRCLE_FLAG = 1;


    private String name;
    private String description;
    /**
     * tid is an int, unlike the long ids used in the topic models of this package.
     */
    private int tid;
    private String taskIcon;
    private String targetEvent;
    /**
     * Holds one of the TASK_ codes by convention only; setTaskStatus stores any int, such as 9,
     * without a range check.
     */
    private int taskStatus;
    private String taskDeclare;
    private int actionType;
    /**
     * The total and progress counts are strings, so callers that compare them or compute a ratio
     * must parse them first. Null or non-numeric text gets no special handling in this class.
     */
    private String taskTotalCount;
    private String taskProcessCount;
    /**
     * needShow, showProcessBar and showButtonIcon all start false until set.
     */
    private boolean needShow;
    private String taskStatusName;
    private boolean showProcessBar;
    private boolean showButtonIcon;
    private String targetButtonName;
    private String targetPage;
    private String marketText;

    private int circleFlag; //1:展示圆圈的样式

    public int getActionType() {
        return actionType;
    }

    public int getCircleFlag() {
        return circleFlag;
    }

    public String getDescription() {
        return description;
    }

    public String getMarketText() {
        return marketText;
    }

    public String getName() {
        return name;
    }

    public String getTargetButtonName() {
        return targetButtonName;
    }

    public String getTargetEvent() {
        return targetEvent;
    }

    public String getTargetPage() {
        return targetPage;
    }

    public String getTaskDeclare() {
        return taskDeclare;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public String getTaskProcessCount() {
        return taskProcessCount;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskStatusName() {
        return taskStatusName;
    }

    public String getTaskTotalCount() {
        return taskTotalCount;
    }

    public int getTid() {
        return tid;
    }

    public boolean isNeedShow() {
        return needShow;
    }

    public boolean isShowButtonIcon() {
        return showButtonIcon;
    }

    public boolean isShowProcessBar() {
        return showProcessBar;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setCircleFlag(int circleFlag) {
        this.circleFlag = circleFlag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setMarketText(String marketText) {
        this.marketText = marketText;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedShow(boolean needShow) {
        this.needShow = needShow;
    }

    public void setShowButtonIcon(boolean showButtonIcon) {
        this.showButtonIcon = showButtonIcon;
    }

    public void setShowProcessBar(boolean showProcessBar) {
        this.showProcessBar = showProcessBar;
    }

    public void setTargetButtonName(String targetButtonName) {
        this.targetButtonName = targetButtonName;
    }

    public void setTargetEvent(String targetEvent) {
        this.targetEvent = targetEvent;
    }

    public void setTargetPage(String targetPage) {
        this.targetPage = targetPage;
    }

    public void setTaskDeclare(String taskDeclare) {
        this.taskDeclare = taskDeclare;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTaskProcessCount(String taskProcessCount) {
        this.taskProcessCount = taskProcessCount;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskStatusName(String taskStatusName) {
        this.taskStatusName = taskStatusName;
    }

    public void setTaskTotalCount(String taskTotalCount) {
        this.taskTotalCount = taskTotalCount;
    }

    public void setTid(int tid) {
        this.tid = tid;
    }
}
