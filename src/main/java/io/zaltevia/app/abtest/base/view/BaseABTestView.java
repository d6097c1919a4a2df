/*
 * Exposes a Context and a refreshPreView callback to experiment presenters.
 */
package io.zaltevia.app.abtest.base.view;

import android.content.Context;

public interface BaseABTestView {
    Context getContext();
    void refreshPreView();
}
