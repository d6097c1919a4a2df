package io.zaltevia.valmeto.api;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 页面跳转ID模型
 *
 */
public class ProjectResourceIdModel implements Serializable{

    /**
     * Unset numeric ids stay 0 and unset strings null; toString includes only the non-null
     * strings.
     */
    public long albumId;     //专辑ID

    public long bookId;     //书籍ID

    public String classifyId;   //分类ID

    public long programId;

    public int projectType; //页面跳转的类型

    public long fragmentId;

    public String resourceId;

    public int resourceType;

    public String speakerId;  //演讲者ID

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
