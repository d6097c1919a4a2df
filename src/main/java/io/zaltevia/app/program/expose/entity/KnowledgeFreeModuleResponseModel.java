/*
 * Serializable free-program module: an id, a name and its program list, with chaining setters that
 * return this.
 */
package io.zaltevia.app.program.expose.entity;

import io.zaltevia.baselibrary.base.bean.AlbumProgramModel;

import java.io.Serializable;
import java.util.List;

public class KnowledgeFreeModuleResponseModel implements Serializable {

    private long id;
    private String name;

    private List<AlbumProgramModel> programVOList;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list reference itself, so changes to it change this model.
     */
    public List<AlbumProgramModel> getProgramVOList() {
        return programVOList;
    }

    public KnowledgeFreeModuleResponseModel setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeFreeModuleResponseModel setName(String name) {
        this.name = name;
        return this;
    }

    public KnowledgeFreeModuleResponseModel setProgramVOList(List<AlbumProgramModel> programVOList) {
        this.programVOList = programVOList;
        return this;
    }
}
