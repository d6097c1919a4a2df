/*
 * Holds the free-programs module of a response, made up of an id, a name and a list of
 * AlbumProgramModel, with setters that return this for chaining.
 */
package io.zaltevia.valmeto.bean.knowledge;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.io.Serializable;
import java.util.List;

public class KnowledgeFreeModuleResponseModel implements Serializable {
    private long id;
    private String name;
    /**
     * Null until set. The setter stores the caller's list itself rather than a copy.
     */
    private List<AlbumProgramModel> programVOList;


    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<AlbumProgramModel> getProgramVOList() {
        return this.programVOList;
    }

    public KnowledgeFreeModuleResponseModel setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeFreeModuleResponseModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Keeps the given reference, so later changes the caller makes to that list show through
     * getProgramVOList.
     */
    public KnowledgeFreeModuleResponseModel setProgramVOList(List<AlbumProgramModel> programVOList) {
        this.programVOList = programVOList;
        return this;
    }
}
