/*
 * Fragment contract: supply a layout id, initialize from saved state and root view, and handle
 * clicks.
 */
package io.zaltevia.lib.basic.detail.base;

import android.os.Bundle;
import android.view.View;

public interface IDetailBaseFragment extends View.OnClickListener {
    /**
     * 加载布局
     */
    int bindLayout();

    void init(Bundle savedInstanceState, View mRoot);
}
