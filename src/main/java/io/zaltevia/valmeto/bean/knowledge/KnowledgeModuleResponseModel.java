/*
 * Describes one course module with an id, a name and a list of KnowledgeCourseVo entries. It is
 * the shape used for hot and custom modules, and the target of
 * KnowledgeNewModuleResponseModel.convert.
 */
package io.zaltevia.valmeto.bean.knowledge;

import java.io.Serializable;
import java.util.List;

public class KnowledgeModuleResponseModel implements Serializable {
    /**
     * Null until set. The setter keeps the caller's list reference, so that list may be shared
     * with other objects.
     */
    private List<KnowledgeCourseVo> courseVOList;
    private long id;
    private String name;


    public List<KnowledgeCourseVo> getCourseVOList() {
        return this.courseVOList;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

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
