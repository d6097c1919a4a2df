/*
 * Serializable module of courses with an id and a name. Chaining setters return this;
 * KnowledgeNewModuleResponseModel.convert fills one from a newest-module response.
 */
package io.zaltevia.app.program.expose.entity;

import java.io.Serializable;
import java.util.List;

public class KnowledgeModuleResponseModel implements Serializable {

    private List<KnowledgeCourseVo> courseVOList;

    private long id;
    private String name;

    public List<KnowledgeCourseVo> getCourseVOList() {
        return courseVOList;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check.
     */
    public KnowledgeModuleResponseModel setCourseVOList(List<KnowledgeCourseVo> courseVOList) {
        this.courseVOList = courseVOList;
        return this;
    }

    public KnowledgeModuleResponseModel setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeModuleResponseModel setName(String name) {
        this.name = name;
        return this;
    }
}
