/*
 * Shows a vertical list of recommendation entries on a book detail page. init builds the
 * RecyclerView's linear layout and a multi-type adapter. Each later updateFragment call has the
 * adapter derive the entries from the book model and replace the whole list. The layout for each
 * row is picked from the entry's type. Calls made before init still store the model but change
 * nothing on screen, because the adapter is still null then.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.zaltevia.baselibrary.recycle.MultiItemTypeSupport;
import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.adapter.DetailRecommendAdapter;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.BookDetailModel;
import io.zaltevia.lib.basic.model.DetailRecommendModel;

import java.util.List;

public class BookDetailRecommendCompFragment extends DetailModuleBaseFragment<BookDetailModel> {

    @BindView(R.id.rv_recommend)
    public RecyclerView mRvRecommend;

    private DetailRecommendAdapter mQuickAdapter;

    private LinearLayoutManager mLayoutManager;

    private BookDetailModel mModel;

    /**
     * Builds the adapter with a type-to-layout mapping, so each row inflates the layout that
     * matches its recommendation type.
     */
    private DetailRecommendAdapter getAdapter() {
        MultiItemTypeSupport<DetailRecommendModel> multiItemTypeSupport = new MultiItemTypeSupport<DetailRecommendModel>() {
            @Override
            public int getLayoutId(int type) {
                // Types 1 and 3 share one layout, and types 4 and 5 each have their own. Any other
                // value, including the -1 given for a null entry, falls back to the default
                // layout.
                switch (type) {
                    case 1:
                    case 3:
                        return R.layout.item_detail_recommend_type_related_recommend;
                    case 4:
                        return R.layout.item_detail_recommend_type_book_list;
                    case 5:
                        return R.layout.item_detail_recommend_type_feifan_album;
                    default:
                        return R.layout.item_detail_recommend_type_album_recommend;
                }
            }

            @Override
            public int getItemViewType(int position, DetailRecommendModel detailRecommendModel) {
                // A null entry yields -1 instead of throwing, which sends it to the default
                // layout.
                return detailRecommendModel == null ? -1 : detailRecommendModel.getType();
            }
        };

        return new DetailRecommendAdapter(getContext(), multiItemTypeSupport);
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_book_detail_recommend_comp;
    }

    @Override
    public void init(Bundle bundle, View view) {
        mLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mRvRecommend.setLayoutManager(mLayoutManager);
        // Turns off nested scrolling so this list does not take part in nested scrolling with an
        // enclosing scroll container.
        mRvRecommend.setNestedScrollingEnabled(false);
        mQuickAdapter = getAdapter();
        mRvRecommend.setAdapter(mQuickAdapter);
    }

    @Override
    public void updateFragment(BookDetailModel model, DetailMultiIntentModel multiIntentModel, int position) {
        // The model is stored before the guard, so it is kept even when the update is skipped.
        mModel = model;
        // Skips the update when init has not created the adapter yet, or when the base check
        // rejects the model.
        if (mQuickAdapter == null || isUnsafeOperate(model)) {
            return;
        }
        List<DetailRecommendModel> list = mQuickAdapter.getDetailRecommendModels(mModel);
        // The entries replace the adapter's current contents instead of being added to them.
        mQuickAdapter.replaceAll(list);
    }
}
