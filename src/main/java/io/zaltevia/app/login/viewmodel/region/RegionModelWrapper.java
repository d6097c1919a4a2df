/*
 * Holds one row of the region list: either a header with only a display name, or a region whose
 * display name is copied from the model's name. The adapter and the activity tell the two apart by
 * whether getModel returns null.
 */
package io.zaltevia.app.login.viewmodel.region;

import com.google.gson.Gson;

import io.zaltevia.lib.basic.model.RegionModel;

/**
 * 封装国别数据
 * 需要根据接口数据需要进行封装，有区头跟非区头之分
 */
public class RegionModelWrapper {
    private String displayName;
    private RegionModel model;

    public RegionModelWrapper(String name) {
        this.displayName = name;
    }

    /**
     * model must be non-null, because its name is read at once.
     */
    public RegionModelWrapper(RegionModel model) {
        this.model = model;
        this.displayName = model.name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public RegionModel getModel() {
        return model;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setModel(RegionModel model) {
        this.model = model;
    }

    @Override
    public String toString() {
        // Serializes both fields to JSON with a new Gson on each call.
        return new Gson().toJson(this);
    }
}
