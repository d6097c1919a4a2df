/*
 * Wraps an inherited per-list last-played row so it works through the shared project-model
 * interface. It builds a resource identifier from the ids this row keeps, returns no media name,
 * and derives a unit id from the fragment or resource id.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.ListLastPlayedMediaTB;

/**
 * 最后播放缓存对象的封装
 */
public class ListLastPlayedMediaModel extends ListLastPlayedMediaTB implements IProjectModelBaseField {
    public ListLastPlayedMediaModel() {
        super();
    }



    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // Built from the ids this row keeps, as GlobalLastPlayedMediaModel builds its own.
        return new ProjectResourceIdModel.Builder()
                .setProjectType(this.getProjectType())
                .setBookId(this.getBookId())
                .setProgramId(this.getProgramId())
                .setFragmentId(this.getFragmentId())
                .setResourceId(this.getResourceId())
                .create();
    }

    @Override
    public String getPlayerMediaName() {
        // The row keeps no media name.
        return null;
    }

    @Override
    public String getUnitId() {
        // Fragment 7 gives "7". Fragment 0 falls back to the resource id, and a null resource id
        // gives "".
        return this.getFragmentId() != 0 ? String.valueOf(this.getFragmentId()) : this.getResourceId() == null ? "" : this.getResourceId();
    }


}
