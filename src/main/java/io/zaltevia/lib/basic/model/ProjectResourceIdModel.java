/*
 * Identifies a resource by project type, resource type and several numeric or string ids, with a
 * fluent Builder to fill them in. The Builder makes one model when it is constructed; each setter
 * writes into that model and returns the Builder for chaining, and create hands back the same
 * instance. The fields are public, so a model can also be filled without the Builder.
 */
package io.zaltevia.lib.basic.model;

import java.io.Serializable;

public class ProjectResourceIdModel implements Serializable{

    @Override
    public String toString() {
        // String ids are printed inside single quotes and numeric ids bare, so an unset string
        // shows as classifyId='null' and an unset long as 0.
        return new StringBuffer("ProjectResourceIdModel{")
                .append("projectType=").append(projectType)
                .append(", resourceType=").append(resourceType)
                .append(", bookId=").append(bookId)
                .append(", albumId=").append(albumId)
                .append(", programId=").append(programId)
                .append(", fragmentId=").append(fragmentId)
                .append(", classifyId='").append(classifyId).append('\'')
                .append(", resourceId='").append(resourceId).append('\'')
                .append(", speakerId='").append(speakerId).append('\'')
                .append('}').toString();
    }


    public int projectType;
    public int resourceType;
    public long bookId; //电子书id
    public long albumId; //专辑id
    public long programId; //微课id或短课id
    public long fragmentId; //微课id或短课id
    public String classifyId; //热点对应的标签id
    public String resourceId; //资源id 电子书id、书评id、课程id、有声id、播放列表id 等
    public String speakerId;//作者id


    /**
     * Each Builder owns exactly one model from construction onward; there is no reset, so reusing
     * a Builder keeps changing that same object.
     */
    public static class Builder{

        private ProjectResourceIdModel mModel;

        public Builder(){
            mModel = new ProjectResourceIdModel();
        }

        /**
         * Returns the Builder's own instance, not a copy: a second create returns the same object,
         * and setters called after create still change the model already handed out.
         */
        public ProjectResourceIdModel create(){
            return mModel;
        }

        public Builder setAlbumId(long albumId) {
            mModel.albumId = albumId;
            return this;
        }

        public Builder setBookId(long bookId) {
            mModel.bookId = bookId;
            return this;
        }

        public Builder setClassifyId(String classifyId) {
            mModel.classifyId = classifyId;
            return this;
        }

        public Builder setFragmentId(long fragmentId) {
            mModel.fragmentId = fragmentId;
            return this;
        }

        public Builder setProgramId(long programId) {
            mModel.programId = programId;
            return this;
        }

        public Builder setProjectType(int projectType) {
            mModel.projectType = projectType;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            mModel.resourceId = resourceId;
            return this;
        }

        public Builder setResourceType(int resourceType) {
            mModel.resourceType = resourceType;
            return this;
        }

        public Builder setSpeakerId(String speakerId) {
            mModel.speakerId = speakerId;
            return this;
        }
    }


}
