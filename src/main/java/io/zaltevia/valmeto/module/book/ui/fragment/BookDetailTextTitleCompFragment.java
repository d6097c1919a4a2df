/*
 * Shows the book's title in one text view. The view is visible only when the model's type is 1 and
 * hidden for every other type. init is empty because the text view is already bound and the
 * content arrives through updateFragment.
 */
package io.zaltevia.valmeto.module.book.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import io.zaltevia.valmeto.R;
import io.zaltevia.lib.basic.detail.base.detail.model.DetailMultiIntentModel;
import io.zaltevia.lib.basic.detail.base.fragment.DetailModuleBaseFragment;
import io.zaltevia.lib.basic.model.BookDetailModel;

public class BookDetailTextTitleCompFragment extends DetailModuleBaseFragment<BookDetailModel> {

    @BindView(R.id.tv_title)
    public AppCompatTextView mTvTitle;


    /**
     * Creates the fragment with no arguments, so all content comes later through updateFragment.
     */
    public static BookDetailTextTitleCompFragment newInstance() {
        return new BookDetailTextTitleCompFragment();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_detail_text_title;
    }

    @Override
    public void init(Bundle bundle, View view) {

    }

    @Override
    public void updateFragment(BookDetailModel model, DetailMultiIntentModel multiIntentModel, int position) {
        if (isUnsafeOperate(model)) {
            return;
        }
        // Type 1 shows the title and any other type hides it with GONE, so it takes no space. The
        // text is set in both cases, so a hidden view still holds the current title.
        boolean visibility = model.getType() == 1;
        mTvTitle.setVisibility(visibility ? View.VISIBLE : View.GONE);
        mTvTitle.setText(model.getTitle());
    }
}
