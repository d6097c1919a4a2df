/*
 * Shows the title of a find detail item in a text view bound through ButterKnife. updateFragment
 * sets the text and hides the view when the item is flagged as an everyday recommendation.
 */
package io.zaltevia.valmeto.module.find.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.FindDetailModel;

/**
 * 发现 - 文字问答模式 头部title
 *
 */
public class FindDetailTextTitleCompFragment extends DetailModuleBaseFragment<FindDetailModel> {

    /**
     * Filled in by the view binding class before updateFragment can use it, and set back to null
     * on unbind.
     */
    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;


    public static FindDetailTextTitleCompFragment newInstance() {
        return new FindDetailTextTitleCompFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_text_title;
    }

    /**
     * No setup is done here; all content comes from updateFragment.
     */
    @Override
    public void init(Bundle savedInstanceState, View containerView) {
    }

    @Override
    public void updateFragment(FindDetailModel findDetailModel, DetailMultiIntentModel detailMultiIntentModel, int compId) {
        // isUnsafeOperate comes from the base class; when it returns true nothing changes.
        if (isUnsafeOperate(findDetailModel)) {
            return;
        }
        boolean everyDayRecommandStatus = findDetailModel.isEveryDayRecommandStatus();
        // The text is set even while hidden, so it is already current if the view is shown again.
        mTvTitle.setVisibility(everyDayRecommandStatus ? View.GONE : View.VISIBLE);
        mTvTitle.setText(findDetailModel.getInfoTitle());
    }

}
