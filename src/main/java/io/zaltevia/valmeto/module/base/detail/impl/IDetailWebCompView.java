/*
 * Declares the web component's page-start, page-finish, scroll and layout callbacks, plus lookups
 * of a component's container or view by type.
 */
package io.zaltevia.valmeto.module.base.detail.impl;

import android.view.View;
import android.view.ViewGroup;

public interface IDetailWebCompView {
    void onPageStarted();

    void onPageFinished();

    void onWebViewScrollChanged(int oldScrollX, int oldScrollY);

    void onLayout();

    ViewGroup getComponentFragmentContainer(int componentType);

    View getComponentView(int componentType);
}
