/*
 * Wraps a list of sign-in activity entries. Each entry is a nested Serializable record with a
 * title, time text, cover image and id. Its jump data is held twice, as a URL string and as a
 * JumpModel.
 */
package io.zaltevia.valmeto.api;

import io.zaltevia.baselibrary.bean.common.JumpModel;

import java.io.Serializable;
import java.util.List;

public class SignInActivitiesModel implements Serializable {

    /**
     * The field is null unless it is set. getActivities returns this stored reference itself, so a
     * change made to the returned list also shows in this model.
     */
    private List<SignInContentActivity> activities;

    public List<SignInContentActivity> getActivities() {
        return activities;
    }

    public void setActivities(final List<SignInContentActivity> activities) {
        this.activities = activities;
    }

    /**
     * The class is static, so it can be built without an outer instance. It is Serializable, so it
     * can be serialized with the enclosing model's list.
     */
    public static class SignInContentActivity implements Serializable {
        private String activityTime;
        private String coverImgUrl;
        private JumpModel fields;
        /**
         * The id is a primitive long, so an id that is never set reads as 0 rather than null.
         */
        private long id;
        private String jumpUrl;
        private String title;

        public String getActivityTime() {
            return activityTime;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public JumpModel getFields() {
            return fields;
        }

        public long getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setActivityTime(final String activityTime) {
            this.activityTime = activityTime;
        }

        public void setCoverImgUrl(final String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public void setFields(final JumpModel fields) {
            this.fields = fields;
        }

        public void setId(final long id) {
            this.id = id;
        }

        public void setJumpUrl(final String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setTitle(final String title) {
            this.title = title;
        }
    }
}
