/*
 * Wraps a single project resource id model, set at construction and replaceable through its
 * setter. The class carries no other data or behavior.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public class FeiFanSubscribeDialogEvent {

    private ProjectResourceIdModel projectResourceIdModel;

    public FeiFanSubscribeDialogEvent(ProjectResourceIdModel projectResourceIdModel){
        this.projectResourceIdModel = projectResourceIdModel;
    }

    public ProjectResourceIdModel getProjectResourceIdModel(){
        return projectResourceIdModel;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel){
        this.projectResourceIdModel = projectResourceIdModel;
    }
}
