/*
 * Presenter for the region screen that passes the wrapper list straight through from its injected
 * RegionListModel, with no caching, so each call rebuilds the list.
 */
package io.zaltevia.app.login.viewmodel.region;

import io.zaltevia.app.login.base.BaseLoginPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * 国别列表
 */
public class RegionListPresenter extends BaseLoginPresenter<RegionListContract.View, RegionListModel> implements RegionListContract.Presenter {
    @Inject
    public RegionListPresenter() {
    }

    @Override
    public List<RegionModelWrapper> getInitRegionList() {
        return mModel.getInitRegionList();
    }
}
