/*
 * Shows the recommendation list of a detail page in a RecyclerView whose rows are laid out by
 * recommendation type. init wires up the list and adapter once, and each updateFragment call asks
 * the adapter to build rows from the new model and replace the whole list. Because of this, init
 * must run before any update.
 */
package io.zaltevia.app.feifan.detail.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.lib.basic.detail.base.adapter.DetailRecommendAdapter;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.DetailRecommendModel;

import java.util.List;

public class FeifanDetailRecommendCompFragment extends DetailModuleBaseFragment<FeifanDetailModel> {

    @BindView(R2.id.rv_recommend)
    public RecyclerView mRvRecommend;

    private DetailRecommendAdapter mQuickAdapter;
    private LinearLayoutManager mLayoutManager;

    @Override
    public int bindLayout() {
        return R.layout.fragment_feifan_detail_recommend_comp;
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
        mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRvRecommend.setLayoutManager(mLayoutManager);
        // Nested scrolling is disabled, so the list does not take part in nested scrolling with
        // its parent.
        mRvRecommend.setNestedScrollingEnabled(false);
        mQuickAdapter = getAdapter();
        mRvRecommend.setAdapter(mQuickAdapter);
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel intentModel, int position) {
        // When the base check flags the model, the rows already shown stay as they are.
        if (isUnsafeOperate(model)) {
            return;
        }
        // The adapter derives the rows from the model, and replaceAll swaps in the new list
        // instead of appending to it.
        List<DetailRecommendModel> list = mQuickAdapter.getDetailRecommendModels(model);
        mQuickAdapter.replaceAll(list);
    }

    private DetailRecommendAdapter getAdapter() {
        // Each row's type comes from getItemViewType, and getLayoutId maps that type to a layout
        // resource.
        MultiItemTypeSupport<DetailRecommendModel> multiTypeSupport = new MultiItemTypeSupport<DetailRecommendModel>() {
            @Override
            public int getLayoutId(int viewType) {
                int layout;
                switch (viewType) {
                    // Types 1 and 3 share one layout. Type 2, the -1 given to null rows and any
                    // unlisted type fall through to the default layout.
                    case 1:
                    case 3:
                        layout = R.layout.item_detail_recommend_type_related_recommend;
                        break;
                    case 5:
                        layout = R.layout.item_detail_recommend_type_feifan_album;
                        break;
                    case 4:
                        layout = R.layout.item_detail_recommend_type_book_list;
                        break;
                    default:
                        layout = R.layout.item_detail_recommend_type_album_recommend;
                        break;
                }
                return layout;
            }

            @Override
            public int getItemViewType(int position, DetailRecommendModel recommendModel) {
                // A null row reports -1, which getLayoutId sends to the default layout.
                return recommendModel == null ? -1 : recommendModel.getType();
            }
        };
        return new DetailRecommendAdapter(getContext(), multiTypeSupport);
    }
}
