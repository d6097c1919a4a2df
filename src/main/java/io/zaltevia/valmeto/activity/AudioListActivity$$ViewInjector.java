/*
 * Binds AudioListActivity's layout to the activity. inject looks up each required view by id and
 * casts it into the matching activity field. It also attaches debounced click listeners that call
 * the activity's close, search and download handlers. reset clears the three view fields.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.TitleView;

public class AudioListActivity$$ViewInjector<T extends io.zaltevia.valmeto.activity.AudioListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks this id, so a missing
    // view surfaces at inject time.
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.layout_empty, "field 'mLayoutEmpty'");
    target.mLayoutEmpty = finder.castView(view, R.id.layout_empty, "field 'mLayoutEmpty'");
    // These three views are only looked up, never stored; each gets a DebouncingOnClickListener
    // that forwards to the named handler.
    view = finder.findRequiredView(source, R.id.layout_close, "method 'onClickClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickClose();
        }
      });
    view = finder.findRequiredView(source, R.id.img_to_search, "method 'onClickToSearch'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToSearch();
        }
      });
    view = finder.findRequiredView(source, R.id.img_to_download, "method 'onClickToDownload'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickToDownload();
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.mTitleView = null;
    target.mListView = null;
    target.mLayoutEmpty = null;
  }
}
