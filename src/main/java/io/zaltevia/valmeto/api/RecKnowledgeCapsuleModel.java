package io.zaltevia.valmeto.api;

import java.util.List;

/**
 * Recommendation section whose containInfo holds knowledge capsule entries, alongside the fields
 * inherited from BaseRecDataModel.
 */
public class RecKnowledgeCapsuleModel extends BaseRecDataModel{
    public List<KnowledgeCapsulesModel> containInfo;
}
