/*
 * Adapts DownloadV3 to IProjectModelBaseField: it builds a resource id model from the inherited
 * getters, uses the item name as the media name and derives a unit id.
 */
package io.zaltevia.lib.basic.model;

import io.zaltevia.baselibrary.bean.IProjectModelBaseField;
import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.bean.DownloadV3;

public class DownloadV3Model extends DownloadV3 implements IProjectModelBaseField{
    @Override
    public ProjectResourceIdModel getPrIdModel() {
        // The book list id is always the empty string here; every other id is copied from an
        // inherited getter.
        return  new ProjectResourceIdModel.Builder().setProjectType(getProjectType())
                .setBookListId("")
                .setBookId(getBookId())
                .setAlbumId(getAlbumId())
                .setProgramId(getProgramId())
                .setFragmentId(getFragmentId())
                .setClassifyId(getClassifyId())
                .setResourceId(getResourceId())
                .setSpeakerId(getSpeakerId())
                .create();
    }


    @Override
    public String getPlayerMediaName() {
        return getName();
    }

    @Override
    public String getUnitId() {
        // Example: fragmentId 42 gives "42"; fragmentId 0 with resourceId "r1" gives "r1";
        // fragmentId 0 with a null resourceId gives "".
        return getFragmentId() != 0 ? String.valueOf(getFragmentId()) : (getResourceId() == null ? "" : getResourceId());
    }

}
