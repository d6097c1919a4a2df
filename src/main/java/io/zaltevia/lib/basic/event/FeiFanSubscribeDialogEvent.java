/*
 * Carries one ProjectResourceIdModel as a mutable holder. The constructor sets it, and the getter
 * and setter read or replace it without checks, so null is accepted.
 */
package io.zaltevia.lib.basic.event;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;

public class FeiFanSubscribeDialogEvent {

    private ProjectResourceIdModel projectResourceIdModel;

    public FeiFanSubscribeDialogEvent(ProjectResourceIdModel projectResourceIdModel){
        this.projectResourceIdModel = projectResourceIdModel;
    }

    public ProjectResourceIdModel getProjectResourceIdModel() {
        return projectResourceIdModel;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel) {
        this.projectResourceIdModel = projectResourceIdModel;
    }
}
