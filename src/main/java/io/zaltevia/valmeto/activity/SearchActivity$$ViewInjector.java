/*
 * Binds each SearchActivity view field to its view in the inflated layout. It also attaches
 * listeners that forward editor actions, text changes, clicks and list item clicks to the
 * activity's handler methods. inject looks up each id through the Finder on the given source,
 * stores the view in the matching field where there is one, and then wires that view's listeners;
 * reset only nulls the fields again. The activity's fields and handlers must therefore stay
 * visible to this class and keep the signatures called here. inject must run after a layout
 * holding all of these ids has been set.
 */
package io.zaltevia.valmeto.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import io.zaltevia.valmeto.R;

/**
 * Typed on T so the same binder can serve SearchActivity or a subclass of it.
 */
public class SearchActivity$$ViewInjector<T extends SearchActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, using the given description, when the id is absent, so every id
    // bound here must exist in the activity's layout; the description names each field and handler
    // that depends on this view.
    view = finder.findRequiredView(source, R.id.edit_search, "field 'editSearch', method 'onSearchEditorAction', and method 'onSearchEditTextChanged'");
    target.editSearch = finder.castView(view, R.id.edit_search, "field 'editSearch'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          // Only the action id and key event are forwarded; the activity returns true for the
          // search action, so the editor treats it as consumed.
          return target.onSearchEditorAction(p1, p2);
        }
      });
    ((TextView) view).addTextChangedListener(
      new TextWatcher() {
        @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
          // Fires on programmatic setText calls in the activity as well as on typing, which is how
          // emptying the box sends the screen back to the keyword panel.
          target.onSearchEditTextChanged();
        }

        // The remaining two TextWatcher callbacks are required by the interface and do nothing
        // here.
        @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
        }

        @Override public void afterTextChanged(Editable p0) {
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear_search_edit, "field 'clearSearchButton' and method 'onClickClearSearch'");
    // A plain View field needs no type check, so the view is assigned directly instead of going
    // through castView.
    target.clearSearchButton = (View) view;
    // DebouncingOnClickListener filters repeated taps before doClick forwards to the handler; the
    // search, back and clear-history buttons use the same pattern.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickClearSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.read_load_more_container, "field 'readLoadMoreContainer'");
    target.readLoadMoreContainer = finder.castView(view, R.id.read_load_more_container, "field 'readLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.list_read_search_result, "field 'fragmentListView' and method 'onClickReadItem'");
    target.fragmentListView = finder.castView(view, R.id.list_read_search_result, "field 'fragmentListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        @Instrumented
        public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
          // The click is passed to VdsAgent before the activity's handler runs.
          VdsAgent.onItemClick(this, p0, p1, p2, p3);
          // Position and row id are forwarded, and the activity uses only the row id.
          target.onClickReadItem(p2, p3);
        }
      });
    view = finder.findRequiredView(source, R.id.list_book_search_result, "field 'bookListView'");
    target.bookListView = finder.castView(view, R.id.list_book_search_result, "field 'bookListView'");
    view = finder.findRequiredView(source, R.id.book_load_more_container, "field 'bookLoadMoreContainer'");
    target.bookLoadMoreContainer = finder.castView(view, R.id.book_load_more_container, "field 'bookLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.layout_search_keywords, "field 'searchKeywordsLayout'");
    target.searchKeywordsLayout = (View) view;
    view = finder.findRequiredView(source, R.id.flow_search_categories, "field 'searchCategoriesFlowLayout'");
    target.searchCategoriesFlowLayout = finder.castView(view, R.id.flow_search_categories, "field 'searchCategoriesFlowLayout'");
    view = finder.findRequiredView(source, R.id.flow_hot_searches, "field 'hotSearchesFlowLayout'");
    target.hotSearchesFlowLayout = finder.castView(view, R.id.flow_hot_searches, "field 'hotSearchesFlowLayout'");
    view = finder.findRequiredView(source, R.id.flow_search_histories, "field 'searchHistoriesFlowLayout'");
    target.searchHistoriesFlowLayout = finder.castView(view, R.id.flow_search_histories, "field 'searchHistoriesFlowLayout'");
    view = finder.findRequiredView(source, R.id.load_failed_view, "field 'mLoadFailedView'");
    target.mLoadFailedView = finder.castView(view, R.id.load_failed_view, "field 'mLoadFailedView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = finder.castView(view, R.id.empty_view, "field 'mEmptyView'");
    // The last three views are only listened to, not stored, so reset has no field to null for
    // them.
    view = finder.findRequiredView(source, R.id.btn_search, "method 'onClickSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_clear_search_history, "method 'onClickClearSearchHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickClearSearchHistory();
        }
      });
  }

  /**
   * Nulls every stored view field to drop references to the view tree; listeners attached in
   * inject stay on the views.
   */
  @Override public void reset(T target) {
    target.editSearch = null;
    target.clearSearchButton = null;
    target.readLoadMoreContainer = null;
    target.fragmentListView = null;
    target.bookListView = null;
    target.bookLoadMoreContainer = null;
    target.searchKeywordsLayout = null;
    target.searchCategoriesFlowLayout = null;
    target.hotSearchesFlowLayout = null;
    target.searchHistoriesFlowLayout = null;
    target.mLoadFailedView = null;
    target.mEmptyView = null;
  }
}
