/*
 * Binds six views of a collected-note row to the matching fields of NoteCollectAdapter.ViewHolder,
 * and clears them again. inject finds each view by resource id inside source with the ButterKnife
 * Finder, then casts it to the field's type. reset sets the same fields back to null. The holder's
 * constructor invokes this through ButterKnife.inject.
 */
package io.zaltevia.valmeto.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import io.zaltevia.valmeto.R;

public class NoteCollectAdapter$ViewHolder$$ViewInjector<T extends NoteCollectAdapter.ViewHolder> implements ButterKnife.Injector<T> {

  /**
   * Every lookup is required, so the row layout must contain all six ids or injection fails; the
   * quoted field name appears only in that error.
   */
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.header_line, "field 'headerLine'");
    target.headerLine = finder.castView(view, R.id.header_line, "field 'headerLine'");
    view = finder.findRequiredView(source, R.id.note_date, "field 'noteDate'");
    target.noteDate = finder.castView(view, R.id.note_date, "field 'noteDate'");
    view = finder.findRequiredView(source, R.id.send_iocn, "field 'sendIocn'");
    target.sendIocn = finder.castView(view, R.id.send_iocn, "field 'sendIocn'");
    view = finder.findRequiredView(source, R.id.note_collect_title, "field 'noteCollectTitle'");
    target.noteCollectTitle = finder.castView(view, R.id.note_collect_title, "field 'noteCollectTitle'");
    view = finder.findRequiredView(source, R.id.note_collect_content, "field 'noteCollectContent'");
    target.noteCollectContent = finder.castView(view, R.id.note_collect_content, "field 'noteCollectContent'");
    view = finder.findRequiredView(source, R.id.send_content_layout, "field 'sendContentLayout'");
    target.sendContentLayout = finder.castView(view, R.id.send_content_layout, "field 'sendContentLayout'");
  }

  /**
   * Must clear the same set of fields inject assigns, kept in step when views are added.
   */
  public void reset(T target) {
    target.headerLine = null;
    target.noteDate = null;
    target.sendIocn = null;
    target.noteCollectTitle = null;
    target.noteCollectContent = null;
    target.sendContentLayout = null;
  }
}
