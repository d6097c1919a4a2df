/*
 * Holds the new-courses module under its own list name, and provides a static conversion into the
 * common KnowledgeModuleResponseModel shape.
 */
package io.zaltevia.valmeto.bean.knowledge;

import java.io.Serializable;
import java.util.List;

public class KnowledgeNewModuleResponseModel implements Serializable {
    private long id;
    private String name;
    /**
     * Becomes courseVOList on conversion, by the same reference.
     */
    private List<KnowledgeCourseVo> newModuleVOList;

    /**
     * Copies id and name, then passes newModuleVOList itself rather than a copy. Both objects
     * therefore share one list, and edits through either are seen by the other. A null argument
     * throws NullPointerException on the first field read.
     */
    public static KnowledgeModuleResponseModel convert(KnowledgeNewModuleResponseModel knowledgeNewModuleVO) {
        KnowledgeModuleResponseModel knowledgeModuleResponseModel = new KnowledgeModuleResponseModel();
        knowledgeModuleResponseModel.setId(knowledgeNewModuleVO.id);
        knowledgeModuleResponseModel.setName(knowledgeNewModuleVO.name);
        knowledgeModuleResponseModel.setCourseVOList(knowledgeNewModuleVO.newModuleVOList);
        return knowledgeModuleResponseModel;
    }

    public long getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public List<KnowledgeCourseVo> getNewModuleVOList() {
        return this.newModuleVOList;
    }

    public KnowledgeNewModuleResponseModel setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeNewModuleResponseModel setName(String name) {
        this.name = name;
        return this;
    }

    /**
     * Fluent setter; it keeps the given list reference.
     */
    public KnowledgeNewModuleResponseModel setNewModuleVOList(List<KnowledgeCourseVo> newModuleVOList) {
        this.newModuleVOList = newModuleVOList;
        return this;
    }
}
