/*
 * Shows a vertical list of recommendations on the detail screen. init builds the layout manager
 * and a DetailRecommendAdapter whose item type picks a row layout. updateFragment then has the
 * adapter pull the recommendation list out of the detail model and replaces the whole list, so
 * init must run first.
 */
package io.zaltevia.valmeto.module.feifan.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.InjectView;

import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.api.DetailRecommendModel;
import io.zaltevia.valmeto.module.base.adapter.DetailRecommendAdapter;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.valmeto.module.base.fragment.DetailModuleBaseFragment;

import java.util.List;

public class FeifanDetailRecommendCompFragment extends DetailModuleBaseFragment {

    @InjectView(R.id.rv_recommend)
    RecyclerView mRvRecommend;


    private DetailRecommendAdapter mQuickAdapter;
    private LinearLayoutManager mLayoutManager;


    /**
     * Builds the adapter with a type-to-layout mapping, so each recommendation model's type
     * decides which row layout it gets.
     */
    private DetailRecommendAdapter getAdapter() {
        MultiItemTypeSupport<DetailRecommendModel> multiItemTypeSupport = new MultiItemTypeSupport<DetailRecommendModel>() {
            @Override
            public int getItemViewType(int position, DetailRecommendModel model) {
                // A null item gets type -1, which falls to the default layout below.
                return model == null ? -1 : model.getType();
            }

            @Override
            public int getLayoutId(int viewType) {
                // The album recommend layout is the default: types 1 and 3 share the related
                // layout, 4 uses the book list and 5 the feifan album, so type 2 or -1 ends up
                // here.
                int layout = R.layout.item_detail_recommend_type_album_recommend;
                switch (viewType) {
                    case 1:
                    case 3:
                        layout = R.layout.item_detail_recommend_type_related_recommend;
                        break;
                    case 4:
                        layout = R.layout.item_detail_recommend_type_book_list;
                        break;
                    case 5:
                        layout = R.layout.item_detail_recommend_type_feifan_album;
                        break;
                    default:
                        break;
                }
                return layout;
            }
        };
        return new DetailRecommendAdapter(getContext(), multiItemTypeSupport);
    }

    @Override
    public void init(Bundle savedInstanceState, View view) {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvRecommend.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        mRvRecommend.setNestedScrollingEnabled(false);
        mQuickAdapter = getAdapter();
        mRvRecommend.setAdapter(mQuickAdapter);
    }

    @Override
    public void updateFragment(Object model, DetailMultiIntentModel data, int i) {
        // Updates judged unsafe by the base class leave the list untouched.
        if(isUnsafeOperate(model)) {
            return;
        }
        // The whole list is replaced on each update rather than merged.
        List<DetailRecommendModel> detailRecommendModels = mQuickAdapter.getDetailRecommendModels(model);
        mQuickAdapter.replaceAll(detailRecommendModels);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_feifan_detail_recommend_comp;
    }
}
