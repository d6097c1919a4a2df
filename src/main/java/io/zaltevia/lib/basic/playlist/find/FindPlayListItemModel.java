/*
 * One row of the find play list. Gson fills it from JSON, and its getters supply the base class's
 * media name, summary, unit id and parent classify name. Every String getter returns "" in place
 * of null, so callers never receive null from them.
 */
package io.zaltevia.lib.basic.playlist.find;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

public class FindPlayListItemModel extends PlayListBaseItemModel{
    /**
     * Stored as received and may be null; read it through getResourceId(), which returns "" in
     * that case.
     */
    private String resourceId;
    /**
     * When deserializing, Gson also accepts infoTitle, name or mediaName for this field; when
     * serializing it always writes resourceName.
     */
    @SerializedName(value = "resourceName",alternate = {"infoTitle","name","mediaName"})
    private String resourceName;
    /**
     * When deserializing, Gson also accepts infoSubTitle or summary; when serializing it writes
     * resourceSummary.
     */
    @SerializedName(value = "resourceSummary",alternate = {"infoSubTitle","summary"})
    private String resourceSummary;
    private String classifyIcon;
    private String classifyName;
    private String classifyId;

    @Override
    public String getPlayerMediaName() {
        // Returns the raw field, not getResourceName(), so this base-class getter can return null,
        // unlike the model's own getters.
        return resourceName;
    }

    public String getResourceSummary() {
        return resourceSummary == null ? "" : resourceSummary;
    }

    public void setResourceSummary(String resourceSummary) {
        this.resourceSummary = resourceSummary;
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Builds a new id model on each call from the null-safe getters, so its classify and
        // resource ids are "" rather than null when unset.
        return new ProjectResourceIdModel.Builder().setProjectType(getProjectType()).setClassifyId(getClassifyId()).setResourceId(getResourceId()).create();
    }

    public String getResourceId() {
        return resourceId == null ? "" : resourceId;
    }

    public String getClassifyIcon() {
        return classifyIcon == null ? "" : classifyIcon;
    }

    public String getClassifyId() {
        return classifyId == null ? "" : classifyId;
    }


    public String getClassifyName() {
        return classifyName == null ? "" : classifyName;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
    }

    public void setClassifyName(String classifyName) {
        this.classifyName = classifyName;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName == null ? "" : resourceName;
    }

    public void setClassifyIcon(String classifyIcon) {
        this.classifyIcon = classifyIcon;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    @Override
    public String getMediaSummary() {
        return getResourceSummary();
    }

    @Override
    public String getUnitId() {
        // The unit id is the resource id, so it is "" when resourceId is null.
        return getResourceId();
    }



    @Override
    public String getParentClassifyName() {
        return getClassifyName();
    }

    @Override
    public int getProjectType() {
        // Fixed project type for every find item. getPrIdModel puts it into the id model and
        // onResumeDown passes it to the download manager.
        return 2;
    }
}
