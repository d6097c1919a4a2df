/*
 * Declares what a detail fragment must provide: a layout resource to inflate, initialization
 * against the inflated view, and click handling.
 */
package io.zaltevia.valmeto.module.base;

import android.os.Bundle;
import android.view.View;

public interface IDetailBaseFragment extends View.OnClickListener{

    /**
     * 初始化;
     *
     * @param savedInstanceState
     * @param contentView
     */
    void init(Bundle savedInstanceState, View contentView);

    int bindLayout();
}
