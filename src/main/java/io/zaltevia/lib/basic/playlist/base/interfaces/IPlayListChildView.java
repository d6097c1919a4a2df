/*
 * Lets a child view bind itself to its parent PlayListBaseFragment.
 */
package io.zaltevia.lib.basic.playlist.base.interfaces;

import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;

public interface IPlayListChildView {
    void bindVM(PlayListBaseFragment parentFragment);
}
