/*
 * Binds the four ImageView fields of the note guide screen from the layout by id and sends clicks
 * on the background image to noteClick. findRequiredView fails when an id is missing from the
 * source, so every id used here must exist in the inflated layout. reset nulls the four fields so
 * the activity no longer holds its views.
 */
package io.zaltevia.valmeto.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import io.zaltevia.valmeto.R;

public class NoteGuideActivity$$ViewInjector<T extends NoteGuideActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    target.noteTitle = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.note_title, "field 'noteTitle'"), R.id.note_title, "field 'noteTitle'"));
    target.notePhoto = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.note_photo, "field 'notePhoto'"), R.id.note_photo, "field 'notePhoto'"));
    target.noteText = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.note_text, "field 'noteText'"), R.id.note_text, "field 'noteText'"));
    // source is reused to hold the found background view, so one lookup feeds both the noteBg
    // field and the click listener.
    source = (View)finder.findRequiredView(source, R.id.note_bg, "field 'noteBg' and method 'noteClick'");
    target.noteBg = ((ImageView)finder.castView((View)source, R.id.note_bg, "field 'noteBg'"));
    ((View)source).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View view)
      {
        // The debouncing listener drops rapid repeat clicks, so a quick double tap does not call
        // noteClick twice.
        target.noteClick();
      }
    });
  }
  
  @Override
  public void reset(T target)
  {
    target.noteTitle = null;
    target.notePhoto = null;
    target.noteText = null;
    target.noteBg = null;
  }
}
