/*
 * Binds the three views of the collect-hint layout into a CollectHintPopupWindow. inject looks up
 * each id in the given source, casts the view to the field's declared type and stores it, and
 * reset clears the same three fields. inject must run before the window touches any of these
 * fields.
 */
package io.zaltevia.valmeto.module.base.pop;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class CollectHintPopupWindow$$ViewInjector<T extends CollectHintPopupWindow> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent; the quoted field
    // name only describes that failure.
    view = finder.findRequiredView(source, R.id.popup_window_collect_hint_ll_go_check, "field 'mLlGoCheck'");
    target.mLlGoCheck = finder.castView(view, R.id.popup_window_collect_hint_ll_go_check, "field 'mLlGoCheck'");
    view = finder.findRequiredView(source, R.id.popup_window_collect_hint_ll_change_package, "field 'mLlChangePackage'");
    target.mLlChangePackage = finder.castView(view, R.id.popup_window_collect_hint_ll_change_package, "field 'mLlChangePackage'");
    view = finder.findRequiredView(source, R.id.popup_window_collect_hint_tv_join_my_like_book, "field 'mTvJoinCollection'");
    target.mTvJoinCollection = finder.castView(view, R.id.popup_window_collect_hint_tv_join_my_like_book, "field 'mTvJoinCollection'");
  }

  @Override public void reset(T target) {
    target.mLlGoCheck = null;
    target.mLlChangePackage = null;
    target.mTvJoinCollection = null;
  }
}
