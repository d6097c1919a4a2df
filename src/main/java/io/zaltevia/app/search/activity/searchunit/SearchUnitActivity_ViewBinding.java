/*
 * Wires the SearchUnitActivity views by ButterKnife id lookup in a source view, which defaults to
 * the window's decor view. Each required view is stored in its field. The clear button gets a
 * debounced click handler that calls onClickClearSearch, and the edit box gets an editor-action
 * handler that calls onSearchEditorAction. unbind reverses this and may run only once.
 */
package io.zaltevia.app.search.activity.searchunit;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.zaltevia.app.search.R;

public class SearchUnitActivity_ViewBinding implements Unbinder {
  private SearchUnitActivity target;

  /**
   * These two keep the views that carry listeners, so that unbind can detach them after the target
   * fields are nulled.
   */
  private View view7f0b0088;

  private View view7f0b0101;

  @UiThread
  public SearchUnitActivity_ViewBinding(SearchUnitActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUnitActivity_ViewBinding(final SearchUnitActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted field and method names in its message when the id is
    // absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_clear_search_edit, "field 'mBtnClearSearchEdit' and method 'onClickClearSearch'");
    target.mBtnClearSearchEdit = Utils.castView(view, R.id.btn_clear_search_edit, "field 'mBtnClearSearchEdit'", AppCompatImageView.class);
    view7f0b0088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClearSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'mEditSearch' and method 'onSearchEditorAction'");
    target.mEditSearch = Utils.castView(view, R.id.edit_search, "field 'mEditSearch'", AppCompatEditText.class);
    view7f0b0101 = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onSearchEditorAction(actionId, event);
      }
    });
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", AppCompatTextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragment_container, "field 'mFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUnitActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnClearSearchEdit = null;
    target.mEditSearch = null;
    target.mBtnCancel = null;
    target.mFragmentContainer = null;

    // The listeners are cleared so the views no longer reach the activity through these handlers.
    view7f0b0088.setOnClickListener(null);
    view7f0b0088 = null;
    ((TextView) view7f0b0101).setOnEditorActionListener(null);
    view7f0b0101 = null;
  }
}
