/*
 * Pairs a presenter that asks for task-center data with a view that receives either the model or
 * the error.
 */
package io.zaltevia.valmeto.club.task;

public interface TaskCenterContract {
    interface TaskCenterPresenter {
        void onRequestTaskCenterInfo();
    }

    interface TaskCenterView {
        void onResponseTaskCenterInfoSuccess(TaskCenterModel model);

        void onResponseTaskCenterInfoFailed(Throwable throwable);
    }
}
