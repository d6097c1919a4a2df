/*
 * Serializable identity of an item across project types, with public id fields and a fluent
 * Builder. getUnitId picks the fragment id when it is set and otherwise the resource id,
 * getUniqueId puts the project type in front of that, and isValidUnitId tells whether either id is
 * present.
 */
package io.zaltevia.baselibrary.bean.common;

import io.zaltevia.baselibrary.utils.StringUtil;

import java.io.Serializable;

public class ProjectResourceIdModel implements Serializable {

    public long albumId;
    public long bookId;
    public String bookListId;
    public String classifyId;
    public long fragmentId;
    public long programId;
    public int projectType;
    public String resourceId;
    public int resourceType;
    public String speakerId;

    /**
     * Joins as a string; for example, projectType 1 and fragmentId 42 give "142", and with no unit
     * id the result is just the type digits, such as "2".
     */
    public String getUniqueId() {
        return projectType + getUnitId();
    }

    public String getUnitId() {
        // Any nonzero fragmentId, negative ones included, takes precedence over resourceId, unlike
        // ProjectResourceHelper.getProjectType, which needs a positive id.
        if (this.fragmentId != 0) {
            return String.valueOf(this.fragmentId);
        }
        // Falls back to "" rather than null, so getUniqueId never appends the word null.
        return this.resourceId == null ? "" : this.resourceId;
    }

    /**
     * True when getUnitId would return a fragment id, or a resourceId that StringUtil reports as
     * non-empty.
     */
    public boolean isValidUnitId() {
        return (fragmentId != 0 || StringUtil.isNotEmpty(resourceId));
    }

    /**
     * Debug string with string ids in single quotes; a null id prints as null.
     */
    public String toString() {
        StringBuilder stringBuffer = new StringBuilder();
        stringBuffer.append("ProjectResourceIdModel{");
        stringBuffer.append("projectType=");
        stringBuffer.append(this.projectType);
        stringBuffer.append(", resourceType=");
        stringBuffer.append(this.resourceType);
        stringBuffer.append(", bookId=");
        stringBuffer.append(this.bookId);
        stringBuffer.append(", albumId=");
        stringBuffer.append(this.albumId);
        stringBuffer.append(", programId=");
        stringBuffer.append(this.programId);
        stringBuffer.append(", fragmentId=");
        stringBuffer.append(this.fragmentId);
        stringBuffer.append(", classifyId='");
        stringBuffer.append(this.classifyId);
        stringBuffer.append('\'');
        stringBuffer.append(", resourceId='");
        stringBuffer.append(this.resourceId);
        stringBuffer.append('\'');
        stringBuffer.append(", speakerId='");
        stringBuffer.append(this.speakerId);
        stringBuffer.append('\'');
        stringBuffer.append('}');
        return stringBuffer.toString();
    }

    /**
     * Changes one model created with the builder; create returns that same instance every time, so
     * setters called after create change a model already handed out, and two create calls return
     * the same object.
     */
    public static class Builder {

        private ProjectResourceIdModel mModel = new ProjectResourceIdModel();

        public ProjectResourceIdModel create() {
            return this.mModel;
        }

        public Builder setAlbumId(long albumId) {
            this.mModel.albumId = albumId;
            return this;
        }

        public Builder setBookId(long bookId) {
            this.mModel.bookId = bookId;
            return this;
        }

        public Builder setBookListId(String bookListId) {
            this.mModel.bookListId = bookListId;
            return this;
        }

        public Builder setClassifyId(String classifyId) {
            this.mModel.classifyId = classifyId;
            return this;
        }

        public Builder setFragmentId(long fragmentId) {
            this.mModel.fragmentId = fragmentId;
            return this;
        }

        public Builder setProgramId(long programId) {
            this.mModel.programId = programId;
            return this;
        }

        public Builder setProjectType(int projectType) {
            this.mModel.projectType = projectType;
            return this;
        }

        public Builder setResourceId(String resourceId) {
            this.mModel.resourceId = resourceId;
            return this;
        }

        public Builder setResourceType(int resourceType) {
            this.mModel.resourceType = resourceType;
            return this;
        }

        public Builder setSpeakerId(String speakerId) {
            this.mModel.speakerId = speakerId;
            return this;
        }
    }
}
