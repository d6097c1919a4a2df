/*
 * Maps the task-center response: a list of task groups, each holding a TaskType and its tasks,
 * plus the rule text shown with them. TaskGroup and its nested classes are inner, not static, so
 * each instance belongs to an instance of its enclosing class.
 */
package io.zaltevia.valmeto.club.task;

import io.zaltevia.baselibrary.http.bean.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

public class TaskCenterModel extends BaseResponseModel {

    public List<TaskGroup> taskGroup;
    public String taskRuleText;

    public class TaskGroup implements Serializable {
        public List<TaskInfo> taskInfoList;
        public TaskType taskType;

        public class TaskInfo implements Serializable {

            /**
             * A taskStatus equal to 3 marks a task as finished; no other status values are defined
             * here.
             */
            public static final int TASK_FINISHED = 3;

            /**
             * Fixed string names for task events, kept next to the fields whose values come from
             * the response.
             */
            public static final String BIND_WECHAT = "bindWechat";
            public static final String VIP_EXCLUSIVE = "vipExclusive";
            public static final String LOGIN = "login";
            public static final String UNIVERSAL_JUMP = "universalJump";
            public static final String REWARD_JUMP = "rewardJump";

            public int tid;
            public String name;
            public String description;
            public String targetButtonName;
            public String targetEvent;
            public int taskStatus;
            /**
             * Both counts are strings, so code that compares progress against the total must parse
             * them first.
             */
            public String taskTotalCount;
            public int actionType;
            public String targetPage;
            public String taskProcessCount;
            public String taskDeclare;
            public String taskStatusName;
            public String taskIcon;
            public boolean showProcessBar;
            public boolean showButtonIcon;
            public String marketText;
        }

        public class TaskType implements Serializable {
            public String name;
            public int tid;
        }
    }
}
