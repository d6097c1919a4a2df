/*
 * Gson-mapped playlist item for one knowledge-market program, carrying album, program and fragment
 * ids plus a title. The fragment id serves as the unit id. Together with the album id, program id
 * and the fixed project type 1, it builds the resource-id model whose ids
 * KMPlayListItemView.onRequestItem passes on to fetch details.
 */
package io.zaltevia.lib.basic.playlist.knowledgemarket;

import com.google.gson.annotations.SerializedName;

import io.zaltevia.baselibrary.bean.common.ProjectResourceIdModel;
import io.zaltevia.lib.basic.playlist.base.model.PlayListBaseItemModel;

public class KMPlayListItemModel extends PlayListBaseItemModel {


    private long albumId;
    @SerializedName("albumName")
    private String albumName;
    private long fragmentId;
    /**
     * The JSON keys "programId" and "id" both fill this field.
     */
    @SerializedName(value = "programId", alternate = {"id"})
    private long programId;
    /**
     * The title may arrive under "title", "playerMediaName" or "name", and it doubles as the
     * player's media name.
     */
    @SerializedName(value = "title", alternate = {"playerMediaName", "name"})
    private String title;



    @Override
    public String getUnitId() {
        return String.valueOf(getFragmentId());
    }

    @Override
    public int getProjectType() {
        // Constant for every item of this kind, and the same value is copied into the resource-id
        // model.
        return 1;
    }

    @Override
    public String getPlayerMediaName() {
        return title;
    }

    @Override
    public String getMediaSummary() {
        // This item type supplies no summary.
        return null;
    }

    @Override
    public ProjectResourceIdModel getPrIdModel() {
        return new ProjectResourceIdModel.Builder()
                .setProjectType(getProjectType())
                .setAlbumId(getAlbumId())
                .setProgramId(getProgramId())
                .setFragmentId(getFragmentId())
                .create();
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public long getFragmentId() {
        return fragmentId;
    }

    public void setFragmentId(long fragmentId) {
        this.fragmentId = fragmentId;
    }

    public long getProgramId() {
        return programId;
    }

    public void setProgramId(long programId) {
        this.programId = programId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
