package io.zaltevia.valmeto.api;

import com.google.gson.Gson;

/**
 * 页面跳转ID模型
 *
 */
public class ProjectResourceIdModel extends io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel {

    // The ids (albumId, bookId, classifyId, programId, projectType, fragmentId, resourceId,
    // resourceType, speakerId) are the base model's fields, so this model goes wherever the DAO
    // helpers ask for the base one. Unset numeric ids stay 0 and unset strings null; toString
    // includes only the non-null strings.

    @Override
    public String toString() {
        // Builds a new Gson on each call and writes the public fields as JSON.
        return new Gson().toJson(this);
    }

    /**
     * Fills a single model. create returns that same instance, not a copy, so setter calls after
     * create still change it, and calling create twice yields the same object.
     */
    public static class Builder {

        private ProjectResourceIdModel mModel;

        public Builder() {
            mModel = new ProjectResourceIdModel();
        }

        public ProjectResourceIdModel create() {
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
