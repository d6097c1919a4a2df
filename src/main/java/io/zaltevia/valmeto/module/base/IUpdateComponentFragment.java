/*
 * Declares one callback that refreshes the current fragment from a model, an intent model and an
 * integer type.
 */
package io.zaltevia.valmeto.module.base;

import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;

/**
 * 更新当前frgament;
 */
public interface IUpdateComponentFragment {

    void updateFragment(Object currentModel, DetailMultiIntentModel intentModel, int currentType);
}
