/*
 * Binds the drift screen's collect count, three tab labels, new stamps marker, add note bar,
 * loading view and pager from the layout by id. It attaches debounced click listeners that forward
 * to the activity's tab, add note and back handlers. One local view variable is reused, so each
 * found view gets both its field and its listener from a single lookup. The back icon gets only a
 * listener and no field. reset nulls every bound field and leaves the listeners on the views.
 */
package io.zaltevia.valmeto.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;
import io.zaltevia.valmeto.view.LoadingView;

public class NotesDriftActivity$$ViewInjector<T extends NotesDriftActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // findRequiredView fails when the id is absent from the source, so every id here must be in
    // the layout.
    target.noteCollectCount = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.note_collect_count, "field 'noteCollectCount'"), R.id.note_collect_count, "field 'noteCollectCount'"));
    View view = (View)finder.findRequiredView(source, R.id.note_layout, "field 'noteLayout' and method 'onClickNote'");
    // castView checks the found view against TextView before the field is set.
    target.noteLayout = ((TextView)finder.castView(view, R.id.note_layout, "field 'noteLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickNote();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.collect_layout, "field 'collectLayout' and method 'onClickCollect'");
    target.collectLayout = ((TextView)finder.castView(view, R.id.collect_layout, "field 'collectLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickCollect();
      }
    });
    view = (View)finder.findRequiredView(source, R.id.stamp_layout, "field 'stampLayout' and method 'onClickStamp'");
    target.stampLayout = ((TextView)finder.castView(view, R.id.stamp_layout, "field 'stampLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickStamp();
      }
    });
    // The marker is stored as a plain View with no cast, so any view type works for this id.
    target.newStampsMarker = ((View)finder.findRequiredView(source, R.id.new_stamps_marker, "field 'newStampsMarker'"));
    view = (View)finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout' and method 'onClickAddNote'");
    // The add note bar is bound as a RelativeLayout and also receives clicks.
    target.bottomLayout = ((RelativeLayout)finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClickAddNote();
      }
    });
    target.loadingView = ((LoadingView)finder.castView((View)finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'"), R.id.loadingView, "field 'loadingView'"));
    target.viewpager = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'"), R.id.viewpager, "field 'viewpager'"));
    ((View)finder.findRequiredView(source, R.id.back_icon, "method 'onClickBack'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // The back icon is looked up but not stored, so only this listener refers to it.
        target.onClickBack();
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    // Only the fields are cleared; the click listeners set in inject stay on their views.
    target.noteCollectCount = null;
    target.noteLayout = null;
    target.collectLayout = null;
    target.stampLayout = null;
    target.newStampsMarker = null;
    target.bottomLayout = null;
    target.loadingView = null;
    target.viewpager = null;
  }
}
