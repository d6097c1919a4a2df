/*
 * Shows a title line on the detail page only for models whose type is 1, which the class comment
 * calls the marathon title. All the work happens in updateFragment, which returns early when the
 * base class's isUnsafeOperate check rejects the model. Otherwise it sets the title's visibility
 * from the type and always writes the model's title text. init does nothing, because the view is
 * bound from the layout.
 */
package io.zaltevia.app.feifan.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import io.zaltevia.app.feifan.R;
import io.zaltevia.app.feifan.R2;
import io.zaltevia.app.feifan.expose.model.FeifanDetailModel;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;

/**
 *  马拉松标题
 */
public class FeifanDetailTextTitleCompFragment extends DetailModuleBaseFragment<FeifanDetailModel> {

    @BindView(R2.id.tv_title)
    public AppCompatTextView mTvTitle;

    public static FeifanDetailTextTitleCompFragment newInstance() {
        return new FeifanDetailTextTitleCompFragment();
    }

    @Override
    public void init(Bundle savedInstanceState, View rootView) {
    }
    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_text_title;
    }

    @Override
    public void updateFragment(FeifanDetailModel model, DetailMultiIntentModel detailMultiIntentModel, int position) {
        // The base class decides when a model is unusable; in that case the title keeps whatever
        // state it had before.
        if(isUnsafeOperate(model)){
            return;
        }
        // Any type other than 1 hides the title with GONE, so it takes no space, but its text is
        // still updated.
        boolean isMarathon =  model.getType() == 1;
        mTvTitle.setVisibility(isMarathon ? View.VISIBLE:View.GONE);
        mTvTitle.setText(model.getTitle());
    }


}
