/*
 * Pairs a presenter that fetches one task's info with a view that receives that single TaskInfo.
 */
package io.zaltevia.valmeto.club.task;

public interface SignTaskInfoContract {

    interface SignTaskInfoPresenter{
        void onRequestTaskInfo();
    }

    interface SignTaskInfoView{
        void onResponseTaskInfoSuccess(TaskCenterModel.TaskGroup.TaskInfo taskInfo);
    }
}
