/*
 * Supplies the Context for requests and dialogs, and receives the experiment result.
 */
package io.zaltevia.app.abtest.base.view;

import android.content.Context;

/**
 * 实验界面接口
 */
public interface BaseTestView<T> {
    Context getContext();

    void onExperimentRequestComplete(T experiment);
}
