/*
 * Tells a receiver which update to perform with a target string, compared against the three
 * TARGET_ constants. It also carries an int from FromPlayListType and an optional project resource
 * id model. Three constructors let the model, or the model and the target together, be left out
 * and set later through setters.
 */
package io.zaltevia.valmeto.event;

import io.zaltevia.valmeto.api.ProjectResourceIdModel;

public class UpdateContentActivityEvent {

    //更新内容页状态信息
    public static final String TARGET_UPDATE_CONTENT = "TARGET_UPDATE_CONTENT";
    //播放下一个音频
    public static final String TARGET_PLAY_NEXT_PREVIOUS_AUDIO = "TARGET_PLAY_NEXT_PREVIOUS_AUDIO";
    //更新播放下一个按钮和上一个按钮状态
    public static final String TARGET_UPDATE_NEXT_PREVIOUS_BUTTON = "TARGET_UPDATE_NEXT_PREVIOUS_BUTTON";

    private ProjectResourceIdModel projectResourceIdModel;
    private String target;
    /**
     * Defaults to 0, the BOOK value, when the no-argument constructor is used.
     */
    private int fromPlayListType;//取值见FromPlayListType

    public int getFromPlayListType(){
        return fromPlayListType;
    }

    public ProjectResourceIdModel getProjectResourceIdModel(){
        return projectResourceIdModel;
    }

    public String getTarget(){
        return target;
    }

    public void setFromPlayListType(int fromPlayListType){
        this.fromPlayListType = fromPlayListType;
    }

    public void setProjectResourceIdModel(ProjectResourceIdModel projectResourceIdModel){
        this.projectResourceIdModel = projectResourceIdModel;
    }

    public void setTarget(String target){
        this.target = target;
    }

    @Override
    public String toString(){
        // A null target prints as 'null' between the quotes, and the model prints through its own
        // toString. For example, target TARGET_UPDATE_CONTENT with type 1 and no model gives
        // UpdateContentActivityEvent{target='TARGET_UPDATE_CONTENT', fromPlayListType=1,
        // projectResourceIdModel=null}.
        final StringBuffer sb = new StringBuffer("UpdateContentActivityEvent{");
        sb.append("target='").append(target).append('\'');
        sb.append(", fromPlayListType=").append(fromPlayListType);
        sb.append(", projectResourceIdModel=").append(projectResourceIdModel);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves target and model null and fromPlayListType at 0 until the setters run.
     */
    public UpdateContentActivityEvent(){

    }

    /**
     * The project resource id model stays null with this constructor.
     */
    public UpdateContentActivityEvent(String target,int fromPlayListType){
        this.target = target;
        this.fromPlayListType = fromPlayListType;
    }

    public UpdateContentActivityEvent(ProjectResourceIdModel projectResourceIdModel, String target, int fromPlayListType){
        this.target = target;
        this.projectResourceIdModel = projectResourceIdModel;
        this.fromPlayListType = fromPlayListType;
    }

    /**
     * 自动播放类型
     */
    public class FromPlayListType{
        /**
         * These are compile-time constants, so they can be read through the type name without any
         * outer instance. No value 3 is defined, so FEIFAN is 4.
         */
        public static final int BOOK = 0;
        public static final int ALBUM = 1;
        public static final int FIND = 2;
        public static final int FEIFAN = 4;
    }
}
