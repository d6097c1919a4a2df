/*
 * Serializable newest-module response with an id, a name and a course list under its own field
 * name. convert maps it onto the shared KnowledgeModuleResponseModel so both kinds of module can
 * be handled as one type.
 */
package io.zaltevia.app.program.expose.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 知识市场-最新模块
 */
public class KnowledgeNewModuleResponseModel implements Serializable {

    private long id;
    private String name;

    private List<KnowledgeCourseVo> newModuleVOList;

    /**
     * Copies id and name and hands over the same list reference, so both models share one list; a
     * null argument throws NullPointerException.
     */
    public static KnowledgeModuleResponseModel convert(KnowledgeNewModuleResponseModel data) {
        KnowledgeModuleResponseModel result = new KnowledgeModuleResponseModel();
        result.setId(data.id);
        result.setName(data.name);
        result.setCourseVOList(data.newModuleVOList);
        return result;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<KnowledgeCourseVo> getNewModuleVOList() {
        return newModuleVOList;
    }

    public KnowledgeNewModuleResponseModel setId(long id) {
        this.id = id;
        return this;
    }

    public KnowledgeNewModuleResponseModel setName(String name) {
        this.name = name;
        return this;
    }

    public KnowledgeNewModuleResponseModel setNewModuleVOList(List<KnowledgeCourseVo> newModuleVOList) {
        this.newModuleVOList = newModuleVOList;
        return this;
    }
}
