/*
 * Declares the one callback an operation component uses to jump to a recommendation.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

public interface IDetailOperateCompView {
    void jumpToRecommend(String topicId, int projectType);
}
