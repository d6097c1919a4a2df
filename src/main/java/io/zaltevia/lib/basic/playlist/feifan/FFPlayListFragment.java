/*
 * Play list fragment for FFPlayListItemModel rows, typed with FDPlayListPresenter as its
 * presenter. newInstance fills arguments through the base setArguments helper, and collect only
 * forwards to the base implementation.
 */
package io.zaltevia.lib.basic.playlist.feifan;

import io.zaltevia.bean.PlayListTB;
import io.zaltevia.lib.basic.playlist.base.ui.fragment.PlayListBaseFragment;
import io.zaltevia.lib.basic.playlist.fdteach.FDPlayListPresenter;

import java.util.List;

public class FFPlayListFragment extends PlayListBaseFragment<FDPlayListPresenter, FFPlayListItemModel> {
    public static PlayListBaseFragment newInstance(PlayListTB tb, String contentId) {
        PlayListBaseFragment fragment = setArguments(new FFPlayListFragment(), tb, contentId);
        return fragment;
    }

    @Override
    public void collect(List<FFPlayListItemModel> groupItems) {
        super.collect(groupItems);
    }
}
