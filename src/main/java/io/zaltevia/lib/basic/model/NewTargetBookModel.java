/*
 * Holds the small-target book section: the user's books, rolling tip strings, task info and a
 * hidden flag. The inner class holds the task end title, end time, description and a tip status
 * code.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;
import java.util.List;

public class NewTargetBookModel implements Serializable {
    /**
     * Read this list together with descriptorVo.rollingTipStatus, which states whether a task is
     * running, expired or not started.
     */
    public List<SmallTargetBookModel> userBookList;
    public List<String>               rollingTips;
    public NewTargetTaskInfo descriptorVo;
    public boolean isHidden;

    public class NewTargetTaskInfo implements Serializable {
        public String taskEndTitle;
        public String taskEndTime;
        public String taskDescription;
        public int rollingTipStatus; // 0-没有任务也没有任务展示，1-有任务进行中，2-任务已过期，3-有任务未开始，4-任务领取弹窗
    }
}
